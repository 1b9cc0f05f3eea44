/*
 * Binds the five views of the fragment_explain_bottom_sheet_dialog layout, whose root is a
 * LinearLayoutCompat, to typed final fields. inflate builds the tree with attachToRoot false, adds
 * it to the parent itself if asked, and then calls bind. bind looks the ids up in a fixed order,
 * throws a NullPointerException naming the first one that is absent, and otherwise passes all of
 * them to the private constructor. An instance keeps only these references.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.practice.BottomSheetViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentExplainBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnExpandExplain;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Declared as the app's BottomSheetViewPager; bind assigns the view with id view_pager to that
   * type with a runtime cast, so a view of another class there makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final BottomSheetViewPager viewPager;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Private so that only bind, after its null checks, can create an instance; every field is
   * therefore non-null.
   */
  private FragmentExplainBottomSheetDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnExpandExplain, @NonNull ImageView imgCancel,
      @NonNull TabLayout tabLayout, @NonNull BottomSheetViewPager viewPager,
      @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.btnExpandExplain = btnExpandExplain;
    this.imgCancel = imgCancel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplainBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplainBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the view handed to bind is the layout root and not parent. A
    // request to attach with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.fragment_explain_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplainBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides the message: if both img_cancel and view_touch are absent, the
      // exception names img_cancel and view_touch is not looked up.
      id = R.id.btn_expand_explain;
      ImageView btnExpandExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandExplain == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayoutCompat; any other root class throws
      // ClassCastException here, after all five lookups.
      return new FragmentExplainBottomSheetDialogBinding((LinearLayoutCompat) rootView,
          btnExpandExplain, imgCancel, tabLayout, viewPager, viewTouch);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // identifies the missing view without the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
