/*
 * Binds the fragment_introduce_route_three layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which casts the root, then looks up twelve children by id in a
 * fixed order and hands them all to the private constructor. The first lookup that returns null
 * ends the search, and bind throws a NullPointerException carrying that view's resource name. No
 * partial binding is ever returned. The root is stored twice, as rootView and as itemView.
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

public final class FragmentIntroduceRouteThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it with the cast root, not with a lookup.
   */
  @NonNull
  public final ConstraintLayout itemView;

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

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checks; bind is its only caller and passes it only non-null views.
   */
  private FragmentIntroduceRouteThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemView, @NonNull ImageView ivLesson1,
      @NonNull ImageView ivLesson2, @NonNull ImageView ivLesson3,
      @NonNull LinearLayout layoutLesson, @NonNull TextView tvDesc, @NonNull TextView tvLesson1,
      @NonNull TextView tvLesson2, @NonNull TextView tvLesson3, @NonNull TextView tvTarget1,
      @NonNull TextView tvTarget2, @NonNull TextView tvTarget3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemView = itemView;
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
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroduceRouteThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceRouteThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the returned view is the layout root; attaching, if asked,
    // happens next.
    View root = inflater.inflate(R.layout.fragment_introduce_route_three, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroduceRouteThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // Cast happens before any lookup here, so a root of the wrong type fails with
      // ClassCastException even when every child is present.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      // Lookups run top to bottom and stop at the first null. For example, if iv_lesson_3 is
      // absent, the two lessons before it bind, id becomes R.id.iv_lesson_3, and the break skips
      // the other nine lookups.
      id = R.id.iv_lesson_1;
      // The result type is inferred from the variable, so a view with this id that is not an
      // ImageView fails with ClassCastException here, not with the NullPointerException below.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once for the root field and once as itemView.
      return new FragmentIntroduceRouteThreeBinding((ConstraintLayout) rootView, itemView,
          ivLesson1, ivLesson2, ivLesson3, layoutLesson, tvDesc, tvLesson1, tvLesson2, tvLesson3,
          tvTarget1, tvTarget2, tvTarget3, tvTitle);
    }
    // Turns the int id into its resource name for the message; id is the last one assigned, which
    // is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
