/*
 * Binds the layout R.layout.fragment_mia_review530002: its root LinearLayoutCompat plus 29 child
 * views, exposed as public final fields. inflate creates the tree and hands it to bind. bind finds
 * every child by id in one fixed pass and builds the instance through the private constructor. It
 * stops at the first id it cannot find and throws a NullPointerException carrying that id's
 * resource name. The object keeps no other state, and nothing can be reassigned after
 * construction.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentMiaReview530002Binding implements ViewBinding {
  /**
   * Returned by getRoot and typed as LinearLayoutCompat, which bind obtains by casting its
   * argument.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every view field is non-null and final once bind succeeds. Names are the ids in camel case, so
   * R.id.ic_action_3 becomes icAction3 and R.id.pb_number_threads_requested becomes
   * pbNumberThreadsRequested.
   */
  @NonNull
  public final CardView btnNext;

  @NonNull
  public final CardView cv1;

  @NonNull
  public final CardView cv2;

  @NonNull
  public final CardView cv3;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final AppCompatImageView icAction1;

  @NonNull
  public final AppCompatImageView icAction2;

  @NonNull
  public final AppCompatImageView icAction3;

  @NonNull
  public final AppCompatImageView icLoadingAi1;

  @NonNull
  public final AppCompatImageView icLoadingAi2;

  @NonNull
  public final AppCompatImageView icLoadingAi3;

  @NonNull
  public final LinearLayoutCompat llDown1;

  @NonNull
  public final LinearLayoutCompat llDown2;

  @NonNull
  public final LinearLayoutCompat llDown3;

  @NonNull
  public final LinearLayoutCompat llNumber;

  /**
   * Declared as the platform ProgressBar rather than an AppCompat widget, and bind looks it up
   * with that same type.
   */
  @NonNull
  public final ProgressBar pbNumberThreadsRequested;

  @NonNull
  public final RecyclerView rclAnswerEvaluation;

  @NonNull
  public final RecyclerView rclSuggestedSentence;

  @NonNull
  public final RecyclerView rclSuggestedVocabulary;

  @NonNull
  public final AppCompatTextView tvContent1;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvParagraph;

  @NonNull
  public final AppCompatTextView tvParagraphImprovement;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvSentenceImprovement;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvUpdateYourAnswer;

  @NonNull
  public final AppCompatTextView tvVocabularyImprovement;

  /**
   * Copies each argument into its field without validation. bind has already rejected nulls, and
   * the argument order must stay in step with the call in bind.
   */
  private FragmentMiaReview530002Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView btnNext, @NonNull CardView cv1, @NonNull CardView cv2,
      @NonNull CardView cv3, @NonNull FrameLayout frameProgress,
      @NonNull AppCompatImageView icAction1, @NonNull AppCompatImageView icAction2,
      @NonNull AppCompatImageView icAction3, @NonNull AppCompatImageView icLoadingAi1,
      @NonNull AppCompatImageView icLoadingAi2, @NonNull AppCompatImageView icLoadingAi3,
      @NonNull LinearLayoutCompat llDown1, @NonNull LinearLayoutCompat llDown2,
      @NonNull LinearLayoutCompat llDown3, @NonNull LinearLayoutCompat llNumber,
      @NonNull ProgressBar pbNumberThreadsRequested, @NonNull RecyclerView rclAnswerEvaluation,
      @NonNull RecyclerView rclSuggestedSentence, @NonNull RecyclerView rclSuggestedVocabulary,
      @NonNull AppCompatTextView tvContent1, @NonNull AppCompatTextView tvNext,
      @NonNull AppCompatTextView tvNumber, @NonNull AppCompatTextView tvParagraph,
      @NonNull AppCompatTextView tvParagraphImprovement, @NonNull AppCompatTextView tvScore,
      @NonNull AppCompatTextView tvSentenceImprovement, @NonNull AppCompatTextView tvTitle1,
      @NonNull AppCompatTextView tvUpdateYourAnswer,
      @NonNull AppCompatTextView tvVocabularyImprovement) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.cv3 = cv3;
    this.frameProgress = frameProgress;
    this.icAction1 = icAction1;
    this.icAction2 = icAction2;
    this.icAction3 = icAction3;
    this.icLoadingAi1 = icLoadingAi1;
    this.icLoadingAi2 = icLoadingAi2;
    this.icLoadingAi3 = icLoadingAi3;
    this.llDown1 = llDown1;
    this.llDown2 = llDown2;
    this.llDown3 = llDown3;
    this.llNumber = llNumber;
    this.pbNumberThreadsRequested = pbNumberThreadsRequested;
    this.rclAnswerEvaluation = rclAnswerEvaluation;
    this.rclSuggestedSentence = rclSuggestedSentence;
    this.rclSuggestedVocabulary = rclSuggestedVocabulary;
    this.tvContent1 = tvContent1;
    this.tvNext = tvNext;
    this.tvNumber = tvNumber;
    this.tvParagraph = tvParagraph;
    this.tvParagraphImprovement = tvParagraphImprovement;
    this.tvScore = tvScore;
    this.tvSentenceImprovement = tvSentenceImprovement;
    this.tvTitle1 = tvTitle1;
    this.tvUpdateYourAnswer = tvUpdateYourAnswer;
    this.tvVocabularyImprovement = tvVocabularyImprovement;
  }

  /**
   * Hands back the same view bind was given, typed as LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false. The root is created
   * detached and without parent-derived LayoutParams.
   */
  @NonNull
  public static FragmentMiaReview530002Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds, all on the same root view.
   */
  @NonNull
  public static FragmentMiaReview530002Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the new root rather than parent. parent,
    // when given, is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_mia_review530002, parent, false);
    // Attaching is done here instead of inside the inflater. A null parent with attachToParent
    // true therefore fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. A missing id leaves the root already added to parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any View, but the final cast requires a LinearLayoutCompat. That ClassCastException
   * can only appear after all 29 lookups have succeeded.
   */
  @NonNull
  public static FragmentMiaReview530002Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block to the error path with id still holding the id
    // that failed. Success always leaves the block through the return inside it.
    missingId: {
      id = R.id.btn_next;
      CardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cv_1;
      CardView cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv_2;
      CardView cv2 = ViewBindings.findChildViewById(rootView, id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.cv_3;
      CardView cv3 = ViewBindings.findChildViewById(rootView, id);
      if (cv3 == null) {
        break missingId;
      }

      // As with every lookup, a null here ends the search with id equal to R.id.frame_progress.
      // Later ids such as ic_action_3 or tv_number are then never checked, so only one missing
      // view is reported per call.
      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      id = R.id.ic_action_1;
      AppCompatImageView icAction1 = ViewBindings.findChildViewById(rootView, id);
      if (icAction1 == null) {
        break missingId;
      }

      id = R.id.ic_action_2;
      AppCompatImageView icAction2 = ViewBindings.findChildViewById(rootView, id);
      if (icAction2 == null) {
        break missingId;
      }

      id = R.id.ic_action_3;
      AppCompatImageView icAction3 = ViewBindings.findChildViewById(rootView, id);
      if (icAction3 == null) {
        break missingId;
      }

      id = R.id.ic_loading_ai_1;
      AppCompatImageView icLoadingAi1 = ViewBindings.findChildViewById(rootView, id);
      if (icLoadingAi1 == null) {
        break missingId;
      }

      id = R.id.ic_loading_ai_2;
      AppCompatImageView icLoadingAi2 = ViewBindings.findChildViewById(rootView, id);
      if (icLoadingAi2 == null) {
        break missingId;
      }

      id = R.id.ic_loading_ai_3;
      AppCompatImageView icLoadingAi3 = ViewBindings.findChildViewById(rootView, id);
      if (icLoadingAi3 == null) {
        break missingId;
      }

      id = R.id.ll_down_1;
      LinearLayoutCompat llDown1 = ViewBindings.findChildViewById(rootView, id);
      if (llDown1 == null) {
        break missingId;
      }

      id = R.id.ll_down_2;
      LinearLayoutCompat llDown2 = ViewBindings.findChildViewById(rootView, id);
      if (llDown2 == null) {
        break missingId;
      }

      id = R.id.ll_down_3;
      LinearLayoutCompat llDown3 = ViewBindings.findChildViewById(rootView, id);
      if (llDown3 == null) {
        break missingId;
      }

      id = R.id.ll_number;
      LinearLayoutCompat llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ProgressBar happens at this assignment. A
      // view with this id of another type causes ClassCastException here instead of taking the
      // missing-id path.
      id = R.id.pb_number_threads_requested;
      ProgressBar pbNumberThreadsRequested = ViewBindings.findChildViewById(rootView, id);
      if (pbNumberThreadsRequested == null) {
        break missingId;
      }

      id = R.id.rcl_answer_evaluation;
      RecyclerView rclAnswerEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (rclAnswerEvaluation == null) {
        break missingId;
      }

      id = R.id.rcl_suggested_sentence;
      RecyclerView rclSuggestedSentence = ViewBindings.findChildViewById(rootView, id);
      if (rclSuggestedSentence == null) {
        break missingId;
      }

      id = R.id.rcl_suggested_vocabulary;
      RecyclerView rclSuggestedVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (rclSuggestedVocabulary == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      AppCompatTextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_paragraph;
      AppCompatTextView tvParagraph = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraph == null) {
        break missingId;
      }

      id = R.id.tv_paragraph_improvement;
      AppCompatTextView tvParagraphImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphImprovement == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sentence_improvement;
      AppCompatTextView tvSentenceImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceImprovement == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_update_your_answer;
      AppCompatTextView tvUpdateYourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateYourAnswer == null) {
        break missingId;
      }

      id = R.id.tv_vocabulary_improvement;
      AppCompatTextView tvVocabularyImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabularyImprovement == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so each argument passed is non-null.
      return new FragmentMiaReview530002Binding((LinearLayoutCompat) rootView, btnNext, cv1, cv2,
          cv3, frameProgress, icAction1, icAction2, icAction3, icLoadingAi1, icLoadingAi2,
          icLoadingAi3, llDown1, llDown2, llDown3, llNumber, pbNumberThreadsRequested,
          rclAnswerEvaluation, rclSuggestedSentence, rclSuggestedVocabulary, tvContent1, tvNext,
          tvNumber, tvParagraph, tvParagraphImprovement, tvScore, tvSentenceImprovement, tvTitle1,
          tvUpdateYourAnswer, tvVocabularyImprovement);
    }
    // Replaces the numeric id with its full resource name for the message. A missing tv_number,
    // for example, yields a name ending in id/tv_number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never receives a partially filled binding. Either all fields are set or this
    // exception propagates.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
