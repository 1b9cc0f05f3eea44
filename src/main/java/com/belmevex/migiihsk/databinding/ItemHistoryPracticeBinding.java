/*
 * Gives typed, non-null access to the root RelativeLayout of the item_history_practice layout and
 * six views inside it: an ImageView, a LinearLayoutCompat, three TextViews and a plain View. The
 * inflate overloads inflate that layout and hand the result to bind, which can also wrap a view
 * inflated elsewhere. bind resolves the children in a fixed order and throws on the first one it
 * cannot find, so a binding exists only when every field refers to a real view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemHistoryPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemHistory;

  @NonNull
  public final ImageView ivPart;

  @NonNull
  public final LinearLayoutCompat llPercent;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTimeHistory;

  /**
   * Typed only as View, so bind accepts a view of any class under the view_line id.
   */
  @NonNull
  public final View viewLine;

  private ItemHistoryPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemHistory, @NonNull ImageView ivPart,
      @NonNull LinearLayoutCompat llPercent, @NonNull TextView tvPart,
      @NonNull TextView tvPercent, @NonNull TextView tvTimeHistory, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemHistory = itemHistory;
    this.ivPart = ivPart;
    this.llPercent = llPercent;
    this.tvPart = tvPart;
    this.tvPercent = tvPercent;
    this.tvTimeHistory = tvTimeHistory;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root are not turned into layout params,
   * and nothing is attached.
   */
  @NonNull
  public static ItemHistoryPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryPracticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casts instead of searching because itemHistory is the root itself; a root of another type
      // fails here with a ClassCastException before any id is checked.
      RelativeLayout itemHistory = (RelativeLayout) rootView;

      id = R.id.iv_part;
      ImageView ivPart = ViewBindings.findChildViewById(rootView, id);
      if (ivPart == null) {
        break missingId;
      }

      id = R.id.ll_percent;
      LinearLayoutCompat llPercent = ViewBindings.findChildViewById(rootView, id);
      if (llPercent == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemHistoryPracticeBinding((RelativeLayout) rootView, itemHistory, ivPart,
          llPercent, tvPart, tvPercent, tvTimeHistory, viewLine);
    }
    // Reached only through a break, when id holds the view that was missing; getResourceName turns
    // that integer into its resource name for the message. For example, a missing ll_percent after
    // iv_part was found reports ll_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
