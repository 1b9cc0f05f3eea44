/*
 * Wraps the fragment_bs_setting_audio_ebook layout, giving typed access to its title, four
 * LinearLayoutCompat rows and four RadioButtons, named in pairs by the suffixes 075, 10, 15 and
 * 20. inflate builds the tree and hands the root to bind, which finds all nine children in a fixed
 * order. bind constructs the binding only when none is missing, and otherwise throws with the
 * first missing id. The binding holds references only and adds no listeners, so any link between a
 * row and its radio button is made by the caller.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentBsSettingAudioEbookBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the passed view to LinearLayoutCompat, which
   * throws ClassCastException for any other root class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat btn075;

  @NonNull
  public final LinearLayoutCompat btn10;

  @NonNull
  public final LinearLayoutCompat btn15;

  @NonNull
  public final LinearLayoutCompat btn20;

  @NonNull
  public final RadioButton rd075;

  @NonNull
  public final RadioButton rd10;

  @NonNull
  public final RadioButton rd15;

  @NonNull
  public final RadioButton rd20;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentBsSettingAudioEbookBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat btn075, @NonNull LinearLayoutCompat btn10,
      @NonNull LinearLayoutCompat btn15, @NonNull LinearLayoutCompat btn20,
      @NonNull RadioButton rd075, @NonNull RadioButton rd10, @NonNull RadioButton rd15,
      @NonNull RadioButton rd20, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btn075 = btn075;
    this.btn10 = btn10;
    this.btn15 = btn15;
    this.btn20 = btn20;
    this.rd075 = rd075;
    this.rd10 = rd10;
    this.rd15 = rd15;
    this.rd20 = rd20;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsSettingAudioEbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsSettingAudioEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root that bind needs; a given parent only supplies
    // layout params until the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bs_setting_audio_ebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsSettingAudioEbookBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run from btn_075 through tv_title, and that order decides which id is reported: if
    // both rd_10 and tv_title are missing, only rd_10 appears in the message.
    missingId: {
      id = R.id.btn_075;
      LinearLayoutCompat btn075 = ViewBindings.findChildViewById(rootView, id);
      if (btn075 == null) {
        break missingId;
      }

      id = R.id.btn_10;
      LinearLayoutCompat btn10 = ViewBindings.findChildViewById(rootView, id);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn_15;
      LinearLayoutCompat btn15 = ViewBindings.findChildViewById(rootView, id);
      if (btn15 == null) {
        break missingId;
      }

      id = R.id.btn_20;
      LinearLayoutCompat btn20 = ViewBindings.findChildViewById(rootView, id);
      if (btn20 == null) {
        break missingId;
      }

      id = R.id.rd_075;
      RadioButton rd075 = ViewBindings.findChildViewById(rootView, id);
      if (rd075 == null) {
        break missingId;
      }

      id = R.id.rd_10;
      RadioButton rd10 = ViewBindings.findChildViewById(rootView, id);
      if (rd10 == null) {
        break missingId;
      }

      id = R.id.rd_15;
      RadioButton rd15 = ViewBindings.findChildViewById(rootView, id);
      if (rd15 == null) {
        break missingId;
      }

      id = R.id.rd_20;
      RadioButton rd20 = ViewBindings.findChildViewById(rootView, id);
      if (rd20 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups returned views; the root is cast to LinearLayoutCompat and the private
      // constructor stores each reference as given.
      return new FragmentBsSettingAudioEbookBinding((LinearLayoutCompat) rootView, btn075, btn10,
          btn15, btn20, rd075, rd10, rd15, rd20, tvTitle);
    }
    // getResourceName maps the numeric id back to its package:type/name string, so the exception
    // names the missing view, for example one ending in id/rd_15.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
