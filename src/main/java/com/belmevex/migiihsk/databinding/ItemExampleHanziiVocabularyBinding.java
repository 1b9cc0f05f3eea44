/*
 * Gives typed access to the speaker image and three text views of one inflated example row in a
 * LinearLayout. Callers inflate through either inflate method, both ending in bind, or hand an
 * existing view to bind directly. bind finds the four required children in order, and if one is
 * missing, throws with that view's resource name.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemExampleHanziiVocabularyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final TextView tvE;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvP;

  /**
   * Private constructor, so instances exist only after bind has found all four children and cast
   * the root.
   */
  private ItemExampleHanziiVocabularyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSpeaker, @NonNull TextView tvE, @NonNull TextView tvM,
      @NonNull TextView tvP) {
    this.rootView = rootView;
    this.ivSpeaker = ivSpeaker;
    this.tvE = tvE;
    this.tvM = tvM;
    this.tvP = tvP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExampleHanziiVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleHanziiVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build layout params during inflation; attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_example_hanzii_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleHanziiVocabularyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so breaking out of the block keeps the id of the first
    // view that was not found.
    missingId: {
      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_e;
      TextView tvE = ViewBindings.findChildViewById(rootView, id);
      if (tvE == null) {
        break missingId;
      }

      // The lookup order is ivSpeaker, tvE, tvM, tvP; the first one missing is the one reported,
      // and the rest are not searched.
      id = R.id.tv_m;
      TextView tvM = ViewBindings.findChildViewById(rootView, id);
      if (tvM == null) {
        break missingId;
      }

      id = R.id.tv_p;
      TextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ItemExampleHanziiVocabularyBinding((LinearLayout) rootView, ivSpeaker, tvE, tvM,
          tvP);
    }
    // Reached only through a break, with id holding the failed lookup's id; getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
