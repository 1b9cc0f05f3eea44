/*
 * Wraps one inflated fragment_question25 layout and gives typed, non-null access to its root
 * ConstraintLayout and fourteen child views. A caller can inflate the layout through either
 * inflate method or pass an existing view tree to bind. Both paths end in bind, which looks up
 * each child by ID and only then calls the private constructor, so an instance never exists with a
 * field left unset. The first ID that cannot be found stops the lookups and raises a
 * NullPointerException that names that ID's resource. All fields are final, so a binding stays
 * tied to the view tree it was built from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentQuestion25Binding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout, and getRoot hands back
   * this exact instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final CardView cardFinal;

  @NonNull
  public final CardView cardInitial;

  @NonNull
  public final FlowLayout flowLayoutChoose;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final LinearLayoutCompat lyQuestion;

  @NonNull
  public final AppCompatTextView tvFinal;

  @NonNull
  public final AppCompatTextView tvInitial;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field ends up
   * holding a found view.
   */
  private FragmentQuestion25Binding(@NonNull ConstraintLayout rootView, @NonNull CardView btnCheck,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull CardView cardFinal, @NonNull CardView cardInitial,
      @NonNull FlowLayout flowLayoutChoose, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull LinearLayoutCompat lyQuestion,
      @NonNull AppCompatTextView tvFinal, @NonNull AppCompatTextView tvInitial) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.cardFinal = cardFinal;
    this.cardInitial = cardInitial;
    this.flowLayoutChoose = flowLayoutChoose;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.lyQuestion = lyQuestion;
    this.tvFinal = tvFinal;
    this.tvInitial = tvInitial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root is not attached anywhere, so the caller must add getRoot() to
   * a container itself.
   */
  @NonNull
  public static FragmentQuestion25Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestion25Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is the view bind must search and cast. A non-null parent here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_question25, parent, false);
    // If attachToParent is true while parent is null, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestion25Binding bind(@NonNull View rootView) {
    // The ID is assigned before each lookup, so when the block is left early it still holds the ID
    // of the view that was missing.
    int id;
    // In this labeled block, each break jumps past the return to the error lines, so the lookups
    // run in a fixed order and stop at the first gap. For example, if btn_check is found but
    // btn_normal is not, id equals R.id.btn_normal when the break fires, and the message names
    // that ID.
    missingId: {
      id = R.id.btn_check;
      // findChildViewById searches the views below rootView and returns null if nothing matches.
      // The target type is inferred, so a view of another class under this ID throws
      // ClassCastException on assignment.
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_normal;
      TextView btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_slow;
      TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlow == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      RelativeLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.card_final;
      CardView cardFinal = ViewBindings.findChildViewById(rootView, id);
      if (cardFinal == null) {
        break missingId;
      }

      id = R.id.card_initial;
      CardView cardInitial = ViewBindings.findChildViewById(rootView, id);
      if (cardInitial == null) {
        break missingId;
      }

      id = R.id.flow_layout_choose;
      FlowLayout flowLayoutChoose = ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutChoose == null) {
        break missingId;
      }

      id = R.id.iv_slow_hide;
      TextView ivSlowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlowHide == null) {
        break missingId;
      }

      id = R.id.iv_wave_left;
      ImageView ivWaveLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveLeft == null) {
        break missingId;
      }

      id = R.id.iv_wave_right;
      ImageView ivWaveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveRight == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.ly_question;
      LinearLayoutCompat lyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (lyQuestion == null) {
        break missingId;
      }

      id = R.id.tv_final;
      AppCompatTextView tvFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvFinal == null) {
        break missingId;
      }

      id = R.id.tv_initial;
      AppCompatTextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of any other class
      // throws ClassCastException here.
      return new FragmentQuestion25Binding((ConstraintLayout) rootView, btnCheck, btnNormal,
          btnSlow, btnSpeed, cardFinal, cardInitial, flowLayoutChoose, ivSlowHide, ivWaveLeft,
          ivWaveRight, layoutSpeaker, lyQuestion, tvFinal, tvInitial);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
