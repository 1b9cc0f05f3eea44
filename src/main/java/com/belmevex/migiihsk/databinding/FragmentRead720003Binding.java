/*
 * Binds the fragment_read720003 layout. inflate creates the tree and hands its root to bind. bind
 * finds each required child by id in order, wraps the included explain layout in its own binding,
 * and builds the instance only when all were found. Otherwise it throws a NullPointerException
 * with the first missing id's resource name. layoutContent is the cast root, so it matches
 * getRoot.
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

public final class FragmentRead720003Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTitle;

  /**
   * Not looked up: bind assigns the root itself here, so this and rootView are one object.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout relativeNested;

  /**
   * Holds the included explain layout as its own binding, giving access to that layout's children.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webView;

  private FragmentRead720003Binding(@NonNull RelativeLayout rootView, @NonNull CardView cardTitle,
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
  public static FragmentRead720003Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRead720003Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root; the parent only contributes
    // layout params until addView, which needs it non-null.
    View root = inflater.inflate(R.layout.fragment_read720003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRead720003Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // id always holds the id being searched, so a break leaves it naming the missing view for the
    // throw below.
    missingId: {
      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // No lookup or null check, since the root cannot be absent; this cast fails with
      // ClassCastException if the root is not a RelativeLayout.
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
      // Bound immediately after its root is found, before view_line and the later lookups run.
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

      // Reached only when every lookup succeeded; the root is passed both as rootView and, via
      // layoutContent, as a field.
      return new FragmentRead720003Binding((RelativeLayout) rootView, cardTitle, layoutContent,
          recyclerView, relativeNested, binding_viewIncludeLayoutExplain, viewLine, viewTouch,
          webView);
    }
    // Converts the failing id into a resource name; a missing recycler_view gives a message ending
    // in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
