/*
 * Gives typed access to the speaker image and three text views of one inflated example row whose
 * root is a LinearLayout. Both inflate methods end in bind, which can also take an already
 * inflated view. bind finds each required child in a fixed order and builds the binding only when
 * all four exist. Otherwise it throws with the first missing view's resource name.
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

public final class ItemExampleVocabularyBinding implements ViewBinding {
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
   * Private, so every instance comes from bind and holds only views that were found.
   */
  private ItemExampleVocabularyBinding(@NonNull LinearLayout rootView,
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
  public static ItemExampleVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while the actual attach is the separate addView
    // below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_example_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleVocabularyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Storing id before each lookup means that, after a break, id still names the missing view;
    // later lookups are skipped.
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

      id = R.id.tv_m;
      TextView tvM = ViewBindings.findChildViewById(rootView, id);
      if (tvM == null) {
        break missingId;
      }

      // tvP is looked up last, so it is reported only when the three earlier views were all found.
      id = R.id.tv_p;
      TextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      // All four children were found by this point; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemExampleVocabularyBinding((LinearLayout) rootView, ivSpeaker, tvE, tvM, tvP);
    }
    // getResourceName expands the failed id into its "package:type/name" form, which goes into the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
