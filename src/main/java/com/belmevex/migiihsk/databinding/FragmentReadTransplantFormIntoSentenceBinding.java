/*
 * Binds the views of the fragment_read_transplant_form_into_sentence layout into one object whose
 * fields are typed and non-null. A caller either inflates the layout through one of the inflate
 * overloads, which end by calling bind, or passes an already inflated root to bind directly. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent,
 * so an instance that gets built holds every view. The root RelativeLayout is exposed through both
 * getRoot and the layoutContent field. The included explain section is exposed as a nested binding
 * rather than as a raw view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FlowLayout;

public final class FragmentReadTransplantFormIntoSentenceBinding implements ViewBinding {
  /**
   * Same object as layoutContent, because bind passes the one cast root to both constructor
   * parameters; only getRoot exposes it under this name.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final FlowLayout flYourChoose;

  @NonNull
  public final FlowLayout flYourChoose2;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout lineTop;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final TextView tvNote;

  /**
   * Holds a binding built over the included explain layout, so callers reach its inner views
   * through that object instead of through this class.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Private, so instances come only from bind, which has already proven every argument non-null;
   * the constructor checks nothing itself and only stores references.
   */
  private FragmentReadTransplantFormIntoSentenceBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardAnswer, @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose,
      @NonNull FlowLayout flYourChoose, @NonNull FlowLayout flYourChoose2,
      @NonNull ImageView ivResult, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout lineTop, @NonNull NestedScrollView nestedContent,
      @NonNull RelativeLayout relativeNested, @NonNull TextView tvNote,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.cardAnswer = cardAnswer;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.flYourChoose = flYourChoose;
    this.flYourChoose2 = flYourChoose2;
    this.ivResult = ivResult;
    this.layoutContent = layoutContent;
    this.lineTop = lineTop;
    this.nestedContent = nestedContent;
    this.relativeNested = relativeNested;
    this.tvNote = tvNote;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to derive the root's layout params,
   * and the root stays detached.
   */
  @NonNull
  public static FragmentReadTransplantFormIntoSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadTransplantFormIntoSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and attaching is done by addView below; the parent is
    // still passed so that the root's layout params are generated from it. If attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_read_transplant_form_into_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadTransplantFormIntoSentenceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message below depends on that.
    int id;
    // Any break leaves this labeled block and skips the return, so control falls through to the
    // exception.
    missingId: {
      id = R.id.card_answer;
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.fl_answer;
      FlowLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.fl_your_choose;
      FlowLayout flYourChoose = ViewBindings.findChildViewById(rootView, id);
      if (flYourChoose == null) {
        break missingId;
      }

      id = R.id.fl_your_choose_2;
      FlowLayout flYourChoose2 = ViewBindings.findChildViewById(rootView, id);
      if (flYourChoose2 == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // Not looked up: layoutContent is the root itself, because findChildViewById searches the
      // root's children and would not match the root's own id. The cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.line_top;
      LinearLayout lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.relative_nested;
      RelativeLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      // Found as a plain View and then handed to LayoutExplainBinding.bind. This happens before
      // view_touch is checked, so a missing view_touch still fails after the nested binding was
      // created.
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      return new FragmentReadTransplantFormIntoSentenceBinding((RelativeLayout) rootView, cardAnswer,
          flAnswer, flChoose, flYourChoose, flYourChoose2, ivResult, layoutContent, lineTop,
          nestedContent, relativeNested, tvNote, binding_viewIncludeLayoutExplain, viewTouch);
    }
    // For example, if fl_choose is absent, id still holds R.id.fl_choose, the lookups before it
    // have succeeded and the later ones never ran, and the message appends that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
