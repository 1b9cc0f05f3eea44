/*
 * Wraps the fragment_listen710001 layout so callers reach its audio controls, list, error text and
 * included explanation panel through typed final fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind checks each required child,
 * stops at the first absent one, and only then calls the private constructor with every reference.
 * The root is held privately and returned by getRoot, and nothing is looked up again once the
 * object exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Instances come only from bind, because the constructor is private, so every field of a returned
 * object is non-null.
 */
public final class FragmentListen710001Binding implements ViewBinding {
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
  public final RelativeLayout layoutAudio;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * searching the children.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RecyclerView recyclerView;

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
  public final View viewClick;

  /**
   * Holds the binding object for the included explanation layout rather than its raw view, so that
   * layout's own children are reached through this field.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Only stores references and checks nothing, which is why bind finishes all its null checks
   * before calling it.
   */
  private FragmentListen710001Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAhead, @NonNull ImageView btnPlayAudio, @NonNull ImageView btnSkip,
      @NonNull CardView cardReload, @NonNull RelativeLayout layoutAudio,
      @NonNull RelativeLayout layoutContent, @NonNull ProgressBar pbUpdateData,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeNested,
      @NonNull SeekBar seekAudio, @NonNull TextView tvCurrent, @NonNull TextView tvDuration,
      @NonNull TextView tvError, @NonNull View viewClick,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.btnAhead = btnAhead;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.cardReload = cardReload;
    this.layoutAudio = layoutAudio;
    this.layoutContent = layoutContent;
    this.pbUpdateData = pbUpdateData;
    this.recyclerView = recyclerView;
    this.relativeNested = relativeNested;
    this.seekAudio = seekAudio;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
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
  public static FragmentListen710001Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until some
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListen710001Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root pointing at the inflated layout,
    // whereas inflating with true would return the parent. The parent is still passed so that its
    // layout parameters apply.
    View root = inflater.inflate(R.layout.fragment_listen710001, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListen710001Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ahead;
      // Lookups run top to bottom and stop at the first null. If both btn_ahead and tv_error are
      // absent, id still holds btn_ahead when the block exits, so only that name is reported.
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

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      // The root view itself plays the layout_content role, so it is cast rather than searched
      // for. A root that is not a RelativeLayout throws ClassCastException here, before any
      // missing-view message can be built.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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
      // Binding the included layout here means any checks inside LayoutExplainBinding.bind run
      // during this call, before view_touch is looked up.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, so rootView and layoutContent end up as one object.
      return new FragmentListen710001Binding((RelativeLayout) rootView, btnAhead, btnPlayAudio,
          btnSkip, cardReload, layoutAudio, layoutContent, pbUpdateData, recyclerView,
          relativeNested, seekAudio, tvCurrent, tvDuration, tvError, viewClick,
          binding_viewIncludeLayoutExplain, viewTouch);
    }
    // getResourceName turns the failing id into its full "package:id/name" form, for example
    // "com.belmevex.migiihsk:id/tv_error". If the id is not in the root's resources, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The labelled block can only be left by break, since its last statement returns, so this
    // throw runs only for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
