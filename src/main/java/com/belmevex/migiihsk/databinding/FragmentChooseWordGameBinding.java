/*
 * Binds the fragment_choose_word_game layout, whose root is a RelativeLayout holding a CardView, a
 * RecyclerView and a TextView. inflate creates the tree and hands the root to bind. bind looks up
 * the three children by ID and either returns a binding with them stored as final fields or throws
 * a NullPointerException naming the first missing ID.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentChooseWordGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CardView, so the view under btn_start must be a CardView or subclass or the cast in
   * bind fails.
   */
  @NonNull
  public final CardView btnStart;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final TextView tvTitle;

  private FragmentChooseWordGameBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnStart, @NonNull RecyclerView rv1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.rv1 = rv1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseWordGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no parent LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseWordGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_word_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseWordGameBinding bind(@NonNull View rootView) {
    int id;
    // Checks run btn_start, rv_1, tv_title; id keeps the last value tried so the message after the
    // block names the missing one.
    missingId: {
      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.rv_1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentChooseWordGameBinding((RelativeLayout) rootView, btnStart, rv1, tvTitle);
    }
    // Only reached by a break, so id is always an ID whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
