/*
 * Binds the fragment_account_manager layout, whose root is a RelativeLayout, to typed fields for
 * its toolbar area and its frame container. inflate creates the tree and passes it to bind, which
 * checks five child ids in order. bind also reuses the root itself as one field, and then builds
 * the binding through the private constructor. Fields are final and set once.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentAccountManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  private FragmentAccountManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull FrameLayout frameContainer,
      @NonNull RelativeLayout layoutToolBar, @NonNull RelativeLayout relativeParent,
      @NonNull Toolbar toolBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.frameContainer = frameContainer;
    this.layoutToolBar = layoutToolBar;
    this.relativeParent = relativeParent;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      // relativeParent is the root itself, not a looked-up child, so it has no missing case. It
      // and rootView always refer to the same object. The cast runs before the tool_bar check, so
      // a non-RelativeLayout root throws ClassCastException even if later ids are missing.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tool_bar;
      // A view of another class under tool_bar, including the platform android.widget.Toolbar
      // rather than the appcompat one, fails the inferred cast here.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as relativeParent, so getRoot and
      // relativeParent return the same view.
      return new FragmentAccountManagerBinding((RelativeLayout) rootView, btnBack, frameContainer,
          layoutToolBar, relativeParent, toolBar, tvTitle);
    }
    // The message names the first id in lookup order whose view was missing; btn_back is checked
    // first, tv_title last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
