/*
 * Wraps a fragment_route_answer_list layout whose top element is itself a RecyclerView, so there
 * are no child lookups. The root and rvAnswer are the same object, and both the inflate methods
 * and direct callers reach the binding through bind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class FragmentRouteAnswerListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvAnswer;

  private FragmentRouteAnswerListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvAnswer) {
    this.rootView = rootView;
    this.rvAnswer = rvAnswer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteAnswerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteAnswerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route_answer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteAnswerListBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, because no child lookup runs that would
    // otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as rvAnswer, so rvAnswer and getRoot() refer to one instance. A root
    // of another class throws ClassCastException here.
    RecyclerView rvAnswer = (RecyclerView) rootView;

    return new FragmentRouteAnswerListBinding((RecyclerView) rootView, rvAnswer);
  }
}
