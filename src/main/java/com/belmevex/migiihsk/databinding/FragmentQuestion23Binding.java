/*
 * Holds direct references to the views of the fragment_question23 layout, among them two
 * FlowLayout containers and a group of speed and speaker views. Either inflate overload turns the
 * layout into a view tree and passes its root to bind. bind resolves ten child views by id in a
 * fixed order and gives them to the private constructor. A failed lookup ends bind with an
 * exception naming the first missing id, so no binding with a null field is ever created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentQuestion23Binding implements ViewBinding {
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

  /**
   * Both flow layout fields use the imported FlowLayout, which is a different class from the
   * FlowLayout used by FragmentQuestion19Binding, so code shared between these bindings cannot
   * treat the two as one type.
   */
  @NonNull
  public final FlowLayout flowLayoutAnswer;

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

  /**
   * Only bind calls this, after all ten lookups have passed; it stores the arguments and checks
   * nothing.
   */
  private FragmentQuestion23Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull FlowLayout flowLayoutAnswer,
      @NonNull FlowLayout flowLayoutChoose, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.flowLayoutAnswer = flowLayoutAnswer;
    this.flowLayoutChoose = flowLayoutChoose;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and inflated without layout params from a parent.
   */
  @NonNull
  public static FragmentQuestion23Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestion23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root; attaching is done by the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_question23, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestion23Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the view that was missing, and
    // the throw after this block runs only on that path. For example, with btn_check found and
    // btn_normal missing, the message names btn_normal and the remaining eight ids are never
    // checked.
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

      id = R.id.flow_layout_answer;
      // The assignment casts the found view to the imported FlowLayout, so a view with this id but
      // of another class fails with ClassCastException.
      FlowLayout flowLayoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutAnswer == null) {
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

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // ConstraintLayout and is checked only at this point.
      return new FragmentQuestion23Binding((ConstraintLayout) rootView, btnCheck, btnNormal, btnSlow,
          btnSpeed, flowLayoutAnswer, flowLayoutChoose, ivSlowHide, ivWaveLeft, ivWaveRight,
          layoutSpeaker);
    }
    // Turns the id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
