/*
 * Binds the fragment_recap_content2 layout, whose ConstraintLayout root holds four guidelines, two
 * images and seven text views. inflate builds the tree and passes it to bind, which resolves
 * thirteen children in a fixed order. bind stops at the first absent one and throws a
 * NullPointerException that names it. The root is reachable through both getRoot and the
 * viewContainer field, which bind fills from the same cast object, so a change made through either
 * affects the same view.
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

public final class FragmentRecapContent2Binding implements ViewBinding {
  /**
   * Same instance as viewContainer; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four guidelines is required; removing one from the layout makes bind throw instead
   * of leaving a null field.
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
  public final AppCompatTextView tvItBeen;

  @NonNull
  public final AppCompatTextView tvNumberDay;

  @NonNull
  public final AppCompatTextView tvNumberPage;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Not a child view: bind assigns the root itself here, so this is the whole layout, not a nested
   * container.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  /**
   * Only stores references; non-null is guaranteed by bind and is not checked here.
   */
  private FragmentRecapContent2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvContent2,
      @NonNull AppCompatTextView tvItBeen, @NonNull AppCompatTextView tvNumberDay,
      @NonNull AppCompatTextView tvNumberPage, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvItBeen = tvItBeen;
    this.tvNumberDay = tvNumberDay;
    this.tvNumberPage = tvNumberPage;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root has no layout params from a container until a caller adds
   * it somewhere.
   */
  @NonNull
  public static FragmentRecapContent2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecapContent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still shapes the layout params;
    // attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recap_content2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecapContent2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so that after a break it identifies the view that failed.
    int id;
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

      id = R.id.tv_it_been;
      AppCompatTextView tvItBeen = ViewBindings.findChildViewById(rootView, id);
      if (tvItBeen == null) {
        break missingId;
      }

      id = R.id.tv_number_day;
      AppCompatTextView tvNumberDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDay == null) {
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is aliased rather than looked up, because findChildViewById searches only the
      // root's children. The cast here and the one in the constructor call throw
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new FragmentRecapContent2Binding((ConstraintLayout) rootView, guidelineBot,
          guidelineLeft, guidelineRight, guidelineTop, ivClose, ivImage, tvContent, tvContent2,
          tvItBeen, tvNumberDay, tvNumberPage, tvShare, tvTitle, viewContainer);
    }
    // For example, if tv_share is missing, the first eleven lookups succeed and id holds
    // R.id.tv_share. tv_title is never checked, and the message appends tv_share's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
