/*
 * Binds the dialog_expired layout to final, typed fields: a title, a content text, a login text, a
 * container, a divider view, and the root again as relativeContent. inflate builds the layout and
 * routes the root through bind, which can also be used on a tree that is already inflated. bind
 * checks five child IDs and throws on the first one missing, so every instance it returns has all
 * fields set.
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

public final class DialogExpiredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Typed only as View, since bind looks it up without a narrower type.
   */
  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind after every lookup has succeeded.
   */
  private DialogExpiredBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeContent, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvLogin, @NonNull AppCompatTextView tvTitle,
      @NonNull RelativeLayout viewContainer, @NonNull View viewLine) {
    this.rootView = rootView;
    this.relativeContent = relativeContent;
    this.tvContent = tvContent;
    this.tvLogin = tvLogin;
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
  public static DialogExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attach set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The parent only shapes the root's layout params here, and
    // the attach step below is separate.
    View root = inflater.inflate(R.layout.dialog_expired, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before id is first assigned, since this step has no lookup that can fail and so never
      // reaches the throw below.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      // From here, each ID is stored before its lookup, so a failed lookup breaks out with id
      // naming that view and the rest are skipped.
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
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

      return new DialogExpiredBinding((RelativeLayout) rootView, relativeContent, tvContent,
          tvLogin, tvTitle, viewContainer, viewLine);
    }
    // Builds the message from the resource name, for example one ending in ":id/view_line" if the
    // divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
