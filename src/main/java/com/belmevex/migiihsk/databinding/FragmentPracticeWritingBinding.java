/*
 * Binds the views of the fragment_practice_writing layout to typed fields so callers reach them
 * without doing their own lookups. Either inflate variant inflates the layout and hands the root
 * to bind. bind looks up each required child by ID in a fixed order, wraps the included explain
 * layout in its own binding, and passes everything to the private constructor. If any lookup
 * returns null, bind stops there and throws a NullPointerException naming that ID, so a returned
 * object has every field set. getRoot returns the root ConstraintLayout, which is held next to the
 * fields.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPracticeWritingBinding implements ViewBinding {
  /**
   * The root of the inflated layout is held privately and handed out only through getRoot. bind
   * casts the view it receives to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. bind reaches the constructor
   * only after every lookup has returned non-null, so the NonNull marks hold for any instance a
   * caller obtains.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnCopy;

  @NonNull
  public final AppCompatButton btnDetail;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivAddQues;

  @NonNull
  public final ImageView ivSaveSearch;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat llError;

  @NonNull
  public final LinearLayout menuAction;

  @NonNull
  public final ProgressBar pbLoadMore;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbQuickSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeDetailWord;

  @NonNull
  public final RelativeLayout relativeInfoWord;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvDunno;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvKindWord;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvSyno;

  @NonNull
  public final TextView tvSynos;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTopic;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView txtPron;

  /**
   * Holds a nested binding for the included explain layout rather than the included View, so that
   * layout's own children are reached through this object's fields.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  /**
   * Typed as a plain View, so bind checks only that a view with this ID exists, whatever its
   * class.
   */
  @NonNull
  public final View viewSearchQuickSearch;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Private, so instances come only from bind, either directly or through one of the inflate
   * variants. It only stores its arguments and checks nothing itself.
   */
  private FragmentPracticeWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnCopy, @NonNull AppCompatButton btnDetail,
      @NonNull ImageView icBack, @NonNull ImageView ivAddQues, @NonNull ImageView ivSaveSearch,
      @NonNull ImageView ivSort, @NonNull ImageView ivSpeak, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayoutCompat llError, @NonNull LinearLayout menuAction,
      @NonNull ProgressBar pbLoadMore, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbQuickSearch, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeDetailWord, @NonNull RelativeLayout relativeInfoWord,
      @NonNull Toolbar toolBar, @NonNull TextView tvDunno, @NonNull TextView tvError,
      @NonNull TextView tvKindWord, @NonNull TextView tvMean, @NonNull TextView tvNotData,
      @NonNull TextView tvReload, @NonNull TextView tvSyno, @NonNull TextView tvSynos,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTopic,
      @NonNull TextView tvWord, @NonNull TextView txtPron,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull View viewSearchQuickSearch, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnDetail = btnDetail;
    this.icBack = icBack;
    this.ivAddQues = ivAddQues;
    this.ivSaveSearch = ivSaveSearch;
    this.ivSort = ivSort;
    this.ivSpeak = ivSpeak;
    this.layoutContent = layoutContent;
    this.llError = llError;
    this.menuAction = menuAction;
    this.pbLoadMore = pbLoadMore;
    this.pbLoading = pbLoading;
    this.pbQuickSearch = pbQuickSearch;
    this.recyclerView = recyclerView;
    this.relativeDetailWord = relativeDetailWord;
    this.relativeInfoWord = relativeInfoWord;
    this.toolBar = toolBar;
    this.tvDunno = tvDunno;
    this.tvError = tvError;
    this.tvKindWord = tvKindWord;
    this.tvMean = tvMean;
    this.tvNotData = tvNotData;
    this.tvReload = tvReload;
    this.tvSyno = tvSyno;
    this.tvSynos = tvSynos;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.tvWord = tvWord;
    this.txtPron = txtPron;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewSearchQuickSearch = viewSearchQuickSearch;
    this.viewTouch = viewTouch;
  }

  /**
   * Returns the same ConstraintLayout that bind received. It is the root the layout was inflated
   * into and, when attachToParent is true, the view added to the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is attached
   * to nothing. Adding getRoot to a hierarchy is left to the caller.
   */
  @NonNull
  public static FragmentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is kept false and done by hand below. This makes the inflater return the layout root, which
    // is what bind expects, rather than the parent it would return when attaching.
    View root = inflater.inflate(R.layout.fragment_practice_writing, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. When it is false, parent may be null and is used only for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by ID beneath rootView, in the same order as the fields. The first lookup
   * that yields null ends the search and becomes the error, so when several views are missing only
   * the first one in this order is named.
   */
  @NonNull
  public static FragmentPracticeWritingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error code with break while id still
    // holds the ID that failed. A successful run returns from inside the block and never reaches
    // the throw below.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself. The expected
      // type comes from the variable, so a view with the right ID but another class fails here
      // with a ClassCastException rather than a null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_add_ques;
      ImageView ivAddQues = ViewBindings.findChildViewById(rootView, id);
      if (ivAddQues == null) {
        break missingId;
      }

      id = R.id.iv_save_search;
      ImageView ivSaveSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayoutCompat llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.menu_action;
      LinearLayout menuAction = ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.pb_load_more;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_quick_search;
      ProgressBar pbQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbQuickSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_detail_word;
      RelativeLayout relativeDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (relativeDetailWord == null) {
        break missingId;
      }

      id = R.id.relative_info_word;
      RelativeLayout relativeInfoWord = ViewBindings.findChildViewById(rootView, id);
      if (relativeInfoWord == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_dunno;
      TextView tvDunno = ViewBindings.findChildViewById(rootView, id);
      if (tvDunno == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      AppCompatTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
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

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The include's root is passed straight to LayoutExplainBinding.bind, so its own children
      // are resolved at this point, before the remaining lookups run.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_search_quick_search;
      View viewSearchQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchQuickSearch == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // Reached only after all thirty-four lookups succeed. The nested explain binding is passed
      // in place of the raw included view.
      return new FragmentPracticeWritingBinding((ConstraintLayout) rootView, appBar, btnClose,
          btnCopy, btnDetail, icBack, ivAddQues, ivSaveSearch, ivSort, ivSpeak, layoutContent,
          llError, menuAction, pbLoadMore, pbLoading, pbQuickSearch, recyclerView,
          relativeDetailWord, relativeInfoWord, toolBar, tvDunno, tvError, tvKindWord, tvMean,
          tvNotData, tvReload, tvSyno, tvSynos, tvTitle, tvTopic, tvWord, txtPron,
          binding_viewIncludeLayoutExplain, viewSearchQuickSearch, viewTouch);
    }
    // getResourceName turns the numeric ID left in id into its resource name. For example, an
    // absent tv_word would be reported by a name ending in id/tv_word.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
