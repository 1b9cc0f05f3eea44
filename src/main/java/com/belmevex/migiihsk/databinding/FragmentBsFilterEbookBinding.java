/*
 * Collects the seven views of the fragment_bs_filter_ebook layout, two of them RecyclerViews, into
 * typed final fields. An inflate overload inflates the layout and passes its root to bind, which
 * looks up each id in turn and builds the object only when all seven are present. A missing id
 * throws before any binding exists, so every field of a returned instance is non-null.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentBsFilterEbookBinding implements ViewBinding {
  /**
   * The root given to bind and returned by getRoot; bind casts it, so the layout's root element
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnFilter;

  @NonNull
  public final AppCompatTextView btnReset;

  /**
   * Both lists are exposed as plain RecyclerViews; bind sets no adapter or layout manager, so a
   * caller must supply those before any items appear.
   */
  @NonNull
  public final RecyclerView rclArrange;

  @NonNull
  public final RecyclerView rclCategory;

  @NonNull
  public final AppCompatTextView tvArrange;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentBsFilterEbookBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFilter, @NonNull AppCompatTextView btnReset,
      @NonNull RecyclerView rclArrange, @NonNull RecyclerView rclCategory,
      @NonNull AppCompatTextView tvArrange, @NonNull AppCompatTextView tvCategory,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnReset = btnReset;
    this.rclArrange = rclArrange;
    this.rclCategory = rclCategory;
    this.tvArrange = tvArrange;
    this.tvCategory = tvCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsFilterEbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsFilterEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so LayoutInflater returns the new root rather than the parent;
    // if attaching is requested, it happens on the next lines, before binding.
    View root = inflater.inflate(R.layout.fragment_bs_filter_ebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsFilterEbookBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // As in the filter binding, id is set before each lookup, so after a break it names the view
    // that failed. With btn_filter and btn_reset found but rcl_arrange absent, the message reports
    // rcl_arrange.
    missingId: {
      id = R.id.btn_filter;
      AppCompatTextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      AppCompatTextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.rcl_arrange;
      RecyclerView rclArrange = ViewBindings.findChildViewById(rootView, id);
      if (rclArrange == null) {
        break missingId;
      }

      id = R.id.rcl_category;
      RecyclerView rclCategory = ViewBindings.findChildViewById(rootView, id);
      if (rclCategory == null) {
        break missingId;
      }

      id = R.id.tv_arrange;
      AppCompatTextView tvArrange = ViewBindings.findChildViewById(rootView, id);
      if (tvArrange == null) {
        break missingId;
      }

      id = R.id.tv_category;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentBsFilterEbookBinding((ConstraintLayout) rootView, btnFilter, btnReset,
          rclArrange, rclCategory, tvArrange, tvCategory, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
