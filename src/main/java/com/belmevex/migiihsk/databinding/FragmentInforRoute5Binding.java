/*
 * Binds the seven required children of fragment_infor_route5 to final fields under a
 * ConstraintLayout root: an ImageView, a CardView, a LinearLayout and four TextViews. Both inflate
 * overloads pass the new root to bind. bind resolves each id in field order and either builds the
 * binding with all seven views or throws NullPointerException naming the first one it could not
 * find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentInforRoute5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final CardView layoutEvaluate;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, so each field is set once to a view already checked for null.
   */
  private FragmentInforRoute5Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnStart, @NonNull ImageView ivBackground,
      @NonNull CardView layoutEvaluate, @NonNull LinearLayout layoutTime,
      @NonNull TextView tvDesc, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivBackground = ivBackground;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutTime = layoutTime;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInforRoute5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, ready to be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInforRoute5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView call below; inflation itself never attaches, and a
    // non-null parent is needed when attaching is requested.
    View root = inflater.inflate(R.layout.fragment_infor_route5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInforRoute5Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Of the seven checks, a layout lacking only layout_time passes btn_start, iv_background and
    // layout_evaluate, then breaks on the fourth with id set to R.id.layout_time.
    missingId: {
      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_evaluate;
      CardView layoutEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast holds only if the layout's root element is a
      // ConstraintLayout.
      return new FragmentInforRoute5Binding((ConstraintLayout) rootView, btnStart, ivBackground,
          layoutEvaluate, layoutTime, tvDesc, tvTime, tvTitle);
    }
    // The numeric id is resolved to its full resource name so the error shows which view is
    // missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
