/*
 * Gives typed, non-null access to the root RelativeLayout of item_kind_download and seven views in
 * it: a CardView, three ImageViews, a SpinKitView, a CircularProgressBar and a TextView. The
 * inflate overloads inflate that layout and hand the result to bind, which can also wrap a view
 * inflated elsewhere. bind resolves each child id in a fixed order and throws for the first one it
 * cannot find. No field is the root itself, so the root is cast only when the binding is built.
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

public final class ItemKindDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CardView, so a view of another class under btn_reload makes bind throw a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CardView btnReload;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final SpinKitView kvLoading;

  @NonNull
  public final CircularProgressBar pbDownload;

  @NonNull
  public final TextView tvTitle;

  private ItemKindDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnReload, @NonNull ImageView ivCheck, @NonNull ImageView ivDownload,
      @NonNull ImageView ivRemove, @NonNull SpinKitView kvLoading,
      @NonNull CircularProgressBar pbDownload, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivCheck = ivCheck;
    this.ivDownload = ivDownload;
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

  /**
   * With no parent, the layout_ attributes on the layout's root are not turned into layout params,
   * and nothing is attached.
   */
  @NonNull
  public static ItemKindDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKindDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kind_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKindDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups in order, and id is overwritten before each one, so after a break it holds the
    // missing view's id. For example, if iv_check and iv_download are present but iv_remove is
    // absent, the message names iv_remove.
    missingId: {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found; a root of another type throws a
      // ClassCastException at this point.
      return new ItemKindDownloadBinding((RelativeLayout) rootView, btnReload, ivCheck,
          ivDownload, ivRemove, kvLoading, pbDownload, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
