/*
 * Holds direct references to the views of the fragment_choose_level_h_s_k layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves every required child by ID and passes them all to the private
 * constructor; it can also be called on a tree inflated elsewhere. The root and children are kept
 * as final fields, so an instance reflects exactly the tree it was built from and must be rebuilt
 * if that tree is replaced. A missing child makes bind throw instead of returning a partly filled
 * object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Implements ViewBinding so generic code can call getRoot. The fields come in three kinds, one
 * RelativeLayout, one AppCompatRadioButton and one TextView for each of eight levels (beginners, 1
 * to 6 and 789), plus one title TextView.
 */
public final class FragmentChooseLevelHSKBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnBeginners through btnHsk789 are the RelativeLayout containers; each pairs by suffix with
   * the rd and tv field of the same level.
   */
  @NonNull
  public final RelativeLayout btnBeginners;

  @NonNull
  public final RelativeLayout btnHsk1;

  @NonNull
  public final RelativeLayout btnHsk2;

  @NonNull
  public final RelativeLayout btnHsk3;

  @NonNull
  public final RelativeLayout btnHsk4;

  @NonNull
  public final RelativeLayout btnHsk5;

  @NonNull
  public final RelativeLayout btnHsk6;

  @NonNull
  public final RelativeLayout btnHsk789;

  /**
   * Radio buttons for the same eight levels; this class only stores them and sets no checked state
   * or grouping.
   */
  @NonNull
  public final AppCompatRadioButton rdBeginners;

  @NonNull
  public final AppCompatRadioButton rdHsk1;

  @NonNull
  public final AppCompatRadioButton rdHsk2;

  @NonNull
  public final AppCompatRadioButton rdHsk3;

  @NonNull
  public final AppCompatRadioButton rdHsk4;

  @NonNull
  public final AppCompatRadioButton rdHsk5;

  @NonNull
  public final AppCompatRadioButton rdHsk6;

  @NonNull
  public final AppCompatRadioButton rdHsk789;

  /**
   * Labels for the eight levels, matched to the btn and rd fields by suffix.
   */
  @NonNull
  public final TextView tvBeginners;

  @NonNull
  public final TextView tvHsk1;

  @NonNull
  public final TextView tvHsk2;

  @NonNull
  public final TextView tvHsk3;

  @NonNull
  public final TextView tvHsk4;

  @NonNull
  public final TextView tvHsk5;

  @NonNull
  public final TextView tvHsk6;

  @NonNull
  public final TextView tvHsk789;

  /**
   * Found by tv_title_onboard_3, the same ID that FragmentChooseTargetLevelBinding also looks up
   * in its own layout.
   */
  @NonNull
  public final TextView tvTitleOnboard3;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private FragmentChooseLevelHSKBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBeginners, @NonNull RelativeLayout btnHsk1,
      @NonNull RelativeLayout btnHsk2, @NonNull RelativeLayout btnHsk3,
      @NonNull RelativeLayout btnHsk4, @NonNull RelativeLayout btnHsk5,
      @NonNull RelativeLayout btnHsk6, @NonNull RelativeLayout btnHsk789,
      @NonNull AppCompatRadioButton rdBeginners, @NonNull AppCompatRadioButton rdHsk1,
      @NonNull AppCompatRadioButton rdHsk2, @NonNull AppCompatRadioButton rdHsk3,
      @NonNull AppCompatRadioButton rdHsk4, @NonNull AppCompatRadioButton rdHsk5,
      @NonNull AppCompatRadioButton rdHsk6, @NonNull AppCompatRadioButton rdHsk789,
      @NonNull TextView tvBeginners, @NonNull TextView tvHsk1, @NonNull TextView tvHsk2,
      @NonNull TextView tvHsk3, @NonNull TextView tvHsk4, @NonNull TextView tvHsk5,
      @NonNull TextView tvHsk6, @NonNull TextView tvHsk789, @NonNull TextView tvTitleOnboard3) {
    this.rootView = rootView;
    this.btnBeginners = btnBeginners;
    this.btnHsk1 = btnHsk1;
    this.btnHsk2 = btnHsk2;
    this.btnHsk3 = btnHsk3;
    this.btnHsk4 = btnHsk4;
    this.btnHsk5 = btnHsk5;
    this.btnHsk6 = btnHsk6;
    this.btnHsk789 = btnHsk789;
    this.rdBeginners = rdBeginners;
    this.rdHsk1 = rdHsk1;
    this.rdHsk2 = rdHsk2;
    this.rdHsk3 = rdHsk3;
    this.rdHsk4 = rdHsk4;
    this.rdHsk5 = rdHsk5;
    this.rdHsk6 = rdHsk6;
    this.rdHsk789 = rdHsk789;
    this.tvBeginners = tvBeginners;
    this.tvHsk1 = tvHsk1;
    this.tvHsk2 = tvHsk2;
    this.tvHsk3 = tvHsk3;
    this.tvHsk4 = tvHsk4;
    this.tvHsk5 = tvHsk5;
    this.tvHsk6 = tvHsk6;
    this.tvHsk789 = tvHsk789;
    this.tvTitleOnboard3 = tvTitleOnboard3;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, which bind's cast guarantees.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseLevelHSKBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseLevelHSKBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams be generated for the root, while false stops inflate
    // from attaching; attaching is done at most once, explicitly, below.
    View root = inflater.inflate(R.layout.fragment_choose_level_h_s_k, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseLevelHSKBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last ID tried after a break.
    int id;
    // Each step sets id first and breaks out on null, so the first missing view in this order is
    // the one reported, even if later ones are missing too.
    missingId: {
      id = R.id.btn_beginners;
      // findChildViewById searches the root's children rather than the root itself, and its result
      // is cast to the declared type, so a view with the right ID but an unrelated class fails
      // with ClassCastException instead of taking the missing-ID path.
      RelativeLayout btnBeginners = ViewBindings.findChildViewById(rootView, id);
      if (btnBeginners == null) {
        break missingId;
      }

      id = R.id.btn_hsk_1;
      RelativeLayout btnHsk1 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk1 == null) {
        break missingId;
      }

      id = R.id.btn_hsk_2;
      RelativeLayout btnHsk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk2 == null) {
        break missingId;
      }

      id = R.id.btn_hsk_3;
      RelativeLayout btnHsk3 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk3 == null) {
        break missingId;
      }

      id = R.id.btn_hsk_4;
      RelativeLayout btnHsk4 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk4 == null) {
        break missingId;
      }

      id = R.id.btn_hsk_5;
      RelativeLayout btnHsk5 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk5 == null) {
        break missingId;
      }

      id = R.id.btn_hsk_6;
      RelativeLayout btnHsk6 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk6 == null) {
        break missingId;
      }

      id = R.id.btn_hsk_789;
      RelativeLayout btnHsk789 = ViewBindings.findChildViewById(rootView, id);
      if (btnHsk789 == null) {
        break missingId;
      }

      id = R.id.rd_beginners;
      AppCompatRadioButton rdBeginners = ViewBindings.findChildViewById(rootView, id);
      if (rdBeginners == null) {
        break missingId;
      }

      id = R.id.rd_hsk_1;
      AppCompatRadioButton rdHsk1 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk1 == null) {
        break missingId;
      }

      id = R.id.rd_hsk_2;
      AppCompatRadioButton rdHsk2 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk2 == null) {
        break missingId;
      }

      id = R.id.rd_hsk_3;
      AppCompatRadioButton rdHsk3 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk3 == null) {
        break missingId;
      }

      id = R.id.rd_hsk_4;
      AppCompatRadioButton rdHsk4 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk4 == null) {
        break missingId;
      }

      id = R.id.rd_hsk_5;
      AppCompatRadioButton rdHsk5 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk5 == null) {
        break missingId;
      }

      id = R.id.rd_hsk_6;
      AppCompatRadioButton rdHsk6 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk6 == null) {
        break missingId;
      }

      id = R.id.rd_hsk_789;
      AppCompatRadioButton rdHsk789 = ViewBindings.findChildViewById(rootView, id);
      if (rdHsk789 == null) {
        break missingId;
      }

      id = R.id.tv_beginners;
      TextView tvBeginners = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginners == null) {
        break missingId;
      }

      id = R.id.tv_hsk_1;
      TextView tvHsk1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk1 == null) {
        break missingId;
      }

      id = R.id.tv_hsk_2;
      TextView tvHsk2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk2 == null) {
        break missingId;
      }

      id = R.id.tv_hsk_3;
      TextView tvHsk3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk3 == null) {
        break missingId;
      }

      id = R.id.tv_hsk_4;
      TextView tvHsk4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk4 == null) {
        break missingId;
      }

      id = R.id.tv_hsk_5;
      TextView tvHsk5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk5 == null) {
        break missingId;
      }

      id = R.id.tv_hsk_6;
      TextView tvHsk6 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk6 == null) {
        break missingId;
      }

      id = R.id.tv_hsk_789;
      TextView tvHsk789 = ViewBindings.findChildViewById(rootView, id);
      if (tvHsk789 == null) {
        break missingId;
      }

      id = R.id.tv_title_onboard_3;
      TextView tvTitleOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOnboard3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // RelativeLayout, otherwise ClassCastException is thrown here.
      return new FragmentChooseLevelHSKBinding((RelativeLayout) rootView, btnBeginners, btnHsk1,
          btnHsk2, btnHsk3, btnHsk4, btnHsk5, btnHsk6, btnHsk789, rdBeginners, rdHsk1, rdHsk2,
          rdHsk3, rdHsk4, rdHsk5, rdHsk6, rdHsk789, tvBeginners, tvHsk1, tvHsk2, tvHsk3, tvHsk4,
          tvHsk5, tvHsk6, tvHsk789, tvTitleOnboard3);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so a missing rd_hsk_3
    // is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path; the caller gets the exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
