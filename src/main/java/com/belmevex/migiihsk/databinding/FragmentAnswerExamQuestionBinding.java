/*
 * Wraps an inflated fragment_answer_exam_question layout, rooted in a RelativeLayout, that holds a
 * TabLayout, a ViewPager, a toolbar, a progress bar and a note panel. Callers get an instance from
 * inflate, or from bind on an existing view. bind checks seven IDs in turn and either returns a
 * fully filled binding or throws, naming the first ID it could not find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.migiihsk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds typed references to the views of fragment_answer_exam_question.
 */
public final class FragmentAnswerExamQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ProgressBar pbWaiting;

  /**
   * A RelativeLayout separate from the root, found by the relative_note ID.
   */
  @NonNull
  public final RelativeLayout relativeNote;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as the androidx.appcompat Toolbar, so the element with tool_bar must be that class, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private FragmentAnswerExamQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icBack, @NonNull ProgressBar pbWaiting,
      @NonNull RelativeLayout relativeNote, @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.pbWaiting = pbWaiting;
    this.relativeNote = relativeNote;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnswerExamQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerExamQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToParent is applied by hand afterwards, so
    // the inflater always returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_answer_exam_question, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerExamQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from ic_back to viewPager. A null result breaks out of the block
    // with id holding that lookup's ID, so only the first missing view is reported.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.relative_note;
      RelativeLayout relativeNote = ViewBindings.findChildViewById(rootView, id);
      if (relativeNote == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast succeeds only if the given view is a RelativeLayout; otherwise ClassCastException
      // is thrown.
      return new FragmentAnswerExamQuestionBinding((RelativeLayout) rootView, icBack, pbWaiting,
          relativeNote, tabLayout, toolBar, tvTitle, viewPager);
    }
    // Reached only through a break; the message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
