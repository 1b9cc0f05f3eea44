/*
 * Gives typed access to item_over_view_route_lesson: a LinearLayout root plus a card container, an
 * image and three text views. Inflating produces the tree, and bind resolves the five children in
 * a fixed order, stopping at the first absent one and throwing with its resource name. Only when
 * all five are found does it build the binding. Once built, every field is final and non-null, so
 * callers can use them without checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of item_over_view_route_lesson.
 */
public final class ItemOverViewRouteLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardContent;

  @NonNull
  public final ImageView ivLesson;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final TextView tvTarget;

  /**
   * Private: bind is the sole caller, and it reaches this only after all five lookups succeeded.
   */
  private ItemOverViewRouteLessonBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cardContent, @NonNull ImageView ivLesson, @NonNull TextView tvDay,
      @NonNull TextView tvLesson, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivLesson = ivLesson;
    this.tvDay = tvDay;
    this.tvLesson = tvLesson;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but the root is added separately and
    // only when attachToParent is true, so a null parent is accepted unless attaching.
    View root = inflater.inflate(R.layout.item_over_view_route_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteLessonBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing. For instance, when card_content and iv_lesson exist but tv_day does not, the block
    // exits with id equal to R.id.tv_day, and tv_lesson and tv_target are never looked up.
    int id;
    missingId: {
      id = R.id.card_content;
      RelativeLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_lesson;
      ImageView ivLesson = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ItemOverViewRouteLessonBinding((LinearLayout) rootView, cardContent, ivLesson,
          tvDay, tvLesson, tvTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
