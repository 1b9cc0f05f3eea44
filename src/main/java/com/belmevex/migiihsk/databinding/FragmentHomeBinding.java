/*
 * Wraps the fragment_home view tree in one object that holds a typed, final reference to the root
 * RelativeLayout and to each of 31 descendant views. Callers either use an inflate overload, which
 * creates the layout and passes its root to bind, or call bind directly on a tree they already
 * have. bind looks up every view by id in a fixed order. It builds an instance only when all of
 * them are found, so each public field is non-null for the life of the object. If any id is
 * absent, bind throws instead of returning a partial binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.ViewPagerNonSwipeAble;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. Code that needs the whole tree, for
   * example to return it from a fragment's view creation, uses getRoot instead of reaching into a
   * field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView icChooseLevel;

  @NonNull
  public final ImageView icInformation;

  @NonNull
  public final ImageView icPremium;

  @NonNull
  public final ImageView icTrackingRouteMap;

  @NonNull
  public final AppCompatImageView ivEventMission;

  @NonNull
  public final AppCompatImageView ivEventMission2;

  @NonNull
  public final AppCompatImageView ivEventMission3;

  @NonNull
  public final AppCompatImageView ivEventRecap;

  @NonNull
  public final AppCompatImageView ivFlexZone;

  @NonNull
  public final AppCompatImageView ivGiftMia;

  @NonNull
  public final LinearLayoutCompat layoutEventMission;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvLabelLevel;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final LinearLayout viewDay;

  @NonNull
  public final LinearLayout viewHour;

  @NonNull
  public final LinearLayout viewMins;

  @NonNull
  public final ViewPagerNonSwipeAble viewPager;

  /**
   * Private, so the only way to get an instance is through bind. That keeps the rule that every
   * argument has already been checked for null before it is stored.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull CardView btnContinue,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView icChooseLevel,
      @NonNull ImageView icInformation, @NonNull ImageView icPremium,
      @NonNull ImageView icTrackingRouteMap, @NonNull AppCompatImageView ivEventMission,
      @NonNull AppCompatImageView ivEventMission2, @NonNull AppCompatImageView ivEventMission3,
      @NonNull AppCompatImageView ivEventRecap, @NonNull AppCompatImageView ivFlexZone,
      @NonNull AppCompatImageView ivGiftMia, @NonNull LinearLayoutCompat layoutEventMission,
      @NonNull LinearLayout layoutTime, @NonNull RelativeLayout layoutToolBar,
      @NonNull Toolbar toolBar, @NonNull TextView tvContinue, @NonNull TextView tvDay,
      @NonNull TextView tvHour, @NonNull TextView tvLabelLevel, @NonNull TextView tvMin,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView txDay, @NonNull TextView txHour,
      @NonNull TextView txMin, @NonNull LinearLayout viewDay, @NonNull LinearLayout viewHour,
      @NonNull LinearLayout viewMins, @NonNull ViewPagerNonSwipeAble viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.btnContinue = btnContinue;
    this.coordinatorLayout = coordinatorLayout;
    this.icChooseLevel = icChooseLevel;
    this.icInformation = icInformation;
    this.icPremium = icPremium;
    this.icTrackingRouteMap = icTrackingRouteMap;
    this.ivEventMission = ivEventMission;
    this.ivEventMission2 = ivEventMission2;
    this.ivEventMission3 = ivEventMission3;
    this.ivEventRecap = ivEventRecap;
    this.ivFlexZone = ivFlexZone;
    this.ivGiftMia = ivGiftMia;
    this.layoutEventMission = layoutEventMission;
    this.layoutTime = layoutTime;
    this.layoutToolBar = layoutToolBar;
    this.toolBar = toolBar;
    this.tvContinue = tvContinue;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvLabelLevel = tvLabelLevel;
    this.tvMin = tvMin;
    this.tvTitle = tvTitle;
    this.txDay = txDay;
    this.txHour = txHour;
    this.txMin = txMin;
    this.viewDay = viewDay;
    this.viewHour = viewHour;
    this.viewMins = viewMins;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout. Callers can then use RelativeLayout
   * methods on the root without a cast; the cast made in bind guarantees this type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root view therefore gets no layout params from a
   * container until someone adds it to one.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent still supplies layout params for the root. Attaching is done by hand below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently in progress. After a break out of the block, it still
    // names the view that failed, and the code after the block uses it to build the error message.
    int id;
    // The labeled block gives one shared failure path: any null lookup breaks out, skips the
    // constructor call and falls through to the throw. The checks run in field order, so only the
    // first missing view is reported. For example, if app_bar exists but bottom_navigation does
    // not, the message names bottom_navigation and no later ids are looked up.
    missingId: {
      // Each id is stored in id before the search so the failure path can report it.
      // ViewBindings.findChildViewById searches the descendants of rootView, so a view nested
      // several levels deep is still found.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The same pattern repeats for every field: assign id, search, break on null. A view added
      // to the layout needs its own step here and a matching constructor argument.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ic_choose_level;
      ImageView icChooseLevel = ViewBindings.findChildViewById(rootView, id);
      if (icChooseLevel == null) {
        break missingId;
      }

      id = R.id.ic_information;
      ImageView icInformation = ViewBindings.findChildViewById(rootView, id);
      if (icInformation == null) {
        break missingId;
      }

      id = R.id.ic_premium;
      ImageView icPremium = ViewBindings.findChildViewById(rootView, id);
      if (icPremium == null) {
        break missingId;
      }

      id = R.id.ic_tracking_route_map;
      ImageView icTrackingRouteMap = ViewBindings.findChildViewById(rootView, id);
      if (icTrackingRouteMap == null) {
        break missingId;
      }

      id = R.id.iv_event_mission;
      AppCompatImageView ivEventMission = ViewBindings.findChildViewById(rootView, id);
      if (ivEventMission == null) {
        break missingId;
      }

      id = R.id.iv_event_mission2;
      AppCompatImageView ivEventMission2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEventMission2 == null) {
        break missingId;
      }

      id = R.id.iv_event_mission_3;
      AppCompatImageView ivEventMission3 = ViewBindings.findChildViewById(rootView, id);
      if (ivEventMission3 == null) {
        break missingId;
      }

      id = R.id.iv_event_recap;
      AppCompatImageView ivEventRecap = ViewBindings.findChildViewById(rootView, id);
      if (ivEventRecap == null) {
        break missingId;
      }

      id = R.id.iv_flex_zone;
      AppCompatImageView ivFlexZone = ViewBindings.findChildViewById(rootView, id);
      if (ivFlexZone == null) {
        break missingId;
      }

      id = R.id.iv_gift_mia;
      AppCompatImageView ivGiftMia = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMia == null) {
        break missingId;
      }

      id = R.id.layout_event_mission;
      LinearLayoutCompat layoutEventMission = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventMission == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_label_level;
      TextView tvLabelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLevel == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_hour;
      TextView txHour = ViewBindings.findChildViewById(rootView, id);
      if (txHour == null) {
        break missingId;
      }

      id = R.id.tx_min;
      TextView txMin = ViewBindings.findChildViewById(rootView, id);
      if (txMin == null) {
        break missingId;
      }

      id = R.id.view_day;
      LinearLayout viewDay = ViewBindings.findChildViewById(rootView, id);
      if (viewDay == null) {
        break missingId;
      }

      id = R.id.view_hour;
      LinearLayout viewHour = ViewBindings.findChildViewById(rootView, id);
      if (viewHour == null) {
        break missingId;
      }

      id = R.id.view_mins;
      LinearLayout viewMins = ViewBindings.findChildViewById(rootView, id);
      if (viewMins == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all 31 lookups succeeded.
      id = R.id.view_pager;
      ViewPagerNonSwipeAble viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. If bind is called on a view of any other type, this
      // throws ClassCastException even when every child id is present.
      return new FragmentHomeBinding((RelativeLayout) rootView, appBar, bottomNavigation, btnContinue,
          coordinatorLayout, icChooseLevel, icInformation, icPremium, icTrackingRouteMap,
          ivEventMission, ivEventMission2, ivEventMission3, ivEventRecap, ivFlexZone, ivGiftMia,
          layoutEventMission, layoutTime, layoutToolBar, toolBar, tvContinue, tvDay, tvHour,
          tvLabelLevel, tvMin, tvTitle, txDay, txHour, txMin, viewDay, viewHour, viewMins,
          viewPager);
    }
    // Turns the numeric id into its full resource name, so the message shows a readable id rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time, not later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
