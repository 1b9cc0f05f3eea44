/*
 * Exposes the eight ID-carrying views of fragment_introduce_migii, under a LinearLayout root, as
 * final fields. Inflation always ends in bind, which looks up the toolbar, the image, the
 * RecyclerView and the text views one by one and aborts with a NullPointerException on the first
 * gap. Only bind calls the private constructor, so a binding never holds a null view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Binds the views of R.layout.fragment_introduce_migii (the three-step introduction opened from
 * the settings tab).
 */
public final class FragmentIntroduceMigiiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView imgMinhHoa;

  @NonNull
  public final RecyclerView rvHskStep;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvStepContent;

  /**
   * Private; bind is the only caller, and only after all eight lookups succeed.
   */
  private FragmentIntroduceMigiiBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView imgMinhHoa, @NonNull RecyclerView rvHskStep, @NonNull Toolbar toolBar,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStep3,
      @NonNull TextView tvStepContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.imgMinhHoa = imgMinhHoa;
    this.rvHskStep = rvHskStep;
    this.toolBar = toolBar;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStepContent = tvStepContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroduceMigiiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceMigiiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only shapes the layout params. Asking
    // to attach with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_introduce_migii, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroduceMigiiBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip straight to the error path with id still set. Example:
    // if both tv_step2 and tv_step_content are absent, tv_step2 is checked first, so the message
    // names only tv_step2.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView; rootView's own ID is never matched.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.img_minh_hoa;
      ImageView imgMinhHoa = ViewBindings.findChildViewById(rootView, id);
      if (imgMinhHoa == null) {
        break missingId;
      }

      id = R.id.rv_hsk_step;
      RecyclerView rvHskStep = ViewBindings.findChildViewById(rootView, id);
      if (rvHskStep == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_step_content;
      TextView tvStepContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStepContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentIntroduceMigiiBinding((LinearLayout) rootView, btnCancel, imgMinhHoa,
          rvHskStep, toolBar, tvStep1, tvStep2, tvStep3, tvStepContent);
    }
    // Reached only through a break; getResourceName gives a readable package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
