/*
 * Binds the dialog_change_speaking layout, whose ConstraintLayout root doubles as relativeContent,
 * to an OK row, a button container and two texts. bind resolves line_ok, then takes the root, then
 * resolves rl_btn, tv_badge and tv_content. It throws a NullPointerException for the first id it
 * cannot find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogChangeSpeakingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot() returns that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lineOk;

  @NonNull
  public final ConstraintLayout relativeContent;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContent;

  private DialogChangeSpeakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lineOk, @NonNull ConstraintLayout relativeContent,
      @NonNull RelativeLayout rlBtn, @NonNull TextView tvBadge, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.lineOk = lineOk;
    this.relativeContent = relativeContent;
    this.rlBtn = rlBtn;
    this.tvBadge = tvBadge;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_speaking, parent, false);
    // With attachToParent true and a null parent, addView here throws NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeSpeakingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line_ok;
      LinearLayout lineOk = ViewBindings.findChildViewById(rootView, id);
      if (lineOk == null) {
        break missingId;
      }

      // The root itself, not a child lookup, so no id is set and no null check is needed;
      // relativeContent and getRoot() are one object.
      ConstraintLayout relativeContent = (ConstraintLayout) rootView;

      id = R.id.rl_btn;
      RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // Last lookup: if only tv_content is absent, the four earlier steps pass and the error names
      // tv_content.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogChangeSpeakingBinding((ConstraintLayout) rootView, lineOk,
          relativeContent, rlBtn, tvBadge, tvContent);
    }
    // Only reachable by break, after id was assigned, so it holds the resource id whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
