/*
 * Binds the views of an online exam detail layout by id, so callers get typed, non-null references
 * without searching the tree themselves. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each of 39 required child ids in a fixed order and hands them all to
 * the private constructor. The first id it cannot find stops the lookup and raises a
 * NullPointerException that names that id. Once built, the object exposes only the fields and the
 * root and holds no other state.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Final, with a private constructor, so instances come only from inflate or bind, and both check
 * every view first.
 */
public final class FragmentDetailExamOnlineHappeningBinding implements ViewBinding {
  /**
   * The layout's top view. It is whatever view bind received, cast to this type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field is set once by the constructor and is never null, because bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnJoinNow;

  @NonNull
  public final TextView btnReload;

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
  public final LinearLayout linearLearMore;

  @NonNull
  public final LinearLayout linearRank;

  @NonNull
  public final LinearLayout linearTime;

  @NonNull
  public final RelativeLayout relativeResult;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final SpinKitView spinKitRecord;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDayEnd;

  @NonNull
  public final TextView tvDayStart;

  @NonNull
  public final TextView tvError;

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
  public final TextView tvJoinNow;

  @NonNull
  public final TextView tvLearMore;

  @NonNull
  public final TextView tvNameHis;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeExpired;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references and makes no null checks of its own; it relies on bind having verified
   * every argument.
   */
  private FragmentDetailExamOnlineHappeningBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull CardView btnJoinNow,
      @NonNull TextView btnReload, @NonNull CardView cardInfo, @NonNull CardView cardRank,
      @NonNull CardView cardView, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout layoutToolBar, @NonNull LinearLayout linear2,
      @NonNull LinearLayout linear3, @NonNull LinearLayout linear4,
      @NonNull LinearLayout linearGetCertificate, @NonNull LinearLayout linearLearMore,
      @NonNull LinearLayout linearRank, @NonNull LinearLayout linearTime,
      @NonNull RelativeLayout relativeResult, @NonNull RecyclerView rvRank,
      @NonNull SpinKitView spinKitRecord, @NonNull Toolbar toolBar, @NonNull TextView tvContact,
      @NonNull TextView tvCount, @NonNull TextView tvDayEnd, @NonNull TextView tvDayStart,
      @NonNull TextView tvError, @NonNull TextView tvHourEnd, @NonNull TextView tvHourStart,
      @NonNull TextView tvInfoQues, @NonNull TextView tvInfoRank, @NonNull TextView tvInfoResult,
      @NonNull TextView tvInfoTime, @NonNull TextView tvJoinNow, @NonNull TextView tvLearMore,
      @NonNull TextView tvNameHis, @NonNull TextView tvPeople, @NonNull TextView tvSeeAll,
      @NonNull TextView tvStatus, @NonNull TextView tvTimeExpired, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnJoinNow = btnJoinNow;
    this.btnReload = btnReload;
    this.cardInfo = cardInfo;
    this.cardRank = cardRank;
    this.cardView = cardView;
    this.ivBackground = ivBackground;
    this.layoutToolBar = layoutToolBar;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.linear4 = linear4;
    this.linearGetCertificate = linearGetCertificate;
    this.linearLearMore = linearLearMore;
    this.linearRank = linearRank;
    this.linearTime = linearTime;
    this.relativeResult = relativeResult;
    this.rvRank = rvRank;
    this.spinKitRecord = spinKitRecord;
    this.toolBar = toolBar;
    this.tvContact = tvContact;
    this.tvCount = tvCount;
    this.tvDayEnd = tvDayEnd;
    this.tvDayStart = tvDayStart;
    this.tvError = tvError;
    this.tvHourEnd = tvHourEnd;
    this.tvHourStart = tvHourStart;
    this.tvInfoQues = tvInfoQues;
    this.tvInfoRank = tvInfoRank;
    this.tvInfoResult = tvInfoResult;
    this.tvInfoTime = tvInfoTime;
    this.tvJoinNow = tvJoinNow;
    this.tvLearMore = tvLearMore;
    this.tvNameHis = tvNameHis;
    this.tvPeople = tvPeople;
    this.tvSeeAll = tvSeeAll;
    this.tvStatus = tvStatus;
    this.tvTimeExpired = tvTimeExpired;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDetailExamOnlineHappeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentDetailExamOnlineHappeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below still lets the inflater build the
    // root's layout params from parent. It also keeps the return value as the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_detail_exam_online_happening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if an id is missing, the inflated view is already added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate. It searches the children of rootView for each id
   * and needs all of them to be present.
   */
  @NonNull
  public static FragmentDetailExamOnlineHappeningBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the code below the block knows which
    // view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, and a full pass returns from inside it,
    // so the lines after the block run only when a view is missing.
    missingId: {
      id = R.id.app_bar;
      // The result is typed by the assignment. A view with the right id but the wrong class
      // therefore fails with a ClassCastException instead of taking the null path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Typed as CardView despite the button-like name, so only View and CardView methods are
      // available on it.
      id = R.id.btn_join_now;
      CardView btnJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinNow == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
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

      // Lookups run in field order, so when several views are missing the error names the first
      // one in that order. For example, if both linear_2 and tv_title are absent, the message
      // cites linear_2.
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

      id = R.id.linear_lear_more;
      LinearLayout linearLearMore = ViewBindings.findChildViewById(rootView, id);
      if (linearLearMore == null) {
        break missingId;
      }

      id = R.id.linear_rank;
      LinearLayout linearRank = ViewBindings.findChildViewById(rootView, id);
      if (linearRank == null) {
        break missingId;
      }

      id = R.id.linear_time;
      LinearLayout linearTime = ViewBindings.findChildViewById(rootView, id);
      if (linearTime == null) {
        break missingId;
      }

      id = R.id.relative_result;
      RelativeLayout relativeResult = ViewBindings.findChildViewById(rootView, id);
      if (relativeResult == null) {
        break missingId;
      }

      // Each lookup checks only that the view is present; no view, including this list, is
      // configured here.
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

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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

      id = R.id.tv_join_now;
      TextView tvJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNow == null) {
        break missingId;
      }

      id = R.id.tv_lear_more;
      TextView tvLearMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearMore == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time_expired;
      TextView tvTimeExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExpired == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all 39 lookups succeeded.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. A root of another class therefore
      // surfaces as a ClassCastException only when every child id was found.
      return new FragmentDetailExamOnlineHappeningBinding((LinearLayoutCompat) rootView, appBar,
          btnBack, btnJoinNow, btnReload, cardInfo, cardRank, cardView, ivBackground,
          layoutToolBar, linear2, linear3, linear4, linearGetCertificate, linearLearMore,
          linearRank, linearTime, relativeResult, rvRank, spinKitRecord, toolBar, tvContact,
          tvCount, tvDayEnd, tvDayStart, tvError, tvHourEnd, tvHourStart, tvInfoQues, tvInfoRank,
          tvInfoResult, tvInfoTime, tvJoinNow, tvLearMore, tvNameHis, tvPeople, tvSeeAll, tvStatus,
          tvTimeExpired, tvTitle);
    }
    // getResourceName turns the saved numeric id into its full resource name for the message, made
    // of the package, then id/tv_title when tv_title is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads can also end here, since each finishes by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
