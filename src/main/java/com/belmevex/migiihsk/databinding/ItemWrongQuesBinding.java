/*
 * Binds the three children of the item_wrong_ques layout to AppCompat-typed fields under a
 * LinearLayoutCompat root. inflate builds the tree, bind finds each child by id, and the private
 * constructor stores the results. Binding fails with a NullPointerException naming the first id
 * that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemWrongQuesBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the incoming root to LinearLayoutCompat only after all three
   * lookups succeed.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvCorrectAnswer;

  @NonNull
  public final AppCompatTextView tvNumberQues;

  /**
   * Called only from bind after every lookup has returned non-null.
   */
  private ItemWrongQuesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatTextView tvCorrectAnswer,
      @NonNull AppCompatTextView tvNumberQues) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvNumberQues = tvNumberQues;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is unattached and has no container-derived layout
   * parameters.
   */
  @NonNull
  public static ItemWrongQuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then adds the root to parent only when attachToParent is
   * true.
   */
  @NonNull
  public static ItemWrongQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wrong_ques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_arrow, tv_correct_answer, tv_number_ques. If both text views are
   * missing, only tv_correct_answer is reported, because the first failed check ends the block.
   */
  @NonNull
  public static ItemWrongQuesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_correct_answer;
      AppCompatTextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tv_number_ques;
      AppCompatTextView tvNumberQues = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberQues == null) {
        break missingId;
      }

      return new ItemWrongQuesBinding((LinearLayoutCompat) rootView, ivArrow, tvCorrectAnswer,
          tvNumberQues);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
