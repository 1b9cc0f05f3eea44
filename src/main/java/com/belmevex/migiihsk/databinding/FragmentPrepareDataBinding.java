/*
 * Binds the fragment_prepare_data layout, whose root must be a RelativeLayout, to final fields for
 * five image views and one Lottie animation view. Inflation always goes through bind, which looks
 * up the six children by ID in declaration order and builds the instance only when every one is
 * found. The first missing child ends the lookup and becomes a NullPointerException naming that
 * resource, so no partial binding is returned.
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

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.migiihsk.R;

public final class FragmentPrepareDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvt;

  @NonNull
  public final ImageView ivHsk;

  @NonNull
  public final ImageView ivMigii;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  private FragmentPrepareDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvt,
      @NonNull ImageView ivHsk, @NonNull ImageView ivMigii, @NonNull ImageView ivStar1,
      @NonNull ImageView ivStar2, @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.ivAvt = ivAvt;
    this.ivHsk = ivHsk;
    this.ivMigii = ivMigii;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepareDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prepare_data, parent, false);
    // The inflater itself never attaches the view because attachToRoot is false; a true flag with
    // a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepareDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID to id before searching, so a break reports exactly the absent child;
    // a layout lacking iv_star_2 fails after four successful lookups, and lottie_animation is
    // never searched.
    missingId: {
      id = R.id.iv_avt;
      ImageView ivAvt = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt == null) {
        break missingId;
      }

      id = R.id.iv_hsk;
      ImageView ivHsk = ViewBindings.findChildViewById(rootView, id);
      if (ivHsk == null) {
        break missingId;
      }

      id = R.id.iv_migii;
      ImageView ivMigii = ViewBindings.findChildViewById(rootView, id);
      if (ivMigii == null) {
        break missingId;
      }

      id = R.id.iv_star_1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // The cast matches the root field's type; a root of another class throws ClassCastException
      // here instead of a missing-view error.
      return new FragmentPrepareDataBinding((RelativeLayout) rootView, ivAvt, ivHsk, ivMigii,
          ivStar1, ivStar2, lottieAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
