/*
 * Holds typed references to the views of the fragment_recap_content4 layout. The inflate overloads
 * create the tree from that layout and feed the root to bind, which looks up each required child
 * by ID and constructs the instance. A caller with an existing tree can call bind on it directly.
 * Every field is final and non-null once built; a missing view makes bind throw, so no partial
 * binding is produced.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Only bind can create instances because the constructor is private, which ensures each field
 * below holds a view that was found.
 */
public final class FragmentRecapContent4Binding implements ViewBinding {
  /**
   * Exposed through getRoot() and identical to viewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field comes from the bind lookup with the matching ID, and all are non-null
   * by the time the constructor runs.
   */
  @NonNull
  public final Guideline guidelineBot;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvNumberPage;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Filled by casting the root, not by an ID lookup, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentRecapContent4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvContent2,
      @NonNull AppCompatTextView tvNumber, @NonNull AppCompatTextView tvNumberPage,
      @NonNull AppCompatTextView tvShare, @NonNull ConstraintLayout viewContainer) {
    // Plain assignment with no validation; bind has already checked each argument.
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvNumber = tvNumber;
    this.tvNumberPage = tvNumberPage;
    this.tvShare = tvShare;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecapContent4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecapContent4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here but gets parent so the root's layout attributes resolve
    // against it; addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.fragment_recap_content4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecapContent4Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The lookups run in a fixed order, so the first absent view decides the ID reported. For
    // example, if tv_number is missing, the eight lookups before it succeed and id holds
    // R.id.tv_number when the block is left.
    missingId: {
      id = R.id.guideline_bot;
      Guideline guidelineBot = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBot == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number_page;
      AppCompatTextView tvNumberPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPage == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Unchecked cast, done only after all eleven lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      // The root appears twice in this call, as rootView and as viewContainer.
      return new FragmentRecapContent4Binding((ConstraintLayout) rootView, guidelineBot,
          guidelineLeft, guidelineRight, guidelineTop, ivClose, ivImage, tvContent, tvContent2,
          tvNumber, tvNumberPage, tvShare, viewContainer);
    }
    // Reached only by a break; the numeric ID is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise instead of handing back a binding with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
