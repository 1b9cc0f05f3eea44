/*
 * Wraps the fragment_route layout so its views are reached through typed final fields. The inflate
 * overloads build the view tree and hand its root to bind. bind finds twelve descendant views by
 * ID in a fixed order and stops at the first one that is absent. Only a complete set produces an
 * instance; otherwise a NullPointerException names the missing ID.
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

public final class FragmentRouteBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnReload;

  @NonNull
  public final RelativeLayout btnReloadCache;

  @NonNull
  public final FrameLayout fragmentRoute;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ImageView imgErrorCache;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbUpdateCache;

  @NonNull
  public final RelativeLayout relativeError;

  @NonNull
  public final RelativeLayout relativeUpdateCache;

  @NonNull
  public final TextView tvErrorCache;

  @NonNull
  public final TextView tvPbUpdateCache;

  @NonNull
  public final TextView tvTitleError;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnReload, @NonNull RelativeLayout btnReloadCache,
      @NonNull FrameLayout fragmentRoute, @NonNull ImageView imgError,
      @NonNull ImageView imgErrorCache, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbUpdateCache, @NonNull RelativeLayout relativeError,
      @NonNull RelativeLayout relativeUpdateCache, @NonNull TextView tvErrorCache,
      @NonNull TextView tvPbUpdateCache, @NonNull TextView tvTitleError) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.btnReloadCache = btnReloadCache;
    this.fragmentRoute = fragmentRoute;
    this.imgError = imgError;
    this.imgErrorCache = imgErrorCache;
    this.pbLoading = pbLoading;
    this.pbUpdateCache = pbUpdateCache;
    this.relativeError = relativeError;
    this.relativeUpdateCache = relativeUpdateCache;
    this.tvErrorCache = tvErrorCache;
    this.tvPbUpdateCache = tvPbUpdateCache;
    this.tvTitleError = tvTitleError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, and bind
    // needs that root. parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks to the throw after this block, so the return at its end runs only
    // when all twelve views exist. Check order decides the reported ID: if btn_reload is found but
    // btn_reload_cache is not, id still holds R.id.btn_reload_cache.
    missingId: {
      id = R.id.btn_reload;
      // findChildViewById searches the descendants of rootView and gives null when no view has the
      // ID. The assignment casts to RelativeLayout, so a view of another class under this ID
      // throws ClassCastException.
      RelativeLayout btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_reload_cache;
      RelativeLayout btnReloadCache = ViewBindings.findChildViewById(rootView, id);
      if (btnReloadCache == null) {
        break missingId;
      }

      id = R.id.fragment_route;
      FrameLayout fragmentRoute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoute == null) {
        break missingId;
      }

      id = R.id.img_error;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.img_error_cache;
      ImageView imgErrorCache = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorCache == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_update_cache;
      ProgressBar pbUpdateCache = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateCache == null) {
        break missingId;
      }

      id = R.id.relative_error;
      RelativeLayout relativeError = ViewBindings.findChildViewById(rootView, id);
      if (relativeError == null) {
        break missingId;
      }

      id = R.id.relative_update_cache;
      RelativeLayout relativeUpdateCache = ViewBindings.findChildViewById(rootView, id);
      if (relativeUpdateCache == null) {
        break missingId;
      }

      id = R.id.tv_error_cache;
      TextView tvErrorCache = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCache == null) {
        break missingId;
      }

      id = R.id.tv_pb_update_cache;
      TextView tvPbUpdateCache = ViewBindings.findChildViewById(rootView, id);
      if (tvPbUpdateCache == null) {
        break missingId;
      }

      id = R.id.tv_title_error;
      TextView tvTitleError = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleError == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a root of the wrong class throws
      // ClassCastException instead of the missing-view error.
      return new FragmentRouteBinding((RelativeLayout) rootView, btnReload, btnReloadCache,
          fragmentRoute, imgError, imgErrorCache, pbLoading, pbUpdateCache, relativeError,
          relativeUpdateCache, tvErrorCache, tvPbUpdateCache, tvTitleError);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
