/*
 * Gives typed access to the item_exam_download layout: a RelativeLayout root with eight required
 * children, among them a custom CircularProgressBar and a SpinKitView. Both inflate overloads end
 * in bind. bind looks up each child by id in order, keeps the id of the current lookup, and either
 * builds the binding with all fields set or throws a NullPointerException naming the first missing
 * view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.CircularProgressBar;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ItemExamDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnReload;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final SpinKitView kvLoading;

  /**
   * Typed as the app's own CircularProgressBar, so the view under pb_download must be that class.
   * A different widget type there would make the assignment in bind fail with ClassCastException
   * rather than a missing-view error.
   */
  @NonNull
  public final CircularProgressBar pbDownload;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes a value for each parameter only after every
   * lookup succeeded.
   */
  private ItemExamDownloadBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnReload,
      @NonNull ImageView ivCheck, @NonNull ImageView ivDownload, @NonNull ImageView ivError,
      @NonNull ImageView ivRemove, @NonNull SpinKitView kvLoading,
      @NonNull CircularProgressBar pbDownload, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivCheck = ivCheck;
    this.ivDownload = ivDownload;
    this.ivError = ivError;
    this.ivRemove = ivRemove;
    this.kvLoading = kvLoading;
    this.pbDownload = pbDownload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. When attachToParent is true, addView is
    // called on parent directly, so parent must not be null.
    View root = inflater.inflate(R.layout.item_exam_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id changes before each lookup. If btn_reload and iv_check are found but iv_download is
      // not, id stays R.id.iv_download when the block is left, and the remaining five lookups are
      // skipped.
      id = R.id.btn_reload;
      CardView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.kv_loading;
      SpinKitView kvLoading = ViewBindings.findChildViewById(rootView, id);
      if (kvLoading == null) {
        break missingId;
      }

      id = R.id.pb_download;
      CircularProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // This is the last of the eight lookups. A new view in the layout needs its own lookup here,
      // plus a field and a constructor parameter in matching order.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all eight children found. The RelativeLayout cast throws
      // ClassCastException if the layout root has another type.
      return new ItemExamDownloadBinding((RelativeLayout) rootView, btnReload, ivCheck, ivDownload,
          ivError, ivRemove, kvLoading, pbDownload, tvTitle);
    }
    // Turns the id left by the break into its resource name, so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
