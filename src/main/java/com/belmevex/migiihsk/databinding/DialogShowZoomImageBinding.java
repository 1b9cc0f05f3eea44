/*
 * Binds dialog_show_zoom_image, whose root is a RelativeLayout, to its two required ImageViews.
 * inflate builds the layout and calls bind, which finds both views by id or throws naming the
 * first one missing. getRoot returns the RelativeLayout.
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

/**
 * Holds typed references to the views of dialog_show_zoom_image.
 */
public final class DialogShowZoomImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivPhotoView;

  private DialogShowZoomImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivPhotoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivPhotoView = ivPhotoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching happens by hand afterwards, so bind sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_show_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowZoomImageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so after a break the exception names the
    // view that was not found; ivPhotoView is not searched when btnClose is missing.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_photo_view;
      ImageView ivPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoView == null) {
        break missingId;
      }

      return new DialogShowZoomImageBinding((RelativeLayout) rootView, btnClose, ivPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
