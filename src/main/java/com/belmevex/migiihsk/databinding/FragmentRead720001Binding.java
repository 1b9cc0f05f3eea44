/*
 * Binds the fragment_read720001 layout. inflate builds the tree, and bind resolves each required
 * child by id in a fixed order. It also wraps the included explain layout in its own binding
 * before creating the instance, and throws a NullPointerException naming the first missing id.
 * layoutContent is the root itself rather than a looked-up child, so it and getRoot return the
 * same RelativeLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentRead720001Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTitle;

  /**
   * Same object as rootView: bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout relativeNested;

  /**
   * Nested binding for the included explain layout; its children are reached through this object.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webView;

  private FragmentRead720001Binding(@NonNull RelativeLayout rootView, @NonNull CardView cardTitle,
      @NonNull RelativeLayout layoutContent, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout relativeNested, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull View viewLine, @NonNull LinearLayout viewTouch, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.relativeNested = relativeNested;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewLine = viewLine;
    this.viewTouch = viewTouch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRead720001Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRead720001Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. A given parent only
    // supplies layout params until the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_read720001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRead720001Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming the missing view, and the block ends in a
    // return, so control reaches the throw only through a break.
    missingId: {
      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Taken by casting the root, so it needs no null check and leaves id unchanged; a root that
      // is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_nested;
      LinearLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The included root is bound right after its null check, before the remaining lookups.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentRead720001Binding((RelativeLayout) rootView, cardTitle, layoutContent,
          recyclerView, relativeNested, binding_viewIncludeLayoutExplain, viewLine, viewTouch,
          webView);
    }
    // Turns the failing id into its resource name for the message; e.g. a missing web_view gives a
    // name ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
