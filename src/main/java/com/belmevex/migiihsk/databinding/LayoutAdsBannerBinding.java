/*
 * Wraps the layout_ads_banner layout, whose root LinearLayout is also exposed as adView. Because
 * no child is looked up, bind cannot fail on a missing id; it fails only for a null root or a root
 * that is not a LinearLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class LayoutAdsBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, so getRoot() and adView refer to one view.
   */
  @NonNull
  public final LinearLayout adView;

  private LayoutAdsBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent for layout parameters.
   */
  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then attaches to parent only when attachToParent is true.
   */
  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, this one has no id search. The only checks are the explicit null
   * test and the implicit casts.
   */
  @NonNull
  public static LayoutAdsBannerBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException whose message is the parameter name, rather than
    // failing later on a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is another view type.
    LinearLayout adView = (LinearLayout) rootView;

    return new LayoutAdsBannerBinding((LinearLayout) rootView, adView);
  }
}
