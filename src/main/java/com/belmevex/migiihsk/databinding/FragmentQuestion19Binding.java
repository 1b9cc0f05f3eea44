/*
 * Holds direct references to the views of the fragment_question19 layout, including a FlowLayout
 * from the app's own view package and a RecyclerView. inflate builds the tree from the layout and
 * passes its root to bind. bind finds six child views by id and hands them to the private
 * constructor. bind alone also works on a tree inflated elsewhere, if its root is a
 * ConstraintLayout containing those ids.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.FlowLayout;

public final class FragmentQuestion19Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final RecyclerView rvChoose;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final CardView viewQuestion;

  /**
   * Reached only from bind once each view has been found, so every public field is non-null.
   */
  private FragmentQuestion19Binding(@NonNull ConstraintLayout rootView, @NonNull CardView btnCheck,
      @NonNull FlowLayout flQuestion, @NonNull LinearLayout layoutLine,
      @NonNull RecyclerView rvChoose, @NonNull AppCompatTextView tvTitle,
      @NonNull CardView viewQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.flQuestion = flQuestion;
    this.layoutLine = layoutLine;
    this.rvChoose = rvChoose;
    this.tvTitle = tvTitle;
    this.viewQuestion = viewQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestion19Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestion19Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only sets layout params; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_question19, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestion19Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block with id left on that view's id, while success
    // returns from inside it, so the throw after the block runs only on failure. Order decides the
    // message: with btn_check present and fl_question missing, the error names fl_question.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.fl_question;
      // This is the FlowLayout from the app's own package; a view with this id but of another
      // class fails the assignment cast with ClassCastException.
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.rv_choose;
      RecyclerView rvChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvChoose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_question;
      CardView viewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewQuestion == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all six lookups have succeeded.
      return new FragmentQuestion19Binding((ConstraintLayout) rootView, btnCheck, flQuestion,
          layoutLine, rvChoose, tvTitle, viewQuestion);
    }
    // Builds the error text from the resource name of the id that was not found, then throws a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
