/*
 * Binds the fragment_infor_route1 layout, whose two required children are a TableLayout and a
 * TextView, to final fields under a ConstraintLayout root. Both inflate overloads go through bind,
 * which checks layout_content and then tv_desc, in that order, and builds the instance only if
 * both exist.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentInforRoute1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableLayout layoutContent;

  @NonNull
  public final TextView tvDesc;

  private FragmentInforRoute1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout layoutContent, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInforRoute1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInforRoute1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and addView then runs only when attachToParent is true. The
    // parent is therefore required only in that case.
    View root = inflater.inflate(R.layout.fragment_infor_route1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInforRoute1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_content;
      TableLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new FragmentInforRoute1Binding((ConstraintLayout) rootView, layoutContent, tvDesc);
    }
    // If layout_content is present but tv_desc is not, id still holds R.id.tv_desc when the block
    // is left. The message then ends with the full resource name of tv_desc in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
