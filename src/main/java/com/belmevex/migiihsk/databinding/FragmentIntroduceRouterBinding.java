/*
 * Binds the intro fragment's layout, holding typed references to its root RelativeLayout, a start
 * button container with its text, a dots indicator and a scaling view pager. inflate builds the
 * view tree from R.layout.fragment_introduce_router and passes it to bind. bind looks up each
 * child by ID and constructs the binding only when all four are found; otherwise it throws, naming
 * the first missing ID.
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
import com.jinqiu.view.scaleviewpager.ScaleViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentIntroduceRouterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnStart;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ScaleViewPager scaleViewpager;

  @NonNull
  public final TextView tvStart;

  private FragmentIntroduceRouterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnStart, @NonNull DotsIndicator dotsIndicator,
      @NonNull ScaleViewPager scaleViewpager, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.dotsIndicator = dotsIndicator;
    this.scaleViewpager = scaleViewpager;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroduceRouterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new view detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so the returned root is the
    // inflated layout rather than the parent; parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_introduce_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroduceRouterBinding bind(@NonNull View rootView) {
    // id holds the ID of the view being looked up, so the error names the first missing one.
    int id;
    // Any failed lookup breaks out of this labeled block, while a full match returns from inside
    // it, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.btn_start;
      RelativeLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.scale_viewpager;
      ScaleViewPager scaleViewpager = ViewBindings.findChildViewById(rootView, id);
      if (scaleViewpager == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentIntroduceRouterBinding((RelativeLayout) rootView, btnStart, dotsIndicator,
          scaleViewpager, tvStart);
    }
    // getResourceName turns the numeric ID into its resource name, so a layout lacking only the
    // text view reports a name ending in tv_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
