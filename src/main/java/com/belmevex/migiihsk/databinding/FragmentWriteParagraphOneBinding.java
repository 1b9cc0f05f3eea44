/*
 * Gives typed references to the views of the fragment_write_paragraph_one layout. Inflation
 * produces the root and hands it to bind, which resolves four children in order and takes
 * relativeParent straight from the root. The holder is constructed only when every lookup
 * succeeds; otherwise the first absent id is reported by an exception.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentWriteParagraphOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardTitle;

  /**
   * The same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final WebView webView;

  private FragmentWriteParagraphOneBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardContinue, @NonNull CardView cardTitle,
      @NonNull RelativeLayout relativeParent, @NonNull TextView tvTime, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardContinue = cardContinue;
    this.cardTitle = cardTitle;
    this.relativeParent = relativeParent;
    this.tvTime = tvTime;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteParagraphOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteParagraphOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: parent only supplies layout params, and the addView below does
    // the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_write_paragraph_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteParagraphOneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Needs no lookup and so cannot take the missing-view path; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.web_view;
      // A view with this id that is not a WebView fails with ClassCastException, since the
      // lookup's type is inferred from the variable.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWriteParagraphOneBinding((RelativeLayout) rootView, cardContinue, cardTitle,
          relativeParent, tvTime, webView);
    }
    // If card_continue and card_title are found but tv_time is not, id still equals R.id.tv_time,
    // so its full resource name ends the message and web_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
