/*
 * Binds R.layout.table_1_beginner: a RelativeLayout root with seven LinearLayouts and twenty-eight
 * TextViews, all of them required. inflate creates the tree and passes it to bind, which looks up
 * each of the 35 ids beneath the root in a fixed order. bind stops at the first missing id and
 * throws a NullPointerException naming it; otherwise it hands every view to the private
 * constructor. The result holds only final references to the views found at bind time and never
 * searches again. The root is exposed twice, through getRoot and through viewItem.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * The field list, constructor parameters and bind's constructor call must keep the same order; the
 * 28 TextViews share one type, so swapping two positions still compiles and silently binds the
 * wrong view.
 */
public final class Table1BeginnerBinding implements ViewBinding {

  /**
   * l1 through l7 are LinearLayouts found by ids R.id.l1 to R.id.l7.
   */
  public final LinearLayout l1;

  public final LinearLayout l2;

  public final LinearLayout l3;

  public final LinearLayout l4;

  public final LinearLayout l5;

  public final LinearLayout l6;

  public final LinearLayout l7;

  /**
   * TextView fields drop the underscores of their ids, so tv_2_2 becomes tv22; they are ordered as
   * strings, which is why tv10 sits between tv1 and tv2.
   */
  public final TextView tv1;

  public final TextView tv10;

  public final TextView tv2;

  public final TextView tv22;

  public final TextView tv23;

  public final TextView tv24;

  public final TextView tv3;

  public final TextView tv32;

  public final TextView tv33;

  public final TextView tv34;

  public final TextView tv4;

  public final TextView tv42;

  public final TextView tv43;

  public final TextView tv44;

  public final TextView tv5;

  public final TextView tv52;

  public final TextView tv53;

  public final TextView tv54;

  public final TextView tv6;

  public final TextView tv62;

  public final TextView tv63;

  public final TextView tv64;

  public final TextView tv7;

  public final TextView tv72;

  public final TextView tv73;

  public final TextView tv74;

  /**
   * Only tv2 to tv7 have _2, _3 and _4 siblings here; tv1, tv8, tv9 and tv10 stand alone.
   */
  public final TextView tv8;

  public final TextView tv9;

  /**
   * Private and reached through getRoot, which narrows the return type to RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by an id lookup.
   */
  public final RelativeLayout viewItem;

  /**
   * Takes 37 references: the root first, then the 35 looked-up views in bind's lookup order, and
   * viewItem last.
   */
  private Table1BeginnerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout l3, @NonNull LinearLayout l4,
      @NonNull LinearLayout l5, @NonNull LinearLayout l6, @NonNull LinearLayout l7,
      @NonNull TextView tv1, @NonNull TextView tv10, @NonNull TextView tv2, @NonNull TextView tv22,
      @NonNull TextView tv23, @NonNull TextView tv24, @NonNull TextView tv3, @NonNull TextView tv32,
      @NonNull TextView tv33, @NonNull TextView tv34, @NonNull TextView tv4, @NonNull TextView tv42,
      @NonNull TextView tv43, @NonNull TextView tv44, @NonNull TextView tv5, @NonNull TextView tv52,
      @NonNull TextView tv53, @NonNull TextView tv54, @NonNull TextView tv6, @NonNull TextView tv62,
      @NonNull TextView tv63, @NonNull TextView tv64, @NonNull TextView tv7, @NonNull TextView tv72,
      @NonNull TextView tv73, @NonNull TextView tv74, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull RelativeLayout viewItem) {
    // Plain assignment with no checks; each argument is non-null only because bind breaks out
    // before this call when any view is missing.
    this.rootView = rootView;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.l7 = l7;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv2 = tv2;
    this.tv22 = tv22;
    this.tv23 = tv23;
    this.tv24 = tv24;
    this.tv3 = tv3;
    this.tv32 = tv32;
    this.tv33 = tv33;
    this.tv34 = tv34;
    this.tv4 = tv4;
    this.tv42 = tv42;
    this.tv43 = tv43;
    this.tv44 = tv44;
    this.tv5 = tv5;
    this.tv52 = tv52;
    this.tv53 = tv53;
    this.tv54 = tv54;
    this.tv6 = tv6;
    this.tv62 = tv62;
    this.tv63 = tv63;
    this.tv64 = tv64;
    this.tv7 = tv7;
    this.tv72 = tv72;
    this.tv73 = tv73;
    this.tv74 = tv74;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance as viewItem.
    return rootView;
  }

  @NonNull
  public static Table1BeginnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Table1BeginnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is decided separately below.
    View root = inflater.inflate(R.layout.table_1_beginner, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // All checking happens in bind, so inflate and a direct bind call fail the same way on a
    // missing view.
    return bind(root);
  }

  @NonNull
  public static Table1BeginnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the labeled block.
    int id;
    missingId: {
      // LinearLayouts are looked up first, then TextViews in field order; the first null decides
      // which id is reported.
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayout l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      LinearLayout l6 = ViewBindings.findChildViewById(rootView, id);
      if (l6 == null) {
        break missingId;
      }

      id = R.id.l7;
      LinearLayout l7 = ViewBindings.findChildViewById(rootView, id);
      if (l7 == null) {
        break missingId;
      }

      // 28 TextView lookups follow; for example, if tv_5_3 is missing, the 7 LinearLayout and 16
      // earlier TextView lookups succeed, the 24th breaks out, and the remaining 11 are skipped.
      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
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

      id = R.id.tv_2_3;
      TextView tv23 = ViewBindings.findChildViewById(rootView, id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv_2_4;
      TextView tv24 = ViewBindings.findChildViewById(rootView, id);
      if (tv24 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_3_2;
      TextView tv32 = ViewBindings.findChildViewById(rootView, id);
      if (tv32 == null) {
        break missingId;
      }

      id = R.id.tv_3_3;
      TextView tv33 = ViewBindings.findChildViewById(rootView, id);
      if (tv33 == null) {
        break missingId;
      }

      id = R.id.tv_3_4;
      TextView tv34 = ViewBindings.findChildViewById(rootView, id);
      if (tv34 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_4_2;
      TextView tv42 = ViewBindings.findChildViewById(rootView, id);
      if (tv42 == null) {
        break missingId;
      }

      id = R.id.tv_4_3;
      TextView tv43 = ViewBindings.findChildViewById(rootView, id);
      if (tv43 == null) {
        break missingId;
      }

      id = R.id.tv_4_4;
      TextView tv44 = ViewBindings.findChildViewById(rootView, id);
      if (tv44 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_5_2;
      TextView tv52 = ViewBindings.findChildViewById(rootView, id);
      if (tv52 == null) {
        break missingId;
      }

      id = R.id.tv_5_3;
      TextView tv53 = ViewBindings.findChildViewById(rootView, id);
      if (tv53 == null) {
        break missingId;
      }

      id = R.id.tv_5_4;
      TextView tv54 = ViewBindings.findChildViewById(rootView, id);
      if (tv54 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_6_2;
      TextView tv62 = ViewBindings.findChildViewById(rootView, id);
      if (tv62 == null) {
        break missingId;
      }

      id = R.id.tv_6_3;
      TextView tv63 = ViewBindings.findChildViewById(rootView, id);
      if (tv63 == null) {
        break missingId;
      }

      id = R.id.tv_6_4;
      TextView tv64 = ViewBindings.findChildViewById(rootView, id);
      if (tv64 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_7_2;
      TextView tv72 = ViewBindings.findChildViewById(rootView, id);
      if (tv72 == null) {
        break missingId;
      }

      id = R.id.tv_7_3;
      TextView tv73 = ViewBindings.findChildViewById(rootView, id);
      if (tv73 == null) {
        break missingId;
      }

      id = R.id.tv_7_4;
      TextView tv74 = ViewBindings.findChildViewById(rootView, id);
      if (tv74 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      // No lookup is done here: viewItem is the root itself, so this cast and the one in the
      // constructor call fail together with ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new Table1BeginnerBinding((RelativeLayout) rootView, l1, l2, l3, l4, l5, l6, l7, tv1,
          tv10, tv2, tv22, tv23, tv24, tv3, tv32, tv33, tv34, tv4, tv42, tv43, tv44, tv5, tv52, tv53,
          tv54, tv6, tv62, tv63, tv64, tv7, tv72, tv73, tv74, tv8, tv9, viewItem);
    }
    // Only reachable by a break; getResourceName turns the recorded int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
