/*
 * Binds dialog_infor_route_bs, whose root is a FrameLayout, to six required child views, including
 * a ScaleViewPager and a DotsIndicator. inflate builds the layout and hands its root to bind. bind
 * finds each child by id and throws naming the first one absent. Otherwise it builds the instance,
 * whose fields then hold every view and whose getRoot returns the FrameLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds typed references to the views of dialog_infor_route_bs.
 */
public final class DialogInforRouteBsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ScaleViewPager scaleViewPager;

  /**
   * Private, so an instance exists only once bind has found all six views.
   */
  private DialogInforRouteBsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnNext, @NonNull ImageView btnPrevious,
      @NonNull DotsIndicator dotsIndicator, @NonNull RelativeLayout layoutContent,
      @NonNull ScaleViewPager scaleViewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.dotsIndicator = dotsIndicator;
    this.layoutContent = layoutContent;
    this.scaleViewPager = scaleViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInforRouteBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInforRouteBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent provide layout params without becoming the
    // returned view; the root is attached afterwards when asked, so bind gets the layout's root
    // either way.
    View root = inflater.inflate(R.layout.dialog_infor_route_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInforRouteBsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id of the view that was
    // not found; the later views are never looked up.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      // findChildViewById is generic, so this assignment casts to DotsIndicator, and a view of
      // another type under this id throws a ClassCastException instead of returning null.
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.scale_view_pager;
      ScaleViewPager scaleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (scaleViewPager == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout and throws a ClassCastException for any other root
      // type.
      return new DialogInforRouteBsBinding((FrameLayout) rootView, btnClose, btnNext, btnPrevious,
          dotsIndicator, layoutContent, scaleViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
