/*
 * Binds the fragment_introduce_route_one layout to typed fields. Either inflate method builds the
 * view tree and hands its root to bind, which looks up each required child by id and passes them
 * to the private constructor. A binding is returned only when every lookup succeeds; otherwise
 * bind throws a NullPointerException naming the first id it could not find. rootView and itemView
 * hold the same ConstraintLayout instance.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentIntroduceRouteOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgPhone;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private FragmentIntroduceRouteOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgPhone, @NonNull ConstraintLayout itemView,
      @NonNull ImageView ivCharacter, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgPhone = bgPhone;
    this.itemView = itemView;
    this.ivCharacter = ivCharacter;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroduceRouteOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceRouteOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params without adding the view,
    // and it keeps the return value the layout's own root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_introduce_route_one, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroduceRouteOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.bg_phone;
      ImageView bgPhone = ViewBindings.findChildViewById(rootView, id);
      if (bgPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs after
      // the bg_phone lookup, so a missing bg_phone is reported first.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentIntroduceRouteOneBinding((ConstraintLayout) rootView, bgPhone,
          itemView, ivCharacter, tvDesc, tvTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
