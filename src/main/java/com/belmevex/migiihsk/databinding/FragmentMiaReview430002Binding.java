/*
 * Holds direct references to one inflated layout tree: its root LinearLayoutCompat and 21 child
 * views. Callers read public final fields instead of searching by id. Both inflate overloads end
 * in bind, which looks up each id once, in a fixed order. bind either returns a fully populated
 * instance or throws, naming the first id it could not find. The constructor is private, so bind
 * is the only way to build an instance, and its fields never change afterwards.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentMiaReview430002Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat. bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public field is final and never null once an instance exists, because bind rejects any
   * null lookup. Each holds the view whose id matches the field name in snake case, for example
   * btnNext from R.id.btn_next and tvTitle1 from R.id.tv_title_1.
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
  public final AppCompatImageView icAction1;

  @NonNull
  public final AppCompatImageView icAction2;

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
   * Only stores the references and performs no checks. It relies on bind having found every view
   * first, and its parameter order must match the single call in bind.
   */
  private FragmentMiaReview430002Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView btnNext, @NonNull CardView cv1, @NonNull CardView cv2,
      @NonNull CardView cv3, @NonNull AppCompatImageView icAction1,
      @NonNull AppCompatImageView icAction2, @NonNull AppCompatImageView icLoadingAi1,
      @NonNull AppCompatImageView icLoadingAi2, @NonNull AppCompatImageView icLoadingAi3,
      @NonNull LinearLayoutCompat llDown1, @NonNull LinearLayoutCompat llDown2,
      @NonNull RecyclerView rclAnswerEvaluation, @NonNull RecyclerView rclSuggestedSentence,
      @NonNull RecyclerView rclSuggestedVocabulary, @NonNull AppCompatTextView tvContent1,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvScore,
      @NonNull AppCompatTextView tvSentenceImprovement, @NonNull AppCompatTextView tvTitle1,
      @NonNull AppCompatTextView tvUpdateYourAnswer,
      @NonNull AppCompatTextView tvVocabularyImprovement) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.cv3 = cv3;
    this.icAction1 = icAction1;
    this.icAction2 = icAction2;
    this.icLoadingAi1 = icLoadingAi1;
    this.icLoadingAi2 = icLoadingAi2;
    this.icLoadingAi3 = icLoadingAi3;
    this.llDown1 = llDown1;
    this.llDown2 = llDown2;
    this.rclAnswerEvaluation = rclAnswerEvaluation;
    this.rclSuggestedSentence = rclSuggestedSentence;
    this.rclSuggestedVocabulary = rclSuggestedVocabulary;
    this.tvContent1 = tvContent1;
    this.tvNext = tvNext;
    this.tvScore = tvScore;
    this.tvSentenceImprovement = tvSentenceImprovement;
    this.tvTitle1 = tvTitle1;
    this.tvUpdateYourAnswer = tvUpdateYourAnswer;
    this.tvVocabularyImprovement = tvVocabularyImprovement;
  }

  /**
   * Returns the exact view that bind received, not a copy or wrapper.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Layout attributes that need a parent to become
   * LayoutParams are therefore not applied to the root, and the caller places the root itself.
   */
  @NonNull
  public static FragmentMiaReview430002Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches the root by hand after inflating, then binds it.
   */
  @NonNull
  public static FragmentMiaReview430002Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so LayoutInflater returns the inflated root rather than parent. A
    // non-null parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_mia_review_430002, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If an id is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat that contains every listed id. The cast at the end
   * throws ClassCastException otherwise, but only after all lookups succeed.
   */
  @NonNull
  public static FragmentMiaReview430002Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error path, with id
    // still set to the one that failed. The block never ends normally, because its last statement
    // returns.
    missingId: {
      // Lookups run in field order, so only the first missing view in this order is reported. For
      // example, if cv_2 and tv_score are both absent, the search stops at cv_2 and tv_score is
      // never looked up.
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

      // Reached only when all 21 lookups returned non-null views.
      return new FragmentMiaReview430002Binding((LinearLayoutCompat) rootView, btnNext, cv1, cv2,
          cv3, icAction1, icAction2, icLoadingAi1, icLoadingAi2, icLoadingAi3, llDown1, llDown2,
          rclAnswerEvaluation, rclSuggestedSentence, rclSuggestedVocabulary, tvContent1, tvNext,
          tvScore, tvSentenceImprovement, tvTitle1, tvUpdateYourAnswer, tvVocabularyImprovement);
    }
    // Turns the numeric id into its full resource name so the message is readable; a missing cv_2
    // gives a name ending in id/cv_2. getResourceName throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
