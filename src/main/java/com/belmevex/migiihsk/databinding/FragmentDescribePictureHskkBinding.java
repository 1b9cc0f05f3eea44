/*
 * Declares the data-binding type for the fragment_describe_picture_hskk layout, exposing its
 * controls as public final fields. One of them, viewIncludeLayoutExplain, is a nested binding for
 * an included layout rather than a plain view. Instances come only from the static factories:
 * inflate uses ViewDataBinding.inflateInternal and bind uses ViewDataBinding.bind, both keyed by
 * the layout id. The default component is used unless one is passed to a deprecated overload. The
 * constructor only stores what it receives; finding the views is left to the subclass that calls
 * it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public abstract class FragmentDescribePictureHskkBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final LinearLayoutCompat btnIdea;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final EditText edtNotes;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final NestedScrollView llResult;

  @NonNull
  public final LinearLayoutCompat llViewEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvDraft;

  @NonNull
  public final TextView tvIdea;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrue;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Typed as a binding, not a View, so callers reach the included layout's views through its
   * fields and its top-level view through its getRoot.
   */
  @NonNull
  public final FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewRecording;

  /**
   * Protected, so only a subclass can construct it. Arguments must follow this parameter order
   * exactly: several neighbours share a type (five TextView, three CardView), so a swapped pair
   * would still compile and bind the wrong view.
   */
  protected FragmentDescribePictureHskkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout btnHear, LinearLayoutCompat btnIdea, TextView btnIgnore,
      ImageView btnMicro, CardView btnStart, CardView cardResult, CardView cvImage,
      EditText edtNotes, AppCompatImageView ivHear, AppCompatImageView ivImage,
      NestedScrollView llResult, LinearLayoutCompat llViewEmpty, ProgressBar progressBar,
      AppCompatTextView tvDraft, TextView tvIdea, TextView tvResult, TextView tvTitle,
      TextView tvTrue, ConstraintLayout viewContent,
      FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain, LinearLayout viewRecording) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHear = btnHear;
    this.btnIdea = btnIdea;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnStart = btnStart;
    this.cardResult = cardResult;
    this.cvImage = cvImage;
    this.edtNotes = edtNotes;
    this.ivHear = ivHear;
    this.ivImage = ivImage;
    this.llResult = llResult;
    this.llViewEmpty = llViewEmpty;
    this.progressBar = progressBar;
    this.tvDraft = tvDraft;
    this.tvIdea = tvIdea;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTrue = tvTrue;
    this.viewContent = viewContent;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewRecording = viewRecording;
  }

  @NonNull
  public static FragmentDescribePictureHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument overload with DataBindingUtil.getDefaultComponent as
    // the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDescribePictureHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, attaches to root when attachToRoot is true, and returns the
    // binding typed to this class.
    return ViewDataBinding.<FragmentDescribePictureHskkBinding>inflateInternal(inflater, R.layout.fragment_describe_picture_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDescribePictureHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form that also falls back to the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDescribePictureHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the view is neither attached nor given a container's layout
    // params.
    return ViewDataBinding.<FragmentDescribePictureHskkBinding>inflateInternal(inflater, R.layout.fragment_describe_picture_hskk, null, false, component);
  }

  public static FragmentDescribePictureHskkBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDescribePictureHskkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build over view; the result is cast back to
    // this type.
    return (FragmentDescribePictureHskkBinding)bind(component, view, R.layout.fragment_describe_picture_hskk);
  }
}
