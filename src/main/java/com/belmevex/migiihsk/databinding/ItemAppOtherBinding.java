/*
 * Gives typed references to the views of the item_app_other layout, where the root also serves as
 * cardApp. Inflation hands the root to bind, which resolves three children in order. bind throws
 * with the first absent id, or else returns a holder whose fields are all non-null.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemAppOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself rather than a child, so it is always the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout cardApp;

  @NonNull
  public final RelativeLayout cardImage;

  @NonNull
  public final RoundedImageView imgAvt;

  @NonNull
  public final TextView txtAppname;

  private ItemAppOtherBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardApp,
      @NonNull RelativeLayout cardImage, @NonNull RoundedImageView imgAvt,
      @NonNull TextView txtAppname) {
    this.rootView = rootView;
    this.cardApp = cardApp;
    this.cardImage = cardImage;
    this.imgAvt = imgAvt;
    this.txtAppname = txtAppname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppOtherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      // Taken before id is ever assigned, so it cannot lead to the missing-view path; a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout cardApp = (RelativeLayout) rootView;

      id = R.id.card_image;
      RelativeLayout cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.img_avt;
      // A view under img_avt that is not a RoundedImageView throws ClassCastException instead of
      // being treated as missing.
      RoundedImageView imgAvt = ViewBindings.findChildViewById(rootView, id);
      if (imgAvt == null) {
        break missingId;
      }

      id = R.id.txt_appname;
      TextView txtAppname = ViewBindings.findChildViewById(rootView, id);
      if (txtAppname == null) {
        break missingId;
      }

      return new ItemAppOtherBinding((RelativeLayout) rootView, cardApp, cardImage, imgAvt,
          txtAppname);
    }
    // If card_image and img_avt resolve but txt_appname does not, id equals R.id.txt_appname and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
