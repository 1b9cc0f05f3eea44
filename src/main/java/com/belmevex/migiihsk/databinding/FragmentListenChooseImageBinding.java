/*
 * Wraps a view tree inflated from the fragment_listen_choose_image layout and exposes each
 * required child as a final, typed field. Callers get an instance from inflate, which inflates and
 * then hands the root to bind, or they call bind directly on a root they already have. bind does
 * all the lookups, and the private constructor only stores what bind found. Fields are assigned
 * once, so a binding stays tied to the one view tree it was built from. A layout that lacks a
 * required id fails inside bind, not at the first use of the missing view.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentListenChooseImageBinding implements ViewBinding {
  /**
   * The inflated root. bind casts whatever view it receives to RelativeLayout, so a layout whose
   * top element is another type fails with a ClassCastException.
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
  public final CardView cardReload;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RelativeLayout layoutAudio;

  /**
   * This is the same object as rootView, because bind takes the root itself for this field instead
   * of searching below it.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final SeekBar seekAudio;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  /**
   * This is a nested binding built on the included layout's root, not a plain view, so the
   * included children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Only bind calls this constructor. It stores the references as given and does no null checks,
   * because bind has already rejected any missing view.
   */
  private FragmentListenChooseImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAhead, @NonNull ImageView btnPlayAudio, @NonNull ImageView btnSkip,
      @NonNull CardView cardReload, @NonNull ImageView ivResult,
      @NonNull RelativeLayout layoutAudio, @NonNull RelativeLayout layoutContent,
      @NonNull NestedScrollView nestedContent, @NonNull ProgressBar pbUpdateData,
      @NonNull RecyclerView rvQuestion, @NonNull SeekBar seekAudio, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvError,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.btnAhead = btnAhead;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.cardReload = cardReload;
    this.ivResult = ivResult;
    this.layoutAudio = layoutAudio;
    this.layoutContent = layoutContent;
    this.nestedContent = nestedContent;
    this.pbUpdateData = pbUpdateData;
    this.rvQuestion = rvQuestion;
    this.seekAudio = seekAudio;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that layoutContent holds.
    return rootView;
  }

  @NonNull
  public static FragmentListenChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and its XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but the attach flag
    // here is the literal false. The view is added by hand below, and only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_listen_choose_image, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. If a required view is missing, the exception is
    // thrown while the root is already attached to parent.
    return bind(root);
  }

  /**
   * Resolves the required children in a fixed order, builds the binding, and throws a
   * NullPointerException naming the first id that cannot be found.
   */
  @NonNull
  public static FragmentListenChooseImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_ahead;
      ImageView btnAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnAhead == null) {
        break missingId;
      }

      id = R.id.btn_play_audio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      // id is set before each lookup, so after a break it still holds the failing id. For example,
      // a layout without btn_skip leaves this block with id equal to R.id.btn_skip, and the
      // message ends with that id's resource name.
      id = R.id.btn_skip;
      ImageView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      // There is no lookup here: the root is reused directly, so this step cannot break out and
      // leaves id unchanged.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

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

      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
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

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The included layout is wrapped only after its root has been found, and before view_touch
      // is checked.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. The root is cast to RelativeLayout
      // here as well as for layoutContent.
      return new FragmentListenChooseImageBinding((RelativeLayout) rootView, btnAhead, btnPlayAudio,
          btnSkip, cardReload, ivResult, layoutAudio, layoutContent, nestedContent, pbUpdateData,
          rvQuestion, seekAudio, tvCurrent, tvDuration, tvError, binding_viewIncludeLayoutExplain,
          viewTouch);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, using
    // rootView's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
