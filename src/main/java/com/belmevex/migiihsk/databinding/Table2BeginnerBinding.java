/*
 * Binds R.layout.table_2_beginner: a RelativeLayout root with three LinearLayouts and six
 * TextViews, all required. inflate creates the tree and calls bind, which finds the nine views by
 * id in a fixed order. bind either throws a NullPointerException naming the first missing id or
 * builds a holder of final references. viewItem and getRoot return the same root object.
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
 * Fields, constructor parameters and the constructor call in bind share one order; the six
 * TextViews have the same type, so a swapped position still compiles.
 */
public final class Table2BeginnerBinding implements ViewBinding {

  public final LinearLayout l1;

  public final LinearLayout l2;

  public final LinearLayout l3;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv22;

  public final TextView tv3;

  public final TextView tv32;

  public final TextView tv4;

  private final RelativeLayout rootView;

  /**
   * Assigned by casting the root in bind, not from an id lookup.
   */
  public final RelativeLayout viewItem;

  /**
   * Eleven parameters: the root, the nine looked-up views in bind's order, then viewItem.
   */
  private Table2BeginnerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout l3, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv22, @NonNull TextView tv3, @NonNull TextView tv32,
      @NonNull TextView tv4, @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv22 = tv22;
    this.tv3 = tv3;
    this.tv32 = tv32;
    this.tv4 = tv4;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance as viewItem.
    return rootView;
  }

  @NonNull
  public static Table2BeginnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Table2BeginnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.table_2_beginner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Table2BeginnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the labeled block.
    int id;
    missingId: {
      // Example: if tv_3 is missing, six lookups succeed, the seventh breaks out with id set to
      // R.id.tv_3, and tv_3_2 and tv_4 are never searched.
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

      id = R.id.tv_2_2;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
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

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // A root other than RelativeLayout fails here with ClassCastException, after all nine
      // lookups succeeded.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new Table2BeginnerBinding((RelativeLayout) rootView, l1, l2, l3, tv1, tv2, tv22, tv3,
          tv32, tv4, viewItem);
    }
    // id still holds the value set just before the lookup that returned null, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
