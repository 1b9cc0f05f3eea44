/*
 * Binds the bs_send_reason_reject layout, whose CardView root also serves as cardContent, to a
 * support card and a report EditText. bind takes the root directly, then resolves card_support and
 * et_report in that order, throwing on the first one absent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class BsSendReasonRejectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final CardView cardSupport;

  @NonNull
  public final EditText etReport;

  private BsSendReasonRejectBinding(@NonNull CardView rootView, @NonNull CardView cardContent,
      @NonNull CardView cardSupport, @NonNull EditText etReport) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardSupport = cardSupport;
    this.etReport = etReport;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BsSendReasonRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsSendReasonRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bs_send_reason_reject, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsSendReasonRejectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardContent is the root itself, so id is not yet set here; every path to a break below
      // assigns id first, which keeps the error code after the block well-defined.
      CardView cardContent = (CardView) rootView;

      id = R.id.card_support;
      CardView cardSupport = ViewBindings.findChildViewById(rootView, id);
      if (cardSupport == null) {
        break missingId;
      }

      id = R.id.et_report;
      EditText etReport = ViewBindings.findChildViewById(rootView, id);
      if (etReport == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same CardView, so cardContent
      // and getRoot() are identical.
      return new BsSendReasonRejectBinding((CardView) rootView, cardContent, cardSupport, etReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
