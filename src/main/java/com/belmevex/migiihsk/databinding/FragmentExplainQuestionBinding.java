/*
 * Binds the fragment_explain_question layout, a NestedScrollView root holding relative_content and
 * webview_explain, to two typed final fields. inflate builds the tree unattached, adds it to the
 * parent if asked, and then calls bind. bind looks up both ids in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentExplainQuestionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout relativeContent;

  /**
   * Declared as android.webkit.WebView; bind fails with ClassCastException if the view with id
   * webview_explain is of another class.
   */
  @NonNull
  public final WebView webviewExplain;

  private FragmentExplainQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout relativeContent, @NonNull WebView webviewExplain) {
    this.rootView = rootView;
    this.relativeContent = relativeContent;
    this.webviewExplain = webviewExplain;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplainQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplainQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the NestedScrollView root, not parent, reaches bind; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_explain_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplainQuestionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // relative_content is checked first, so if both ids are missing, only relative_content
      // appears in the message.
      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.webview_explain;
      WebView webviewExplain = ViewBindings.findChildViewById(rootView, id);
      if (webviewExplain == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; any other root class throws ClassCastException
      // after both lookups have succeeded.
      return new FragmentExplainQuestionBinding((NestedScrollView) rootView, relativeContent,
          webviewExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
