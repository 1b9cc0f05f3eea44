/*
 * Wraps an inflated fragment_answer_list_exam layout whose RelativeLayout root holds one
 * RecyclerView, rv_answer. The inflate overloads inflate the layout and call bind. bind returns a
 * binding only after finding that list, and otherwise throws with the missing ID's name.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of fragment_answer_list_exam.
 */
public final class FragmentAnswerListExamBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvAnswer;

  private FragmentAnswerListExamBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvAnswer) {
    this.rootView = rootView;
    this.rvAnswer = rvAnswer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnswerListExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerListExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_answer_list_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerListExamBinding bind(@NonNull View rootView) {
    int id;
    // A null rv_answer breaks out with id already set, so the exception below names rv_answer.
    missingId: {
      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      // Reached only when rv_answer was found, so the field is never null.
      return new FragmentAnswerListExamBinding((RelativeLayout) rootView, rvAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
