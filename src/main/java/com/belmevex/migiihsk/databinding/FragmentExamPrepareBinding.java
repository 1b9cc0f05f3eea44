/*
 * Binds the fragment_exam_prepare layout and gives typed references to twenty views under a
 * RelativeLayout root: bars, card buttons, images, a progress bar, a switch and text views.
 * inflate builds the tree and defers to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves the children by id in field order. The id variable carries the current
 * lookup, so the first absent view is the one named in the thrown NullPointerException. A binding
 * therefore exists only when all twenty views were found.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentExamPrepareBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final CardView btnStart2;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivPrepare;

  @NonNull
  public final RelativeLayout layoutButton;

  @NonNull
  public final LinearLayout linearContinue;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SwitchCompat scScoreAi;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNumerQuestion;

  @NonNull
  public final TextView tvPassScore;

  @NonNull
  public final TextView tvStart2;

  @NonNull
  public final TextView tvTimeExam;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, after every argument has been checked for null.
   */
  private FragmentExamPrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView btnContinue, @NonNull CardView btnStart,
      @NonNull CardView btnStart2, @NonNull CardView cardReload, @NonNull ImageView icBack,
      @NonNull ImageView ivBottom, @NonNull ImageView ivPrepare,
      @NonNull RelativeLayout layoutButton, @NonNull LinearLayout linearContinue,
      @NonNull ProgressBar pbLoading, @NonNull SwitchCompat scScoreAi, @NonNull Toolbar toolBar,
      @NonNull TextView tvContinue, @NonNull TextView tvError, @NonNull TextView tvNumerQuestion,
      @NonNull TextView tvPassScore, @NonNull TextView tvStart2, @NonNull TextView tvTimeExam,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnContinue = btnContinue;
    this.btnStart = btnStart;
    this.btnStart2 = btnStart2;
    this.cardReload = cardReload;
    this.icBack = icBack;
    this.ivBottom = ivBottom;
    this.ivPrepare = ivPrepare;
    this.layoutButton = layoutButton;
    this.linearContinue = linearContinue;
    this.pbLoading = pbLoading;
    this.scScoreAi = scScoreAi;
    this.toolBar = toolBar;
    this.tvContinue = tvContinue;
    this.tvError = tvError;
    this.tvNumerQuestion = tvNumerQuestion;
    this.tvPassScore = tvPassScore;
    this.tvStart2 = tvStart2;
    this.tvTimeExam = tvTimeExam;
    this.tvTitle = tvTitle;
  }

  /**
   * The child fields are all descendants of this root, found by searching beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout params; the manual
    // addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exam_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamPrepareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so breaking out leaves id on the failing view and skips all later
    // lookups.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Ids such as btn_start and tv_title also appear in other layouts, but the search is limited
      // to views under this root, so only views in this tree can match.
      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // btn_start and btn_start_2 are separate ids and both are required; a layout carrying only
      // one fails at whichever is absent.
      id = R.id.btn_start_2;
      CardView btnStart2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStart2 == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_prepare;
      ImageView ivPrepare = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepare == null) {
        break missingId;
      }

      id = R.id.layout_button;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.linear_continue;
      LinearLayout linearContinue = ViewBindings.findChildViewById(rootView, id);
      if (linearContinue == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.sc_score_ai;
      // The element under sc_score_ai must be a SwitchCompat or subclass; a plain framework Switch
      // would fail the cast on assignment rather than reach the null check.
      SwitchCompat scScoreAi = ViewBindings.findChildViewById(rootView, id);
      if (scScoreAi == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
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

      id = R.id.tv_numer_question;
      TextView tvNumerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvNumerQuestion == null) {
        break missingId;
      }

      id = R.id.tv_pass_score;
      TextView tvPassScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPassScore == null) {
        break missingId;
      }

      id = R.id.tv_start_2;
      TextView tvStart2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStart2 == null) {
        break missingId;
      }

      id = R.id.tv_time_exam;
      TextView tvTimeExam = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExam == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twenty lookups passed to get here; the cast still requires the layout's top element to
      // be a RelativeLayout.
      return new FragmentExamPrepareBinding((RelativeLayout) rootView, appBar, btnContinue,
          btnStart, btnStart2, cardReload, icBack, ivBottom, ivPrepare, layoutButton,
          linearContinue, pbLoading, scScoreAi, toolBar, tvContinue, tvError, tvNumerQuestion,
          tvPassScore, tvStart2, tvTimeExam, tvTitle);
    }
    // For example, if tv_pass_score is absent, id holds R.id.tv_pass_score, and its full resource
    // name, ending in id/tv_pass_score, is added to the message; tv_start_2 and later views are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
