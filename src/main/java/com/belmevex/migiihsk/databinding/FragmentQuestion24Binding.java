/*
 * Holds direct references to the views of the fragment_question24 layout: a check CardView, a
 * RecyclerView, and seven speed and speaker fields with the same names and types as in
 * FragmentQuestion23Binding. inflate builds the tree and hands its root to bind. bind resolves
 * nine child views by id in a fixed order and passes them, with the root, to the private
 * constructor. Any missing id makes bind throw before a binding exists, so each public field of a
 * returned binding is set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentQuestion24Binding implements ViewBinding {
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
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final RecyclerView rvAnswer;

  /**
   * Only bind calls this, once every lookup has returned a view; it only stores the arguments.
   */
  private FragmentQuestion24Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull RecyclerView rvAnswer) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.rvAnswer = rvAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root is neither attached nor given
   * layout params by a parent.
   */
  @NonNull
  public static FragmentQuestion24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestion24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the addView below attaches
    // it and fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_question24, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestion24Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id on the view that was not found, and a successful pass returns from inside
    // the block, so the throw below runs only on a miss. For example, if every view except
    // rv_answer, the last lookup, is present, eight lookups succeed and the message names
    // rv_answer.
    missingId: {
      id = R.id.btn_check;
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

      id = R.id.rv_answer;
      // Assigning to RecyclerView casts the found view, so a view with this id but of another
      // class fails with ClassCastException.
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only here, after all nine lookups have succeeded.
      return new FragmentQuestion24Binding((ConstraintLayout) rootView, btnCheck, btnNormal, btnSlow,
          btnSpeed, ivSlowHide, ivWaveLeft, ivWaveRight, layoutSpeaker, rvAnswer);
    }
    // id still holds the missing view's id; getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that want to recover from a
    // failed bind have to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
