/*
 * Binds the layout_detail_word layout to typed fields: buttons, text views, a progress bar and
 * plain View references. inflate creates the tree and bind resolves each required child under the
 * root in field order before the private constructor stores them. The first absent id stops
 * binding with a NullPointerException naming it. The root RelativeLayout is also exposed as
 * relativeDetailWord, so no binding exists unless the root is a RelativeLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class LayoutDetailWordBinding implements ViewBinding {
  /**
   * Returned by getRoot(), and the same reference as relativeDetailWord.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnCopy;

  @NonNull
  public final AppCompatButton btnDetail;

  @NonNull
  public final ImageView ivSaveSearch;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final LinearLayout menuAction;

  @NonNull
  public final ProgressBar pbQuickSearch;

  /**
   * Filled in bind by casting the root, not by a child lookup, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout relativeDetailWord;

  @NonNull
  public final RelativeLayout relativeInfoWord;

  @NonNull
  public final TextView tvDunno;

  @NonNull
  public final TextView tvKindWord;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvNotData;

  /**
   * tvSyno and tvSynos are separate required views; bind looks up each under its own id, and both
   * must be present.
   */
  @NonNull
  public final TextView tvSyno;

  @NonNull
  public final TextView tvSynos;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView txtPron;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSearchQuickSearch;

  /**
   * Only bind calls this, after every child reference has passed its null check; the constructor
   * assigns fields and checks nothing.
   */
  private LayoutDetailWordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnCopy,
      @NonNull AppCompatButton btnDetail, @NonNull ImageView ivSaveSearch,
      @NonNull ImageView ivSpeak, @NonNull LinearLayout menuAction,
      @NonNull ProgressBar pbQuickSearch, @NonNull RelativeLayout relativeDetailWord,
      @NonNull RelativeLayout relativeInfoWord, @NonNull TextView tvDunno,
      @NonNull TextView tvKindWord, @NonNull TextView tvMean, @NonNull TextView tvNotData,
      @NonNull TextView tvSyno, @NonNull TextView tvSynos, @NonNull TextView tvWord,
      @NonNull TextView txtPron, @NonNull View viewSearchQuickSearch) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnDetail = btnDetail;
    this.ivSaveSearch = ivSaveSearch;
    this.ivSpeak = ivSpeak;
    this.menuAction = menuAction;
    this.pbQuickSearch = pbQuickSearch;
    this.relativeDetailWord = relativeDetailWord;
    this.relativeInfoWord = relativeInfoWord;
    this.tvDunno = tvDunno;
    this.tvKindWord = tvKindWord;
    this.tvMean = tvMean;
    this.tvNotData = tvNotData;
    this.tvSyno = tvSyno;
    this.tvSynos = tvSynos;
    this.tvWord = tvWord;
    this.txtPron = txtPron;
    this.viewSearchQuickSearch = viewSearchQuickSearch;
  }

  /**
   * Returns the root that bind received, the same object as relativeDetailWord.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without container layout parameters.
   */
  @NonNull
  public static LayoutDetailWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters even when attachToParent is false. Attaching is a
   * separate addView call, made only when attachToParent is true.
   */
  @NonNull
  public static LayoutDetailWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_detail_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is cast to the receiving variable's type, so a view with the right id but the
   * wrong class throws ClassCastException. An absent id breaks out instead. Example: if the layout
   * lacks pb_quick_search, the seventh check exits before the root cast runs, and the message
   * names pb_quick_search.
   */
  @NonNull
  public static LayoutDetailWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      AppCompatButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.iv_save_search;
      ImageView ivSaveSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveSearch == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.menu_action;
      LinearLayout menuAction = ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.pb_quick_search;
      ProgressBar pbQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbQuickSearch == null) {
        break missingId;
      }

      // The only field not found by lookup. The cast happens here, after seven successful lookups,
      // so a wrong root type is detected only when all seven children were found.
      RelativeLayout relativeDetailWord = (RelativeLayout) rootView;

      id = R.id.relative_info_word;
      RelativeLayout relativeInfoWord = ViewBindings.findChildViewById(rootView, id);
      if (relativeInfoWord == null) {
        break missingId;
      }

      id = R.id.tv_dunno;
      TextView tvDunno = ViewBindings.findChildViewById(rootView, id);
      if (tvDunno == null) {
        break missingId;
      }

      id = R.id.tv_kind_word;
      TextView tvKindWord = ViewBindings.findChildViewById(rootView, id);
      if (tvKindWord == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      id = R.id.tv_syno;
      TextView tvSyno = ViewBindings.findChildViewById(rootView, id);
      if (tvSyno == null) {
        break missingId;
      }

      id = R.id.tv_synos;
      TextView tvSynos = ViewBindings.findChildViewById(rootView, id);
      if (tvSynos == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.txt_pron;
      TextView txtPron = ViewBindings.findChildViewById(rootView, id);
      if (txtPron == null) {
        break missingId;
      }

      id = R.id.view_search_quick_search;
      View viewSearchQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchQuickSearch == null) {
        break missingId;
      }

      // Reached only when all seventeen searched children are non-null. The root is cast again for
      // rootView, so rootView and relativeDetailWord share one reference.
      return new LayoutDetailWordBinding((RelativeLayout) rootView, btnClose, btnCopy, btnDetail,
          ivSaveSearch, ivSpeak, menuAction, pbQuickSearch, relativeDetailWord, relativeInfoWord,
          tvDunno, tvKindWord, tvMean, tvNotData, tvSyno, tvSynos, tvWord, txtPron,
          viewSearchQuickSearch);
    }
    // Runs only after a break. id still holds the value set just before the failed lookup, and
    // getResourceName turns it into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
