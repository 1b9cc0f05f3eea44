/*
 * Binds item_read_sentence_choose_tex, a RelativeLayout root holding a WebView. The root is
 * exposed twice: as the private rootView behind getRoot and as the public itemView field, so both
 * name one object. bind requires only web_view to be found; if it is missing, it throws a
 * NullPointerException naming it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of item_read_sentence_choose_tex.
 */
public final class ItemReadSentenceChooseTexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final WebView webView;

  private ItemReadSentenceChooseTexBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadSentenceChooseTexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadSentenceChooseTexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters; the root is added afterwards when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_read_sentence_choose_tex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadSentenceChooseTexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemView is the root cast rather than a looked-up child, so it needs no null check. A root
      // that is not a RelativeLayout throws ClassCastException here, before web_view is searched.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and itemView are passed the same object.
      return new ItemReadSentenceChooseTexBinding((RelativeLayout) rootView, itemView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
