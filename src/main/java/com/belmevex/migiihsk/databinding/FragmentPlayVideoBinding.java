/*
 * Wraps the inflated play-video layout, holding typed, final references to its app bar, close
 * button, toolbar parts, title text and video view. Both inflate methods end in bind, which can
 * also be called on a tree that is already inflated. bind resolves every child by id and builds
 * the holder only when all of them are present. A missing child stops binding with a
 * NullPointerException naming the first absent id, so a returned holder never carries a null
 * field.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.home.upgrade.CustomVideoView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPlayVideoBinding implements ViewBinding {
  /**
   * Root of the layout tree, returned by getRoot; the same object is also stored in rlParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomVideoView videoView;

  private FragmentPlayVideoBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView btnClose, @NonNull RelativeLayout layoutToolBar,
      @NonNull RelativeLayout rlParent, @NonNull Toolbar toolBar, @NonNull TextView tvTitle,
      @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.layoutToolBar = layoutToolBar;
    this.rlParent = rlParent;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout parameters are resolved against
    // it. Attaching is done by hand below, so the parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayVideoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      // rlParent is the root view itself, not a looked-up child, so it can never be reported
      // missing. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentPlayVideoBinding((RelativeLayout) rootView, appBar, btnClose,
          layoutToolBar, rlParent, toolBar, tvTitle, videoView);
    }
    // For example, if app_bar is found but btn_close is not, id still holds R.id.btn_close here,
    // and the message ends with its resource name in package:id/btn_close form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
