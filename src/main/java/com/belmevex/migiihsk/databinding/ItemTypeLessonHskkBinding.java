/*
 * Binds the item_type_lesson_hskk layout, rooted at a LinearLayoutCompat, and exposes three
 * AppCompatImageView children and one AppCompatTextView. inflate builds the view tree, then bind
 * resolves ivChecked, ivImage, ivLock and tvTitle in that order. bind stops at the first id that
 * is not found and throws NullPointerException with that id's resource name. On success the
 * private constructor receives only non-null views, so callers can use every field without null
 * checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemTypeLessonHskkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to obtain an instance and the non-null guarantee on the four
   * fields holds.
   */
  private ItemTypeLessonHskkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivChecked, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
    this.ivLock = ivLock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeLessonHskkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeLessonHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, so bind searches the right tree; attaching
    // happens next if requested.
    View root = inflater.inflate(R.layout.item_type_lesson_hskk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeLessonHskkBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. If, say, iv_image is absent, the break leaves id equal
    // to R.id.iv_image, and iv_lock and tv_title are never looked up.
    missingId: {
      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // A view under tv_title that is not an AppCompatTextView throws ClassCastException at this
      // assignment.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException after all
      // four lookups have passed.
      return new ItemTypeLessonHskkBinding((LinearLayoutCompat) rootView, ivChecked, ivImage, ivLock,
          tvTitle);
    }
    // Converts the failing id to its resource name so the message shows a readable id instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
