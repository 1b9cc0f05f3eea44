/*
 * Binds the exam QR-code overview layout, whose root is a ConstraintLayout. inflate creates the
 * tree detached and may add it to a parent, bind looks up nine required children by ID, and the
 * private constructor stores them. Lookups run in a fixed order from app_bar to tv_title. The
 * first one that fails aborts with an exception naming that ID, so a binding is never built with a
 * null field.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentOverviewExamQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The btn fields mix types: btnListenAudio and btnSeeAnswer are AppCompatTextView, while
   * btnSquare is an ImageView. If the layout changes a view's class, this declaration must change
   * too, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnListenAudio;

  @NonNull
  public final AppCompatTextView btnSeeAnswer;

  @NonNull
  public final ImageView btnSquare;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final AppCompatImageView ivBgListenAudio;

  @NonNull
  public final AppCompatImageView ivBgSeeAnswer;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar. The layout must declare the same
   * class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  private FragmentOverviewExamQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatTextView btnListenAudio,
      @NonNull AppCompatTextView btnSeeAnswer, @NonNull ImageView btnSquare,
      @NonNull ImageView icBack, @NonNull AppCompatImageView ivBgListenAudio,
      @NonNull AppCompatImageView ivBgSeeAnswer, @NonNull Toolbar toolBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnListenAudio = btnListenAudio;
    this.btnSeeAnswer = btnSeeAnswer;
    this.btnSquare = btnSquare;
    this.icBack = icBack;
    this.ivBgListenAudio = ivBgListenAudio;
    this.ivBgSeeAnswer = ivBgSeeAnswer;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewExamQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewExamQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout root and not parent.
    // Attaching happens next by hand, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_overview_exam_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewExamQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tool_bar is missing, the first seven lookups succeed, and id holds tool_bar when
    // findChildViewById returns null. The break jumps to the message line with that ID, and
    // tv_title is never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_listen_audio;
      AppCompatTextView btnListenAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnListenAudio == null) {
        break missingId;
      }

      id = R.id.btn_see_answer;
      AppCompatTextView btnSeeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAnswer == null) {
        break missingId;
      }

      id = R.id.btn_square;
      ImageView btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_listen_audio;
      AppCompatImageView ivBgListenAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivBgListenAudio == null) {
        break missingId;
      }

      id = R.id.iv_bg_see_answer;
      AppCompatImageView ivBgSeeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSeeAnswer == null) {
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

      // Reached only when all nine lookups returned views. The cast additionally requires the root
      // to be a ConstraintLayout.
      return new FragmentOverviewExamQrCodeBinding((ConstraintLayout) rootView, appBar,
          btnListenAudio, btnSeeAnswer, btnSquare, icBack, ivBgListenAudio, ivBgSeeAnswer, toolBar,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
