/*
 * Holds typed references to the views of the dialog_end_event_exam_onl layout so callers can reach
 * them without their own lookups. An instance comes either from inflate, which builds the layout
 * and then hands its root to bind, or from bind on a view tree that is already inflated. bind
 * looks up six required children by ID and reuses the root itself as relativeContent. If any child
 * is absent it throws, so a returned instance has every field set. The fields are final and are
 * set once in the private constructor, so an instance keeps pointing at the same views for its
 * whole life.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogEndEventExamOnlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnShowResult;

  @NonNull
  public final RoundedImageView ivBg;

  /**
   * Same object as the root view: bind casts rootView instead of looking it up by ID.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final LinearLayoutCompat viewTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is ever
   * null here.
   */
  private DialogEndEventExamOnlBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnShowResult, @NonNull RoundedImageView ivBg,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull RelativeLayout viewContainer,
      @NonNull LinearLayoutCompat viewTitle) {
    this.rootView = rootView;
    this.btnShowResult = btnShowResult;
    this.ivBg = ivBg;
    this.relativeContent = relativeContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The top view of the layout, which callers hand to a dialog or container to show it.
    return rootView;
  }

  @NonNull
  public static DialogEndEventExamOnlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflater has no parent from which to build layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndEventExamOnlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The parent is passed only so the inflater can build matching
    // layout params; attaching is done below so that bind gets the same root either way.
    View root = inflater.inflate(R.layout.dialog_end_event_exam_onl, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndEventExamOnlBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. The first null result breaks out of this
    // block, skipping the later lookups, so id then names the first missing view.
    missingId: {
      id = R.id.btn_show_result;
      AppCompatTextView btnShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResult == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      RoundedImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The root doubles as relativeContent and needs no null check; a root that is not a
      // RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_title;
      LinearLayoutCompat viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      return new DialogEndEventExamOnlBinding((RelativeLayout) rootView, btnShowResult, ivBg,
          relativeContent, tvContent, tvTitle, viewContainer, viewTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_title yields a
    // message ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
