/*
 * Binds the dialog_answer_choose_exam_bs layout to typed fields. The layout is a CardView holding
 * an app bar with tabs, a close icon, a container, a progress bar, a title and a
 * ViewPagerNonSwipeAble pager. bind resolves the seven children one at a time and returns the
 * binding only when all of them exist. The first absent id ends the search and becomes the
 * exception message. Callers keep the binding and reach the root through getRoot().
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.ViewPagerNonSwipeAble;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class DialogAnswerChooseExamBsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPagerNonSwipeAble viewPager;

  /**
   * All seven view fields are final and set once here, so the binding reflects the tree as it was
   * found at bind time.
   */
  private DialogAnswerChooseExamBsBinding(@NonNull CardView rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnClose,
      @NonNull RelativeLayout layoutContainer, @NonNull ProgressBar pbUpdateData,
      @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull ViewPagerNonSwipeAble viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.layoutContainer = layoutContainer;
    this.pbUpdateData = pbUpdateData;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerChooseExamBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerChooseExamBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent, yet
    // returns the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.dialog_answer_choose_exam_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerChooseExamBsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: app_bar, btn_close, layout_container, pb_update_data,
    // tab_layout, tv_title, view_pager; the exception always names the earliest missing one in
    // this order.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Found by id like the others; a view with this id but of another type fails at this
      // assignment with ClassCastException rather than reaching the null check.
      ViewPagerNonSwipeAble viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogAnswerChooseExamBsBinding((CardView) rootView, appBar, btnClose,
          layoutContainer, pbUpdateData, tabLayout, tvTitle, viewPager);
    }
    // For example, if the pager is absent but the other six exist, id holds view_pager here and
    // the message ends with id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
