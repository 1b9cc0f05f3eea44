/*
 * Holds typed references to the toolbar buttons, page arrows, page counter, error text and PDFView
 * of fragment_detail_view_pdf, all under a RelativeLayout root. Both inflate methods end in bind,
 * and bind on an already inflated view takes the same path, so every instance comes from one
 * lookup pass that either finds all ten views or throws. The fields are final and set only in the
 * private constructor, so each instance stays tied to the one view tree it was built from.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.migiihsk.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds the views of the exam PDF viewer layout (fragment_detail_view_pdf).
 */
public final class FragmentDetailViewPdfBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; its type is RelativeLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnQr;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivBackPage;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPageCurrent;

  @NonNull
  public final TextView tvTitle;

  private FragmentDetailViewPdfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnQr,
      @NonNull ImageView btnSave, @NonNull ImageView icBack, @NonNull ImageView ivBackPage,
      @NonNull ImageView ivNextPage, @NonNull PDFView pdfView, @NonNull Toolbar toolBar,
      @NonNull TextView tvError, @NonNull TextView tvPageCurrent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnQr = btnQr;
    this.btnSave = btnSave;
    this.icBack = icBack;
    this.ivBackPage = ivBackPage;
    this.ivNextPage = ivNextPage;
    this.pdfView = pdfView;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvPageCurrent = tvPageCurrent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailViewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailViewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root rather than
    // the parent; the parent only supplies layout params. When attachToParent is true the parent
    // must be non-null, since it is then called directly.
    View root = inflater.inflate(R.layout.fragment_detail_view_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailViewPdfBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup breaks out at the first null, leaving id set to that view's ID.
    // Control reaches the return inside the block only when all ten views were found.
    missingId: {
      id = R.id.btn_qr;
      ImageView btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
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

      // The root must be a RelativeLayout; any other class makes this cast throw
      // ClassCastException.
      return new FragmentDetailViewPdfBinding((RelativeLayout) rootView, btnQr, btnSave, icBack,
          ivBackPage, ivNextPage, pdfView, toolBar, tvError, tvPageCurrent, tvTitle);
    }
    // Turns the remembered ID into its resource name for the message. For example, if btn_qr is
    // found but btn_save is not, id still holds R.id.btn_save, the message names btn_save, and the
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
