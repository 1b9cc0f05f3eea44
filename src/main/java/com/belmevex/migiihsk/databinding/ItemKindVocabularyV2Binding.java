/*
 * Binds the item_kind_vocabulary_v2 layout by looking up rela_1, tv_1, tv_data_1 and tv_data_2
 * under a LinearLayout top view and keeping them in public final fields. Unlike
 * ItemKindVocabularyBinding it does not look for view_line, so this layout need not contain one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemKindVocabularyV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rela1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  /**
   * Private so instances come only from bind, after every view has been checked.
   */
  private ItemKindVocabularyV2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rela1, @NonNull TextView tv1, @NonNull TextView tvData1,
      @NonNull TextView tvData2) {
    this.rootView = rootView;
    this.rela1 = rela1;
    this.tv1 = tv1;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKindVocabularyV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKindVocabularyV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own top view rather than parent, while
    // parent still shapes its layout params; the optional attach follows by hand.
    View root = inflater.inflate(R.layout.item_kind_vocabulary_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKindVocabularyV2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, with id always holding the id just
      // tried; e.g. a missing tv_data_2 leaves id at R.id.tv_data_2 for the message below.
      id = R.id.rela_1;
      RelativeLayout rela1 = ViewBindings.findChildViewById(rootView, id);
      if (rela1 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_data_1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tv_data_2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all four lookups succeed, so a wrong root type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ItemKindVocabularyV2Binding((LinearLayout) rootView, rela1, tv1, tvData1,
          tvData2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
