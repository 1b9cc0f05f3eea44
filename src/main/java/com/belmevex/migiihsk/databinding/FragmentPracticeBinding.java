/*
 * Holds typed references to the practice home screen: a start button, several custom home item
 * views, a banner image, a scroll view, a linear layout, and three nested bindings for included
 * sub-layouts. inflate loads the fragment_practice layout and passes its root to bind. bind looks
 * up each child below the root, and for each of the three included views it hands the found view
 * to that sub-layout's own bind. Any absent required view ends binding with a NullPointerException
 * naming it.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.home.BannerHomeItemView;
import com.belmevex.migiihsk.view.custom_view.home.BannerViewpagerItemView;
import com.belmevex.migiihsk.view.custom_view.home.HistoryHomeItemView;
import com.belmevex.migiihsk.view.custom_view.home.PracticeHomeItemView;
import com.belmevex.migiihsk.view.custom_view.home.PreparationHomeItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentPracticeBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to RelativeLayout only in the final constructor call, and
   * getRoot returns it for the owner to display.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnStartHsk1;

  @NonNull
  public final BannerHomeItemView itemBannerHome;

  @NonNull
  public final BannerViewpagerItemView itemBannerViewpager;

  @NonNull
  public final HistoryHomeItemView itemHistoryHome;

  @NonNull
  public final PracticeHomeItemView itemPracticeHome;

  @NonNull
  public final PreparationHomeItemView itemPreparationHome;

  /**
   * Nested binding built from the included recommend view; that layout's own views are reached
   * through this object, not through the top-level fields.
   */
  @NonNull
  public final ItemPracticeRecomendBinding itemRecommendPractice;

  @NonNull
  public final ItemSectionRouteBinding itemSectionRouteId;

  @NonNull
  public final RoundedImageView ivBanner;

  @NonNull
  public final LinearLayout linearParent;

  @NonNull
  public final NestedScrollView nestedPractice;

  @NonNull
  public final ItemLayoutSavedBinding viewIncludeSaved;

  private FragmentPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnStartHsk1, @NonNull BannerHomeItemView itemBannerHome,
      @NonNull BannerViewpagerItemView itemBannerViewpager,
      @NonNull HistoryHomeItemView itemHistoryHome,
      @NonNull PracticeHomeItemView itemPracticeHome,
      @NonNull PreparationHomeItemView itemPreparationHome,
      @NonNull ItemPracticeRecomendBinding itemRecommendPractice,
      @NonNull ItemSectionRouteBinding itemSectionRouteId, @NonNull RoundedImageView ivBanner,
      @NonNull LinearLayout linearParent, @NonNull NestedScrollView nestedPractice,
      @NonNull ItemLayoutSavedBinding viewIncludeSaved) {
    this.rootView = rootView;
    this.btnStartHsk1 = btnStartHsk1;
    this.itemBannerHome = itemBannerHome;
    this.itemBannerViewpager = itemBannerViewpager;
    this.itemHistoryHome = itemHistoryHome;
    this.itemPracticeHome = itemPracticeHome;
    this.itemPreparationHome = itemPreparationHome;
    this.itemRecommendPractice = itemRecommendPractice;
    this.itemSectionRouteId = itemSectionRouteId;
    this.ivBanner = ivBanner;
    this.linearParent = linearParent;
    this.nestedPractice = nestedPractice;
    this.viewIncludeSaved = viewIncludeSaved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root stays detached
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the root take layout parameters from it.
    // The manual addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_start_hsk1;
      TextView btnStartHsk1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStartHsk1 == null) {
        break missingId;
      }

      id = R.id.item_banner_home;
      BannerHomeItemView itemBannerHome = ViewBindings.findChildViewById(rootView, id);
      if (itemBannerHome == null) {
        break missingId;
      }

      id = R.id.item_banner_viewpager;
      BannerViewpagerItemView itemBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (itemBannerViewpager == null) {
        break missingId;
      }

      id = R.id.item_history_home;
      HistoryHomeItemView itemHistoryHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryHome == null) {
        break missingId;
      }

      id = R.id.item_practice_home;
      PracticeHomeItemView itemPracticeHome = ViewBindings.findChildViewById(rootView, id);
      if (itemPracticeHome == null) {
        break missingId;
      }

      id = R.id.item_preparation_home;
      PreparationHomeItemView itemPreparationHome = ViewBindings.findChildViewById(rootView, id);
      if (itemPreparationHome == null) {
        break missingId;
      }

      id = R.id.item_recommend_practice;
      // Kept as a plain View, so only absence can fail this step; typed access to its children
      // comes from the nested binding built next.
      View itemRecommendPractice = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendPractice == null) {
        break missingId;
      }
      // If the nested bind throws, the exception passes straight out of this method and skips the
      // report at the end.
      ItemPracticeRecomendBinding binditemRecommendPractice = ItemPracticeRecomendBinding.bind(itemRecommendPractice);

      id = R.id.item_section_route_id;
      View itemSectionRouteId = ViewBindings.findChildViewById(rootView, id);
      if (itemSectionRouteId == null) {
        break missingId;
      }
      ItemSectionRouteBinding binditemSectionRouteId = ItemSectionRouteBinding.bind(itemSectionRouteId);

      id = R.id.iv_banner;
      RoundedImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.linear_parent;
      LinearLayout linearParent = ViewBindings.findChildViewById(rootView, id);
      if (linearParent == null) {
        break missingId;
      }

      id = R.id.nested_practice;
      NestedScrollView nestedPractice = ViewBindings.findChildViewById(rootView, id);
      if (nestedPractice == null) {
        break missingId;
      }

      id = R.id.view_include_saved;
      View viewIncludeSaved = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeSaved == null) {
        break missingId;
      }
      // The included saved view is wrapped the same way; its binding becomes the last constructor
      // argument, stored as viewIncludeSaved.
      ItemLayoutSavedBinding binditemIncludeSave = ItemLayoutSavedBinding.bind(viewIncludeSaved);

      // The only normal exit, reached once all twelve lookups have succeeded; the three included
      // views are passed as their bindings, not as raw views.
      return new FragmentPracticeBinding((RelativeLayout) rootView, btnStartHsk1, itemBannerHome,
          itemBannerViewpager, itemHistoryHome, itemPracticeHome, itemPreparationHome,
          binditemRecommendPractice, binditemSectionRouteId, ivBanner, linearParent, nestedPractice,
          binditemIncludeSave);
    }
    // Example: a layout lacking only nested_practice passes the first ten checks and leaves the
    // block with id set to R.id.nested_practice, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
