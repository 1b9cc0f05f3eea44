/*
 * Binds the item_listen_choose_image layout, a CardView top view holding a RoundedImageView and a
 * TextView found by id. bind casts the root first, then looks up the two children, and the same
 * CardView ends up in both rootView and itemView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemListenChooseImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView itemView;

  @NonNull
  public final RoundedImageView ivQuestion;

  @NonNull
  public final TextView tvQuestion;

  private ItemListenChooseImageBinding(@NonNull CardView rootView, @NonNull CardView itemView,
      @NonNull RoundedImageView ivQuestion, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivQuestion = ivQuestion;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView itself rather than parent; attaching happens by hand
    // when asked.
    View root = inflater.inflate(R.layout.item_listen_choose_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenChooseImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    CardView itemView = (CardView) rootView;

    int id;
    missingId: {
      // id tracks the current lookup, so a missing tv_question after a found iv_question leaves id
      // at R.id.tv_question for the message.
      id = R.id.iv_question;
      RoundedImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // rootView and itemView are the same object, so either field reaches the card.
      return new ItemListenChooseImageBinding((CardView) rootView, itemView, ivQuestion,
          tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
