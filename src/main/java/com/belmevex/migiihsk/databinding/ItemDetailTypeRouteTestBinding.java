/*
 * Holds typed references to the seven child views of the item_detail_type_route_test layout, whose
 * root is a RelativeLayout: a start button, a loading progress bar, a time row and day, time and
 * title labels. inflate inflates the layout and hands the root to bind, or a caller can bind an
 * existing root. bind resolves every child by id in field order and throws a NullPointerException
 * naming the first id that is missing. Only a fully resolved set of views reaches the private
 * constructor.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemDetailTypeRouteTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final ConstraintLayout cardBackground;

  /**
   * A LinearLayout under layout_time, separate from the tvTime label.
   */
  @NonNull
  public final LinearLayout layoutTime;

  /**
   * A standard ProgressBar, so any ProgressBar subclass under pb_load passes the cast in bind.
   */
  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemDetailTypeRouteTestBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnStart, @NonNull ConstraintLayout cardBackground,
      @NonNull LinearLayout layoutTime, @NonNull ProgressBar pbLoad, @NonNull TextView tvDay,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cardBackground = cardBackground;
    this.layoutTime = layoutTime;
    this.pbLoad = pbLoad;
    this.tvDay = tvDay;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRouteTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and stays detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRouteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build LayoutParams for the root without attaching it. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_detail_type_route_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRouteTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id on the
    // first missing view.
    missingId: {
      id = R.id.btn_start;
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card_background;
      ConstraintLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.pb_load;
      // The assignment casts the found view to ProgressBar, so a view of another class under
      // pb_load throws ClassCastException rather than the missing-id error.
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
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

      // Reached only when all seven views were found. The cast means the root must be a
      // RelativeLayout.
      return new ItemDetailTypeRouteTestBinding((RelativeLayout) rootView, btnStart,
          cardBackground, layoutTime, pbLoad, tvDay, tvTime, tvTitle);
    }
    // Converts the failed numeric id into its resource name, which becomes the text of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
