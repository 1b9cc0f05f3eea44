/*
 * Holds direct references to the views of the fragment_question16 layout so callers can reach them
 * without looking each one up again. Either inflate overload builds the view tree from that layout
 * and hands its root to bind. bind finds eighteen child views by id and passes them, with the
 * root, to the private constructor. bind can also be called on a tree inflated elsewhere, as long
 * as its root is a ConstraintLayout holding each of those ids. All references are final and set
 * once, so a binding stays tied to the tree it was built from, and a new tree needs a new binding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentQuestion16Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final AppCompatImageView btnMicro;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final LinearLayout itemQuestion;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final AppCompatTextView tvHanzi;

  @NonNull
  public final AppCompatTextView tvMean;

  @NonNull
  public final AppCompatTextView tvPinyin;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final ConstraintLayout viewAction;

  @NonNull
  public final CardView viewQuestion;

  @NonNull
  public final LinearLayout viewRecording;

  /**
   * Only bind calls this, after confirming each view exists, so the NonNull fields are never null;
   * the constructor itself checks nothing and only stores its arguments.
   */
  private FragmentQuestion16Binding(@NonNull ConstraintLayout rootView, @NonNull CardView btnCheck,
      @NonNull TextView btnIgnore, @NonNull AppCompatImageView btnMicro,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull LinearLayout itemQuestion, @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft,
      @NonNull ImageView ivWaveRight, @NonNull LinearLayout layoutSpeaker,
      @NonNull AppCompatTextView tvHanzi, @NonNull AppCompatTextView tvMean,
      @NonNull AppCompatTextView tvPinyin, @NonNull TextView tvResult,
      @NonNull ConstraintLayout viewAction, @NonNull CardView viewQuestion,
      @NonNull LinearLayout viewRecording) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.itemQuestion = itemQuestion;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.tvHanzi = tvHanzi;
    this.tvMean = tvMean;
    this.tvPinyin = tvPinyin;
    this.tvResult = tvResult;
    this.viewAction = viewAction;
    this.viewQuestion = viewQuestion;
    this.viewRecording = viewRecording;
  }

  /**
   * Returns the layout's top view; when inflate ran with attachToParent true, this is the child it
   * added to parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching, so the root stays
   * detached and the inflater gives it no layout params from a parent.
   */
  @NonNull
  public static FragmentQuestion16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestion16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so here parent only supplies layout params and the
    // returned View is the layout root itself, not parent; the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_question16, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because parent.addView runs
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if an id is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQuestion16Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding exactly the
    // id that was not found. Lookups run in a fixed order and stop at the first miss. For example,
    // if btn_check and btn_ignore are found but btn_micro is not, the message names btn_micro and
    // no later id is checked.
    missingId: {
      id = R.id.btn_check;
      // Assigning the result to CardView casts the found view, so a view with this id but of
      // another class fails with ClassCastException instead of reaching the null check.
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      AppCompatImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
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

      id = R.id.item_question;
      LinearLayout itemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestion == null) {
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

      id = R.id.tv_hanzi;
      AppCompatTextView tvHanzi = ViewBindings.findChildViewById(rootView, id);
      if (tvHanzi == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      AppCompatTextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_pinyin;
      AppCompatTextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.view_action;
      ConstraintLayout viewAction = ViewBindings.findChildViewById(rootView, id);
      if (viewAction == null) {
        break missingId;
      }

      id = R.id.view_question;
      CardView viewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewQuestion == null) {
        break missingId;
      }

      id = R.id.view_recording;
      LinearLayout viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires rootView to be a
      // ConstraintLayout and is checked only here, after the lookups.
      return new FragmentQuestion16Binding((ConstraintLayout) rootView, btnCheck, btnIgnore,
          btnMicro, btnNormal, btnSlow, btnSpeed, itemQuestion, ivSlowHide, ivWaveLeft,
          ivWaveRight, layoutSpeaker, tvHanzi, tvMean, tvPinyin, tvResult, viewAction, viewQuestion,
          viewRecording);
    }
    // id still holds the first id that was not found, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a dedicated exception type,
    // so code that wants to handle a failed bind has to catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
