/*
 * Declares the data-binding type for fragment_view_result_hskk, with public final fields for the
 * views the layout exposes. Every inflate and bind overload routes to ViewDataBinding's
 * inflateInternal or bind, passing this layout's ID and a binding component. That component is
 * DataBindingUtil's default unless the caller passes one. The class is abstract, so the object
 * returned is a subclass that the data binding library supplies for this layout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentViewResultHskkBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeNote;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored as given,
   * with no null checks at this level.
   */
  protected FragmentViewResultHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView btnBack, RelativeLayout layoutToolBar,
      RecyclerView recyclerView, RelativeLayout relativeNote, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.layoutToolBar = layoutToolBar;
    this.recyclerView = recyclerView;
    this.relativeNote = relativeNote;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentViewResultHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentViewResultHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID tells inflateInternal which layout to inflate and which binding to build. The
    // explicit type argument lets the result return without a cast.
    return ViewDataBinding.<FragmentViewResultHskkBinding>inflateInternal(inflater, R.layout.fragment_view_result_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewResultHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no root, so the view is not attached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentViewResultHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<FragmentViewResultHskkBinding>inflateInternal(inflater, R.layout.fragment_view_result_hskk, null, false, component);
  }

  @NonNull
  public static FragmentViewResultHskkBinding bind(@NonNull View view) {
    // view should be the root of an already inflated fragment_view_result_hskk tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object.
   */
  @Deprecated
  public static FragmentViewResultHskkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a plain ViewDataBinding, so the result is cast. The layout ID
    // tells the library which binding type to create for view.
    return (FragmentViewResultHskkBinding)bind(component, view, R.layout.fragment_view_result_hskk);
  }
}
