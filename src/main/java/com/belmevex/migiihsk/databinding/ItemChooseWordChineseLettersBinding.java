/*
 * Binds the item_choose_word_chinese_letters layout, whose LinearLayoutCompat root holds one
 * required text view, tv_answer. Both inflate overloads end in bind, which looks that id up under
 * the root and either builds the binding or throws NullPointerException naming tv_answer's
 * resource.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemChooseWordChineseLettersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvAnswer;

  private ItemChooseWordChineseLettersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvAnswer) {
    this.rootView = rootView;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseWordChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseWordChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes the returned root
    // the item itself, even when a parent is supplied. A null parent with attachToParent true is
    // not allowed, since addView is called on it.
    View root = inflater.inflate(R.layout.item_choose_word_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseWordChineseLettersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.tv_answer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // With only one lookup, the break path can only ever report tv_answer. The cast fails if the
      // root is not a LinearLayoutCompat.
      return new ItemChooseWordChineseLettersBinding((LinearLayoutCompat) rootView, tvAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
