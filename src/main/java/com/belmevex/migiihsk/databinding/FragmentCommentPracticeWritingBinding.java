/*
 * Holds direct, typed references to the views of the fragment_comment_practice_writing layout, so
 * callers reach each widget through a field instead of looking it up by id. Control enters through
 * one of the inflate methods or through bind. Inflate turns the layout resource into a view tree
 * and hands its root to bind. Bind looks up every required child, wraps the included explain
 * layout in its own binding, and passes the results to the private constructor. All references are
 * final and set once, and if any required child is absent, bind throws instead of producing an
 * instance.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so shared code can treat it like any other binding and obtain the root
 * through getRoot; apart from construction and lookup it has no behaviour and no mutable state.
 */
public final class FragmentCommentPracticeWritingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract to ConstraintLayout; bind enforces that type by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is non-null once construction finishes, because bind calls the constructor
   * only after each lookup has succeeded, so callers need no null checks on these references.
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
  public final CardView cardImgQues;

  @NonNull
  public final ConstraintLayout clQues;

  @NonNull
  public final AppCompatEditText edtComment;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivQues;

  @NonNull
  public final AppCompatImageView ivReport;

  @NonNull
  public final ImageView ivSaveSearch;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final AppCompatImageView ivUpvote;

  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat llComment;

  @NonNull
  public final LinearLayoutCompat llError;

  @NonNull
  public final LinearLayoutCompat llFilter;

  @NonNull
  public final LinearLayoutCompat llIdea;

  @NonNull
  public final LinearLayoutCompat llQues;

  @NonNull
  public final LinearLayoutCompat llUpvote;

  @NonNull
  public final LinearLayout menuAction;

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
  public final RelativeLayout rlContent;

  @NonNull
  public final NestedScrollView scrContent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvDunno;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final TextView tvKindWord;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final AppCompatTextView tvNameUser;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final AppCompatTextView tvNumberReply;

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
  public final AppCompatTextView tvUpvote;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView txtPron;

  /**
   * Unlike the other fields, this one holds a nested binding rather than a view; the included
   * layout's own root and children are reached through it, and bind builds it from the included
   * root.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  /**
   * Typed only as View, so a caller that needs a subclass method must cast it; bind checks this id
   * for presence only.
   */
  @NonNull
  public final View viewSearchQuickSearch;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Declared last, matching its place as the final lookup in bind; fields and lookups both follow
   * the alphabetical order of the resource id names.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * parameter order must match bind's argument list exactly, since many neighbours share a type
   * and a swapped pair would still compile.
   */
  private FragmentCommentPracticeWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnCopy, @NonNull AppCompatButton btnDetail,
      @NonNull CardView cardImgQues, @NonNull ConstraintLayout clQues,
      @NonNull AppCompatEditText edtComment, @NonNull ImageView icBack,
      @NonNull CircleImageView ivAvatar, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivQues, @NonNull AppCompatImageView ivReport,
      @NonNull ImageView ivSaveSearch, @NonNull AppCompatImageView ivSend,
      @NonNull ImageView ivSpeak, @NonNull AppCompatImageView ivUpvote,
      @NonNull CircleImageView ivUser, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayoutCompat llComment, @NonNull LinearLayoutCompat llError,
      @NonNull LinearLayoutCompat llFilter, @NonNull LinearLayoutCompat llIdea,
      @NonNull LinearLayoutCompat llQues, @NonNull LinearLayoutCompat llUpvote,
      @NonNull LinearLayout menuAction, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbQuickSearch, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeDetailWord, @NonNull RelativeLayout relativeInfoWord,
      @NonNull RelativeLayout rlContent, @NonNull NestedScrollView scrContent,
      @NonNull Toolbar toolBar, @NonNull TextView tvDunno, @NonNull TextView tvError,
      @NonNull AppCompatTextView tvFilter, @NonNull TextView tvKindWord, @NonNull TextView tvMean,
      @NonNull AppCompatTextView tvNameUser, @NonNull TextView tvNotData,
      @NonNull AppCompatTextView tvNumberReply, @NonNull TextView tvReload,
      @NonNull TextView tvSyno, @NonNull TextView tvSynos, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTopic, @NonNull AppCompatTextView tvUpvote,
      @NonNull TextView tvWord, @NonNull TextView txtPron,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull View viewSearchQuickSearch, @NonNull LinearLayout viewTouch,
      @NonNull WebView webView) {
    // Plain field copies with no checks of their own; the non-null guarantee rests entirely on
    // bind having verified each reference first.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnDetail = btnDetail;
    this.cardImgQues = cardImgQues;
    this.clQues = clQues;
    this.edtComment = edtComment;
    this.icBack = icBack;
    this.ivAvatar = ivAvatar;
    this.ivFavorite = ivFavorite;
    this.ivQues = ivQues;
    this.ivReport = ivReport;
    this.ivSaveSearch = ivSaveSearch;
    this.ivSend = ivSend;
    this.ivSpeak = ivSpeak;
    this.ivUpvote = ivUpvote;
    this.ivUser = ivUser;
    this.layoutContent = layoutContent;
    this.llComment = llComment;
    this.llError = llError;
    this.llFilter = llFilter;
    this.llIdea = llIdea;
    this.llQues = llQues;
    this.llUpvote = llUpvote;
    this.menuAction = menuAction;
    this.pbLoading = pbLoading;
    this.pbQuickSearch = pbQuickSearch;
    this.recyclerView = recyclerView;
    this.relativeDetailWord = relativeDetailWord;
    this.relativeInfoWord = relativeInfoWord;
    this.rlContent = rlContent;
    this.scrContent = scrContent;
    this.toolBar = toolBar;
    this.tvDunno = tvDunno;
    this.tvError = tvError;
    this.tvFilter = tvFilter;
    this.tvKindWord = tvKindWord;
    this.tvMean = tvMean;
    this.tvNameUser = tvNameUser;
    this.tvNotData = tvNotData;
    this.tvNumberReply = tvNumberReply;
    this.tvReload = tvReload;
    this.tvSyno = tvSyno;
    this.tvSynos = tvSynos;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.tvUpvote = tvUpvote;
    this.tvWord = tvWord;
    this.txtPron = txtPron;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewSearchQuickSearch = viewSearchQuickSearch;
    this.viewTouch = viewTouch;
    this.webView = webView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view a fragment would hand
   * back from onCreateView; nothing is re-inflated on each call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment, so the root's layout_*
   * attributes get no container to build layout params from; suits callers that attach the view
   * themselves later.
   */
  @NonNull
  public static FragmentCommentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh view tree on every call, so two calls yield two independent bindings with
   * separate views.
   */
  @NonNull
  public static FragmentCommentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the parent only supplies
    // layout params here; attaching separately below keeps root pointing at the layout's own root
    // instead of the parent that the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_comment_practice_writing, parent, false);
    // Attaches only after inflation completes, adding the root as the parent's last child; parent
    // must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path runs whether or not the view was attached, so attachment has no effect
    // on which children are found.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree came from this layout, such as one a fragment already inflated,
   * and either returns a fully filled binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentCommentPracticeWritingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that failed, instead of needing a flag or a nested if for every view.
    missingId: {
      // id is set before each lookup so that, on a break, it names exactly the view that was not
      // found; assigning it after the lookup would report the previous view instead.
      id = R.id.app_bar;
      // findChildViewById is generic, so the cast to each declared type happens at this
      // assignment; a view with the right id but an incompatible class fails here with a
      // ClassCastException rather than the missing-view exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first absent view, so only that one is reported even when several are
      // absent; for example, with btn_copy and tv_title both absent, the break happens at btn_copy
      // and tv_title is never checked.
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

      id = R.id.card_img_ques;
      CardView cardImgQues = ViewBindings.findChildViewById(rootView, id);
      if (cardImgQues == null) {
        break missingId;
      }

      id = R.id.cl_ques;
      ConstraintLayout clQues = ViewBindings.findChildViewById(rootView, id);
      if (clQues == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      AppCompatEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_ques;
      AppCompatImageView ivQues = ViewBindings.findChildViewById(rootView, id);
      if (ivQues == null) {
        break missingId;
      }

      id = R.id.iv_report;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_save_search;
      ImageView ivSaveSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveSearch == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.iv_upvote;
      AppCompatImageView ivUpvote = ViewBindings.findChildViewById(rootView, id);
      if (ivUpvote == null) {
        break missingId;
      }

      id = R.id.iv_user;
      CircleImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayoutCompat llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayoutCompat llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayoutCompat llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_idea;
      LinearLayoutCompat llIdea = ViewBindings.findChildViewById(rootView, id);
      if (llIdea == null) {
        break missingId;
      }

      id = R.id.ll_ques;
      LinearLayoutCompat llQues = ViewBindings.findChildViewById(rootView, id);
      if (llQues == null) {
        break missingId;
      }

      id = R.id.ll_upvote;
      LinearLayoutCompat llUpvote = ViewBindings.findChildViewById(rootView, id);
      if (llUpvote == null) {
        break missingId;
      }

      id = R.id.menu_action;
      LinearLayout menuAction = ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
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

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.scr_content;
      NestedScrollView scrContent = ViewBindings.findChildViewById(rootView, id);
      if (scrContent == null) {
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

      id = R.id.tv_filter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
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

      id = R.id.tv_name_user;
      AppCompatTextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      id = R.id.tv_number_reply;
      AppCompatTextView tvNumberReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberReply == null) {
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

      id = R.id.tv_upvote;
      AppCompatTextView tvUpvote = ViewBindings.findChildViewById(rootView, id);
      if (tvUpvote == null) {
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

      // The included layout is found first as a plain View, whatever its root class, because the
      // nested binding needs that root rather than a specific widget type.
      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // Wraps the included root in its own binding before the remaining lookups; any exception
      // from that bind leaves this method at once, so view_search_quick_search, view_touch and
      // web_view go unchecked in that case.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      // Checked for presence only; as a plain View, no type mismatch can arise for this id.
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

      // Last required lookup; getting past it means every earlier check succeeded, so the return
      // below always receives non-null arguments.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; a root of another
      // class fails with a ClassCastException, and only after all the child lookups have already
      // succeeded.
      return new FragmentCommentPracticeWritingBinding((ConstraintLayout) rootView, appBar,
          btnClose, btnCopy, btnDetail, cardImgQues, clQues, edtComment, icBack, ivAvatar,
          ivFavorite, ivQues, ivReport, ivSaveSearch, ivSend, ivSpeak, ivUpvote, ivUser,
          layoutContent, llComment, llError, llFilter, llIdea, llQues, llUpvote, menuAction,
          pbLoading, pbQuickSearch, recyclerView, relativeDetailWord, relativeInfoWord, rlContent,
          scrContent, toolBar, tvDunno, tvError, tvFilter, tvKindWord, tvMean, tvNameUser, tvNotData,
          tvNumberReply, tvReload, tvSyno, tvSynos, tvTitle, tvTopic, tvUpvote, tvWord, txtPron,
          binding_viewIncludeLayoutExplain, viewSearchQuickSearch, viewTouch, webView);
    }
    // Reached only through a break, so id holds the failing lookup's id; getResourceName expands
    // it to the package:type/entry form, for example a name ending in :id/btn_copy, so the message
    // names the XML id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException carrying the resource name; a caller that
    // catches it sees the same type as an ordinary null dereference, so the message is what tells
    // the two apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
