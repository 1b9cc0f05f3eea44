/*
 * Holds typed references to the views of the fragment_listen_see_image_choose_audio layout, whose
 * root is a RelativeLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id, wraps the included explain section in its own
 * LayoutExplainBinding, and uses the root itself as the content layout. It either returns a filled
 * binding or throws an exception naming the first id it could not find, and the private
 * constructor sets every field once.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.ListenSeeImageChooseAudioItem;

public final class FragmentListenSeeImageChooseAudioBinding implements ViewBinding {
  /**
   * The layout root; bind passes this same object as layoutContent, so both fields refer to one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final ListenSeeImageChooseAudioItem itemList;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout linearType4;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Nested binding built in bind from the view found under view_include_layout_explain, rather
   * than the raw included view.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentListenSeeImageChooseAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardReload, @NonNull ListenSeeImageChooseAudioItem itemList,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout linearType4,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbUpdateData,
      @NonNull TextView tvError, @NonNull LinearLayout viewContent,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.cardReload = cardReload;
    this.itemList = itemList;
    this.layoutContent = layoutContent;
    this.linearType4 = linearType4;
    this.nestedScrollView = nestedScrollView;
    this.pbUpdateData = pbUpdateData;
    this.tvError = tvError;
    this.viewContent = viewContent;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenSeeImageChooseAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSeeImageChooseAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view; the addView below does the attaching and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listen_see_image_choose_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSeeImageChooseAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed,
    // so control drops to the throw; only a run where every view is found reaches the return
    // inside.
    missingId: {
      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.item_list;
      ListenSeeImageChooseAudioItem itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // No lookup here: the root itself is the content layout, so a root that is not a
      // RelativeLayout fails with a ClassCastException instead of the missing-view error.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.linear_type_4;
      LinearLayout linearType4 = ViewBindings.findChildViewById(rootView, id);
      if (linearType4 == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The nested bind runs before view_touch is checked, so the include is bound even on a call
      // that then fails on view_touch.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      return new FragmentListenSeeImageChooseAudioBinding((RelativeLayout) rootView, cardReload,
          itemList, layoutContent, linearType4, nestedScrollView, pbUpdateData, tvError,
          viewContent, binding_viewIncludeLayoutExplain, viewTouch);
    }
    // Turns the failing id into its full resource name, so the message names the view, for example
    // the tv_error entry when that was the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
