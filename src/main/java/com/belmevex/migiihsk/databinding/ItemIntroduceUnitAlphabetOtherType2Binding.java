/*
 * Wraps the item_introduce_unit_alphabet_other_type_2 layout, a CardView root with twelve required
 * children, in an object whose public final fields hold them. The fields are typed as text views,
 * image views, FrameLayouts and two plain Views. inflate creates the tree from that layout and
 * hands it to bind. bind walks the ids in a fixed order and builds the binding only if every child
 * is found. At the first miss it throws a NullPointerException whose message carries that id's
 * resource name.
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

public final class ItemIntroduceUnitAlphabetOtherType2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView arrow;

  @NonNull
  public final AppCompatImageView icDropDown1;

  @NonNull
  public final AppCompatImageView icDropDown2;

  @NonNull
  public final FrameLayout lyDash;

  @NonNull
  public final FrameLayout lyViewRotation;

  @NonNull
  public final FrameLayout lyViewRotation2;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tv3;

  @NonNull
  public final MaterialTextView tvAdd;

  @NonNull
  public final MaterialTextView tvAdd2;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View viewRotation1;

  @NonNull
  public final View viewRotation2;

  private ItemIntroduceUnitAlphabetOtherType2Binding(@NonNull CardView rootView,
      @NonNull MaterialTextView arrow, @NonNull AppCompatImageView icDropDown1,
      @NonNull AppCompatImageView icDropDown2, @NonNull FrameLayout lyDash,
      @NonNull FrameLayout lyViewRotation, @NonNull FrameLayout lyViewRotation2,
      @NonNull MaterialTextView tv1, @NonNull MaterialTextView tv3,
      @NonNull MaterialTextView tvAdd, @NonNull MaterialTextView tvAdd2, @NonNull View viewRotation1,
      @NonNull View viewRotation2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icDropDown1 = icDropDown1;
    this.icDropDown2 = icDropDown2;
    this.lyDash = lyDash;
    this.lyViewRotation = lyViewRotation;
    this.lyViewRotation2 = lyViewRotation2;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.tvAdd = tvAdd;
    this.tvAdd2 = tvAdd2;
    this.viewRotation1 = viewRotation1;
    this.viewRotation2 = viewRotation2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetOtherType2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetOtherType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params. Attachment is done below,
    // and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_introduce_unit_alphabet_other_type_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetOtherType2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The reported name follows this order. If ly_view_rotation and view_rotation_2 are both
      // missing, the break at ly_view_rotation fires first, and id still holds
      // R.id.ly_view_rotation.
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

      id = R.id.ly_dash;
      FrameLayout lyDash = ViewBindings.findChildViewById(rootView, id);
      if (lyDash == null) {
        break missingId;
      }

      id = R.id.ly_view_rotation;
      FrameLayout lyViewRotation = ViewBindings.findChildViewById(rootView, id);
      if (lyViewRotation == null) {
        break missingId;
      }

      id = R.id.ly_view_rotation_2;
      FrameLayout lyViewRotation2 = ViewBindings.findChildViewById(rootView, id);
      if (lyViewRotation2 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      MaterialTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      MaterialTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      MaterialTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_2;
      MaterialTextView tvAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd2 == null) {
        break missingId;
      }

      id = R.id.view_rotation_1;
      // findChildViewById's result is typed by the variable it is assigned to, so a plain View
      // here accepts any view carrying this id.
      View viewRotation1 = ViewBindings.findChildViewById(rootView, id);
      if (viewRotation1 == null) {
        break missingId;
      }

      id = R.id.view_rotation_2;
      View viewRotation2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRotation2 == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView; otherwise ClassCastException is thrown even
      // after all twelve children were found.
      return new ItemIntroduceUnitAlphabetOtherType2Binding((CardView) rootView, arrow, icDropDown1,
          icDropDown2, lyDash, lyViewRotation, lyViewRotation2, tv1, tv3, tvAdd, tvAdd2,
          viewRotation1, viewRotation2);
    }
    // Reached only through a break, so id names the child whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
