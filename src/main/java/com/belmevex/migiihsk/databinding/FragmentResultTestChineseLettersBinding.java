/*
 * Binds the views of the fragment_result_test_chinese_letters layout to typed fields through view
 * binding, with no data-binding variables. Both inflate overloads inflate the layout and end in
 * bind, which looks up each required view by id under the root and builds the binding only if
 * every lookup succeeds. A missing view stops the lookups at the first failure and becomes a
 * NullPointerException naming that id, so a returned binding always has all seventeen view fields
 * set. The root is taken as a ConstraintLayout and returned unchanged by getRoot.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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

/**
 * Final and built only by bind, so callers cannot construct it from views of another layout.
 */
public final class FragmentResultTestChineseLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CardView cardProcessRoute;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final FrameLayout layoutPbRoute;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final ProgressBar pbResultRoute;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPercentRoute;

  @NonNull
  public final TextView tvProcessRoute;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvTitleCardRoute;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final RelativeLayout viewResult;

  /**
   * Private; bind is the only caller, and it passes the root and the child views after
   * null-checking every child view.
   */
  private FragmentResultTestChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnContinue,
      @NonNull CardView cardProcessRoute, @NonNull AppCompatImageView ivResult,
      @NonNull FrameLayout layoutPb, @NonNull FrameLayout layoutPbRoute,
      @NonNull ProgressBar pbResult, @NonNull ProgressBar pbResultRoute, @NonNull TextView tvPercent,
      @NonNull TextView tvPercentRoute, @NonNull TextView tvProcessRoute, @NonNull TextView tvResult,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvTitleCardRoute,
      @NonNull TextView tvTopic, @NonNull AppCompatTextView tvType,
      @NonNull RelativeLayout viewResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.cardProcessRoute = cardProcessRoute;
    this.ivResult = ivResult;
    this.layoutPb = layoutPb;
    this.layoutPbRoute = layoutPbRoute;
    this.pbResult = pbResult;
    this.pbResultRoute = pbResultRoute;
    this.tvPercent = tvPercent;
    this.tvPercentRoute = tvPercentRoute;
    this.tvProcessRoute = tvProcessRoute;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTitleCardRoute = tvTitleCardRoute;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
    this.viewResult = viewResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultTestChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultTestChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than the parent. A given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_result_test_chinese_letters, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultTestChineseLettersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // exception below.
    missingId: {
      id = R.id.btn_back;
      // Lookups run in a fixed order and stop at the first miss: if both tv_percent and
      // view_result were absent, only tv_percent would be reported.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      // Each local's declared type is where a view of the wrong class under a matching id fails,
      // with a ClassCastException rather than the missing-view exception.
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_process_route;
      CardView cardProcessRoute = ViewBindings.findChildViewById(rootView, id);
      if (cardProcessRoute == null) {
        break missingId;
      }

      id = R.id.iv_result;
      AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_result;
      RelativeLayout viewResult = ViewBindings.findChildViewById(rootView, id);
      if (viewResult == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type fails
      // with a ClassCastException.
      return new FragmentResultTestChineseLettersBinding((ConstraintLayout) rootView, btnBack,
          btnContinue, cardProcessRoute, ivResult, layoutPb, layoutPbRoute, pbResult, pbResultRoute,
          tvPercent, tvPercentRoute, tvProcessRoute, tvResult, tvTitle, tvTitleCardRoute, tvTopic,
          tvType, viewResult);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
