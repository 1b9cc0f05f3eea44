/*
 * Gives typed, non-null access to the root RelativeLayout of the item_history_exam_more layout and
 * its six TextViews. Callers can inflate the layout through either inflate overload, and both end
 * in bind, or they can pass an already inflated view straight to bind. bind looks up each child by
 * id in a fixed order and builds the instance only when every one is found; otherwise it throws,
 * naming the first id it could not find. All fields are final, so a binding keeps pointing at the
 * views it was built from.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemHistoryExamMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so the root
   * needs no id of its own.
   */
  @NonNull
  public final RelativeLayout itemHistory;

  @NonNull
  public final TextView tvExam;

  @NonNull
  public final TextView tvListening;

  @NonNull
  public final TextView tvReading;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTimeHistory;

  @NonNull
  public final TextView tvWriting;

  private ItemHistoryExamMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemHistory, @NonNull TextView tvExam,
      @NonNull TextView tvListening, @NonNull TextView tvReading, @NonNull TextView tvResult,
      @NonNull TextView tvTimeHistory, @NonNull TextView tvWriting) {
    this.rootView = rootView;
    this.itemHistory = itemHistory;
    this.tvExam = tvExam;
    this.tvListening = tvListening;
    this.tvReading = tvReading;
    this.tvResult = tvResult;
    this.tvTimeHistory = tvTimeHistory;
    this.tvWriting = tvWriting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryExamMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so the layout's root can take layout params from it, but never lets the inflater
   * attach; the addView below does that. With attachToParent true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ItemHistoryExamMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_exam_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryExamMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was not found,
    // and the first missing view in this order wins. For example, if tv_exam exists but
    // tv_listening does not, the message names tv_listening and the later ids are never checked.
    missingId: {
      RelativeLayout itemHistory = (RelativeLayout) rootView;

      id = R.id.tv_exam;
      TextView tvExam = ViewBindings.findChildViewById(rootView, id);
      if (tvExam == null) {
        break missingId;
      }

      id = R.id.tv_listening;
      TextView tvListening = ViewBindings.findChildViewById(rootView, id);
      if (tvListening == null) {
        break missingId;
      }

      id = R.id.tv_reading;
      TextView tvReading = ViewBindings.findChildViewById(rootView, id);
      if (tvReading == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_time_history;
      TextView tvTimeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHistory == null) {
        break missingId;
      }

      id = R.id.tv_writing;
      TextView tvWriting = ViewBindings.findChildViewById(rootView, id);
      if (tvWriting == null) {
        break missingId;
      }

      return new ItemHistoryExamMoreBinding((RelativeLayout) rootView, itemHistory, tvExam,
          tvListening, tvReading, tvResult, tvTimeHistory, tvWriting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
