/*
 * Binds the fragment_infor_route3 layout to thirteen typed fields, four ImageViews and nine
 * TextViews, under a RelativeLayout root. The other route bindings here all use ConstraintLayout
 * roots. Both inflate overloads produce the root view and hand it to bind, which looks up each id
 * in a fixed order and throws on the first one it cannot find. An instance exists only when every
 * lookup succeeded, so its public fields can be read without null checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentInforRoute3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardDay;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLesson1;

  @NonNull
  public final ImageView ivLesson2;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLesson1;

  @NonNull
  public final TextView tvLesson2;

  @NonNull
  public final TextView tvTarget1;

  @NonNull
  public final TextView tvTarget2;

  /**
   * Reached only from bind, once all thirteen child views are known to exist, so no argument is
   * ever null.
   */
  private FragmentInforRoute3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView cardDay,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLesson1, @NonNull ImageView ivLesson2,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvDay1,
      @NonNull TextView tvDay2, @NonNull TextView tvDesc, @NonNull TextView tvLesson1,
      @NonNull TextView tvLesson2, @NonNull TextView tvTarget1, @NonNull TextView tvTarget2) {
    this.rootView = rootView;
    this.cardDay = cardDay;
    this.ivBackground = ivBackground;
    this.ivLesson1 = ivLesson1;
    this.ivLesson2 = ivLesson2;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDesc = tvDesc;
    this.tvLesson1 = tvLesson1;
    this.tvLesson2 = tvLesson2;
    this.tvTarget1 = tvTarget1;
    this.tvTarget2 = tvTarget2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInforRoute3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInforRoute3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params. The root joins it solely through the
    // addView call below, so passing a null parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.fragment_infor_route3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInforRoute3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_day;
      // The declared type must match the widget in the layout. If the view with this id were of
      // another class, the assignment of the lookup result would fail with ClassCastException
      // instead of reaching the null check.
      ImageView cardDay = ViewBindings.findChildViewById(rootView, id);
      if (cardDay == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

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

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_day_1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day_2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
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

      // All thirteen views were found. The cast requires the layout's root element to be a
      // RelativeLayout, matching the rootView field type.
      return new FragmentInforRoute3Binding((RelativeLayout) rootView, cardDay, ivBackground,
          ivLesson1, ivLesson2, tvContent1, tvContent2, tvDay1, tvDay2, tvDesc, tvLesson1, tvLesson2,
          tvTarget1, tvTarget2);
    }
    // For a layout lacking tv_day_1, the first six lookups pass, id is left at R.id.tv_day_1, and
    // that name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
