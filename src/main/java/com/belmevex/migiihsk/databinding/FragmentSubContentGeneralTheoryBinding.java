/*
 * Binds the views of the fragment_sub_content_general_theory layout to typed, final fields so
 * callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind, and bind can also be called on a view that is already inflated. bind
 * looks up each of the twenty-five child views by id and passes them all to the private
 * constructor. Construction succeeds only when every id is found, so a finished binding never has
 * a null field; a missing view ends in a NullPointerException that names its id instead. The root
 * must be a ConstraintLayout, because bind casts it to that type.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.SvgWebView;

/**
 * Holds one reference per required view, fixed for the binding's lifetime; instances come only
 * from bind, through the private constructor.
 */
public final class FragmentSubContentGeneralTheoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnReload;

  /**
   * There are eight ivImg fields but only four tvImg and four viewImg fields, and each is looked
   * up by its own id, so no index ties one group to another.
   */
  @NonNull
  public final AppCompatImageView ivImg1;

  @NonNull
  public final AppCompatImageView ivImg2;

  @NonNull
  public final AppCompatImageView ivImg3;

  @NonNull
  public final AppCompatImageView ivImg4;

  @NonNull
  public final AppCompatImageView ivImg5;

  @NonNull
  public final AppCompatImageView ivImg6;

  @NonNull
  public final AppCompatImageView ivImg7;

  @NonNull
  public final AppCompatImageView ivImg8;

  /**
   * bind's lookup for this field is typed to SvgWebView, so the view with id svg_view must be of
   * that class or a subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SvgWebView svgView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvContent4;

  @NonNull
  public final AppCompatTextView tvContent5;

  @NonNull
  public final AppCompatTextView tvImg1;

  @NonNull
  public final AppCompatTextView tvImg2;

  @NonNull
  public final AppCompatTextView tvImg3;

  @NonNull
  public final AppCompatTextView tvImg4;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat viewContainer;

  @NonNull
  public final LinearLayoutCompat viewImg1;

  @NonNull
  public final LinearLayoutCompat viewImg2;

  @NonNull
  public final LinearLayoutCompat viewImg3;

  @NonNull
  public final LinearLayoutCompat viewImg4;

  /**
   * Private, so bind is the only way to build a binding, and bind passes its arguments in this
   * exact order. Adding or removing a view means changing the field, this signature and the call
   * in bind together.
   */
  private FragmentSubContentGeneralTheoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnReload, @NonNull AppCompatImageView ivImg1,
      @NonNull AppCompatImageView ivImg2, @NonNull AppCompatImageView ivImg3,
      @NonNull AppCompatImageView ivImg4, @NonNull AppCompatImageView ivImg5,
      @NonNull AppCompatImageView ivImg6, @NonNull AppCompatImageView ivImg7,
      @NonNull AppCompatImageView ivImg8, @NonNull SvgWebView svgView,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvContent2,
      @NonNull AppCompatTextView tvContent3, @NonNull AppCompatTextView tvContent4,
      @NonNull AppCompatTextView tvContent5, @NonNull AppCompatTextView tvImg1,
      @NonNull AppCompatTextView tvImg2, @NonNull AppCompatTextView tvImg3,
      @NonNull AppCompatTextView tvImg4, @NonNull AppCompatTextView tvTitle,
      @NonNull LinearLayoutCompat viewContainer, @NonNull LinearLayoutCompat viewImg1,
      @NonNull LinearLayoutCompat viewImg2, @NonNull LinearLayoutCompat viewImg3,
      @NonNull LinearLayoutCompat viewImg4) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
    this.ivImg4 = ivImg4;
    this.ivImg5 = ivImg5;
    this.ivImg6 = ivImg6;
    this.ivImg7 = ivImg7;
    this.ivImg8 = ivImg8;
    this.svgView = svgView;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvImg1 = tvImg1;
    this.tvImg2 = tvImg2;
    this.tvImg3 = tvImg3;
    this.tvImg4 = tvImg4;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
    this.viewImg1 = viewImg1;
    this.viewImg2 = viewImg2;
    this.viewImg3 = viewImg3;
    this.viewImg4 = viewImg4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubContentGeneralTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the layout's root have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubContentGeneralTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: parent, if given, supplies layout params, but the
    // view is added only below and only on request. Passing true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sub_content_general_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails here even after it
    // was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubContentGeneralTheoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order and the first failure wins. For example, if tv_content_3 and
    // tv_title are both absent, the twelve earlier lookups succeed and only tv_content_3 is
    // reported.
    missingId: {
      id = R.id.btn_reload;
      AppCompatImageView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_img_1;
      AppCompatImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.iv_img_2;
      AppCompatImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.iv_img_3;
      AppCompatImageView ivImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg3 == null) {
        break missingId;
      }

      id = R.id.iv_img_4;
      AppCompatImageView ivImg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg4 == null) {
        break missingId;
      }

      id = R.id.iv_img_5;
      AppCompatImageView ivImg5 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg5 == null) {
        break missingId;
      }

      id = R.id.iv_img_6;
      AppCompatImageView ivImg6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg6 == null) {
        break missingId;
      }

      id = R.id.iv_img_7;
      AppCompatImageView ivImg7 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg7 == null) {
        break missingId;
      }

      id = R.id.iv_img_8;
      AppCompatImageView ivImg8 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg8 == null) {
        break missingId;
      }

      id = R.id.svg_view;
      SvgWebView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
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

      id = R.id.tv_content_4;
      AppCompatTextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content_5;
      AppCompatTextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_img_1;
      AppCompatTextView tvImg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvImg1 == null) {
        break missingId;
      }

      id = R.id.tv_img_2;
      AppCompatTextView tvImg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvImg2 == null) {
        break missingId;
      }

      id = R.id.tv_img_3;
      AppCompatTextView tvImg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvImg3 == null) {
        break missingId;
      }

      id = R.id.tv_img_4;
      AppCompatTextView tvImg4 = ViewBindings.findChildViewById(rootView, id);
      if (tvImg4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayoutCompat viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_img_1;
      LinearLayoutCompat viewImg1 = ViewBindings.findChildViewById(rootView, id);
      if (viewImg1 == null) {
        break missingId;
      }

      id = R.id.view_img_2;
      LinearLayoutCompat viewImg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewImg2 == null) {
        break missingId;
      }

      id = R.id.view_img_3;
      LinearLayoutCompat viewImg3 = ViewBindings.findChildViewById(rootView, id);
      if (viewImg3 == null) {
        break missingId;
      }

      id = R.id.view_img_4;
      LinearLayoutCompat viewImg4 = ViewBindings.findChildViewById(rootView, id);
      if (viewImg4 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentSubContentGeneralTheoryBinding((ConstraintLayout) rootView, btnReload,
          ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8, svgView, tvContent,
          tvContent2, tvContent3, tvContent4, tvContent5, tvImg1, tvImg2, tvImg3, tvImg4, tvTitle,
          viewContainer, viewImg1, viewImg2, viewImg3, viewImg4);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns that int into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
