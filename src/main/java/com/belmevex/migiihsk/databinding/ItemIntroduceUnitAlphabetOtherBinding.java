/*
 * Wraps the item_introduce_unit_alphabet_other layout, a CardView root with eleven required
 * children, in an object with a public final field per child. The children are seven text views,
 * three image views and a FrameLayout. Either inflate overload creates the tree and delegates to
 * bind, which also works on a tree inflated elsewhere. bind checks the children one at a time in
 * declaration order and keeps the id being checked in a shared local. On the first miss it leaves
 * the labeled block and turns that id into its resource name for the exception message.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemIntroduceUnitAlphabetOtherBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView arrow;

  @NonNull
  public final AppCompatImageView icDropDown1;

  @NonNull
  public final AppCompatImageView icDropDown2;

  @NonNull
  public final AppCompatImageView icDropDown4;

  @NonNull
  public final FrameLayout lyDash;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tv2;

  @NonNull
  public final MaterialTextView tv3;

  @NonNull
  public final MaterialTextView tv4;

  @NonNull
  public final MaterialTextView tvAdd;

  @NonNull
  public final MaterialTextView tvAddRight;

  /**
   * Callers get instances only through bind, so every field here refers to a view found under the
   * root and none is null.
   */
  private ItemIntroduceUnitAlphabetOtherBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView arrow, @NonNull AppCompatImageView icDropDown1,
      @NonNull AppCompatImageView icDropDown2, @NonNull AppCompatImageView icDropDown4,
      @NonNull FrameLayout lyDash, @NonNull MaterialTextView tv1, @NonNull MaterialTextView tv2,
      @NonNull MaterialTextView tv3, @NonNull MaterialTextView tv4, @NonNull MaterialTextView tvAdd,
      @NonNull MaterialTextView tvAddRight) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icDropDown1 = icDropDown1;
    this.icDropDown2 = icDropDown2;
    this.icDropDown4 = icDropDown4;
    this.lyDash = lyDash;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvAdd = tvAdd;
    this.tvAddRight = tvAddRight;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_introduce_unit_alphabet_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are checked in this order and id is overwritten before each lookup. So when arrow
      // is found but ic_drop_down_2 is not, id still holds R.id.ic_drop_down_2 at the break, and
      // that is the name reported.
      id = R.id.arrow;
      MaterialTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ic_drop_down_1;
      AppCompatImageView icDropDown1 = ViewBindings.findChildViewById(rootView, id);
      if (icDropDown1 == null) {
        break missingId;
      }

      id = R.id.ic_drop_down_2;
      AppCompatImageView icDropDown2 = ViewBindings.findChildViewById(rootView, id);
      if (icDropDown2 == null) {
        break missingId;
      }

      id = R.id.ic_drop_down_4;
      AppCompatImageView icDropDown4 = ViewBindings.findChildViewById(rootView, id);
      if (icDropDown4 == null) {
        break missingId;
      }

      id = R.id.ly_dash;
      FrameLayout lyDash = ViewBindings.findChildViewById(rootView, id);
      if (lyDash == null) {
        break missingId;
      }

      id = R.id.tv_1;
      MaterialTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      MaterialTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      MaterialTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      MaterialTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      MaterialTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_right;
      MaterialTextView tvAddRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRight == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout whose root is another type fails here with
      // ClassCastException even when every child was found.
      return new ItemIntroduceUnitAlphabetOtherBinding((CardView) rootView, arrow, icDropDown1,
          icDropDown2, icDropDown4, lyDash, tv1, tv2, tv3, tv4, tvAdd, tvAddRight);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with the
    // package, id type and entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
