/*
 * Binds fragment_guide: a RelativeLayout root holding a toolbar area with a back button, a
 * ScaleViewPager and a DotsIndicator. inflate always ends in bind, and bind can also wrap a view
 * inflated elsewhere. bind finds the four views by ID in a fixed order and returns an instance
 * only when all are present; otherwise it throws, naming the first missing one.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.jinqiu.view.scaleviewpager.ScaleViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Holds typed references to the views of fragment_guide.
 */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The view with ID dots_indicator must be a DotsIndicator, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final RelativeLayout layoutToolBar;

  /**
   * Likewise, scale_view_pager must be a ScaleViewPager for bind to succeed.
   */
  @NonNull
  public final ScaleViewPager scaleViewPager;

  private FragmentGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull DotsIndicator dotsIndicator, @NonNull RelativeLayout layoutToolBar,
      @NonNull ScaleViewPager scaleViewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dotsIndicator = dotsIndicator;
    this.layoutToolBar = layoutToolBar;
    this.scaleViewPager = scaleViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, and the parent only supplies
    // layout params. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's ID, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.scale_view_pager;
      ScaleViewPager scaleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (scaleViewPager == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentGuideBinding((RelativeLayout) rootView, btnBack, dotsIndicator,
          layoutToolBar, scaleViewPager);
    }
    // Example: if btn_back and dots_indicator resolve but layout_tool_bar does not, id is
    // R.id.layout_tool_bar, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
