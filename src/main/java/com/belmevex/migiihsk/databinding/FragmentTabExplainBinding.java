/*
 * Exposes the speaker image and the web view of the fragment_tab_explain data-binding layout. Each
 * inflate overload routes to ViewDataBinding.inflateInternal with that layout id, and bind routes
 * through ViewDataBinding.bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

/**
 * The class is abstract, so instances come only from the inflate and bind factories rather than
 * from direct construction.
 */
public abstract class FragmentTabExplainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final WebView wvContent;

  /**
   * The binding component, root and local field count are forwarded unchanged to ViewDataBinding.
   * Only the two views are stored here.
   */
  protected FragmentTabExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivSpeaker, WebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSpeaker = ivSpeaker;
    this.wvContent = wvContent;
  }

  @NonNull
  public static FragmentTabExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_explain, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the view is created without a parent.
    return ViewDataBinding.<FragmentTabExplainBinding>inflateInternal(inflater, R.layout.fragment_tab_explain, null, false, component);
  }

  public static FragmentTabExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the runtime returns for this layout id.
    return (FragmentTabExplainBinding)bind(component, view, R.layout.fragment_tab_explain);
  }
}
