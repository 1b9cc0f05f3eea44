/*
 * Gives typed access to the root RelativeLayout of item_history_see_more and its one TextView,
 * btnSeeMore. The inflate overloads inflate the layout and delegate to bind, which throws if that
 * view is absent.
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

public final class ItemHistorySeeMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSeeMore;

  private ItemHistorySeeMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSeeMore) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorySeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does so only when asked, and it throws a
    // NullPointerException if parent is null at that point.
    View root = inflater.inflate(R.layout.item_history_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySeeMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Looks up with the constant directly and sets id only in the failure branch. That still
      // satisfies Java's definite-assignment rule, because the code after the block is reached
      // only through that break.
      TextView btnSeeMore = ViewBindings.findChildViewById(rootView, R.id.btn_see_more);
      if (btnSeeMore == null) {
        id = R.id.btn_see_more;
        break missingId;
      }

      return new ItemHistorySeeMoreBinding((RelativeLayout) rootView, btnSeeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
