/*
 * Holds direct references to the views of the fragment_test_level_answer_question layout, found
 * once by id so callers avoid repeated lookups. inflate creates the view tree and hands its root
 * to bind. bind looks up eleven required children under that root in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Only the private constructor sets the
 * fields, so every instance comes from bind with all eleven views present and the root cast to
 * RelativeLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentTestLevelAnswerQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCorrectNumber;

  @NonNull
  public final TextView tvCorrectText;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private FragmentTestLevelAnswerQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView btnContinue, @NonNull ProgressBar pbUpdateData,
      @NonNull RecyclerView rvAnswer, @NonNull Toolbar toolBar, @NonNull TextView tvContinue,
      @NonNull TextView tvCorrectNumber, @NonNull TextView tvCorrectText, @NonNull TextView tvKind,
      @NonNull TextView tvScore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnContinue = btnContinue;
    this.pbUpdateData = pbUpdateData;
    this.rvAnswer = rvAnswer;
    this.toolBar = toolBar;
    this.tvContinue = tvContinue;
    this.tvCorrectNumber = tvCorrectNumber;
    this.tvCorrectText = tvCorrectText;
    this.tvKind = tvKind;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, typed more narrowly than the View the interface
    // declares.
    return rootView;
  }

  @NonNull
  public static FragmentTestLevelAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestLevelAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false even when attaching. With true it would
    // return the parent instead of the new root, and bind would then search the wrong view. The
    // root is added by hand below instead.
    View root = inflater.inflate(R.layout.fragment_test_level_answer_question, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestLevelAnswerQuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that was being searched for. Example: if tv_kind is absent, the first eight
    // lookups succeed, id is R.id.tv_kind when the break runs, and the message carries that id's
    // resource name.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_correct_number;
      TextView tvCorrectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectNumber == null) {
        break missingId;
      }

      id = R.id.tv_correct_text;
      TextView tvCorrectText = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectText == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentTestLevelAnswerQuestionBinding((RelativeLayout) rootView, appBar,
          btnContinue, pbUpdateData, rvAnswer, toolBar, tvContinue, tvCorrectNumber,
          tvCorrectText, tvKind, tvScore, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
