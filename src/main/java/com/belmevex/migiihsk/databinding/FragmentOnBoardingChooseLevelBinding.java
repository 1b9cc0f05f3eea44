/*
 * Binds the choose-level onboarding layout to typed fields. inflate turns the layout resource into
 * views, bind looks up every required child by ID, and the private constructor stores the results,
 * so callers reach views through fields instead of repeated lookups. bind can also be called on
 * its own for a view tree inflated elsewhere. All 27 child fields and the root are final and set
 * once, so one binding stays tied to one view tree. A missing child stops bind with an exception
 * naming the first absent ID, and no partly filled binding is ever built.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentOnBoardingChooseLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Required like every other child, because bind has no optional lookups; removing this view from
   * the layout makes every bind call throw.
   */
  @NonNull
  public final ProgressBar pbLoading;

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

  @NonNull
  public final RelativeLayout relativeWaiting;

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
   * This is the only tv field without a level suffix. It is looked up last, so a missing title is
   * reported only after all 26 earlier views were found.
   */
  @NonNull
  public final TextView tvTitleOnboard3;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument is
   * non-null first. The constructor only copies references and does no checking of its own.
   */
  private FragmentOnBoardingChooseLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBeginners, @NonNull RelativeLayout btnHsk1,
      @NonNull RelativeLayout btnHsk2, @NonNull RelativeLayout btnHsk3,
      @NonNull RelativeLayout btnHsk4, @NonNull RelativeLayout btnHsk5,
      @NonNull RelativeLayout btnHsk6, @NonNull RelativeLayout btnHsk789,
      @NonNull ProgressBar pbLoading, @NonNull AppCompatRadioButton rdBeginners,
      @NonNull AppCompatRadioButton rdHsk1, @NonNull AppCompatRadioButton rdHsk2,
      @NonNull AppCompatRadioButton rdHsk3, @NonNull AppCompatRadioButton rdHsk4,
      @NonNull AppCompatRadioButton rdHsk5, @NonNull AppCompatRadioButton rdHsk6,
      @NonNull AppCompatRadioButton rdHsk789, @NonNull RelativeLayout relativeWaiting,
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
    this.pbLoading = pbLoading;
    this.rdBeginners = rdBeginners;
    this.rdHsk1 = rdHsk1;
    this.rdHsk2 = rdHsk2;
    this.rdHsk3 = rdHsk3;
    this.rdHsk4 = rdHsk4;
    this.rdHsk5 = rdHsk5;
    this.rdHsk6 = rdHsk6;
    this.rdHsk789 = rdHsk789;
    this.relativeWaiting = relativeWaiting;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree. With no parent, the layout params declared on the root in XML
   * are not applied, and the caller must add the root to a container.
   */
  @NonNull
  public static FragmentOnBoardingChooseLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls parent.addView
   * itself. When it is false, a given parent only supplies the root's layout params.
   */
  @NonNull
  public static FragmentOnBoardingChooseLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, LayoutInflater would return the parent
    // instead of the new layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_on_boarding_choose_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 27 children in a fixed order and builds the binding only if every one is found.
   */
  @NonNull
  public static FragmentOnBoardingChooseLevelBinding bind(@NonNull View rootView) {
    // Each step assigns this before searching, so after a break it holds exactly the ID that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so the constructor
    // never receives a null. Example: if btn_hsk_2 is absent, btnBeginners and btnHsk1 are found,
    // id is set to btn_hsk_2, the lookup returns null, and the message names btn_hsk_2 even if
    // later views are missing too.
    missingId: {
      id = R.id.btn_beginners;
      // findChildViewById searches only below rootView. A view with the right ID but the wrong
      // class fails with ClassCastException rather than the missing-ID message.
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      id = R.id.relative_waiting;
      RelativeLayout relativeWaiting = ViewBindings.findChildViewById(rootView, id);
      if (relativeWaiting == null) {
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

      // Reached only when all lookups succeeded. The cast still throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentOnBoardingChooseLevelBinding((RelativeLayout) rootView, btnBeginners,
          btnHsk1, btnHsk2, btnHsk3, btnHsk4, btnHsk5, btnHsk6, btnHsk789, pbLoading, rdBeginners,
          rdHsk1, rdHsk2, rdHsk3, rdHsk4, rdHsk5, rdHsk6, rdHsk789, relativeWaiting, tvBeginners,
          tvHsk1, tvHsk2, tvHsk3, tvHsk4, tvHsk5, tvHsk6, tvHsk789, tvTitleOnboard3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
