/*
 * Gives typed references to the fourteen child views of the fragment_write_paragraph_two layout
 * and to its RelativeLayout root. Either inflate overload builds the layout and passes the root to
 * bind. bind tries each id in a fixed alphabetical order and stops at the first one missing, so a
 * layout lacking several views reports only the earliest. The holder is created only after every
 * lookup succeeds, and because its constructor is private, no instance with a null field can reach
 * a caller.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class FragmentWriteParagraphTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final CardView cardSubmit;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final EditText edtAnswer;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout relativeCardTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWordsContent;

  @NonNull
  public final TextView tvWordsTitle;

  @NonNull
  public final LinearLayoutCompat viewBottom;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Called only from bind, with views that have each passed a null check.
   */
  private FragmentWriteParagraphTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardAnswer, @NonNull CardView cardNext, @NonNull CardView cardSubmit,
      @NonNull CardView cardTitle, @NonNull EditText edtAnswer, @NonNull EditText edtTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout relativeCardTitle,
      @NonNull TextView tvNext, @NonNull TextView tvSubmit, @NonNull TextView tvWordsContent,
      @NonNull TextView tvWordsTitle, @NonNull LinearLayoutCompat viewBottom,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.cardAnswer = cardAnswer;
    this.cardNext = cardNext;
    this.cardSubmit = cardSubmit;
    this.cardTitle = cardTitle;
    this.edtAnswer = edtAnswer;
    this.edtTitle = edtTitle;
    this.nestedScrollView = nestedScrollView;
    this.relativeCardTitle = relativeCardTitle;
    this.tvNext = tvNext;
    this.tvSubmit = tvSubmit;
    this.tvWordsContent = tvWordsContent;
    this.tvWordsTitle = tvWordsTitle;
    this.viewBottom = viewBottom;
    this.viewContainer = viewContainer;
  }

  /**
   * Narrows the return type to RelativeLayout so callers can use layout-specific methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteParagraphTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container to resolve its layout params against and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteParagraphTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_write_paragraph_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteParagraphTwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.card_answer;
      // The lookup's type is inferred from the variable, so a view with this id but of another
      // class throws ClassCastException rather than counting as missing.
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.card_next;
      CardView cardNext = ViewBindings.findChildViewById(rootView, id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.card_submit;
      CardView cardSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cardSubmit == null) {
        break missingId;
      }

      // The id card_title is also looked up by the fragment_write_paragraph_one binding; lookups
      // are scoped to the given root, so each binding finds the view in its own layout.
      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.edt_answer;
      EditText edtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtAnswer == null) {
        break missingId;
      }

      id = R.id.edt_title;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relative_card_title;
      LinearLayout relativeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_words_content;
      TextView tvWordsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsContent == null) {
        break missingId;
      }

      id = R.id.tv_words_title;
      TextView tvWordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // LinearLayoutCompat is a separate class from the android.widget.LinearLayout used for
      // relativeCardTitle, so a view of one cannot be bound as the other.
      LinearLayoutCompat viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_container;
      // Found below the root, so it is a different view from rootView even though both are
      // RelativeLayouts.
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; the root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentWriteParagraphTwoBinding((RelativeLayout) rootView, cardAnswer, cardNext,
          cardSubmit, cardTitle, edtAnswer, edtTitle, nestedScrollView, relativeCardTitle, tvNext,
          tvSubmit, tvWordsContent, tvWordsTitle, viewBottom, viewContainer);
    }
    // If every view through edt_answer is present but edt_title is missing, id is left at
    // R.id.edt_title and its full resource name ends the message. nested_scroll_view and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
