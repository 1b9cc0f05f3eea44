/*
 * Binds the fragment_introduce_route_two layout to typed fields. inflate builds the view tree and
 * hands the root to bind, which looks up thirty-five children by id, casts the root to
 * ConstraintLayout partway through, and passes everything to the private constructor in one call.
 * The first lookup that returns null stops the search, and bind throws a NullPointerException
 * naming that id, so callers get either a fully filled binding or an exception. Nothing is cached;
 * each call to bind performs every lookup again on the view it receives. rootView and itemView
 * refer to the same ConstraintLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentIntroduceRouteTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView; bind's assignment fails with ClassCastException if the view with id app_bar
   * is of another class.
   */
  @NonNull
  public final CardView appBar;

  /**
   * The id bg_phone is also bound in the route-one binding, where it is an ImageView; each binding
   * casts it to the type its own field declares.
   */
  @NonNull
  public final RelativeLayout bgPhone;

  /**
   * Typed as TextView even though its name suggests a button; the field type, not the name,
   * decides what bind accepts.
   */
  @NonNull
  public final TextView btnStart;

  @NonNull
  public final CardView cardBackground;

  @NonNull
  public final ImageView icClock;

  @NonNull
  public final ImageView icClock3;

  /**
   * Same object as rootView; filled from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView ivSheet;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final CardView layoutEvaluate;

  @NonNull
  public final RelativeLayout layoutPractice;

  /**
   * A NestedScrollView found by id like any other child, so it must exist in the inflated tree for
   * bind to succeed.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  /**
   * Field names follow the ids bound, so the numbering has gaps: tvContent2 is followed by
   * tvContent4, and the evaluate and practice groups skip numbers too.
   */
  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvEvaluate2;

  @NonNull
  public final TextView tvEvaluate5;

  @NonNull
  public final TextView tvPractice2;

  @NonNull
  public final TextView tvPractice3;

  @NonNull
  public final TextView tvPractice4;

  @NonNull
  public final TextView tvPractice5;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTitle;

  /**
   * The viewBottom fields are typed as plain View, so any view class with these ids is accepted
   * without a cast failure.
   */
  @NonNull
  public final View viewBottom2;

  @NonNull
  public final View viewBottom3;

  @NonNull
  public final View viewBottom4;

  @NonNull
  public final View viewBottom5;

  /**
   * Thirty-seven parameters, most of them TextView, so swapping two same-typed arguments here or
   * in bind still compiles but binds fields to the wrong views. Order must match the call at the
   * end of bind.
   */
  private FragmentIntroduceRouteTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView appBar, @NonNull RelativeLayout bgPhone, @NonNull TextView btnStart,
      @NonNull CardView cardBackground, @NonNull ImageView icClock, @NonNull ImageView icClock3,
      @NonNull ConstraintLayout itemView, @NonNull ImageView ivSheet,
      @NonNull FrameLayout layoutBackground, @NonNull CardView layoutEvaluate,
      @NonNull RelativeLayout layoutPractice, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvContent, @NonNull TextView tvContent2, @NonNull TextView tvContent4,
      @NonNull TextView tvContent5, @NonNull TextView tvDay1, @NonNull TextView tvDay2,
      @NonNull TextView tvDay3, @NonNull TextView tvDay4, @NonNull TextView tvDay5,
      @NonNull TextView tvDesc, @NonNull TextView tvEvaluate, @NonNull TextView tvEvaluate2,
      @NonNull TextView tvEvaluate5, @NonNull TextView tvPractice2, @NonNull TextView tvPractice3,
      @NonNull TextView tvPractice4, @NonNull TextView tvPractice5, @NonNull TextView tvTime,
      @NonNull TextView tvTime3, @NonNull TextView tvTitle, @NonNull View viewBottom2,
      @NonNull View viewBottom3, @NonNull View viewBottom4, @NonNull View viewBottom5) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgPhone = bgPhone;
    this.btnStart = btnStart;
    this.cardBackground = cardBackground;
    this.icClock = icClock;
    this.icClock3 = icClock3;
    this.itemView = itemView;
    this.ivSheet = ivSheet;
    this.layoutBackground = layoutBackground;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutPractice = layoutPractice;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDesc = tvDesc;
    this.tvEvaluate = tvEvaluate;
    this.tvEvaluate2 = tvEvaluate2;
    this.tvEvaluate5 = tvEvaluate5;
    this.tvPractice2 = tvPractice2;
    this.tvPractice3 = tvPractice3;
    this.tvPractice4 = tvPractice4;
    this.tvPractice5 = tvPractice5;
    this.tvTime = tvTime;
    this.tvTime3 = tvTime3;
    this.tvTitle = tvTitle;
    this.viewBottom2 = viewBottom2;
    this.viewBottom3 = viewBottom3;
    this.viewBottom4 = viewBottom4;
    this.viewBottom5 = viewBottom5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, which is also itemView.
    return rootView;
  }

  @NonNull
  public static FragmentIntroduceRouteTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceRouteTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root, not parent;
    // attaching is done on the following lines.
    View root = inflater.inflate(R.layout.fragment_introduce_route_two, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout lacking any bound id fails here
    // after the root may already be in parent.
    return bind(root);
  }

  /**
   * Runs thirty-five lookups in a fixed order. For example, if tv_day_3 is absent, the seventeen
   * lookups before it succeed, id is set to R.id.tv_day_3, the break skips the remaining ones, and
   * the exception names tv_day_3.
   */
  @NonNull
  public static FragmentIntroduceRouteTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById infers its return type from the variable, so a view of the wrong class
      // fails here with ClassCastException rather than reaching the null check.
      CardView appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_phone;
      RelativeLayout bgPhone = ViewBindings.findChildViewById(rootView, id);
      if (bgPhone == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card_background;
      CardView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.ic_clock;
      ImageView icClock = ViewBindings.findChildViewById(rootView, id);
      if (icClock == null) {
        break missingId;
      }

      id = R.id.ic_clock_3;
      ImageView icClock3 = ViewBindings.findChildViewById(rootView, id);
      if (icClock3 == null) {
        break missingId;
      }

      // The root cast sits between the ic_clock_3 and iv_sheet lookups, so a root of the wrong
      // type surfaces only after the first six children are found.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.iv_sheet;
      ImageView ivSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivSheet == null) {
        break missingId;
      }

      id = R.id.layout_background;
      FrameLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_evaluate;
      CardView layoutEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_practice;
      RelativeLayout layoutPractice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPractice == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Only the id is looked up here, not the scroll view's contents; those children are found by
      // their own lookups below.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content_5;
      TextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_day_1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day_2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day_3;
      TextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tv_day_4;
      TextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tv_day_5;
      TextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_2;
      TextView tvEvaluate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate2 == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_5;
      TextView tvEvaluate5 = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate5 == null) {
        break missingId;
      }

      id = R.id.tv_practice_2;
      TextView tvPractice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice2 == null) {
        break missingId;
      }

      id = R.id.tv_practice_3;
      TextView tvPractice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice3 == null) {
        break missingId;
      }

      id = R.id.tv_practice_4;
      TextView tvPractice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice4 == null) {
        break missingId;
      }

      id = R.id.tv_practice_5;
      TextView tvPractice5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice5 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_2;
      // Assigned to View, so no cast can fail for this lookup; only absence triggers the break.
      View viewBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom2 == null) {
        break missingId;
      }

      id = R.id.view_bottom_3;
      View viewBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom3 == null) {
        break missingId;
      }

      id = R.id.view_bottom_4;
      View viewBottom4 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom4 == null) {
        break missingId;
      }

      id = R.id.view_bottom_5;
      View viewBottom5 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom5 == null) {
        break missingId;
      }

      // rootView is passed twice, as the root field and as itemView, and the remaining arguments
      // follow the constructor's parameter order exactly.
      return new FragmentIntroduceRouteTwoBinding((ConstraintLayout) rootView, appBar, bgPhone,
          btnStart, cardBackground, icClock, icClock3, itemView, ivSheet, layoutBackground,
          layoutEvaluate, layoutPractice, scrollView, tvContent, tvContent2, tvContent4,
          tvContent5, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDesc, tvEvaluate, tvEvaluate2,
          tvEvaluate5, tvPractice2, tvPractice3, tvPractice4, tvPractice5, tvTime, tvTime3, tvTitle,
          viewBottom2, viewBottom3, viewBottom4, viewBottom5);
    }
    // id holds the last id assigned, which belongs to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
