/*
 * Looks up a fixed set of child views in the fragment_bs_filter layout and keeps them as typed
 * final fields, so callers can reach each widget without searching by id again. Control enters
 * through either inflate overload, which inflates the layout and hands the root to bind. bind
 * searches the tree for every required id in a fixed order and only then calls the private
 * constructor. A binding is therefore never built with a null field: one absent id stops the whole
 * lookup with an exception naming that id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentBsFilterBinding implements ViewBinding {
  /**
   * The view given to bind, stored as a ConstraintLayout through a cast there; getRoot returns it
   * so a caller can attach or show the whole layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor and is non-null, because bind calls the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final LinearLayoutCompat btnAll;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final LinearLayoutCompat btnDontKnow;

  @NonNull
  public final AppCompatTextView btnFinished;

  @NonNull
  public final LinearLayoutCompat btnKnown;

  @NonNull
  public final LinearLayoutCompat btnNotSure;

  @NonNull
  public final AppCompatCheckBox cbAll;

  @NonNull
  public final AppCompatCheckBox cbDontKnow;

  @NonNull
  public final AppCompatCheckBox cbKnown;

  @NonNull
  public final AppCompatCheckBox cbNotSure;

  @NonNull
  public final SwitchCompat scSaved;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDontKnow;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final TextView tvNotSure;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitle2;

  @NonNull
  public final LinearLayoutCompat viewSelect1;

  @NonNull
  public final LinearLayoutCompat viewSelect2;

  /**
   * Private, so bind is the only way in, and bind has already checked every argument; the
   * constructor just stores them and does no lookups of its own.
   */
  private FragmentBsFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnAll, @NonNull AppCompatTextView btnCancel,
      @NonNull LinearLayoutCompat btnDontKnow, @NonNull AppCompatTextView btnFinished,
      @NonNull LinearLayoutCompat btnKnown, @NonNull LinearLayoutCompat btnNotSure,
      @NonNull AppCompatCheckBox cbAll, @NonNull AppCompatCheckBox cbDontKnow,
      @NonNull AppCompatCheckBox cbKnown, @NonNull AppCompatCheckBox cbNotSure,
      @NonNull SwitchCompat scSaved, @NonNull TextView tvAll, @NonNull TextView tvDontKnow,
      @NonNull TextView tvKnown, @NonNull TextView tvNotSure, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitle2, @NonNull LinearLayoutCompat viewSelect1,
      @NonNull LinearLayoutCompat viewSelect2) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnCancel = btnCancel;
    this.btnDontKnow = btnDontKnow;
    this.btnFinished = btnFinished;
    this.btnKnown = btnKnown;
    this.btnNotSure = btnNotSure;
    this.cbAll = cbAll;
    this.cbDontKnow = cbDontKnow;
    this.cbKnown = cbKnown;
    this.cbNotSure = cbNotSure;
    this.scSaved = scSaved;
    this.tvAll = tvAll;
    this.tvDontKnow = tvDontKnow;
    this.tvKnown = tvKnown;
    this.tvNotSure = tvNotSure;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.viewSelect1 = viewSelect1;
    this.viewSelect2 = viewSelect2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentBsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to LayoutInflater even when attaching, because with true it returns the
    // parent rather than the inflated root, and bind needs the root; the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_bs_filter, parent, false);
    // The root is added to the parent here, before bind runs, so an attached root stays in the
    // parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step records the id before it searches, so when a break leaves the block, id still
    // holds the one that was not found. For example, if btn_all is found but btn_cancel is not,
    // the break at that step leaves id equal to R.id.btn_cancel, and the message names it.
    missingId: {
      id = R.id.btn_all;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id. The result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException instead of breaking out.
      LinearLayoutCompat btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_dont_know;
      LinearLayoutCompat btnDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnDontKnow == null) {
        break missingId;
      }

      id = R.id.btn_finished;
      AppCompatTextView btnFinished = ViewBindings.findChildViewById(rootView, id);
      if (btnFinished == null) {
        break missingId;
      }

      id = R.id.btn_known;
      LinearLayoutCompat btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.btn_not_sure;
      LinearLayoutCompat btnNotSure = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSure == null) {
        break missingId;
      }

      id = R.id.cb_all;
      AppCompatCheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cb_dont_know;
      AppCompatCheckBox cbDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (cbDontKnow == null) {
        break missingId;
      }

      id = R.id.cb_known;
      AppCompatCheckBox cbKnown = ViewBindings.findChildViewById(rootView, id);
      if (cbKnown == null) {
        break missingId;
      }

      id = R.id.cb_not_sure;
      AppCompatCheckBox cbNotSure = ViewBindings.findChildViewById(rootView, id);
      if (cbNotSure == null) {
        break missingId;
      }

      id = R.id.sc_saved;
      SwitchCompat scSaved = ViewBindings.findChildViewById(rootView, id);
      if (scSaved == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_dont_know;
      TextView tvDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvDontKnow == null) {
        break missingId;
      }

      id = R.id.tv_known;
      TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tv_not_sure;
      TextView tvNotSure = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_select_1;
      LinearLayoutCompat viewSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect1 == null) {
        break missingId;
      }

      id = R.id.view_select_2;
      LinearLayoutCompat viewSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast requires the layout's root to be
      // a ConstraintLayout, and any other root type throws ClassCastException.
      return new FragmentBsFilterBinding((ConstraintLayout) rootView, btnAll, btnCancel,
          btnDontKnow, btnFinished, btnKnown, btnNotSure, cbAll, cbDontKnow, cbKnown, cbNotSure,
          scSaved, tvAll, tvDontKnow, tvKnown, tvNotSure, tvTitle, tvTitle2, viewSelect1,
          viewSelect2);
    }
    // Turns the numeric id left by the break into its full resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
