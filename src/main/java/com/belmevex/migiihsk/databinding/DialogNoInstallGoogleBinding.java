/*
 * Binds the dialog_no_install_google layout: a ConstraintLayout root with a btn_ok TextView, an
 * AppCompatImageView, and badge and content TextViews. inflate creates the tree and delegates to
 * bind, which resolves children by ID and throws on the first missing one. Otherwise bind returns
 * an instance with every field non-null. relativeContent is the root itself.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogNoInstallGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final AppCompatImageView ivBadge;

  @NonNull
  public final ConstraintLayout relativeContent;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, after all four child lookups succeed.
   */
  private DialogNoInstallGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull AppCompatImageView ivBadge,
      @NonNull ConstraintLayout relativeContent, @NonNull TextView tvBadge,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivBadge = ivBadge;
    this.relativeContent = relativeContent;
    this.tvBadge = tvBadge;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInstallGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInstallGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root. Attaching to parent is
    // done separately, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_no_install_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInstallGoogleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // The root cast sits between lookups. If btn_ok and iv_badge are present, a root that is not
      // a ConstraintLayout throws ClassCastException here. A missing btn_ok or iv_badge is
      // reported first, as a missing view.
      ConstraintLayout relativeContent = (ConstraintLayout) rootView;

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogNoInstallGoogleBinding((ConstraintLayout) rootView, btnOk, ivBadge,
          relativeContent, tvBadge, tvContent);
    }
    // id holds the ID of the failed lookup, so an absent tv_badge produces a message naming
    // id/tv_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
