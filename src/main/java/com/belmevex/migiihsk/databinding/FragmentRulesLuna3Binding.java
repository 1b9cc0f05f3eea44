/*
 * Inflates the Luna3 rules layout, whose root is a ConstraintLayout, and binds four guidelines and
 * three image views to final fields. Both inflate overloads lead to bind, which looks up the seven
 * children by id in a fixed order, stops at the first one not found and throws with its resource
 * name. When all are found, bind passes the root twice to the private constructor, once as the
 * root and once as viewContainer.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentRulesLuna3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBot;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView ivBtnJoin;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRules;

  /**
   * Refers to the root itself rather than a child, so bind takes it by casting instead of looking
   * it up by id.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentRulesLuna3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivBtnJoin, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivRules, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.ivBtnJoin = ivBtnJoin;
    this.ivClose = ivClose;
    this.ivRules = ivRules;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesLuna3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesLuna3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used to resolve the root's layout params; attaching is done below with
    // addView, where attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rules_luna3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesLuna3Binding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The four guidelines are checked first, then the three images; if, say, guideline_left is
      // absent, id keeps R.id.guideline_left and the remaining five lookups are skipped.
      id = R.id.guideline_bot;
      Guideline guidelineBot = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBot == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_btn_join;
      AppCompatImageView ivBtnJoin = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnJoin == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_rules;
      AppCompatImageView ivRules = ViewBindings.findChildViewById(rootView, id);
      if (ivRules == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root container is taken by casting;
      // a root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // children were found.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new FragmentRulesLuna3Binding((ConstraintLayout) rootView, guidelineBot, guidelineLeft,
          guidelineRight, guidelineTop, ivBtnJoin, ivClose, ivRules, viewContainer);
    }
    // Reached only when a lookup broke out; id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
