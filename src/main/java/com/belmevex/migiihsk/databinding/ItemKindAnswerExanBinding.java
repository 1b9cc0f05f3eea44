/*
 * Gives typed access to the root FrameLayout of item_kind_answer_exan and its one TextView,
 * tvKind. The inflate overloads inflate that layout and delegate to bind. bind can also wrap an
 * existing view, and it throws if tv_kind is not found beneath it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemKindAnswerExanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvKind;

  private ItemKindAnswerExanBinding(@NonNull FrameLayout rootView, @NonNull TextView tvKind) {
    this.rootView = rootView;
    this.tvKind = tvKind;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKindAnswerExanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKindAnswerExanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view joins parent through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kind_answer_exan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKindAnswerExanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView tvKind = ViewBindings.findChildViewById(rootView, R.id.tv_kind);
      if (tvKind == null) {
        id = R.id.tv_kind;
        break missingId;
      }

      // The root is cast only after tvKind is found, so a missing tv_kind is reported even when
      // the root is not a FrameLayout.
      return new ItemKindAnswerExanBinding((FrameLayout) rootView, tvKind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
