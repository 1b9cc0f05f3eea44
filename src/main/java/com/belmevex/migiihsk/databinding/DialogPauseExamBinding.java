/*
 * Binds the dialog_pause_exam layout: a CardView root with a btn_continue TextView, a
 * CircleImageView and a content TextView. inflate builds the tree and hands it to bind, which
 * resolves the three children by ID and throws if one is absent, so a returned instance has no
 * null fields.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogPauseExamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CircleImageView ivLogo;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, once all three lookups succeed.
   */
  private DialogPauseExamBinding(@NonNull CardView rootView, @NonNull TextView btnContinue,
      @NonNull CircleImageView ivLogo, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivLogo = ivLogo;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPauseExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPauseExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the returned view the layout root. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pause_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPauseExamBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      CircleImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the root has another type.
      return new DialogPauseExamBinding((CardView) rootView, btnContinue, ivLogo, tvContent);
    }
    // If iv_logo alone is missing, id still holds its ID and the message names id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
