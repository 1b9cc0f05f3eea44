/*
 * Gives typed references to every widget in the layout fragment_see_image_and_make_sentence, so
 * callers reach each view without looking up ids again. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each required child by id, wraps the two included
 * sub-layouts in their own binding classes, and hands everything to the private constructor. bind
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find, so a caller never gets a partly filled binding. getRoot returns the same view that was
 * passed to bind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding so generic fragment or activity code can get the root through getRoot.
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class FragmentSeeImageAndMakeSentenceBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same object stored in layoutContent, because bind casts the
   * root view itself for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardSubmit;

  @NonNull
  public final CheckBox checkboxSubmit;

  @NonNull
  public final EditText edtAnswer;

  @NonNull
  public final FlowLayout flLayout;

  @NonNull
  public final GifImageView gifLoading;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * Not found by id. bind casts the root view itself into this field, so it and getRoot() refer to
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout linearCmt;

  @NonNull
  public final LinearLayout linearIdea;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeBox;

  /**
   * Declared as NestedScrollView. bind assigns the generic lookup result straight to this type, so
   * a view of another class under relative_card_image fails with ClassCastException there.
   */
  @NonNull
  public final NestedScrollView relativeCardImage;

  @NonNull
  public final RelativeLayout relativeIdeaCmt;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWords;

  @NonNull
  public final LinearLayoutCompat viewBottom;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Holds a child binding, not a raw view. The views inside the included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  /**
   * Also a child binding. It is built by LayoutScoringWritingBinding.bind on the view found under
   * view_include_layout_score.
   */
  @NonNull
  public final LayoutScoringWritingBinding viewIncludeLayoutScore;

  /**
   * Typed as plain View, so widget-specific calls on it need a cast by the caller.
   */
  @NonNull
  public final View viewLoading;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final LinearLayout viewTouch2;

  private FragmentSeeImageAndMakeSentenceBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardAnswer, @NonNull CardView cardImage, @NonNull CardView cardNext,
      @NonNull CardView cardReload, @NonNull CardView cardSubmit, @NonNull CheckBox checkboxSubmit,
      @NonNull EditText edtAnswer, @NonNull FlowLayout flLayout, @NonNull GifImageView gifLoading,
      @NonNull ImageView ivQuestion, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout linearCmt, @NonNull LinearLayout linearIdea,
      @NonNull ProgressBar pbUpdateData, @NonNull RelativeLayout relativeBox,
      @NonNull NestedScrollView relativeCardImage, @NonNull RelativeLayout relativeIdeaCmt,
      @NonNull TextView tvError, @NonNull TextView tvNext, @NonNull TextView tvShare,
      @NonNull TextView tvSubmit, @NonNull TextView tvWords, @NonNull LinearLayoutCompat viewBottom,
      @NonNull RelativeLayout viewContainer,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull LayoutScoringWritingBinding viewIncludeLayoutScore, @NonNull View viewLoading,
      @NonNull LinearLayout viewTouch, @NonNull LinearLayout viewTouch2) {
    this.rootView = rootView;
    this.cardAnswer = cardAnswer;
    this.cardImage = cardImage;
    this.cardNext = cardNext;
    this.cardReload = cardReload;
    this.cardSubmit = cardSubmit;
    this.checkboxSubmit = checkboxSubmit;
    this.edtAnswer = edtAnswer;
    this.flLayout = flLayout;
    this.gifLoading = gifLoading;
    this.ivQuestion = ivQuestion;
    this.layoutContent = layoutContent;
    this.linearCmt = linearCmt;
    this.linearIdea = linearIdea;
    this.pbUpdateData = pbUpdateData;
    this.relativeBox = relativeBox;
    this.relativeCardImage = relativeCardImage;
    this.relativeIdeaCmt = relativeIdeaCmt;
    this.tvError = tvError;
    this.tvNext = tvNext;
    this.tvShare = tvShare;
    this.tvSubmit = tvSubmit;
    this.tvWords = tvWords;
    this.viewBottom = viewBottom;
    this.viewContainer = viewContainer;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewIncludeLayoutScore = viewIncludeLayoutScore;
    this.viewLoading = viewLoading;
    this.viewTouch = viewTouch;
    this.viewTouch2 = viewTouch2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root without any lookup. It matches the view given to bind and the value
    // of layoutContent.
    return rootView;
  }

  @NonNull
  public static FragmentSeeImageAndMakeSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With no parent, the inflater has no container to build
    // layout params from, so the root's layout attributes take effect only once the caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeeImageAndMakeSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns this layout's root rather than the parent. The
    // parent is still used to build layout params for the root, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_see_image_and_make_sentence, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent. Otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already attached at this point, so a missing id still throws even though the
    // view has been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to one for layoutContent and for the
   * constructor. ViewBindings.findChildViewById searches rootView's descendants. Each local's type
   * comes from the generic return value, so a view of a different class under an id fails at that
   * assignment.
   */
  @NonNull
  public static FragmentSeeImageAndMakeSentenceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // The normal path returns inside this labeled block. The statements after it therefore run
    // only when a break leaves early, with id still holding the id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first gap. For example, if card_answer exists
      // but card_image does not, id holds R.id.card_image at the break. The exception message then
      // ends with that id's resource name, in the package:id/card_image form.
      id = R.id.card_answer;
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.card_image;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_next;
      CardView cardNext = ViewBindings.findChildViewById(rootView, id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.card_submit;
      CardView cardSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cardSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox_submit;
      CheckBox checkboxSubmit = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSubmit == null) {
        break missingId;
      }

      id = R.id.edt_answer;
      EditText edtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtAnswer == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      FlowLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.gif_loading;
      GifImageView gifLoading = ViewBindings.findChildViewById(rootView, id);
      if (gifLoading == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here, so this step can never be the one named in the
      // exception.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.linear_cmt;
      LinearLayout linearCmt = ViewBindings.findChildViewById(rootView, id);
      if (linearCmt == null) {
        break missingId;
      }

      id = R.id.linear_idea;
      LinearLayout linearIdea = ViewBindings.findChildViewById(rootView, id);
      if (linearIdea == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.relative_box;
      RelativeLayout relativeBox = ViewBindings.findChildViewById(rootView, id);
      if (relativeBox == null) {
        break missingId;
      }

      id = R.id.relative_card_image;
      NestedScrollView relativeCardImage = ViewBindings.findChildViewById(rootView, id);
      if (relativeCardImage == null) {
        break missingId;
      }

      id = R.id.relative_idea_cmt;
      RelativeLayout relativeIdeaCmt = ViewBindings.findChildViewById(rootView, id);
      if (relativeIdeaCmt == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayoutCompat viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // Wrapped right after the null check, so the outer binding stores the child binding and
      // never the raw included view.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_include_layout_score;
      View viewIncludeLayoutScore = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutScore == null) {
        break missingId;
      }
      // Same pattern as the explain include. The constructor receives this binding object in place
      // of the included view.
      LayoutScoringWritingBinding binding_viewIncludeLayoutScore = LayoutScoringWritingBinding.bind(viewIncludeLayoutScore);

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.view_touch_2;
      LinearLayout viewTouch2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch2 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The root appears twice,
      // once as rootView and once as layoutContent.
      return new FragmentSeeImageAndMakeSentenceBinding((RelativeLayout) rootView, cardAnswer,
          cardImage, cardNext, cardReload, cardSubmit, checkboxSubmit, edtAnswer, flLayout,
          gifLoading, ivQuestion, layoutContent, linearCmt, linearIdea, pbUpdateData, relativeBox,
          relativeCardImage, relativeIdeaCmt, tvError, tvNext, tvShare, tvSubmit, tvWords,
          viewBottom, viewContainer, binding_viewIncludeLayoutExplain, binding_viewIncludeLayoutScore,
          viewLoading, viewTouch, viewTouch2);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and both inflate overloads never need a
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
