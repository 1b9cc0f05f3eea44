/*
 * Binds the dialog_lock_account layout: a RelativeLayout root with title, content and support
 * AppCompatTextViews, a nested RelativeLayout container and a plain View. Inflation and direct
 * binding both end in bind, which resolves children by ID and throws on the first absent one, so a
 * constructed instance has no null fields. relativeContent and the private root refer to the same
 * view.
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

public final class DialogLockAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind stores the root itself here.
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
   * Private; bind calls it only after every lookup has returned a view.
   */
  private DialogLockAccountBinding(@NonNull RelativeLayout rootView,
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
  public static DialogLockAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root for bind. The
    // parent, if any, lends only layout parameters.
    View root = inflater.inflate(R.layout.dialog_lock_account, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException and the
      // missing-view path is never reached.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_content;
      // Lookups run in field order, so the first absent ID among tv_content, tv_support, tv_title,
      // view_container and view_line is the one reported.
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
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogLockAccountBinding((RelativeLayout) rootView, relativeContent, tvContent,
          tvSupport, tvTitle, viewContainer, viewLine);
    }
    // Converts the numeric ID left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
