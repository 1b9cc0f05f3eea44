/*
 * Binds the eleven required children of the fragment_infor_route2 layout to final fields under a
 * ConstraintLayout root: three ImageViews, a LinearLayout and seven TextViews. Callers either
 * inflate the layout here or pass an already inflated root to bind. Both paths end in bind, which
 * resolves the ids one after another and creates the binding only when all eleven are found. The
 * numbered lesson and target fields are separate views; nothing here links one index to another.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentInforRoute2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLesson1;

  @NonNull
  public final ImageView ivLesson2;

  @NonNull
  public final ImageView ivLesson3;

  @NonNull
  public final LinearLayout layoutLesson;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLesson1;

  @NonNull
  public final TextView tvLesson2;

  @NonNull
  public final TextView tvLesson3;

  @NonNull
  public final TextView tvTarget1;

  @NonNull
  public final TextView tvTarget2;

  @NonNull
  public final TextView tvTarget3;

  /**
   * Only bind calls this, and only after each of the eleven lookups returned non-null, which is
   * what keeps the NonNull annotations on the fields true.
   */
  private FragmentInforRoute2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLesson1, @NonNull ImageView ivLesson2, @NonNull ImageView ivLesson3,
      @NonNull LinearLayout layoutLesson, @NonNull TextView tvDesc, @NonNull TextView tvLesson1,
      @NonNull TextView tvLesson2, @NonNull TextView tvLesson3, @NonNull TextView tvTarget1,
      @NonNull TextView tvTarget2, @NonNull TextView tvTarget3) {
    this.rootView = rootView;
    this.ivLesson1 = ivLesson1;
    this.ivLesson2 = ivLesson2;
    this.ivLesson3 = ivLesson3;
    this.layoutLesson = layoutLesson;
    this.tvDesc = tvDesc;
    this.tvLesson1 = tvLesson1;
    this.tvLesson2 = tvLesson2;
    this.tvLesson3 = tvLesson3;
    this.tvTarget1 = tvTarget1;
    this.tvTarget2 = tvTarget2;
    this.tvTarget3 = tvTarget3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInforRoute2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInforRoute2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is. Attaching is done by the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_infor_route2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInforRoute2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in field order. On a layout missing both tv_lesson_2 and tv_target_3, only
    // tv_lesson_2 is reported, because the block is left at the first failure and later ids are
    // never tried.
    missingId: {
      id = R.id.iv_lesson_1;
      ImageView ivLesson1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson1 == null) {
        break missingId;
      }

      id = R.id.iv_lesson_2;
      ImageView ivLesson2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson2 == null) {
        break missingId;
      }

      id = R.id.iv_lesson_3;
      ImageView ivLesson3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson3 == null) {
        break missingId;
      }

      id = R.id.layout_lesson;
      LinearLayout layoutLesson = ViewBindings.findChildViewById(rootView, id);
      if (layoutLesson == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_lesson_1;
      TextView tvLesson1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson1 == null) {
        break missingId;
      }

      id = R.id.tv_lesson_2;
      TextView tvLesson2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson2 == null) {
        break missingId;
      }

      id = R.id.tv_lesson_3;
      TextView tvLesson3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson3 == null) {
        break missingId;
      }

      id = R.id.tv_target_1;
      TextView tvTarget1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget1 == null) {
        break missingId;
      }

      id = R.id.tv_target_2;
      TextView tvTarget2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget2 == null) {
        break missingId;
      }

      id = R.id.tv_target_3;
      TextView tvTarget3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget3 == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the cast requires the inflated root to be
      // a ConstraintLayout.
      return new FragmentInforRoute2Binding((ConstraintLayout) rootView, ivLesson1, ivLesson2,
          ivLesson3, layoutLesson, tvDesc, tvLesson1, tvLesson2, tvLesson3, tvTarget1, tvTarget2,
          tvTarget3);
    }
    // getResourceName turns the numeric id back into its full name for the message. The
    // NullPointerException then propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
