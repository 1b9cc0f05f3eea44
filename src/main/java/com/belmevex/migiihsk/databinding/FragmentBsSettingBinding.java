/*
 * Wraps the fragment_bs_setting layout: a close button, a title, three SwitchCompat toggles, three
 * SpinnerTextView pickers, a LinearLayout and a plain View named linePinyin. inflate produces the
 * tree, and bind finds each of the ten children in a fixed order. bind constructs the binding only
 * when all ten exist, and the private constructor stores them in final fields. Since linePinyin is
 * typed as a plain View, only View methods can be called on it without a cast.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;

public final class FragmentBsSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final View linePinyin;

  @NonNull
  public final SwitchCompat scAutoNext;

  @NonNull
  public final SwitchCompat scHighLight;

  @NonNull
  public final SwitchCompat scPinyin;

  /**
   * Typed as the project's SpinnerTextView class, so the view under sp_font in the layout must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpinnerTextView spFont;

  @NonNull
  public final SpinnerTextView spSize;

  @NonNull
  public final SpinnerTextView spSpeed;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentBsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull LinearLayout layoutSetting,
      @NonNull View linePinyin, @NonNull SwitchCompat scAutoNext, @NonNull SwitchCompat scHighLight,
      @NonNull SwitchCompat scPinyin, @NonNull SpinnerTextView spFont,
      @NonNull SpinnerTextView spSize, @NonNull SpinnerTextView spSpeed,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutSetting = layoutSetting;
    this.linePinyin = linePinyin;
    this.scAutoNext = scAutoNext;
    this.scHighLight = scHighLight;
    this.scPinyin = scPinyin;
    this.spFont = spFont;
    this.spSize = spSize;
    this.spSpeed = spSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root rather than parent depends on passing false here; the optional addView
    // below then attaches it, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bs_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The ten lookups run in the order below; the first one that returns null skips the rest and
    // decides which id the error names.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.line_pinyin;
      View linePinyin = ViewBindings.findChildViewById(rootView, id);
      if (linePinyin == null) {
        break missingId;
      }

      id = R.id.sc_auto_next;
      // findChildViewById is generic, so the assignment casts to the declared type; a view of
      // another class under sc_auto_next throws ClassCastException instead of reaching the null
      // check.
      SwitchCompat scAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (scAutoNext == null) {
        break missingId;
      }

      id = R.id.sc_high_light;
      SwitchCompat scHighLight = ViewBindings.findChildViewById(rootView, id);
      if (scHighLight == null) {
        break missingId;
      }

      id = R.id.sc_pinyin;
      SwitchCompat scPinyin = ViewBindings.findChildViewById(rootView, id);
      if (scPinyin == null) {
        break missingId;
      }

      id = R.id.sp_font;
      SpinnerTextView spFont = ViewBindings.findChildViewById(rootView, id);
      if (spFont == null) {
        break missingId;
      }

      id = R.id.sp_size;
      SpinnerTextView spSize = ViewBindings.findChildViewById(rootView, id);
      if (spSize == null) {
        break missingId;
      }

      id = R.id.sp_speed;
      SpinnerTextView spSpeed = ViewBindings.findChildViewById(rootView, id);
      if (spSpeed == null) {
        break missingId;
      }

      // The same tv_title constant is used by other layouts, but the search covers only rootView's
      // descendants, so it finds this layout's view.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root class fails here, after
      // every child was found.
      return new FragmentBsSettingBinding((ConstraintLayout) rootView, btnClose, layoutSetting,
          linePinyin, scAutoNext, scHighLight, scPinyin, spFont, spSize, spSpeed, tvTitle);
    }
    // For example, if every lookup before sp_size succeeded and sp_size is missing, the message
    // ends in id/sp_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
