/*
 * Gives typed access to the root CardView of item_hsk_step and one TextView inside it. The inflate
 * overloads delegate to bind, which throws if tv_step is absent.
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

public final class ItemHskStepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind casts the root to CardView for it, so the layout's root must be
   * a CardView or bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView btnStep;

  @NonNull
  public final TextView tvStep;

  private ItemHskStepBinding(@NonNull CardView rootView, @NonNull CardView btnStep,
      @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.btnStep = btnStep;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHskStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHskStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hsk_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHskStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      CardView btnStep = (CardView) rootView;

      // The only lookup, so a thrown message can name nothing but tv_step. The search runs among
      // the root's descendants, so the CardView root itself cannot satisfy it.
      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new ItemHskStepBinding((CardView) rootView, btnStep, tvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
