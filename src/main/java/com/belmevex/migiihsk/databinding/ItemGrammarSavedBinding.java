/*
 * Binds the item_grammar_saved layout: a CardView root that is also exposed as itemView, plus six
 * children. These are btnDetail (a CardView), btnSave (an ImageView), lineMarkLevel (a
 * LinearLayout) and three TextViews. A caller gets an instance from inflate or bind. bind finds
 * the children in a fixed order and takes itemView from the root itself. It throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemGrammarSavedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnDetail;

  @NonNull
  public final ImageView btnSave;

  /**
   * This is the same object as the private rootView, so changes made through itemView and through
   * getRoot affect one view.
   */
  @NonNull
  public final CardView itemView;

  @NonNull
  public final LinearLayout lineMarkLevel;

  @NonNull
  public final TextView tvLabelLevel;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private ItemGrammarSavedBinding(@NonNull CardView rootView, @NonNull CardView btnDetail,
      @NonNull ImageView btnSave, @NonNull CardView itemView, @NonNull LinearLayout lineMarkLevel,
      @NonNull TextView tvLabelLevel, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnSave = btnSave;
    this.itemView = itemView;
    this.lineMarkLevel = lineMarkLevel;
    this.tvLabelLevel = tvLabelLevel;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning parent. The root is attached by hand only
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_grammar_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarSavedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_detail, btn_save, line_mark_level, tv_label_level, tv_title_1,
    // tv_title_2. The first null decides the reported id.
    missingId: {
      id = R.id.btn_detail;
      CardView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This step sits between the btn_save and line_mark_level lookups, but it is a cast of the
      // root rather than a search, so it cannot break out. If the root is not a CardView,
      // ClassCastException is thrown here, before the remaining four lookups run.
      CardView itemView = (CardView) rootView;

      id = R.id.line_mark_level;
      LinearLayout lineMarkLevel = ViewBindings.findChildViewById(rootView, id);
      if (lineMarkLevel == null) {
        break missingId;
      }

      id = R.id.tv_label_level;
      TextView tvLabelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLevel == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Casting rootView again cannot fail at this point, since the same cast already succeeded
      // for itemView.
      return new ItemGrammarSavedBinding((CardView) rootView, btnDetail, btnSave, itemView,
          lineMarkLevel, tvLabelLevel, tvTitle1, tvTitle2);
    }
    // Reached only through a break. The message carries the resource name of the failed id, such
    // as one ending in id/tv_title_2 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
