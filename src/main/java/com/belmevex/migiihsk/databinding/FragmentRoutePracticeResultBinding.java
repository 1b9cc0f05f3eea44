/*
 * Binds the fragment_route_practice_result layout, exposing twenty-three of its descendant views
 * as final typed fields. The inflate overloads build the view tree, attach it by hand only when
 * asked, and pass the root to bind. bind resolves the IDs one at a time in the order the fields
 * are declared, and the first ID that finds no view ends the search with a NullPointerException
 * naming it. Only a complete set reaches the private constructor, so a constructed binding never
 * holds a null view reference.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentRoutePracticeResultBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnAnswer and btnContinue are typed as TextView, so the lookups accept any TextView, including
   * subclasses, under those IDs.
   */
  @NonNull
  public final TextView btnAnswer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnContinue;

  /**
   * The three CardView fields, with layoutTitle, come from the androidx cardview library, so the
   * lookups for them cast to that class.
   */
  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardProcessRoute;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final FrameLayout layoutPbRoute;

  @NonNull
  public final CardView layoutTitle;

  @NonNull
  public final LinearLayout linearOption;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final ProgressBar pbResultRoute;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPercentRoute;

  @NonNull
  public final TextView tvProcessRoute;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCardRoute;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so only bind creates instances, after checking each view. Many parameters share a
   * type, so a swapped argument in the call at the end of bind would still compile; the order must
   * match the field list.
   */
  private FragmentRoutePracticeResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAnswer, @NonNull ImageView btnBack, @NonNull TextView btnContinue,
      @NonNull CardView cardAnswer, @NonNull CardView cardContinue, @NonNull CardView cardProcessRoute,
      @NonNull ImageView ivResult, @NonNull FrameLayout layoutPb, @NonNull FrameLayout layoutPbRoute,
      @NonNull CardView layoutTitle, @NonNull LinearLayout linearOption,
      @NonNull ProgressBar pbResult, @NonNull ProgressBar pbResultRoute,
      @NonNull ProgressBar pbUpdateData, @NonNull TextView tvError, @NonNull TextView tvPercent,
      @NonNull TextView tvPercentRoute, @NonNull TextView tvProcessRoute, @NonNull TextView tvResult,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleCardRoute, @NonNull TextView tvTopic,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.cardAnswer = cardAnswer;
    this.cardContinue = cardContinue;
    this.cardProcessRoute = cardProcessRoute;
    this.ivResult = ivResult;
    this.layoutPb = layoutPb;
    this.layoutPbRoute = layoutPbRoute;
    this.layoutTitle = layoutTitle;
    this.linearOption = linearOption;
    this.pbResult = pbResult;
    this.pbResultRoute = pbResultRoute;
    this.pbUpdateData = pbUpdateData;
    this.tvError = tvError;
    this.tvPercent = tvPercent;
    this.tvPercentRoute = tvPercentRoute;
    this.tvProcessRoute = tvProcessRoute;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTitleCardRoute = tvTitleCardRoute;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutePracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no container, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutePracticeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent; bind needs that root
    // to search from.
    View root = inflater.inflate(R.layout.fragment_route_practice_result, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutePracticeResultBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Every null lookup breaks to the throw below, so the return at the end of this block runs
    // only when all twenty-three views exist. For example, if btn_answer, btn_back and
    // btn_continue are found but card_answer is not, id holds R.id.card_answer at the break, and
    // the later IDs are never looked up.
    missingId: {
      id = R.id.btn_answer;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID. The assignment casts to TextView, so a view of an unrelated class under this ID
      // throws ClassCastException instead.
      TextView btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_answer;
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.card_process_route;
      CardView cardProcessRoute = ViewBindings.findChildViewById(rootView, id);
      if (cardProcessRoute == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.layout_pb;
      FrameLayout layoutPb = ViewBindings.findChildViewById(rootView, id);
      if (layoutPb == null) {
        break missingId;
      }

      id = R.id.layout_pb_route;
      FrameLayout layoutPbRoute = ViewBindings.findChildViewById(rootView, id);
      if (layoutPbRoute == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // layout_title must resolve to a CardView, matching the field type; a view of another class
      // here fails the cast, not the missing-view check.
      CardView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.linear_option;
      LinearLayout linearOption = ViewBindings.findChildViewById(rootView, id);
      if (linearOption == null) {
        break missingId;
      }

      id = R.id.pb_result;
      ProgressBar pbResult = ViewBindings.findChildViewById(rootView, id);
      if (pbResult == null) {
        break missingId;
      }

      id = R.id.pb_result_route;
      ProgressBar pbResultRoute = ViewBindings.findChildViewById(rootView, id);
      if (pbResultRoute == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_percent_route;
      TextView tvPercentRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentRoute == null) {
        break missingId;
      }

      id = R.id.tv_process_route;
      TextView tvProcessRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessRoute == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_card_route;
      TextView tvTitleCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCardRoute == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another class passes every
      // lookup and then throws ClassCastException.
      return new FragmentRoutePracticeResultBinding((RelativeLayout) rootView, btnAnswer, btnBack,
          btnContinue, cardAnswer, cardContinue, cardProcessRoute, ivResult, layoutPb, layoutPbRoute,
          layoutTitle, linearOption, pbResult, pbResultRoute, pbUpdateData, tvError, tvPercent,
          tvPercentRoute, tvProcessRoute, tvResult, tvTitle, tvTitleCardRoute, tvTopic, tvType);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // so the message names the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
