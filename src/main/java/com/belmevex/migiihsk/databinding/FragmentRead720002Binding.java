/*
 * Binds the fragment_read720002 layout. inflate builds the tree, and bind resolves every required
 * child by id in a fixed order: card_title, then edt_1 through edt_6, then the rest. It also wraps
 * the included explain layout in its own binding before constructing the instance. The first
 * missing id is reported by resource name in a NullPointerException. layoutContent is the root
 * itself, so it and getRoot return the same RelativeLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentRead720002Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTitle;

  /**
   * edt1 to edt6 are each looked up and checked on their own. Example: if edt_4 is absent, edt_1
   * to edt_3 were found, the error names edt_4, and edt_5 and edt_6 are never searched.
   */
  @NonNull
  public final AppCompatEditText edt1;

  @NonNull
  public final AppCompatEditText edt2;

  @NonNull
  public final AppCompatEditText edt3;

  @NonNull
  public final AppCompatEditText edt4;

  @NonNull
  public final AppCompatEditText edt5;

  @NonNull
  public final AppCompatEditText edt6;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout relativeNested;

  @NonNull
  public final TextView tvErro;

  /**
   * Nested binding for the included explain layout rather than its bare root view.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webView;

  private FragmentRead720002Binding(@NonNull RelativeLayout rootView, @NonNull CardView cardTitle,
      @NonNull AppCompatEditText edt1, @NonNull AppCompatEditText edt2,
      @NonNull AppCompatEditText edt3, @NonNull AppCompatEditText edt4,
      @NonNull AppCompatEditText edt5, @NonNull AppCompatEditText edt6,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout relativeNested,
      @NonNull TextView tvErro, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull View viewLine, @NonNull LinearLayout viewTouch, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.edt1 = edt1;
    this.edt2 = edt2;
    this.edt3 = edt3;
    this.edt4 = edt4;
    this.edt5 = edt5;
    this.edt6 = edt6;
    this.layoutContent = layoutContent;
    this.relativeNested = relativeNested;
    this.tvErro = tvErro;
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
  public static FragmentRead720002Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRead720002Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, comes back; a given parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_read720002, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it before
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRead720002Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every lookup that returns null breaks out here with id left at the failing value; success
    // leaves only through the return at the end of the block.
    missingId: {
      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.edt_1;
      AppCompatEditText edt1 = ViewBindings.findChildViewById(rootView, id);
      if (edt1 == null) {
        break missingId;
      }

      id = R.id.edt_2;
      AppCompatEditText edt2 = ViewBindings.findChildViewById(rootView, id);
      if (edt2 == null) {
        break missingId;
      }

      id = R.id.edt_3;
      AppCompatEditText edt3 = ViewBindings.findChildViewById(rootView, id);
      if (edt3 == null) {
        break missingId;
      }

      id = R.id.edt_4;
      AppCompatEditText edt4 = ViewBindings.findChildViewById(rootView, id);
      if (edt4 == null) {
        break missingId;
      }

      id = R.id.edt_5;
      AppCompatEditText edt5 = ViewBindings.findChildViewById(rootView, id);
      if (edt5 == null) {
        break missingId;
      }

      id = R.id.edt_6;
      AppCompatEditText edt6 = ViewBindings.findChildViewById(rootView, id);
      if (edt6 == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so no null check is needed and id keeps its value.
      // This cast runs after the six edit-field lookups, so a wrong root type surfaces as
      // ClassCastException only once those were all found.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.relative_nested;
      LinearLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.tv_erro;
      TextView tvErro = ViewBindings.findChildViewById(rootView, id);
      if (tvErro == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // Binding the included layout here means anything its own bind throws propagates before
      // tv_erro's successors are checked.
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

      // The root cast here repeats the one for layoutContent, so both fields refer to the same
      // RelativeLayout.
      return new FragmentRead720002Binding((RelativeLayout) rootView, cardTitle, edt1, edt2, edt3,
          edt4, edt5, edt6, layoutContent, relativeNested, tvErro, binding_viewIncludeLayoutExplain,
          viewLine, viewTouch, webView);
    }
    // id is the first lookup that failed, so the message names exactly that view, e.g. a name
    // ending in id/edt_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
