/*
 * Wraps a view tree inflated from the fragment_listen_read_choose_true_false layout and exposes
 * its required children as final, typed fields, including a WebView, a pair of cards with image
 * and text views, and a nested binding for an included layout. inflate inflates, optionally
 * attaches to a parent, then calls bind. bind performs one lookup per child in a fixed order and
 * stops at the first miss. Only a full set of found views reaches the private constructor, which
 * stores them unchanged. Every field therefore refers into the single tree passed to bind, and a
 * layout missing any listed id fails while binding, not later.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentListenReadChooseTrueFalseBinding implements ViewBinding {
  /**
   * The inflated root. bind casts its argument to RelativeLayout, so a root of another type throws
   * a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAhead;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final CardView cardFalse;

  @NonNull
  public final CardView cardQuestion;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardTrue;

  /**
   * Typed as AppCompatImageView, not plain ImageView, so the view behind iv_false must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivFalse;

  @NonNull
  public final AppCompatImageView ivTrue;

  @NonNull
  public final RelativeLayout layoutAudio;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final SeekBar seekAudio;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFalse;

  @NonNull
  public final TextView tvTrue;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewClick;

  /**
   * A nested binding built on the included layout's root, through which the included children are
   * reached.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * The lookup for this view comes last in bind, so it is reported only when every earlier id was
   * found.
   */
  @NonNull
  public final WebView webView;

  /**
   * Called only by bind after every lookup has returned a non-null view. The constructor stores
   * the references without checking them again.
   */
  private FragmentListenReadChooseTrueFalseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAhead, @NonNull ImageView btnPlayAudio, @NonNull ImageView btnSkip,
      @NonNull CardView cardFalse, @NonNull CardView cardQuestion, @NonNull CardView cardReload,
      @NonNull CardView cardTrue, @NonNull AppCompatImageView ivFalse,
      @NonNull AppCompatImageView ivTrue, @NonNull RelativeLayout layoutAudio,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout lineOption,
      @NonNull NestedScrollView nestedContent, @NonNull ProgressBar pbUpdateData,
      @NonNull RelativeLayout relativeNested, @NonNull SeekBar seekAudio,
      @NonNull TextView tvCurrent, @NonNull TextView tvDuration, @NonNull TextView tvError,
      @NonNull TextView tvFalse, @NonNull TextView tvTrue, @NonNull View viewClick,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAhead = btnAhead;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.cardFalse = cardFalse;
    this.cardQuestion = cardQuestion;
    this.cardReload = cardReload;
    this.cardTrue = cardTrue;
    this.ivFalse = ivFalse;
    this.ivTrue = ivTrue;
    this.layoutAudio = layoutAudio;
    this.layoutContent = layoutContent;
    this.lineOption = lineOption;
    this.nestedContent = nestedContent;
    this.pbUpdateData = pbUpdateData;
    this.relativeNested = relativeNested;
    this.seekAudio = seekAudio;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvFalse = tvFalse;
    this.tvTrue = tvTrue;
    this.viewClick = viewClick;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that layoutContent holds.
    return rootView;
  }

  @NonNull
  public static FragmentListenReadChooseTrueFalseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenReadChooseTrueFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is the literal false. The inflater uses parent only for layout
    // params, and attachment is done separately below.
    View root = inflater.inflate(R.layout.fragment_listen_read_choose_true_false, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  /**
   * Finds every required child in a fixed order and returns the binding. The first id that cannot
   * be found ends the lookups and produces a NullPointerException naming it.
   */
  @NonNull
  public static FragmentListenReadChooseTrueFalseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_ahead;
      ImageView btnAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnAhead == null) {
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

      // Lookups go in alphabetical order of id name, not screen order. For example, if card_false
      // and card_true are both missing, card_false is the one reported.
      id = R.id.card_false;
      CardView cardFalse = ViewBindings.findChildViewById(rootView, id);
      if (cardFalse == null) {
        break missingId;
      }

      id = R.id.card_question;
      CardView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.card_true;
      CardView cardTrue = ViewBindings.findChildViewById(rootView, id);
      if (cardTrue == null) {
        break missingId;
      }

      // The found view is assigned straight to an AppCompatImageView variable, so a view of
      // another class under this id fails with a ClassCastException rather than a null break.
      id = R.id.iv_false;
      AppCompatImageView ivFalse = ViewBindings.findChildViewById(rootView, id);
      if (ivFalse == null) {
        break missingId;
      }

      id = R.id.iv_true;
      AppCompatImageView ivTrue = ViewBindings.findChildViewById(rootView, id);
      if (ivTrue == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      // No lookup is done for this field: the root is taken directly, so id is not changed and
      // this step cannot break out.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      // Checked before seek_audio and the text views, so a layout missing both relative_nested and
      // tv_true reports relative_nested.
      id = R.id.relative_nested;
      RelativeLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.seek_audio;
      SeekBar seekAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekAudio == null) {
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

      id = R.id.tv_false;
      TextView tvFalse = ViewBindings.findChildViewById(rootView, id);
      if (tvFalse == null) {
        break missingId;
      }

      id = R.id.tv_true;
      TextView tvTrue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrue == null) {
        break missingId;
      }

      // Any view type is accepted here because the variable is a plain View. Only absence of the
      // id causes a break.
      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The include is wrapped only after its root view has been found. view_touch and web_view
      // are still checked afterwards.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all the lookups succeeded. The root cast is passed both as the root and
      // as layoutContent, so the two fields hold one object.
      return new FragmentListenReadChooseTrueFalseBinding((RelativeLayout) rootView, btnAhead,
          btnPlayAudio, btnSkip, cardFalse, cardQuestion, cardReload, cardTrue, ivFalse, ivTrue,
          layoutAudio, layoutContent, lineOption, nestedContent, pbUpdateData, relativeNested,
          seekAudio, tvCurrent, tvDuration, tvError, tvFalse, tvTrue, viewClick,
          binding_viewIncludeLayoutExplain, viewTouch, webView);
    }
    // After a break, id holds the last id assigned, which is the failing one. For example, a
    // layout missing only web_view reaches here with id equal to R.id.web_view, and
    // getResourceName gives its package:type/name text from rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
