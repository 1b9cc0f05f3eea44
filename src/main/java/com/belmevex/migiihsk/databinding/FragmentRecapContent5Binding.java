/*
 * Holds typed references to the views of the fragment_recap_content5 layout. The inflate overloads
 * build the tree from that layout and hand its root to bind, which finds each required child by ID
 * and passes all of them to the private constructor. bind can also be called directly on a tree
 * built elsewhere. Fields are final and non-null once built; if a required view is absent, bind
 * throws and no instance exists.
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
 * The private constructor means bind is the only way to obtain an instance, which is what
 * guarantees the non-null fields.
 */
public final class FragmentRecapContent5Binding implements ViewBinding {
  /**
   * Returned by getRoot() and the same object as viewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is set from the bind lookup whose ID matches it, so none is null on a
   * constructed instance.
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

  /**
   * tvContent3 and tvNumber2 have their own IDs, tv_content_3 and tv_number_2, and are required
   * like the rest.
   */
  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvNumber2;

  @NonNull
  public final AppCompatTextView tvNumberPage;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Set by casting the root in bind rather than by ID lookup, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentRecapContent5Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvContent2,
      @NonNull AppCompatTextView tvContent3, @NonNull AppCompatTextView tvNumber,
      @NonNull AppCompatTextView tvNumber2, @NonNull AppCompatTextView tvNumberPage,
      @NonNull AppCompatTextView tvShare, @NonNull ConstraintLayout viewContainer) {
    // Assigns the arguments with no checks; the only caller, bind, has already rejected missing
    // views.
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvNumber = tvNumber;
    this.tvNumber2 = tvNumber2;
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
  public static FragmentRecapContent5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecapContent5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, but parent is still passed so layout
    // attributes on the root resolve against it; the manual addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_recap_content5, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecapContent5Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups follow a fixed order, so only the earliest missing view is reported. For example,
    // with tv_number_2 and tv_share both absent, the ten lookups before tv_number_2 succeed, id is
    // R.id.tv_number_2 at the break, and tv_share is never checked.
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

      id = R.id.tv_content_3;
      AppCompatTextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number_2;
      AppCompatTextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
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

      // Unchecked cast reached only after all thirteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      // The root is passed twice here, as rootView and as viewContainer.
      return new FragmentRecapContent5Binding((ConstraintLayout) rootView, guidelineBot,
          guidelineLeft, guidelineRight, guidelineTop, ivClose, ivImage, tvContent, tvContent2,
          tvContent3, tvNumber, tvNumber2, tvNumberPage, tvShare, viewContainer);
    }
    // Reached only through a break; getResourceName converts the numeric ID to a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, so the @NonNull return of bind and both inflate
    // overloads always carries a full set of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
