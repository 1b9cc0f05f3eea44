/*
 * Holds typed references to the views of the fragment_detail_history_exam_online layout, so
 * callers can reach them without their own id lookups. Callers either use one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each required child id under the root and stops at the first one that is absent by throwing.
 * Otherwise it hands all thirty-two child views to the private constructor, so an instance exists
 * only when every one of them was found. The object keeps no state beyond these final references
 * and the root that getRoot returns.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentDetailHistoryExamOnlineBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts it to ConstraintLayout only after all child lookups
   * have succeeded, so a root of another type fails there with a ClassCastException rather than
   * with the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once by the constructor and never reassigned. Only bind calls
   * the constructor, and only after a non-null lookup for every id, so none of these fields can
   * hold null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnGift;

  @NonNull
  public final CardView btnShareChart;

  @NonNull
  public final CardView btnShowAnswer;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final CardView cardRank;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final LinearLayout linear4;

  @NonNull
  public final LinearLayout linearGetCertificate;

  @NonNull
  public final LinearLayout linearRank;

  @NonNull
  public final RelativeLayout relativeResult;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final SpinKitView spinKitRecord;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvDayEnd;

  @NonNull
  public final TextView tvDayStart;

  @NonNull
  public final TextView tvFinished;

  @NonNull
  public final TextView tvHourEnd;

  @NonNull
  public final TextView tvHourStart;

  @NonNull
  public final TextView tvInfoQues;

  @NonNull
  public final TextView tvInfoRank;

  @NonNull
  public final TextView tvInfoResult;

  @NonNull
  public final TextView tvInfoTime;

  @NonNull
  public final TextView tvNameHis;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. It stores its arguments with no checks of its own
   * and relies on bind for the non-null guarantee.
   */
  private FragmentDetailHistoryExamOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull ImageView btnGift,
      @NonNull CardView btnShareChart, @NonNull CardView btnShowAnswer, @NonNull CardView cardInfo,
      @NonNull CardView cardRank, @NonNull CardView cardView, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout layoutToolBar, @NonNull LinearLayout linear2,
      @NonNull LinearLayout linear3, @NonNull LinearLayout linear4,
      @NonNull LinearLayout linearGetCertificate, @NonNull LinearLayout linearRank,
      @NonNull RelativeLayout relativeResult, @NonNull RecyclerView rvRank,
      @NonNull SpinKitView spinKitRecord, @NonNull Toolbar toolBar, @NonNull TextView tvDayEnd,
      @NonNull TextView tvDayStart, @NonNull TextView tvFinished, @NonNull TextView tvHourEnd,
      @NonNull TextView tvHourStart, @NonNull TextView tvInfoQues, @NonNull TextView tvInfoRank,
      @NonNull TextView tvInfoResult, @NonNull TextView tvInfoTime, @NonNull TextView tvNameHis,
      @NonNull TextView tvPeople, @NonNull TextView tvSeeAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnGift = btnGift;
    this.btnShareChart = btnShareChart;
    this.btnShowAnswer = btnShowAnswer;
    this.cardInfo = cardInfo;
    this.cardRank = cardRank;
    this.cardView = cardView;
    this.ivBackground = ivBackground;
    this.layoutToolBar = layoutToolBar;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.linear4 = linear4;
    this.linearGetCertificate = linearGetCertificate;
    this.linearRank = linearRank;
    this.relativeResult = relativeResult;
    this.rvRank = rvRank;
    this.spinKitRecord = spinKitRecord;
    this.toolBar = toolBar;
    this.tvDayEnd = tvDayEnd;
    this.tvDayStart = tvDayStart;
    this.tvFinished = tvFinished;
    this.tvHourEnd = tvHourEnd;
    this.tvHourStart = tvHourStart;
    this.tvInfoQues = tvInfoQues;
    this.tvInfoRank = tvInfoRank;
    this.tvInfoResult = tvInfoResult;
    this.tvInfoTime = tvInfoTime;
    this.tvNameHis = tvNameHis;
    this.tvPeople = tvPeople;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that was passed to bind. After the one-argument inflate it has no
   * parent, so the caller must add it to a hierarchy itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from the layout file are not applied. They
   * are applied only when a parent is given to the three-argument form.
   */
  @NonNull
  public static FragmentDetailHistoryExamOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailHistoryExamOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout parameters for the
    // root. With true, the inflater would return the parent instead of the layout's root, and bind
    // would then search and cast the wrong view. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_detail_history_exam_online, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. Lookups run in a fixed order, so with both btn_gift
   * and tv_title absent, the exception names btn_gift and tv_title is never checked.
   */
  @NonNull
  public static FragmentDetailHistoryExamOnlineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed lookup jumps past the return to the shared error code below the block. Control can
    // reach that code only through a break, because the block's last statement returns.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      ImageView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_share_chart;
      CardView btnShareChart = ViewBindings.findChildViewById(rootView, id);
      if (btnShareChart == null) {
        break missingId;
      }

      id = R.id.btn_showAnswer;
      CardView btnShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAnswer == null) {
        break missingId;
      }

      id = R.id.card_info;
      CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_rank;
      CardView cardRank = ViewBindings.findChildViewById(rootView, id);
      if (cardRank == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.linear_2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear_3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.linear_4;
      LinearLayout linear4 = ViewBindings.findChildViewById(rootView, id);
      if (linear4 == null) {
        break missingId;
      }

      id = R.id.linear_get_certificate;
      LinearLayout linearGetCertificate = ViewBindings.findChildViewById(rootView, id);
      if (linearGetCertificate == null) {
        break missingId;
      }

      id = R.id.linear_rank;
      LinearLayout linearRank = ViewBindings.findChildViewById(rootView, id);
      if (linearRank == null) {
        break missingId;
      }

      id = R.id.relative_result;
      RelativeLayout relativeResult = ViewBindings.findChildViewById(rootView, id);
      if (relativeResult == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.spin_kit_record;
      SpinKitView spinKitRecord = ViewBindings.findChildViewById(rootView, id);
      if (spinKitRecord == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_day_end;
      TextView tvDayEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDayEnd == null) {
        break missingId;
      }

      id = R.id.tv_day_start;
      TextView tvDayStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDayStart == null) {
        break missingId;
      }

      id = R.id.tv_finished;
      TextView tvFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished == null) {
        break missingId;
      }

      id = R.id.tv_hour_end;
      TextView tvHourEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvHourEnd == null) {
        break missingId;
      }

      id = R.id.tv_hour_start;
      TextView tvHourStart = ViewBindings.findChildViewById(rootView, id);
      if (tvHourStart == null) {
        break missingId;
      }

      id = R.id.tv_info_ques;
      TextView tvInfoQues = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoQues == null) {
        break missingId;
      }

      id = R.id.tv_info_rank;
      TextView tvInfoRank = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRank == null) {
        break missingId;
      }

      id = R.id.tv_info_result;
      TextView tvInfoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoResult == null) {
        break missingId;
      }

      id = R.id.tv_info_time;
      TextView tvInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTime == null) {
        break missingId;
      }

      id = R.id.tv_name_his;
      TextView tvNameHis = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHis == null) {
        break missingId;
      }

      id = R.id.tv_people;
      TextView tvPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvPeople == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this return means all thirty-two lookups found their views. The cast of rootView
      // is the only check on the root's own type.
      return new FragmentDetailHistoryExamOnlineBinding((ConstraintLayout) rootView, appBar, btnBack,
          btnGift, btnShareChart, btnShowAnswer, cardInfo, cardRank, cardView, ivBackground,
          layoutToolBar, linear2, linear3, linear4, linearGetCertificate, linearRank,
          relativeResult, rvRank, spinKitRecord, toolBar, tvDayEnd, tvDayStart, tvFinished,
          tvHourEnd, tvHourStart, tvInfoQues, tvInfoRank, tvInfoResult, tvInfoTime, tvNameHis,
          tvPeople, tvSeeAll, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. The message therefore
    // names the view, for example ending in id/btn_back when that image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here reports an absent view, not a null argument. Callers that want
    // to recover must catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
