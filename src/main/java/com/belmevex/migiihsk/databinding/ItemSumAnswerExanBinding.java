/*
 * Binds the item_sum_answer_exan layout, a CardView root, to typed fields: a LinearLayout, a
 * CircularProgressBar, a RelativeLayout and four TextViews. inflate creates the tree and calls
 * bind. bind resolves each of the seven required children in a fixed order and either builds the
 * holder or throws, naming the first absent id. The fields are final and set once, so the holder
 * always refers to the views found at bind time.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.CircularProgressBar;

public final class ItemSumAnswerExanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lineContent;

  /**
   * Typed as the app's CircularProgressBar, so the layout must use that class at this id;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressBar process;

  @NonNull
  public final RelativeLayout relaProcess;

  @NonNull
  public final TextView tvKindParent;

  @NonNull
  public final TextView tvNumberCorrectParent;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtProcess;

  /**
   * Private, so only bind creates instances, and only after all seven lookups have returned
   * non-null.
   */
  private ItemSumAnswerExanBinding(@NonNull CardView rootView,
      @NonNull LinearLayout lineContent, @NonNull CircularProgressBar process,
      @NonNull RelativeLayout relaProcess, @NonNull TextView tvKindParent,
      @NonNull TextView tvNumberCorrectParent, @NonNull TextView txtDetail,
      @NonNull TextView txtProcess) {
    this.rootView = rootView;
    this.lineContent = lineContent;
    this.process = process;
    this.relaProcess = relaProcess;
    this.tvKindParent = tvKindParent;
    this.tvNumberCorrectParent = tvNumberCorrectParent;
    this.txtDetail = txtDetail;
    this.txtProcess = txtProcess;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSumAnswerExanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSumAnswerExanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the card layout params that suit parent without adding it
    // yet. addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_sum_answer_exan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSumAnswerExanBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the first view that was not found.
    int id;
    missingId: {
      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.process;
      CircularProgressBar process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.rela_process;
      RelativeLayout relaProcess = ViewBindings.findChildViewById(rootView, id);
      if (relaProcess == null) {
        break missingId;
      }

      id = R.id.tv_kind_parent;
      TextView tvKindParent = ViewBindings.findChildViewById(rootView, id);
      if (tvKindParent == null) {
        break missingId;
      }

      id = R.id.tv_number_correct_parent;
      TextView tvNumberCorrectParent = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCorrectParent == null) {
        break missingId;
      }

      id = R.id.txt_detail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txt_process;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CardView throws
      // ClassCastException after every lookup has passed.
      return new ItemSumAnswerExanBinding((CardView) rootView, lineContent, process,
          relaProcess, tvKindParent, tvNumberCorrectParent, txtDetail, txtProcess);
    }
    // Example: if process and txt_detail are both absent, process is checked earlier, so the
    // message names process.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
