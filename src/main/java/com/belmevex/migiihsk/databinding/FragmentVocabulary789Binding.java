/*
 * Binds the fragment_vocabulary789 layout, whose root is a ConstraintLayout, to twelve typed child
 * views. Control always ends in bind: both inflate overloads inflate the layout, attach it by hand
 * if asked, and then bind the root. bind searches for each child ID in a fixed order and stops at
 * the first one that is absent. It reports that ID by name in a NullPointerException, so a binding
 * object exists only when every view was found. The fields are final and set once, and the binding
 * keeps no other state.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentVocabulary789Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type spares callers a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cvTitle;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvTitleToolbar;

  /**
   * Private, with bind as its only caller after all twelve lookups succeed, so no field of an
   * instance is null.
   */
  private FragmentVocabulary789Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull CardView cvTitle,
      @NonNull AppCompatImageView ivChecked, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout layoutToolBar, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolBar,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.cvTitle = cvTitle;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
    this.layoutToolBar = layoutToolBar;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabulary789Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the layout's root are ignored. The caller must
    // give the view layout params when it adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabulary789Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated view, not parent, comes back as root and is what
    // bind receives. parent is still passed so its layout params apply.
    View root = inflater.inflate(R.layout.fragment_vocabulary789, parent, false);
    // attachToParent true with a null parent throws here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabulary789Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // IDs are tried in alphabetical order of their names. When several views are missing, the
      // error names the alphabetically first one, and the rest are not searched.
      id = R.id.app_bar;
      // findChildViewById looks among rootView's descendants and returns null if none has this ID.
      // A view with this ID but another class throws ClassCastException on this assignment
      // instead.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cv_title;
      CardView cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // recycler_view must exist even if the list stays empty; an absent view fails the whole bind
      // rather than leaving recyclerView null.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentVocabulary789Binding((ConstraintLayout) rootView, appBar, btnBack, cvTitle,
          ivChecked, ivImage, layoutToolBar, pbLoading, recyclerView, toolBar, tvContent, tvTitle,
          tvTitleToolbar);
    }
    // id still holds the ID checked last. Example: if app_bar and btn_back are found but cv_title
    // is not, the break leaves id at R.id.cv_title. The message then names cv_title, and
    // iv_checked through tv_title_toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
