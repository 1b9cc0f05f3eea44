/*
 * Wraps the fragment_mission layout in an object holding typed, non-null references to thirty of
 * its descendant views plus the root ConstraintLayout. Callers either get an instance from
 * inflate, which builds the view tree and passes it to bind, or call bind on a tree that already
 * exists. bind looks up each required id in a fixed order and builds the object only if every
 * lookup succeeds. The first missing id ends the search with a NullPointerException that names
 * that resource. The private constructor only stores references, so each public field is set once
 * and never reassigned.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot.
 * Because the constructor is private, instances come only from bind.
 */
public final class FragmentMissionBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is kept private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id btn_reload. Like every public field here it is non-null, because bind stops
   * before construction when any lookup returns null.
   */
  @NonNull
  public final AppCompatTextView btnReload;

  @NonNull
  public final AppCompatTextView btnReload2;

  /**
   * A ConstraintLayout Guideline, which draws nothing on screen. It is still required: bind fails
   * if the layout lacks guideline_top.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivRanking;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rvMission;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvError2;

  /**
   * Separate from txHour. The two come from the different ids tv_hour and tx_hour, so changing one
   * leaves the other untouched.
   */
  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final AppCompatTextView tvRules;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final TextView txSecond;

  @NonNull
  public final LinearLayout viewHour;

  /**
   * Bound from the id view_mins, not a singular form.
   */
  @NonNull
  public final LinearLayout viewMins;

  @NonNull
  public final ConstraintLayout viewMission;

  @NonNull
  public final ConstraintLayout viewRank;

  @NonNull
  public final ConstraintLayout viewRankingMe;

  @NonNull
  public final LinearLayout viewSeconds;

  /**
   * Stores each reference without any check. The non-null guarantee comes from bind, its only
   * caller.
   */
  private FragmentMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnReload, @NonNull AppCompatTextView btnReload2,
      @NonNull Guideline guidelineTop, @NonNull ImageView icBack,
      @NonNull AppCompatImageView ivBottom, @NonNull AppCompatImageView ivRanking,
      @NonNull LinearLayout layoutTime, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView rvMission,
      @NonNull RecyclerView rvRank, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvError2, @NonNull TextView tvHour, @NonNull TextView tvMin,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvPoint,
      @NonNull AppCompatTextView tvRank, @NonNull AppCompatTextView tvRules,
      @NonNull TextView tvSecond, @NonNull AppCompatTextView tvTitle, @NonNull TextView txHour,
      @NonNull TextView txMin, @NonNull TextView txSecond, @NonNull LinearLayout viewHour,
      @NonNull LinearLayout viewMins, @NonNull ConstraintLayout viewMission,
      @NonNull ConstraintLayout viewRank, @NonNull ConstraintLayout viewRankingMe,
      @NonNull LinearLayout viewSeconds) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.btnReload2 = btnReload2;
    this.guidelineTop = guidelineTop;
    this.icBack = icBack;
    this.ivBottom = ivBottom;
    this.ivRanking = ivRanking;
    this.layoutTime = layoutTime;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.rvMission = rvMission;
    this.rvRank = rvRank;
    this.tvError = tvError;
    this.tvError2 = tvError2;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvNoData = tvNoData;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvRules = tvRules;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
    this.txHour = txHour;
    this.txMin = txMin;
    this.txSecond = txSecond;
    this.viewHour = viewHour;
    this.viewMins = viewMins;
    this.viewMission = viewMission;
    this.viewRank = viewRank;
    this.viewRankingMe = viewRankingMe;
    this.viewSeconds = viewSeconds;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to apply to, and
   * the view is returned detached; the caller must add it somewhere.
   */
  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, and that root is what bind needs. A non-null parent is still used to build matching
    // layout params.
    View root = inflater.inflate(R.layout.fragment_mission, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException. The root is added
    // as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all thirty ids beneath rootView and builds the binding. Example: if tv_no_data is
   * absent, the fifteen lookups before it succeed, id still holds R.id.tv_no_data at the break,
   * and the exception message ends with that resource's name.
   */
  @NonNull
  public static FragmentMissionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each search, so after a break
    // it names the view that was not found.
    int id;
    // Labeled block: any break skips the return and falls through to the error path. The
    // constructor therefore runs only when every lookup succeeded.
    missingId: {
      id = R.id.btn_reload;
      // findChildViewById takes its target type from the assignment. A view with this id but a
      // different class fails with ClassCastException rather than returning null.
      AppCompatTextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        // Stops at the first missing view; the ids after it are not searched.
        break missingId;
      }

      id = R.id.btn_reload2;
      AppCompatTextView btnReload2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReload2 == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_ranking;
      AppCompatImageView ivRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivRanking == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rv_mission;
      RecyclerView rvMission = ViewBindings.findChildViewById(rootView, id);
      if (rvMission == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_error2;
      AppCompatTextView tvError2 = ViewBindings.findChildViewById(rootView, id);
      if (tvError2 == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_point;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      AppCompatTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_hour;
      TextView txHour = ViewBindings.findChildViewById(rootView, id);
      if (txHour == null) {
        break missingId;
      }

      id = R.id.tx_min;
      TextView txMin = ViewBindings.findChildViewById(rootView, id);
      if (txMin == null) {
        break missingId;
      }

      id = R.id.tx_second;
      TextView txSecond = ViewBindings.findChildViewById(rootView, id);
      if (txSecond == null) {
        break missingId;
      }

      id = R.id.view_hour;
      LinearLayout viewHour = ViewBindings.findChildViewById(rootView, id);
      if (viewHour == null) {
        break missingId;
      }

      id = R.id.view_mins;
      LinearLayout viewMins = ViewBindings.findChildViewById(rootView, id);
      if (viewMins == null) {
        break missingId;
      }

      id = R.id.view_mission;
      // Typed as ConstraintLayout by this assignment, the same as the root's type, but found by id
      // like the other views.
      ConstraintLayout viewMission = ViewBindings.findChildViewById(rootView, id);
      if (viewMission == null) {
        break missingId;
      }

      id = R.id.view_rank;
      ConstraintLayout viewRank = ViewBindings.findChildViewById(rootView, id);
      if (viewRank == null) {
        break missingId;
      }

      id = R.id.view_ranking_me;
      ConstraintLayout viewRankingMe = ViewBindings.findChildViewById(rootView, id);
      if (viewRankingMe == null) {
        break missingId;
      }

      id = R.id.view_seconds;
      LinearLayout viewSeconds = ViewBindings.findChildViewById(rootView, id);
      if (viewSeconds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Arguments must
      // follow the constructor's parameter order: neighbouring parameters share types, so swapping
      // two would still compile.
      return new FragmentMissionBinding((ConstraintLayout) rootView, btnReload, btnReload2,
          guidelineTop, icBack, ivBottom, ivRanking, layoutTime, progressBar, progressBar2,
          rvMission, rvRank, tvError, tvError2, tvHour, tvMin, tvNoData, tvPoint, tvRank, tvRules,
          tvSecond, tvTitle, txHour, txMin, txSecond, viewHour, viewMins, viewMission, viewRank,
          viewRankingMe, viewSeconds);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name for the message and throws Resources.NotFoundException if these resources do not know
    // the id. The local variable reuses the label's name, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a failed bind must catch NullPointerException. The message
    // carries the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
