/*
 * Binds R.layout.layout_tutorial_showcase_title, whose RelativeLayout root holds one required
 * TextView with id fscv_title. inflate builds the tree and hands it to bind, which checks for that
 * view and wraps it with the root in a holder of final references. A missing TextView makes bind
 * throw a NullPointerException naming the id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class LayoutTutorialShowcaseTitleBinding implements ViewBinding {

  public final TextView fscvTitle;

  private final RelativeLayout rootView;

  private LayoutTutorialShowcaseTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fscvTitle) {
    this.rootView = rootView;
    this.fscvTitle = fscvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialShowcaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialShowcaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tutorial_showcase_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialShowcaseTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the labeled block.
    int id;
    missingId: {
      id = R.id.fscv_title;
      TextView fscvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fscvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a RelativeLayout, although the
      // TextView was found.
      return new LayoutTutorialShowcaseTitleBinding((RelativeLayout) rootView, fscvTitle);
    }
    // Only reachable through the break above, so id is always R.id.fscv_title here;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
