/*
 * Inflates or binds the fragment_speaking750001 layout and exposes its required views as typed
 * final fields under a RelativeLayout root. One included sub-layout is held as a nested
 * LayoutExplainBinding rather than as a raw View. Both inflate overloads end in bind, the only
 * caller of the private constructor. bind checks each id under the root in a fixed order, and the
 * first absent one aborts with a NullPointerException naming it. layoutContent is the root itself,
 * not a child.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentSpeaking750001Binding implements ViewBinding {
  /**
   * Same object as layoutContent; handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final FlowLayout flLayout;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * Assigned from the root by cast in bind and never looked up, so it is always the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeCardImage;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Holds what LayoutExplainBinding.bind returned for the included view, not the included view
   * itself.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final ConstraintLayout viewMicro;

  @NonNull
  public final LinearLayout viewRecording;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Called only from bind once every lookup and the nested bind have succeeded. The argument order
   * must match that call, since several parameters share a type.
   */
  private FragmentSpeaking750001Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnHear, @NonNull ImageView btnMicro, @NonNull CardView cardContinue,
      @NonNull CardView cardImage, @NonNull CardView cardReload, @NonNull FlowLayout flLayout,
      @NonNull AppCompatImageView ivHear, @NonNull ImageView ivQuestion,
      @NonNull RelativeLayout layoutContent, @NonNull ProgressBar pbUpdateData,
      @NonNull RelativeLayout relativeCardImage, @NonNull TextView tvContinue,
      @NonNull TextView tvError, @NonNull TextView tvResult, @NonNull RelativeLayout viewContainer,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull ConstraintLayout viewMicro,
      @NonNull LinearLayout viewRecording, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.btnHear = btnHear;
    this.btnMicro = btnMicro;
    this.cardContinue = cardContinue;
    this.cardImage = cardImage;
    this.cardReload = cardReload;
    this.flLayout = flLayout;
    this.ivHear = ivHear;
    this.ivQuestion = ivQuestion;
    this.layoutContent = layoutContent;
    this.pbUpdateData = pbUpdateData;
    this.relativeCardImage = relativeCardImage;
    this.tvContinue = tvContinue;
    this.tvError = tvError;
    this.tvResult = tvResult;
    this.viewContainer = viewContainer;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewMicro = viewMicro;
    this.viewRecording = viewRecording;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root receives no layout params from a container.
   */
  @NonNull
  public static FragmentSpeaking750001Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentSpeaking750001Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent. bind
    // casts that root to RelativeLayout, which would fail on an unrelated parent type.
    View root = inflater.inflate(R.layout.fragment_speaking750001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeaking750001Binding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Any break skips the return and falls to the error path below.
    missingId: {
      id = R.id.btn_hear;
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      ImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.card_image;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      FlowLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      // layout_content is the root itself, so it is cast rather than looked up. A
      // non-RelativeLayout root fails here with ClassCastException, after the eight lookups above
      // have passed.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.relative_card_image;
      RelativeLayout relativeCardImage = ViewBindings.findChildViewById(rootView, id);
      if (relativeCardImage == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      // Taken as a plain View because only its presence is checked here; its own children are
      // resolved by the nested bind that follows.
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before the remaining lookups. Any
      // exception it raises therefore propagates before view_micro and the later ids are checked.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_micro;
      ConstraintLayout viewMicro = ViewBindings.findChildViewById(rootView, id);
      if (viewMicro == null) {
        break missingId;
      }

      id = R.id.view_recording;
      LinearLayout viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // Passes the nested binding where the included view would otherwise go. The root cast here
      // repeats the one done for layoutContent.
      return new FragmentSpeaking750001Binding((RelativeLayout) rootView, btnHear, btnMicro,
          cardContinue, cardImage, cardReload, flLayout, ivHear, ivQuestion, layoutContent,
          pbUpdateData, relativeCardImage, tvContinue, tvError, tvResult, viewContainer,
          binding_viewIncludeLayoutExplain, viewMicro, viewRecording, viewTouch);
    }
    // Example: if view_touch is missing, id still holds R.id.view_touch after the break, and the
    // message ends in id/view_touch. Because each failure throws at bind time, a layout missing
    // any listed id can never produce a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
