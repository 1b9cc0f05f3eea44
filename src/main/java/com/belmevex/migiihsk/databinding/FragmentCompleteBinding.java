/*
 * Holds typed references to the views of the fragment_complete layout, so callers read fields
 * instead of searching by id. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up fourteen child views by id in a fixed order and hands them, with the root,
 * to the private constructor. The first id that cannot be found stops the lookup and is reported
 * by name in a NullPointerException, so a returned instance has every field set. The root must be
 * a ConstraintLayout, and it doubles as viewContainer.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.CircularProgressBar;

public final class FragmentCompleteBinding implements ViewBinding {
  /**
   * The root that bind received; callers reach it through getRoot, and it is the same object as
   * viewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnNext;

  @NonNull
  public final AppCompatImageView ivComplete;

  @NonNull
  public final LinearLayout layoutBonus;

  @NonNull
  public final LinearLayout layoutExp;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final CircularProgressBar pbResult;

  @NonNull
  public final AppCompatTextView tvDescResult;

  @NonNull
  public final AppCompatTextView tvExpBasic;

  @NonNull
  public final AppCompatTextView tvExpBonus;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvTitleDes;

  @NonNull
  public final AppCompatTextView tvTitleResult;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * return the same instance.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  @NonNull
  public final ConstraintLayout viewProgress;

  /**
   * Private, so bind is the only way to get an instance; it only stores references and checks
   * nothing, relying on bind to pass non-null views.
   */
  private FragmentCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnNext,
      @NonNull AppCompatImageView ivComplete, @NonNull LinearLayout layoutBonus,
      @NonNull LinearLayout layoutExp, @NonNull ProgressBar pbLoading,
      @NonNull CircularProgressBar pbResult, @NonNull AppCompatTextView tvDescResult,
      @NonNull AppCompatTextView tvExpBasic, @NonNull AppCompatTextView tvExpBonus,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvResult,
      @NonNull AppCompatTextView tvTitleDes, @NonNull AppCompatTextView tvTitleResult,
      @NonNull ConstraintLayout viewContainer, @NonNull ConstraintLayout viewProgress) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivComplete = ivComplete;
    this.layoutBonus = layoutBonus;
    this.layoutExp = layoutExp;
    this.pbLoading = pbLoading;
    this.pbResult = pbResult;
    this.tvDescResult = tvDescResult;
    this.tvExpBasic = tvExpBasic;
    this.tvExpBonus = tvExpBonus;
    this.tvNext = tvNext;
    this.tvResult = tvResult;
    this.tvTitleDes = tvTitleDes;
    this.tvTitleResult = tvTitleResult;
    this.viewContainer = viewContainer;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container to build layout
   * params for the root from.
   */
  @NonNull
  public static FragmentCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attaching is
    // always left to the next step; attachToParent set to true needs a non-null parent, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a required view still throws even though
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Requires a view tree whose root is a ConstraintLayout; any other root fails one of the casts
   * below with ClassCastException.
   */
  @NonNull
  public static FragmentCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a null result that breaks out of this labeled
    // block leaves id naming the missing view. Example: btn_next is found but iv_complete is not,
    // so the break leaves id equal to R.id.iv_complete and no later id is checked.
    missingId: {
      id = R.id.btn_next;
      // The lookup is generic and the declared type is its cast target, so a view with this id but
      // another class fails here with ClassCastException rather than returning null.
      CardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      AppCompatImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.layout_bonus;
      LinearLayout layoutBonus = ViewBindings.findChildViewById(rootView, id);
      if (layoutBonus == null) {
        break missingId;
      }

      id = R.id.layout_exp;
      LinearLayout layoutExp = ViewBindings.findChildViewById(rootView, id);
      if (layoutExp == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_result;
      CircularProgressBar pbResult = ViewBindings.findChildViewById(rootView, id);
      if (pbResult == null) {
        break missingId;
      }

      id = R.id.tv_desc_result;
      AppCompatTextView tvDescResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDescResult == null) {
        break missingId;
      }

      id = R.id.tv_exp_basic;
      AppCompatTextView tvExpBasic = ViewBindings.findChildViewById(rootView, id);
      if (tvExpBasic == null) {
        break missingId;
      }

      id = R.id.tv_exp_bonus;
      AppCompatTextView tvExpBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvExpBonus == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      AppCompatTextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      id = R.id.tv_title_result;
      AppCompatTextView tvTitleResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResult == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it needs no null check; this cast runs before
      // the view_progress lookup.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      id = R.id.view_progress;
      ConstraintLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentCompleteBinding((ConstraintLayout) rootView, btnNext, ivComplete,
          layoutBonus, layoutExp, pbLoading, pbResult, tvDescResult, tvExpBasic, tvExpBonus,
          tvNext, tvResult, tvTitleDes, tvTitleResult, viewContainer, viewProgress);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
