/*
 * Holds typed references to the views of the fragment_listent_game layout, whose RelativeLayout
 * root is kept private and reached only through getRoot. Both inflate overloads hand the inflated
 * root to bind. bind looks up fourteen required ids below the root in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. On success the private constructor
 * stores each view once; there is no nested binding, and no public field aliases the root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentListentGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  /**
   * btnSpeed and btnStart are containers, a RelativeLayout and a CardView, so their lookups in
   * bind must find views of those types.
   */
  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final CardView btnStart;

  /**
   * Typed TextView, so the view under iv_slow_hide must be a TextView or subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvPronounce;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvWord;

  /**
   * Private, so instances exist only after bind has found all fourteen views.
   */
  private FragmentListentGameBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnIgnore,
      @NonNull ImageView btnMicro, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull CardView btnStart, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull TextView tvMean, @NonNull TextView tvPronounce,
      @NonNull TextView tvResult, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.btnStart = btnStart;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.tvMean = tvMean;
    this.tvPronounce = tvPronounce;
    this.tvResult = tvResult;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view; attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listent_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListentGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the failing id. For
    // example, if tv_mean and tv_word are both missing, the break happens at tv_mean because it is
    // checked first, and only tv_mean is reported.
    missingId: {
      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      ImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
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

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_pronounce;
      TextView tvPronounce = ViewBindings.findChildViewById(rootView, id);
      if (tvPronounce == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all fourteen lookups, so a root of
      // another type fails at this point with a ClassCastException.
      return new FragmentListentGameBinding((RelativeLayout) rootView, btnIgnore, btnMicro,
          btnNormal, btnSlow, btnSpeed, btnStart, ivSlowHide, ivWaveLeft, ivWaveRight,
          layoutSpeaker, tvMean, tvPronounce, tvResult, tvWord);
    }
    // Maps the id left by the failed lookup to its full resource name, so the exception names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
