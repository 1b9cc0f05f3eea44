/*
 * Holds typed references to the views of the fragment_listen_see_image_choose_true_false layout,
 * whose root is a RelativeLayout. The views include image views, cards, a FlowLayout, a SeekBar,
 * text views and an included explain section. Both inflate overloads hand the inflated root to
 * bind. bind checks twenty-seven ids below the root in a fixed order, wraps the explain include in
 * a LayoutExplainBinding and reuses the root as layoutContent. A missing id stops the sequence
 * with a NullPointerException that names it; otherwise the private constructor stores each view
 * once.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentListenSeeImageChooseTrueFalseBinding implements ViewBinding {
  /**
   * The layout root; bind passes this same object as layoutContent, so the two fields alias one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAhead;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final CardView cardFalse;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardTrue;

  /**
   * Typed as the FlowLayout class from com.nex3z.flowlayout, so the layout must use that class
   * under fl_layout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FlowLayout flLayout;

  /**
   * Declared as AppCompatImageView, unlike the plain ImageView fields, so the view under iv_false
   * must be that class or a subclass; ivTrue carries the same requirement.
   */
  @NonNull
  public final AppCompatImageView ivFalse;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final AppCompatImageView ivTrue;

  @NonNull
  public final RelativeLayout layoutAudio;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final SeekBar seekAudio;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFalse;

  @NonNull
  public final TextView tvTrue;

  /**
   * Plain View type, so any kind of view under view_click satisfies its lookup.
   */
  @NonNull
  public final View viewClick;

  /**
   * Nested binding for the included explain section, created by LayoutExplainBinding.bind on the
   * view found under view_include_layout_explain.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Private, so the only way to get an instance is through bind, once all twenty-seven lookups
   * have succeeded.
   */
  private FragmentListenSeeImageChooseTrueFalseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAhead, @NonNull ImageView btnPlayAudio, @NonNull ImageView btnSkip,
      @NonNull CardView cardFalse, @NonNull CardView cardImage, @NonNull CardView cardReload,
      @NonNull CardView cardTrue, @NonNull FlowLayout flLayout, @NonNull AppCompatImageView ivFalse,
      @NonNull ImageView ivQuestion, @NonNull ImageView ivResult,
      @NonNull AppCompatImageView ivTrue, @NonNull RelativeLayout layoutAudio,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout lineOption,
      @NonNull NestedScrollView nestedContent, @NonNull ProgressBar pbUpdateData,
      @NonNull RelativeLayout relativeContent, @NonNull RelativeLayout relativeNested,
      @NonNull SeekBar seekAudio, @NonNull TextView tvCurrent, @NonNull TextView tvDuration,
      @NonNull TextView tvError, @NonNull TextView tvFalse, @NonNull TextView tvTrue,
      @NonNull View viewClick, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.btnAhead = btnAhead;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.cardFalse = cardFalse;
    this.cardImage = cardImage;
    this.cardReload = cardReload;
    this.cardTrue = cardTrue;
    this.flLayout = flLayout;
    this.ivFalse = ivFalse;
    this.ivQuestion = ivQuestion;
    this.ivResult = ivResult;
    this.ivTrue = ivTrue;
    this.layoutAudio = layoutAudio;
    this.layoutContent = layoutContent;
    this.lineOption = lineOption;
    this.nestedContent = nestedContent;
    this.pbUpdateData = pbUpdateData;
    this.relativeContent = relativeContent;
    this.relativeNested = relativeNested;
    this.seekAudio = seekAudio;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvFalse = tvFalse;
    this.tvTrue = tvTrue;
    this.viewClick = viewClick;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenSeeImageChooseTrueFalseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSeeImageChooseTrueFalseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout parameters from the
    // parent without adding the view; the addView below does the attaching and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listen_see_image_choose_true_false, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSeeImageChooseTrueFalseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the failing id. The
    // fixed order decides which name is reported: if both btn_skip and tv_true are absent, the
    // break happens at btn_skip, and only that name appears in the exception.
    missingId: {
      id = R.id.btn_ahead;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another type under the same id throws a ClassCastException, not the missing-view error.
      ImageView btnAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnAhead == null) {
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

      id = R.id.card_false;
      CardView cardFalse = ViewBindings.findChildViewById(rootView, id);
      if (cardFalse == null) {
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

      id = R.id.card_true;
      CardView cardTrue = ViewBindings.findChildViewById(rootView, id);
      if (cardTrue == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      FlowLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.iv_false;
      AppCompatImageView ivFalse = ViewBindings.findChildViewById(rootView, id);
      if (ivFalse == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_true;
      AppCompatImageView ivTrue = ViewBindings.findChildViewById(rootView, id);
      if (ivTrue == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      // No lookup for this field: the root itself is the content layout, so a root of another type
      // fails here with a ClassCastException.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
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

      id = R.id.tv_false;
      TextView tvFalse = ViewBindings.findChildViewById(rootView, id);
      if (tvFalse == null) {
        break missingId;
      }

      id = R.id.tv_true;
      TextView tvTrue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrue == null) {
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
      // Bound before view_touch is checked, so the include is bound even on a call that then fails
      // on view_touch.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Neighbours often share a type,
      // such as the four CardViews, the four RelativeLayouts and the five TextViews, so swapping
      // two of them would still compile and silently mix up the fields.
      return new FragmentListenSeeImageChooseTrueFalseBinding((RelativeLayout) rootView, btnAhead,
          btnPlayAudio, btnSkip, cardFalse, cardImage, cardReload, cardTrue, flLayout, ivFalse,
          ivQuestion, ivResult, ivTrue, layoutAudio, layoutContent, lineOption, nestedContent,
          pbUpdateData, relativeContent, relativeNested, seekAudio, tvCurrent, tvDuration,
          tvError, tvFalse, tvTrue, viewClick, binding_viewIncludeLayoutExplain, viewTouch);
    }
    // Maps the id left by the failed lookup to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
