/*
 * Binds the dialog_no_score_writing layout: a LinearLayoutCompat root with a btn_ok TextView, a
 * badge TextView and eight numbered content TextViews. Both inflate overloads produce the tree and
 * pass it to bind, which resolves each child by ID in field order and throws on the first one
 * absent. relativeContent is not a child but the root itself, so it and getRoot return the same
 * view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogNoScoreWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * Holds the root object, which bind assigns by cast, not by lookup.
   */
  @NonNull
  public final LinearLayoutCompat relativeContent;

  @NonNull
  public final TextView tvBadge;

  /**
   * tvContent1 to tvContent8 are separate fields, each bound to its own numbered ID; no array or
   * loop covers them.
   */
  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvContent6;

  @NonNull
  public final TextView tvContent7;

  @NonNull
  public final TextView tvContent8;

  /**
   * Private; reached only from bind after all ten lookups have returned views.
   */
  private DialogNoScoreWritingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnOk, @NonNull LinearLayoutCompat relativeContent,
      @NonNull TextView tvBadge, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvContent3, @NonNull TextView tvContent4, @NonNull TextView tvContent5,
      @NonNull TextView tvContent6, @NonNull TextView tvContent7, @NonNull TextView tvContent8) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.relativeContent = relativeContent;
    this.tvBadge = tvBadge;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvContent6 = tvContent6;
    this.tvContent7 = tvContent7;
    this.tvContent8 = tvContent8;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoScoreWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoScoreWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind, and the parent only lends
    // layout parameters. Attaching follows if asked, and then parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_no_score_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoScoreWritingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Cast after the btn_ok lookup, so a missing btn_ok is reported before a wrong root type. A
      // root of another type otherwise throws ClassCastException here.
      LinearLayoutCompat relativeContent = (LinearLayoutCompat) rootView;

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // The content views are checked from 1 to 8, so if tv_content3 and tv_content6 are both
      // absent, the message names tv_content3.
      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content5;
      TextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_content6;
      TextView tvContent6 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent6 == null) {
        break missingId;
      }

      id = R.id.tv_content7;
      TextView tvContent7 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent7 == null) {
        break missingId;
      }

      id = R.id.tv_content8;
      TextView tvContent8 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent8 == null) {
        break missingId;
      }

      return new DialogNoScoreWritingBinding((LinearLayoutCompat) rootView, btnOk,
          relativeContent, tvBadge, tvContent1, tvContent2, tvContent3, tvContent4, tvContent5,
          tvContent6, tvContent7, tvContent8);
    }
    // getResourceName turns the ID left in id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
