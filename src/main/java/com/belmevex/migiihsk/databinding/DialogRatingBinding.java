/*
 * Wraps the views of the dialog_rating layout, rooted at a CardView, in typed final fields. The
 * inflate overloads inflate that layout and pass its root to bind. bind finds six child views by
 * ID in a set order and constructs the binding only when every one exists. Otherwise it throws a
 * NullPointerException that names the first ID it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogRatingBinding implements ViewBinding {
  /**
   * Root card returned by getRoot; bind casts its argument to CardView, so a different root class
   * throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The three btn fields are typed as TextView, so the lookups accept any TextView subclass under
   * these IDs.
   */
  @NonNull
  public final TextView btnSatisfied;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnUnsatisfied;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogRatingBinding(@NonNull CardView rootView, @NonNull TextView btnSatisfied,
      @NonNull TextView btnSkip, @NonNull TextView btnUnsatisfied, @NonNull ImageView ivTitle,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSatisfied = btnSatisfied;
    this.btnSkip = btnSkip;
    this.btnUnsatisfied = btnUnsatisfied;
    this.ivTitle = ivTitle;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, a missing btn_skip stops binding before btn_unsatisfied is checked.
      id = R.id.btn_satisfied;
      TextView btnSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnSatisfied == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_unsatisfied;
      TextView btnUnsatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsatisfied == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Five of the parameters are TextView, so arguments in the wrong order would compile yet put
      // views in the wrong fields; the order must match the constructor.
      return new DialogRatingBinding((CardView) rootView, btnSatisfied, btnSkip, btnUnsatisfied,
          ivTitle, tvContent, tvTitle);
    }
    // Looks up the resource name of the failed ID to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
