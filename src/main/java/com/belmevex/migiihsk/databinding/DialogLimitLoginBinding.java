/*
 * Binds the dialog_limit_login layout: a RelativeLayout root with title, content and support text
 * views, a nested RelativeLayout container and a plain View. The inflate overloads create the tree
 * and pass it to bind, which resolves the children by ID and throws on the first missing one. The
 * relativeContent field and the private root are the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogLimitLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance that getRoot returns, since bind assigns the root itself to this field.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSupport;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final View viewLine;

  /**
   * Only bind constructs instances, after all five lookups succeed.
   */
  private DialogLimitLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeContent, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvSupport, @NonNull AppCompatTextView tvTitle,
      @NonNull RelativeLayout viewContainer, @NonNull View viewLine) {
    this.rootView = rootView;
    this.relativeContent = relativeContent;
    this.tvContent = tvContent;
    this.tvSupport = tvSupport;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind needs.
    // Attaching to parent happens only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_limit_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The root is cast rather than looked up, so relativeContent is never reported missing. A
      // root that is not a RelativeLayout throws ClassCastException here, before any lookup runs.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_support;
      AppCompatTextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      // view_container is searched for below the root, so it is a nested RelativeLayout distinct
      // from relativeContent.
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogLimitLoginBinding((RelativeLayout) rootView, relativeContent, tvContent,
          tvSupport, tvTitle, viewContainer, viewLine);
    }
    // If only view_line is missing, id still holds that ID and the message ends with its
    // id/view_line resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
