/*
 * Maps the table_3_beginner layout onto typed public fields. Its RelativeLayout root holds a
 * LinearLayout, a table container and twenty-one TextViews. Either inflate overload produces the
 * tree and passes it to bind, which looks up the 23 children in turn and constructs the binding
 * only when all were found. A binding never holds a null field, and all its views belong to the
 * single tree returned by getRoot. A child missing from the layout stops bind with an exception
 * naming its id, so the layout and these fields must be kept in step.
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
 * Holds typed references to the views of table_3_beginner.
 */
public final class Table3BeginnerBinding implements ViewBinding {
  /**
   * Not looked up by id: bind takes it from its argument and casts it, and getRoot hands it back
   * as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first in bind, so if it is absent the error names l4 even when later views are
   * missing too.
   */
  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final RelativeLayout rlTable;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvL21;

  @NonNull
  public final TextView tvL22;

  @NonNull
  public final TextView tvL23;

  @NonNull
  public final TextView tvL24;

  @NonNull
  public final TextView tvL31;

  @NonNull
  public final TextView tvL32;

  @NonNull
  public final TextView tvL33;

  @NonNull
  public final TextView tvL34;

  @NonNull
  public final TextView tvL41;

  @NonNull
  public final TextView tvL42;

  @NonNull
  public final TextView tvL43;

  @NonNull
  public final TextView tvL44;

  @NonNull
  public final TextView tvPassing;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind calls this, and each argument is checked before the call. The argument order in
   * bind's return must match the parameter order here. Most parameters are TextViews, so two
   * swapped arguments would still compile and bind the wrong views.
   */
  private Table3BeginnerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout l4,
      @NonNull RelativeLayout rlTable, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tvContent, @NonNull TextView tvL21, @NonNull TextView tvL22,
      @NonNull TextView tvL23, @NonNull TextView tvL24, @NonNull TextView tvL31,
      @NonNull TextView tvL32, @NonNull TextView tvL33, @NonNull TextView tvL34,
      @NonNull TextView tvL41, @NonNull TextView tvL42, @NonNull TextView tvL43,
      @NonNull TextView tvL44, @NonNull TextView tvPassing, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.l4 = l4;
    this.rlTable = rlTable;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvContent = tvContent;
    this.tvL21 = tvL21;
    this.tvL22 = tvL22;
    this.tvL23 = tvL23;
    this.tvL24 = tvL24;
    this.tvL31 = tvL31;
    this.tvL32 = tvL32;
    this.tvL33 = tvL33;
    this.tvL34 = tvL34;
    this.tvL41 = tvL41;
    this.tvL42 = tvL42;
    this.tvL43 = tvL43;
    this.tvL44 = tvL44;
    this.tvPassing = tvPassing;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Table3BeginnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view comes back unattached, and the root's
    // layout attributes are not applied because no parent creates layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Table3BeginnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. With true it
    // would return the parent instead of the root that bind expects, so attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.table_3_beginner, parent, false);
    // A true flag with a null parent throws here, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Table3BeginnerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the view that was not found.
    int id;
    // Each failed check breaks out of this block to the throw below; only a complete set of views
    // reaches the return at its end.
    missingId: {
      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.rl_table;
      RelativeLayout rlTable = ViewBindings.findChildViewById(rootView, id);
      if (rlTable == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Example: if tv_l_21 is missing, the nine lookups before it pass and the break leaves id
      // equal to R.id.tv_l_21. The message is then Missing required view with ID: followed by a
      // name of the form package:id/tv_l_21.
      id = R.id.tv_l_21;
      TextView tvL21 = ViewBindings.findChildViewById(rootView, id);
      if (tvL21 == null) {
        break missingId;
      }

      id = R.id.tv_l_22;
      TextView tvL22 = ViewBindings.findChildViewById(rootView, id);
      if (tvL22 == null) {
        break missingId;
      }

      id = R.id.tv_l_23;
      TextView tvL23 = ViewBindings.findChildViewById(rootView, id);
      if (tvL23 == null) {
        break missingId;
      }

      id = R.id.tv_l_24;
      TextView tvL24 = ViewBindings.findChildViewById(rootView, id);
      if (tvL24 == null) {
        break missingId;
      }

      id = R.id.tv_l_31;
      TextView tvL31 = ViewBindings.findChildViewById(rootView, id);
      if (tvL31 == null) {
        break missingId;
      }

      id = R.id.tv_l_32;
      TextView tvL32 = ViewBindings.findChildViewById(rootView, id);
      if (tvL32 == null) {
        break missingId;
      }

      id = R.id.tv_l_33;
      TextView tvL33 = ViewBindings.findChildViewById(rootView, id);
      if (tvL33 == null) {
        break missingId;
      }

      id = R.id.tv_l_34;
      TextView tvL34 = ViewBindings.findChildViewById(rootView, id);
      if (tvL34 == null) {
        break missingId;
      }

      id = R.id.tv_l_41;
      TextView tvL41 = ViewBindings.findChildViewById(rootView, id);
      if (tvL41 == null) {
        break missingId;
      }

      id = R.id.tv_l_42;
      TextView tvL42 = ViewBindings.findChildViewById(rootView, id);
      if (tvL42 == null) {
        break missingId;
      }

      id = R.id.tv_l_43;
      TextView tvL43 = ViewBindings.findChildViewById(rootView, id);
      if (tvL43 == null) {
        break missingId;
      }

      id = R.id.tv_l_44;
      TextView tvL44 = ViewBindings.findChildViewById(rootView, id);
      if (tvL44 == null) {
        break missingId;
      }

      id = R.id.tv_passing;
      TextView tvPassing = ViewBindings.findChildViewById(rootView, id);
      if (tvPassing == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; it runs only after all 23
      // lookups have succeeded.
      return new Table3BeginnerBinding((RelativeLayout) rootView, l4, rlTable, tv1, tv2, tv3, tv4,
          tv5, tv6, tvContent, tvL21, tvL22, tvL23, tvL24, tvL31, tvL32, tvL33, tvL34, tvL41, tvL42,
          tvL43, tvL44, tvPassing, tvTotal);
    }
    // getResourceName turns the numeric id into its readable resource name. A mismatch between
    // layout and binding therefore shows up here, with the missing id in the message, rather than
    // at a later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
