/*
 * Binds the item_grammar_theory layout: a RelativeLayout root that is also exposed as itemView,
 * plus six children. These are two ImageViews (btnReport and btnSave), an AppCompatImageView
 * (ivChecked), a LinearLayout (lineOption) and two TextViews. inflate builds the layout and passes
 * the root to bind. bind searches for each child in order and casts the root for itemView. It
 * returns only when everything is found, and otherwise throws with the missing id's name.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemGrammarTheoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSave;

  /**
   * Shares its object with rootView. It is obtained by casting, not by lookup, because
   * findChildViewById does not match the root itself.
   */
  @NonNull
  public final RelativeLayout itemView;

  /**
   * Declared as AppCompatImageView while btnReport and btnSave are plain ImageView. The layout
   * must declare a class assignable to this type at iv_checked, or bind throws ClassCastException
   * on assignment.
   */
  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private ItemGrammarTheoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnReport,
      @NonNull ImageView btnSave, @NonNull RelativeLayout itemView,
      @NonNull AppCompatImageView ivChecked, @NonNull LinearLayout lineOption,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.btnSave = btnSave;
    this.itemView = itemView;
    this.ivChecked = ivChecked;
    this.lineOption = lineOption;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached by the inflater, so bind always
    // receives this layout's RelativeLayout.
    View root = inflater.inflate(R.layout.item_grammar_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarTheoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_report, btn_save, iv_checked, line_option, tv_title_1,
    // tv_title_2. A break leaves id at the one that returned null.
    missingId: {
      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This cast runs after the two button lookups and before the remaining four. A root that is
      // not a RelativeLayout throws ClassCastException here, not the NullPointerException below.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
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

      // All six children are non-null here, and the repeated RelativeLayout cast cannot fail
      // because the earlier one passed.
      return new ItemGrammarTheoryBinding((RelativeLayout) rootView, btnReport, btnSave, itemView,
          ivChecked, lineOption, tvTitle1, tvTitle2);
    }
    // getResourceName turns the failed integer id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
