/*
 * Gives typed access to the speaker image and the three text views of one inflated example row in
 * a LinearLayout. Both inflate methods end in bind, which finds all four children in a fixed
 * order. bind builds the binding only when every child is found, and otherwise throws with the
 * first missing view's resource name.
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

public final class ItemExampleGrammarBinding implements ViewBinding {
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
   * Private, so the only way to get an instance is through bind, after each argument has been
   * checked for null.
   */
  private ItemExampleGrammarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpeaker,
      @NonNull TextView tvE, @NonNull TextView tvM, @NonNull TextView tvP) {
    this.rootView = rootView;
    this.ivSpeaker = ivSpeaker;
    this.tvE = tvE;
    this.tvM = tvM;
    this.tvP = tvP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, the type bind casts to; a layout whose root is another
    // type fails in bind.
    return rootView;
  }

  @NonNull
  public static ItemExampleGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, and the attach step below adds it; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_example_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleGrammarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing; lookups
    // after the first failure never run.
    missingId: {
      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      // tvE, tvM and tvP are checked in that order, so when several are missing only tvE's id, the
      // first, is reported.
      id = R.id.tv_e;
      TextView tvE = ViewBindings.findChildViewById(rootView, id);
      if (tvE == null) {
        break missingId;
      }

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

      // Only reached when all four lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ItemExampleGrammarBinding((LinearLayout) rootView, ivSpeaker, tvE, tvM, tvP);
    }
    // getResourceName turns the id left from the failed lookup into a readable "package:type/name"
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
