/*
 * Holds typed references to the views of one screen layout, so callers reach them through fields
 * instead of repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated view to bind. Both paths end in bind, which looks up each
 * required child by id and then hands the results to the private constructor. Once built, the
 * object does not change: every view field is final and is set once from the matching constructor
 * argument. If any required child cannot be found, bind throws instead of returning a partly
 * filled binding, so each field of a returned instance is non-null.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. All other access
 * goes through the public final fields, each named after a view id in the layout.
 */
public final class FragmentResultCertificateHSKBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot. It is the same
   * object as relativeParent, because bind passes the root view, cast to RelativeLayout, for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once by the constructor and stays non-null for the life of
   * the binding. The views themselves belong to the view tree under rootView; the binding only
   * points at them.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView btnAnswer;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final LinearLayout line4;

  @NonNull
  public final LinearLayout line5;

  @NonNull
  public final LinearLayout lineShare;

  @NonNull
  public final LinearLayout linearCertificate;

  @NonNull
  public final LinearLayout linearWriting;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeBtnAnswer;

  @NonNull
  public final RelativeLayout relativeChungChi;

  @NonNull
  public final RelativeLayout relativeDay;

  @NonNull
  public final RelativeLayout relativeMonth;

  /**
   * Not found by id like the other fields: bind takes the root view itself and casts it, so this
   * is always the instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeYear;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGender2;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonth2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNation;

  @NonNull
  public final TextView tvNation2;

  @NonNull
  public final TextView tvNoteNoScoreWriting;

  @NonNull
  public final TextView tvPassed;

  /**
   * The tvSc fields are declared and passed in string order of their names, so tvSc10 through
   * tvSc12 sit between tvSc1 and tvSc2. Keep that in mind when matching a field to its position in
   * the constructor or in bind.
   */
  @NonNull
  public final TextView tvSc1;

  @NonNull
  public final TextView tvSc10;

  @NonNull
  public final TextView tvSc11;

  @NonNull
  public final TextView tvSc12;

  @NonNull
  public final TextView tvSc2;

  @NonNull
  public final TextView tvSc3;

  @NonNull
  public final TextView tvSc4;

  @NonNull
  public final TextView tvSc5;

  @NonNull
  public final TextView tvSc6;

  @NonNull
  public final TextView tvSc7;

  @NonNull
  public final TextView tvSc8;

  @NonNull
  public final TextView tvSc9;

  @NonNull
  public final TextView tvTextWriteTotal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal1;

  @NonNull
  public final TextView tvTotal2;

  @NonNull
  public final TextView tvWriteScore;

  @NonNull
  public final TextView tvWriteTotal;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYear2;

  @NonNull
  public final LinearLayoutCompat viewLottieLoadingAiScore;

  @NonNull
  public final LinearLayoutCompat viewLottieLoadingResultAiScore;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * the layout. Parameters follow the field declarations in order. A view added to the layout
   * needs a field, a parameter here, an assignment below and a matching lookup in bind, or it will
   * not be reachable through the binding.
   */
  private FragmentResultCertificateHSKBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView btnAnswer, @NonNull CardView btnContinue,
      @NonNull ImageView icBack, @NonNull ImageView ivArrowDown, @NonNull LinearLayout line2,
      @NonNull LinearLayout line3, @NonNull LinearLayout line4, @NonNull LinearLayout line5,
      @NonNull LinearLayout lineShare, @NonNull LinearLayout linearCertificate,
      @NonNull LinearLayout linearWriting, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar pbUpdateData, @NonNull RelativeLayout relativeBtnAnswer,
      @NonNull RelativeLayout relativeChungChi, @NonNull RelativeLayout relativeDay,
      @NonNull RelativeLayout relativeMonth, @NonNull RelativeLayout relativeParent,
      @NonNull RelativeLayout relativeYear, @NonNull Toolbar toolBar, @NonNull TextView tv2,
      @NonNull TextView tv22, @NonNull TextView tvBottom, @NonNull TextView tvDate,
      @NonNull TextView tvDay, @NonNull TextView tvDay2, @NonNull TextView tvGender,
      @NonNull TextView tvGender2, @NonNull TextView tvMonth, @NonNull TextView tvMonth2,
      @NonNull TextView tvName, @NonNull TextView tvName2, @NonNull TextView tvNation,
      @NonNull TextView tvNation2, @NonNull TextView tvNoteNoScoreWriting,
      @NonNull TextView tvPassed, @NonNull TextView tvSc1, @NonNull TextView tvSc10,
      @NonNull TextView tvSc11, @NonNull TextView tvSc12, @NonNull TextView tvSc2,
      @NonNull TextView tvSc3, @NonNull TextView tvSc4, @NonNull TextView tvSc5,
      @NonNull TextView tvSc6, @NonNull TextView tvSc7, @NonNull TextView tvSc8,
      @NonNull TextView tvSc9, @NonNull TextView tvTextWriteTotal, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal1, @NonNull TextView tvTotal2, @NonNull TextView tvWriteScore,
      @NonNull TextView tvWriteTotal, @NonNull TextView tvYear, @NonNull TextView tvYear2,
      @NonNull LinearLayoutCompat viewLottieLoadingAiScore,
      @NonNull LinearLayoutCompat viewLottieLoadingResultAiScore) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAnswer = btnAnswer;
    this.btnContinue = btnContinue;
    this.icBack = icBack;
    this.ivArrowDown = ivArrowDown;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.lineShare = lineShare;
    this.linearCertificate = linearCertificate;
    this.linearWriting = linearWriting;
    this.nestedScrollView = nestedScrollView;
    this.pbUpdateData = pbUpdateData;
    this.relativeBtnAnswer = relativeBtnAnswer;
    this.relativeChungChi = relativeChungChi;
    this.relativeDay = relativeDay;
    this.relativeMonth = relativeMonth;
    this.relativeParent = relativeParent;
    this.relativeYear = relativeYear;
    this.toolBar = toolBar;
    this.tv2 = tv2;
    this.tv22 = tv22;
    this.tvBottom = tvBottom;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvDay2 = tvDay2;
    this.tvGender = tvGender;
    this.tvGender2 = tvGender2;
    this.tvMonth = tvMonth;
    this.tvMonth2 = tvMonth2;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNation = tvNation;
    this.tvNation2 = tvNation2;
    this.tvNoteNoScoreWriting = tvNoteNoScoreWriting;
    this.tvPassed = tvPassed;
    this.tvSc1 = tvSc1;
    this.tvSc10 = tvSc10;
    this.tvSc11 = tvSc11;
    this.tvSc12 = tvSc12;
    this.tvSc2 = tvSc2;
    this.tvSc3 = tvSc3;
    this.tvSc4 = tvSc4;
    this.tvSc5 = tvSc5;
    this.tvSc6 = tvSc6;
    this.tvSc7 = tvSc7;
    this.tvSc8 = tvSc8;
    this.tvSc9 = tvSc9;
    this.tvTextWriteTotal = tvTextWriteTotal;
    this.tvTitle = tvTitle;
    this.tvTotal1 = tvTotal1;
    this.tvTotal2 = tvTotal2;
    this.tvWriteScore = tvWriteScore;
    this.tvWriteTotal = tvWriteTotal;
    this.tvYear = tvYear;
    this.tvYear2 = tvYear2;
    this.viewLottieLoadingAiScore = viewLottieLoadingAiScore;
    this.viewLottieLoadingResultAiScore = viewLottieLoadingResultAiScore;
  }

  /**
   * Narrows the return type from View to RelativeLayout, which Java allows for an overriding
   * method, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the LayoutInflater ignores the layout parameters written on the
   * root element. The caller must attach the returned root to a container itself.
   */
  @NonNull
  public static FragmentResultCertificateHSKBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultCertificateHSKBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from the
    // parent's type, while still returning the root rather than the parent. Attaching is then done
    // by hand just below.
    View root = inflater.inflate(R.layout.fragment_result_certificate_h_s_k, parent, false);
    // When attachToParent is true, parent is dereferenced here, so a non-null parent is required
    // in that case. When it is false, parent may be null and only affects the layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a lookup fails, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout, such as one inflated elsewhere, and checks
   * each required child in turn. The root itself must be a RelativeLayout, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static FragmentResultCertificateHSKBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed, and the message below can name it.
    int id;
    // Each lookup either stores its view or breaks out of this block. Leaving early skips the
    // return and falls through to the throw, so a binding is returned only when every lookup
    // succeeds. Lookups stop at the first absent view, so only that one is reported, even when
    // others are absent too.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the views under rootView and returns its result typed to the
      // variable it is assigned to. If the view under this id has some other class, the assignment
      // throws ClassCastException instead of breaking to the error below.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_answer;
      CardView btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ivArrowDown;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.line_2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_5;
      LinearLayout line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line_share;
      LinearLayout lineShare = ViewBindings.findChildViewById(rootView, id);
      if (lineShare == null) {
        break missingId;
      }

      id = R.id.linear_certificate;
      LinearLayout linearCertificate = ViewBindings.findChildViewById(rootView, id);
      if (linearCertificate == null) {
        break missingId;
      }

      id = R.id.linear_writing;
      LinearLayout linearWriting = ViewBindings.findChildViewById(rootView, id);
      if (linearWriting == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.relative_btn_answer;
      RelativeLayout relativeBtnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (relativeBtnAnswer == null) {
        break missingId;
      }

      id = R.id.relative_chung_chi;
      RelativeLayout relativeChungChi = ViewBindings.findChildViewById(rootView, id);
      if (relativeChungChi == null) {
        break missingId;
      }

      id = R.id.relative_day;
      RelativeLayout relativeDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeDay == null) {
        break missingId;
      }

      id = R.id.relative_month;
      RelativeLayout relativeMonth = ViewBindings.findChildViewById(rootView, id);
      if (relativeMonth == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, so its own id is never checked. Its
      // place among the lookups follows the name order of the fields and has no effect on the
      // result, because it depends on no lookup.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_year;
      RelativeLayout relativeYear = ViewBindings.findChildViewById(rootView, id);
      if (relativeYear == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case fields, so tv_2_2 lands in tv22 and line_share in
      // lineShare. The ids ivArrowDown and tvPassed keep their own casing unchanged.
      id = R.id.tv_2_2;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_2;
      TextView tvGender2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGender2 == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_month_2;
      TextView tvMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_nation;
      TextView tvNation = ViewBindings.findChildViewById(rootView, id);
      if (tvNation == null) {
        break missingId;
      }

      id = R.id.tv_nation_2;
      TextView tvNation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNation2 == null) {
        break missingId;
      }

      id = R.id.tv_note_no_score_writing;
      TextView tvNoteNoScoreWriting = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteNoScoreWriting == null) {
        break missingId;
      }

      id = R.id.tvPassed;
      TextView tvPassed = ViewBindings.findChildViewById(rootView, id);
      if (tvPassed == null) {
        break missingId;
      }

      // The tv_sc ids are checked in the string order of their field names: 1, 10, 11, 12, then 2
      // through 9. An absent tv_sc_2 is therefore reported only when tv_sc_10 through tv_sc_12 are
      // all present.
      id = R.id.tv_sc_1;
      TextView tvSc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc1 == null) {
        break missingId;
      }

      id = R.id.tv_sc_10;
      TextView tvSc10 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc10 == null) {
        break missingId;
      }

      id = R.id.tv_sc_11;
      TextView tvSc11 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc11 == null) {
        break missingId;
      }

      id = R.id.tv_sc_12;
      TextView tvSc12 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc12 == null) {
        break missingId;
      }

      id = R.id.tv_sc_2;
      TextView tvSc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc2 == null) {
        break missingId;
      }

      id = R.id.tv_sc_3;
      TextView tvSc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc3 == null) {
        break missingId;
      }

      id = R.id.tv_sc_4;
      TextView tvSc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc4 == null) {
        break missingId;
      }

      id = R.id.tv_sc_5;
      TextView tvSc5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc5 == null) {
        break missingId;
      }

      id = R.id.tv_sc_6;
      TextView tvSc6 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc6 == null) {
        break missingId;
      }

      id = R.id.tv_sc_7;
      TextView tvSc7 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc7 == null) {
        break missingId;
      }

      id = R.id.tv_sc_8;
      TextView tvSc8 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc8 == null) {
        break missingId;
      }

      id = R.id.tv_sc_9;
      TextView tvSc9 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc9 == null) {
        break missingId;
      }

      id = R.id.tv_text_write_total;
      TextView tvTextWriteTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTextWriteTotal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_1;
      TextView tvTotal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal1 == null) {
        break missingId;
      }

      id = R.id.tv_total_2;
      TextView tvTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal2 == null) {
        break missingId;
      }

      id = R.id.tv_write_score;
      TextView tvWriteScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteScore == null) {
        break missingId;
      }

      id = R.id.tv_write_total;
      TextView tvWriteTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteTotal == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_year_2;
      TextView tvYear2 = ViewBindings.findChildViewById(rootView, id);
      if (tvYear2 == null) {
        break missingId;
      }

      // The variable type is LinearLayoutCompat, so the view under this id must be that class or a
      // subclass. A view of another class here would end in ClassCastException rather than in the
      // error at the end of bind.
      id = R.id.view_lottie_loading_ai_score;
      LinearLayoutCompat viewLottieLoadingAiScore = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieLoadingAiScore == null) {
        break missingId;
      }

      id = R.id.view_lottie_loading_result_ai_score;
      LinearLayoutCompat viewLottieLoadingResultAiScore = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieLoadingResultAiScore == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Many parameters share a type, for example the long
      // run of TextViews, so swapping two arguments here would still compile and would bind views
      // to the wrong fields. The order must match the constructor exactly.
      return new FragmentResultCertificateHSKBinding((RelativeLayout) rootView, appBar, btnAnswer,
          btnContinue, icBack, ivArrowDown, line2, line3, line4, line5, lineShare, linearCertificate,
          linearWriting, nestedScrollView, pbUpdateData, relativeBtnAnswer, relativeChungChi,
          relativeDay, relativeMonth, relativeParent, relativeYear, toolBar, tv2, tv22, tvBottom,
          tvDate, tvDay, tvDay2, tvGender, tvGender2, tvMonth, tvMonth2, tvName, tvName2, tvNation,
          tvNation2, tvNoteNoScoreWriting, tvPassed, tvSc1, tvSc10, tvSc11, tvSc12, tvSc2, tvSc3,
          tvSc4, tvSc5, tvSc6, tvSc7, tvSc8, tvSc9, tvTextWriteTotal, tvTitle, tvTotal1, tvTotal2,
          tvWriteScore, tvWriteTotal, tvYear, tvYear2, viewLottieLoadingAiScore,
          viewLottieLoadingResultAiScore);
    }
    // getResourceName returns the full package:type/entry form of the id. For example, a layout
    // without tv_title makes every earlier lookup succeed, leaves id at R.id.tv_title, and
    // produces a message ending in :id/tv_title. If the id is unknown to these resources,
    // Resources.NotFoundException is thrown here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is signalled with NullPointerException. A caller that wants to recover from
    // a layout mismatch has to catch it around the inflate or bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
