/*
 * Binds the fragment_on_boarding2 layout: a RelativeLayout root holding a CardView, three
 * TextViews, a DotsIndicator and a ScaleViewPager. inflate creates the tree and calls bind. bind
 * searches six ids beneath the root in order and throws NullPointerException naming the first one
 * that is absent. One field, layoutOnboard6, is never searched: it is set to the root itself, so
 * it and getRoot return the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.jinqiu.view.scaleviewpager.ScaleViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentOnBoarding2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CardView and bound from the id btn_login_registe.
   */
  @NonNull
  public final CardView btnLoginRegiste;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Refers to the same object as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout layoutOnboard6;

  @NonNull
  public final ScaleViewPager scaleViewPager;

  @NonNull
  public final TextView tvLoginRegister;

  @NonNull
  public final TextView tvMainTitle;

  private FragmentOnBoarding2Binding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnLoginRegiste, @NonNull TextView btnSkip,
      @NonNull DotsIndicator dotsIndicator, @NonNull RelativeLayout layoutOnboard6,
      @NonNull ScaleViewPager scaleViewPager, @NonNull TextView tvLoginRegister,
      @NonNull TextView tvMainTitle) {
    this.rootView = rootView;
    this.btnLoginRegiste = btnLoginRegiste;
    this.btnSkip = btnSkip;
    this.dotsIndicator = dotsIndicator;
    this.layoutOnboard6 = layoutOnboard6;
    this.scaleViewPager = scaleViewPager;
    this.tvLoginRegister = tvLoginRegister;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoarding2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the RelativeLayout root as the return value; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_on_boarding2, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login_registe;
      CardView btnLoginRegiste = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginRegiste == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, so it can never trigger the missing-id
      // path. A root that is not a RelativeLayout throws ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout layoutOnboard6 = (RelativeLayout) rootView;

      id = R.id.scale_view_pager;
      // The assignment fixes the expected type. A view with this id but of another class causes
      // ClassCastException, not the missing-id error.
      ScaleViewPager scaleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (scaleViewPager == null) {
        break missingId;
      }

      id = R.id.tv_login_register;
      TextView tvLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRegister == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // The second argument repeats the cast from above, so rootView and layoutOnboard6 hold the
      // same reference.
      return new FragmentOnBoarding2Binding((RelativeLayout) rootView, btnLoginRegiste, btnSkip,
          dotsIndicator, layoutOnboard6, scaleViewPager, tvLoginRegister, tvMainTitle);
    }
    // Resolves the failing id to its resource name for the message; an id these resources do not
    // know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
