/*
 * Binds the fragment_prepare_test_level_route layout, rooted at a FrameLayout, to ten required
 * child views held in public final fields. inflate creates the tree without letting the inflater
 * attach it, adds it to the parent only on request, and hands the layout root to bind. bind looks
 * up each id in a fixed order and either builds the instance from all ten views or throws naming
 * the first id it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentPrepareTestLevelRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both buttons here are RelativeLayouts, while fragment_prepare_practice_exam_online binds
   * btn_start as a CardView; each binding checks types only against its own layout.
   */
  @NonNull
  public final RelativeLayout btnReload;

  @NonNull
  public final RelativeLayout btnStart;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvSuitable;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: bind is the only caller and passes views already known to be non-null.
   */
  private FragmentPrepareTestLevelRouteBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout btnReload, @NonNull RelativeLayout btnStart, @NonNull ImageView ivTop,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeContent,
      @NonNull TextView tvDesc, @NonNull TextView tvError, @NonNull TextView tvStart,
      @NonNull TextView tvSuitable, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.btnStart = btnStart;
    this.ivTop = ivTop;
    this.pbLoading = pbLoading;
    this.relativeContent = relativeContent;
    this.tvDesc = tvDesc;
    this.tvError = tvError;
    this.tvStart = tvStart;
    this.tvSuitable = tvSuitable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepareTestLevelRouteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout params stay unset until the caller
    // places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepareTestLevelRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; true would return parent, and bind would
    // then search the parent's tree.
    View root = inflater.inflate(R.layout.fragment_prepare_test_level_route, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepareTestLevelRouteBinding bind(@NonNull View rootView) {
    // Retains the id being looked up so the error path after the block can name the view that was
    // missing.
    int id;
    missingId: {
      // Each lookup searches beneath rootView, and the first null breaks out; with btn_reload and
      // tv_title both absent, only btn_reload is reported.
      id = R.id.btn_reload;
      RelativeLayout btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_start;
      RelativeLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_suitable;
      TextView tvSuitable = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast throws ClassCastException unless the
      // root is a FrameLayout.
      return new FragmentPrepareTestLevelRouteBinding((FrameLayout) rootView, btnReload, btnStart,
          ivTop, pbLoading, relativeContent, tvDesc, tvError, tvStart, tvSuitable, tvTitle);
    }
    // Names the missing view, for example "com.belmevex.migiihsk:id/btn_reload", so the failure points
    // at the layout element to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing during bind keeps a layout that lacks one of these views from producing a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
