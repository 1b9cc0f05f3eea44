/*
 * Wraps an inflated fragment_detail_view_ebook layout and holds its twenty-two required children.
 * These include a PDFView, a WebView, an audio bar with play, skip, seek and time fields, page
 * navigation arrows, a progress bar and an error text. Both inflate overloads inflate the layout
 * with attachToRoot false and pass the root to bind. bind resolves the children by ID in a fixed
 * order and builds the binding only when all twenty-two exist, so a caller never sees a partly
 * filled object; the first missing ID aborts with an exception.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Holds typed references to the views of fragment_detail_view_ebook.
 */
public final class FragmentDetailViewEbookBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout; bind casts the given view to it, throwing ClassCastException for any
   * other root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAhead;

  @NonNull
  public final ImageView btnEarphone;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivBackPage;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivSetting;

  /**
   * layoutAudio, rlBottom, viewContainer and viewControl are RelativeLayouts separate from the
   * root, each found by its own ID.
   */
  @NonNull
  public final RelativeLayout layoutAudio;

  /**
   * The view with pdf_view must be a PDFView or a subclass; another class makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final SeekBar seekAudio;

  /**
   * Typed as the androidx.appcompat Toolbar, so the element with tool_bar must be that class, not
   * another Toolbar type.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPageCurrent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final RelativeLayout viewControl;

  /**
   * A WebView held alongside pdfView; both are required, so the layout must contain each one.
   */
  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after all twenty-two lookups succeed, so every argument is non-null and
   * each final field is set exactly once.
   */
  private FragmentDetailViewEbookBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAhead, @NonNull ImageView btnEarphone, @NonNull ImageView btnPlayAudio,
      @NonNull ImageView btnSkip, @NonNull ImageView icBack, @NonNull ImageView ivBackPage,
      @NonNull ImageView ivNextPage, @NonNull ImageView ivSetting,
      @NonNull RelativeLayout layoutAudio, @NonNull PDFView pdfView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlBottom,
      @NonNull SeekBar seekAudio, @NonNull Toolbar toolBar, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvError, @NonNull TextView tvPageCurrent,
      @NonNull TextView tvTitle, @NonNull RelativeLayout viewContainer,
      @NonNull RelativeLayout viewControl, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAhead = btnAhead;
    this.btnEarphone = btnEarphone;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.icBack = icBack;
    this.ivBackPage = ivBackPage;
    this.ivNextPage = ivNextPage;
    this.ivSetting = ivSetting;
    this.layoutAudio = layoutAudio;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.rlBottom = rlBottom;
    this.seekAudio = seekAudio;
    this.toolBar = toolBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvPageCurrent = tvPageCurrent;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
    this.viewControl = viewControl;
    this.webView = webView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailViewEbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailViewEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while attachToRoot false makes inflate return the layout root
    // itself, which bind requires. The root is added to parent afterwards if the caller asks.
    View root = inflater.inflate(R.layout.fragment_detail_view_ebook, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailViewEbookBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the early exit: each lookup first writes its ID into id, and a null
    // result breaks straight to the error path. Because the order runs from btn_ahead to web_view,
    // a layout lacking both ic_back and tv_error reports ic_back, and the remaining lookups never
    // run.
    missingId: {
      id = R.id.btn_ahead;
      ImageView btnAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnAhead == null) {
        break missingId;
      }

      id = R.id.btn_earphone;
      ImageView btnEarphone = ViewBindings.findChildViewById(rootView, id);
      if (btnEarphone == null) {
        break missingId;
      }

      id = R.id.btn_play_audio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      ImageView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_back_page;
      ImageView ivBackPage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPage == null) {
        break missingId;
      }

      id = R.id.iv_next_page;
      ImageView ivNextPage = ViewBindings.findChildViewById(rootView, id);
      if (ivNextPage == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // This ID is the camelCase progressBar rather than a snake_case name, so the layout must
      // keep exactly that ID for the lookup to succeed.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.seek_audio;
      SeekBar seekAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekAudio == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_page_current;
      TextView tvPageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPageCurrent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_control;
      RelativeLayout viewControl = ViewBindings.findChildViewById(rootView, id);
      if (viewControl == null) {
        break missingId;
      }

      // web_view is the last lookup, so it is reported as missing only when every earlier view was
      // found.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter list, which pairs each view with
      // the field of the same name.
      return new FragmentDetailViewEbookBinding((RelativeLayout) rootView, btnAhead, btnEarphone,
          btnPlayAudio, btnSkip, icBack, ivBackPage, ivNextPage, ivSetting, layoutAudio, pdfView,
          progressBar, rlBottom, seekAudio, toolBar, tvCurrent, tvDuration, tvError, tvPageCurrent,
          tvTitle, viewContainer, viewControl, webView);
    }
    // Reached only by a break; getResourceName gives the package:type/name of the first missing ID
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
