/*
 * Binds the view_loading layout. inflate builds the tree, and bind collects the close button, the
 * two images, the progress bar and three TextViews by id, then constructs the binding.
 * layoutRouteData is not searched for like the other children: bind uses the root itself, so the
 * same RelativeLayout is stored both as rootView and as layoutRouteData. A missing child makes
 * bind throw with its id, so a returned binding never holds a null view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of view_loading.
 */
public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCharacter;

  /**
   * Same object as rootView, so any change made to it, such as its visibility, applies to the
   * whole loading view.
   */
  @NonNull
  public final RelativeLayout layoutRouteData;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  private ViewLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCharacter,
      @NonNull RelativeLayout layoutRouteData, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvContent, @NonNull TextView tvLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivBackground = ivBackground;
    this.ivCharacter = ivCharacter;
    this.layoutRouteData = layoutRouteData;
    this.pbLoading = pbLoading;
    this.tvContent = tvContent;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, so inflate returns the layout root that bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it has no null check and is never the id
      // reported below. The cast runs before the remaining lookups, so a root of another type
      // fails here with a ClassCastException.
      RelativeLayout layoutRouteData = (RelativeLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewLoadingBinding((RelativeLayout) rootView, btnClose, ivBackground, ivCharacter,
          layoutRouteData, pbLoading, tvContent, tvLoading, tvTitle);
    }
    // id holds the last id tried; for example, it is R.id.tv_title when only that lookup failed,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
