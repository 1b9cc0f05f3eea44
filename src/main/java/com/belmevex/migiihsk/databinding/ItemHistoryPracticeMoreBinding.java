/*
 * Gives typed, non-null access to the root RelativeLayout of item_history_practice_more and seven
 * views below it: an ImageView, a FrameLayout, a ProgressBar and four TextViews. Both inflate
 * overloads inflate the layout and delegate to bind, and bind can also be called on a view
 * inflated elsewhere. bind checks the seven child ids in a fixed order. It either returns a
 * binding whose fields all refer to found views or throws for the first missing id.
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

public final class ItemHistoryPracticeMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the root for it rather than searching for an id.
   */
  @NonNull
  public final RelativeLayout itemHistory;

  @NonNull
  public final ImageView ivPart;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTimeHistory;

  private ItemHistoryPracticeMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemHistory, @NonNull ImageView ivPart,
      @NonNull FrameLayout layoutPb, @NonNull ProgressBar pbResult, @NonNull TextView tvNumber,
      @NonNull TextView tvPart, @NonNull TextView tvPercent, @NonNull TextView tvTimeHistory) {
    this.rootView = rootView;
    this.itemHistory = itemHistory;
    this.ivPart = ivPart;
    this.layoutPb = layoutPb;
    this.pbResult = pbResult;
    this.tvNumber = tvNumber;
    this.tvPart = tvPart;
    this.tvPercent = tvPercent;
    this.tvTimeHistory = tvTimeHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryPracticeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but false for attaching, so the root takes layout params from
   * parent while the flag alone decides whether it is added. The root is added at most once.
   */
  @NonNull
  public static ItemHistoryPracticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_practice_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryPracticeMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every failed lookup breaks out past the return, so the code after the block
    // runs only for a missing view. A layout lacking both tv_number and tv_percent reports
    // tv_number, because it is checked first.
    missingId: {
      RelativeLayout itemHistory = (RelativeLayout) rootView;

      id = R.id.iv_part;
      ImageView ivPart = ViewBindings.findChildViewById(rootView, id);
      if (ivPart == null) {
        break missingId;
      }

      id = R.id.layout_pb;
      FrameLayout layoutPb = ViewBindings.findChildViewById(rootView, id);
      if (layoutPb == null) {
        break missingId;
      }

      id = R.id.pb_result;
      ProgressBar pbResult = ViewBindings.findChildViewById(rootView, id);
      if (pbResult == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView tvPart = ViewBindings.findChildViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_time_history;
      TextView tvTimeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHistory == null) {
        break missingId;
      }

      // rootView is cast a second time here for the private field; this cast cannot fail, because
      // the first cast would already have thrown.
      return new ItemHistoryPracticeMoreBinding((RelativeLayout) rootView, itemHistory, ivPart,
          layoutPb, pbResult, tvNumber, tvPart, tvPercent, tvTimeHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
