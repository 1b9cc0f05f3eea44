/*
 * Inflates the fragment_bs_get_certificate_exam_online layout and keeps typed, final references to
 * its views, so callers need no findViewById calls or casts. Both inflate overloads end in bind.
 * It looks up each required id under the root in a fixed order and passes every found view to the
 * private constructor. If an id is not found, it stops at the first missing one and throws a
 * NullPointerException that names it. A binding therefore exists only when all the listed views
 * were found, and the CardView root is reachable both through getRoot and through relativeParent,
 * which is the same object.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so each
 * reference is fixed for the binding's life and points at whatever view carried that id when bind
 * ran.
 */
public final class FragmentBsGetCertificateExamOnlineBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers reach the root through the
   * ViewBinding contract rather than a public field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout btnCapture;

  @NonNull
  public final ImageView btnClose;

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
  public final LinearLayout linearCertificate;

  @NonNull
  public final LinearLayout linearWriting;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeChungChi;

  @NonNull
  public final RelativeLayout relativeDay;

  @NonNull
  public final RelativeLayout relativeMonth;

  /**
   * Not found by a child lookup. bind fills it by casting the root itself, so it is the same
   * CardView object that rootView holds and getRoot returns.
   */
  @NonNull
  public final CardView relativeParent;

  @NonNull
  public final RelativeLayout relativeYear;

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

  /**
   * Many parameters share the type TextView or LinearLayout, so the compiler cannot catch two
   * swapped arguments. The constructor call at the end of bind must list them in exactly this
   * order, or fields will silently point at the wrong views.
   */
  private FragmentBsGetCertificateExamOnlineBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout btnCapture, @NonNull ImageView btnClose, @NonNull ImageView ivArrowDown,
      @NonNull LinearLayout line2, @NonNull LinearLayout line3, @NonNull LinearLayout line4,
      @NonNull LinearLayout line5, @NonNull LinearLayout linearCertificate,
      @NonNull LinearLayout linearWriting, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout relativeChungChi, @NonNull RelativeLayout relativeDay,
      @NonNull RelativeLayout relativeMonth, @NonNull CardView relativeParent,
      @NonNull RelativeLayout relativeYear, @NonNull TextView tv2, @NonNull TextView tv22,
      @NonNull TextView tvBottom, @NonNull TextView tvDate, @NonNull TextView tvDay,
      @NonNull TextView tvDay2, @NonNull TextView tvGender, @NonNull TextView tvGender2,
      @NonNull TextView tvMonth, @NonNull TextView tvMonth2, @NonNull TextView tvName,
      @NonNull TextView tvName2, @NonNull TextView tvNation, @NonNull TextView tvNation2,
      @NonNull TextView tvNoteNoScoreWriting, @NonNull TextView tvPassed, @NonNull TextView tvSc1,
      @NonNull TextView tvSc10, @NonNull TextView tvSc11, @NonNull TextView tvSc12,
      @NonNull TextView tvSc2, @NonNull TextView tvSc3, @NonNull TextView tvSc4,
      @NonNull TextView tvSc5, @NonNull TextView tvSc6, @NonNull TextView tvSc7,
      @NonNull TextView tvSc8, @NonNull TextView tvSc9, @NonNull TextView tvTextWriteTotal,
      @NonNull TextView tvTotal1, @NonNull TextView tvTotal2, @NonNull TextView tvWriteScore,
      @NonNull TextView tvWriteTotal, @NonNull TextView tvYear, @NonNull TextView tvYear2) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnClose = btnClose;
    this.ivArrowDown = ivArrowDown;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.linearCertificate = linearCertificate;
    this.linearWriting = linearWriting;
    this.nestedScrollView = nestedScrollView;
    this.relativeChungChi = relativeChungChi;
    this.relativeDay = relativeDay;
    this.relativeMonth = relativeMonth;
    this.relativeParent = relativeParent;
    this.relativeYear = relativeYear;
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
    this.tvTotal1 = tvTotal1;
    this.tvTotal2 = tvTotal2;
    this.tvWriteScore = tvWriteScore;
    this.tvWriteTotal = tvWriteTotal;
    this.tvYear = tvYear;
    this.tvYear2 = tvYear2;
  }

  /**
   * Declared to return CardView rather than View, so callers get the concrete root type without a
   * cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. The root's layout parameters are not resolved
   * against any container, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentBsGetCertificateExamOnlineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentBsGetCertificateExamOnlineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attaching is requested. Passing parent still
    // lets the inflater create layout parameters of the parent's type for the root, and the
    // explicit addView below does the actual attaching.
    View root = inflater.inflate(R.layout.fragment_bs_get_certificate_exam_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view, not only one inflated here, as long as it is a CardView with every required
   * id below it. The first missing id ends the search, so later ids are never looked up.
   */
  @NonNull
  public static FragmentBsGetCertificateExamOnlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The constructor call is the only way out of this block other than break. Code after the
    // block therefore runs only for a missing view, and id still holds the id whose lookup failed.
    missingId: {
      // Each step stores the id before the lookup, so id is always the one just tried when a break
      // happens.
      id = R.id.btn_capture;
      RelativeLayout btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      // This cast comes after the relative_month check. A root that is not a CardView throws
      // ClassCastException here only if every earlier lookup succeeded; a missing earlier view is
      // reported first as a NullPointerException.
      CardView relativeParent = (CardView) rootView;

      id = R.id.relative_year;
      RelativeLayout relativeYear = ViewBindings.findChildViewById(rootView, id);
      if (relativeYear == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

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

      // Score views are checked in name order: tv_sc_1, tv_sc_10, tv_sc_11, tv_sc_12, then tv_sc_2
      // onward. If tv_sc_10 and tv_sc_2 are both missing, the exception names tv_sc_10.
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

      // The root is cast again for the rootView argument; the earlier cast for relativeParent
      // already guarantees this one succeeds.
      return new FragmentBsGetCertificateExamOnlineBinding((CardView) rootView, btnCapture,
          btnClose, ivArrowDown, line2, line3, line4, line5, linearCertificate, linearWriting,
          nestedScrollView, relativeChungChi, relativeDay, relativeMonth, relativeParent,
          relativeYear, tv2, tv22, tvBottom, tvDate, tvDay, tvDay2, tvGender, tvGender2, tvMonth,
          tvMonth2, tvName, tvName2, tvNation, tvNation2, tvNoteNoScoreWriting, tvPassed, tvSc1,
          tvSc10, tvSc11, tvSc12, tvSc2, tvSc3, tvSc4, tvSc5, tvSc6, tvSc7, tvSc8, tvSc9,
          tvTextWriteTotal, tvTotal1, tvTotal2, tvWriteScore, tvWriteTotal, tvYear, tvYear2);
    }
    // getResourceName gives the package:type/entry form, so a missing btn_close is reported with
    // id/btn_close at the end rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. The
    // message carries the resource name so the absent layout entry can be identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
