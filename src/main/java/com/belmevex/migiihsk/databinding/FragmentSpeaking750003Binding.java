/*
 * Binds a larger screen layout that adds recording, result and continue controls to the audio
 * player views, holding one final reference per view. inflate turns the layout resource into a
 * view tree and passes the root to bind. bind looks up every required child in a fixed order,
 * wraps the included sub-layout in a LayoutExplainBinding, and calls the private constructor. If
 * any view is absent, bind throws, naming the first missing id. The root is shared between the
 * private rootView field and layoutContent.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentSpeaking750003Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAhead;

  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final RelativeLayout layoutAudio;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final SeekBar seekAudio;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final View viewClick;

  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final ConstraintLayout viewMicro;

  @NonNull
  public final LinearLayout viewRecording;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Twenty-three views plus the root are passed by position, with many neighbours of the same type
   * (five TextViews in a row, several ImageViews). A swapped pair in the bind call compiles and
   * binds a field to the wrong view.
   */
  private FragmentSpeaking750003Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAhead, @NonNull FrameLayout btnHear, @NonNull ImageView btnMicro,
      @NonNull ImageView btnPlayAudio, @NonNull ImageView btnSkip, @NonNull CardView cardContinue,
      @NonNull CardView cardReload, @NonNull AppCompatImageView ivHear,
      @NonNull RelativeLayout layoutAudio, @NonNull RelativeLayout layoutContent,
      @NonNull ProgressBar pbUpdateData, @NonNull RelativeLayout relativeNested,
      @NonNull SeekBar seekAudio, @NonNull TextView tvContinue, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvError, @NonNull TextView tvResult,
      @NonNull View viewClick, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull ConstraintLayout viewMicro, @NonNull LinearLayout viewRecording,
      @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.btnAhead = btnAhead;
    this.btnHear = btnHear;
    this.btnMicro = btnMicro;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.cardContinue = cardContinue;
    this.cardReload = cardReload;
    this.ivHear = ivHear;
    this.layoutAudio = layoutAudio;
    this.layoutContent = layoutContent;
    this.pbUpdateData = pbUpdateData;
    this.relativeNested = relativeNested;
    this.seekAudio = seekAudio;
    this.tvContinue = tvContinue;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvResult = tvResult;
    this.viewClick = viewClick;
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

  @NonNull
  public static FragmentSpeaking750003Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and its XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeaking750003Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so the inflater returns the layout's root, which bind
    // requires; attaching is then done by addView. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_speaking750003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeaking750003Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before the lookup, so the value left in id at a break is the first view
    // not found. For example, with btn_ahead through btn_skip present and card_continue absent, id
    // holds R.id.card_continue. Nothing after it is searched, and the exception names
    // card_continue. The order here decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_ahead;
      ImageView btnAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnAhead == null) {
        break missingId;
      }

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

      id = R.id.btn_play_audio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      ImageView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      // Typed as AppCompatImageView, so the layout must provide that class or a subclass at this
      // id; the lookup result is assigned without an explicit check of its type.
      AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      // Cast from the root with no lookup and no null check; a non-RelativeLayout root throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.relative_nested;
      RelativeLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.seek_audio;
      SeekBar seekAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekAudio == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // Called only after the null check above, so LayoutExplainBinding.bind is never handed a
      // missing view.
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

      // Reached only when all lookups succeed; the second cast of the root gives the private field
      // the same object as layoutContent.
      return new FragmentSpeaking750003Binding((RelativeLayout) rootView, btnAhead, btnHear,
          btnMicro, btnPlayAudio, btnSkip, cardContinue, cardReload, ivHear, layoutAudio,
          layoutContent, pbUpdateData, relativeNested, seekAudio, tvContinue, tvCurrent,
          tvDuration, tvError, tvResult, viewClick, binding_viewIncludeLayoutExplain, viewMicro,
          viewRecording, viewTouch);
    }
    // Converts the stored numeric id to its full resource name, like
    // com.belmevex.migiihsk:id/card_continue, for the message; an id without a resource entry
    // makes this call throw first.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so no caller ever holds a binding with an
    // unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
