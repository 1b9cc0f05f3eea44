/*
 * Binds the views of the fragment_bottom_sheet_payment_ru layout to six typed, non-null public
 * fields. Both inflate methods inflate the layout and end in bind, which can also take an already
 * inflated root. bind looks up five children by id in a fixed order, throws naming the first one
 * absent, and uses the root itself as cardContent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds only final references set in bind, tied to one inflated view tree.
 */
public final class FragmentBottomSheetPaymentRuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat btnSendMessage;

  /**
   * Not found by id: bind sets it to the root cast to LinearLayoutCompat, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat cardContent;

  @NonNull
  public final RelativeLayout relativeParent;

  /**
   * bind only finds this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  private FragmentBottomSheetPaymentRuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat btnSendMessage, @NonNull LinearLayoutCompat cardContent,
      @NonNull RelativeLayout relativeParent, @NonNull RecyclerView rvQuestion,
      @NonNull TextView tvNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.cardContent = cardContent;
    this.relativeParent = relativeParent;
    this.rvQuestion = rvQuestion;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetPaymentRuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetPaymentRuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_payment_ru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetPaymentRuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in this order, so an absent btn_send_message is reported before any other
    // missing child.
    missingId: {
      id = R.id.btn_send_message;
      LinearLayoutCompat btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      // Cast after the btn_send_message check, so a root of another type throws ClassCastException
      // here.
      LinearLayoutCompat cardContent = (LinearLayoutCompat) rootView;

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentBottomSheetPaymentRuBinding((LinearLayoutCompat) rootView, btnSendMessage,
          cardContent, relativeParent, rvQuestion, tvNote, tvTitle);
    }
    // Turns the id into its package:type/entry name so the exception identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
