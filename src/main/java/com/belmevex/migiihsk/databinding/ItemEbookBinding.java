/*
 * Holds typed references to the views of the item_ebook layout: a ConstraintLayout root with
 * thirteen required children. Both inflate overloads build the view tree and then call bind. bind
 * looks up each child by id in a fixed order and either returns a binding with every field set or
 * throws on the first child it cannot find. Because the constructor is private and bind checks
 * each lookup for null, the public final fields are non-null on any instance callers receive, and
 * they never change afterwards.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemEbookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnDownload;

  @NonNull
  public final LinearLayoutCompat btnLearn;

  @NonNull
  public final RoundedImageView ivEbook;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final LinearLayoutCompat llButton;

  @NonNull
  public final LottieAnimationView lottieDownload;

  @NonNull
  public final ProgressBar pbProcess;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvProcess;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitleBook;

  @NonNull
  public final LinearLayoutCompat viewLottieDownload;

  /**
   * Private, so an instance can only come from bind, which passes a view for every parameter only
   * after finding all of them.
   */
  private ItemEbookBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnDownload, @NonNull LinearLayoutCompat btnLearn,
      @NonNull RoundedImageView ivEbook, @NonNull AppCompatImageView ivFavorite,
      @NonNull LinearLayoutCompat llButton, @NonNull LottieAnimationView lottieDownload,
      @NonNull ProgressBar pbProcess, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvDownload, @NonNull AppCompatTextView tvProcess,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTitleBook,
      @NonNull LinearLayoutCompat viewLottieDownload) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnLearn = btnLearn;
    this.ivEbook = ivEbook;
    this.ivFavorite = ivFavorite;
    this.llButton = llButton;
    this.lottieDownload = lottieDownload;
    this.pbProcess = pbProcess;
    this.tvAuthor = tvAuthor;
    this.tvDownload = tvDownload;
    this.tvProcess = tvProcess;
    this.tvStatus = tvStatus;
    this.tvTitleBook = tvTitleBook;
    this.viewLottieDownload = viewLottieDownload;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view itself, so parent, if given, only supplies
    // layout params. Attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.item_ebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEbookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so a null result leaves id holding that very view's
      // id. For example, if btn_download and btn_learn are found but iv_ebook is not, id is
      // R.id.iv_ebook when the block is left.
      id = R.id.btn_download;
      LinearLayoutCompat btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_learn;
      LinearLayoutCompat btnLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.iv_ebook;
      RoundedImageView ivEbook = ViewBindings.findChildViewById(rootView, id);
      if (ivEbook == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayoutCompat llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.lottie_download;
      LottieAnimationView lottieDownload = ViewBindings.findChildViewById(rootView, id);
      if (lottieDownload == null) {
        break missingId;
      }

      id = R.id.pb_process;
      ProgressBar pbProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbProcess == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_download;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_process;
      AppCompatTextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_book;
      AppCompatTextView tvTitleBook = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBook == null) {
        break missingId;
      }

      // This is the last of the thirteen lookups. Adding a view to the layout means adding a
      // lookup, a field and a constructor parameter in matching order.
      id = R.id.view_lottie_download;
      LinearLayoutCompat viewLottieDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieDownload == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemEbookBinding((ConstraintLayout) rootView, btnDownload, btnLearn, ivEbook,
          ivFavorite, llButton, lottieDownload, pbProcess, tvAuthor, tvDownload, tvProcess,
          tvStatus, tvTitleBook, viewLottieDownload);
    }
    // getResourceName turns the numeric id into its readable resource name (package:type/entry
    // form), so the exception names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
