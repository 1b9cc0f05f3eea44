/*
 * Holds typed references to the views of the fragment_comment_kind_writing layout, so callers need
 * no findViewById calls. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id and either returns a binding with every field set or
 * throws, naming the first view it could not find. getRoot returns the same RelativeLayout that
 * bind received, and relativeParent points at that same object rather than at a separate child.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentCommentKindWritingBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the view it receives, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout btnRefresh;

  @NonNull
  public final CardView cardEnterText;

  @NonNull
  public final EditText editEnter;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout linearAnswering;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout relativeEmpty;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvCancelAnswering;

  @NonNull
  public final TextView tvEmpty1;

  @NonNull
  public final TextView tvEmpty2;

  @NonNull
  public final TextView tvNameAnswering;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentCommentKindWritingBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout btnRefresh, @NonNull CardView cardEnterText,
      @NonNull EditText editEnter, @NonNull ImageView ivBg, @NonNull ImageView ivSend,
      @NonNull LinearLayout linearAnswering, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout relativeEmpty, @NonNull RelativeLayout relativeParent,
      @NonNull RecyclerView rvData, @NonNull TextView tvCancelAnswering, @NonNull TextView tvEmpty1,
      @NonNull TextView tvEmpty2, @NonNull TextView tvNameAnswering) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.cardEnterText = cardEnterText;
    this.editEnter = editEnter;
    this.ivBg = ivBg;
    this.ivSend = ivSend;
    this.linearAnswering = linearAnswering;
    this.pbLoading = pbLoading;
    this.relativeEmpty = relativeEmpty;
    this.relativeParent = relativeParent;
    this.rvData = rvData;
    this.tvCancelAnswering = tvCancelAnswering;
    this.tvEmpty1 = tvEmpty1;
    this.tvEmpty2 = tvEmpty2;
    this.tvNameAnswering = tvNameAnswering;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static FragmentCommentKindWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching to parent with attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentCommentKindWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the parent only supplies layout params; with
    // true, inflate would return the parent instead of the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_comment_kind_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already be in parent when bind throws because a required child is missing.
    return bind(root);
  }

  @NonNull
  public static FragmentCommentKindWritingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent, the error names the
      // earliest one in the sequence.
      id = R.id.btn_refresh;
      // findChildViewById searches the views below rootView, so each id here must belong to a
      // descendant and not to the root itself.
      SwipeRefreshLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.card_enter_text;
      CardView cardEnterText = ViewBindings.findChildViewById(rootView, id);
      if (cardEnterText == null) {
        break missingId;
      }

      id = R.id.edit_enter;
      EditText editEnter = ViewBindings.findChildViewById(rootView, id);
      if (editEnter == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.linear_answering;
      LinearLayout linearAnswering = ViewBindings.findChildViewById(rootView, id);
      if (linearAnswering == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_empty;
      LinearLayout relativeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (relativeEmpty == null) {
        break missingId;
      }

      // No lookup here, so this step cannot fail on a missing view; only the cast can throw, when
      // the root is not a RelativeLayout.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_cancel_answering;
      TextView tvCancelAnswering = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnswering == null) {
        break missingId;
      }

      id = R.id.tv_empty_1;
      TextView tvEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_2;
      TextView tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty2 == null) {
        break missingId;
      }

      id = R.id.tv_name_answering;
      TextView tvNameAnswering = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAnswering == null) {
        break missingId;
      }

      // Every local is non-null at this point, since each failed lookup has already left the
      // block.
      return new FragmentCommentKindWritingBinding((RelativeLayout) rootView, btnRefresh,
          cardEnterText, editEnter, ivBg, ivSend, linearAnswering, pbLoading, relativeEmpty,
          relativeParent, rvData, tvCancelAnswering, tvEmpty1, tvEmpty2, tvNameAnswering);
    }
    // This is reached only through a break, with id still holding the failed lookup.
    // getResourceName turns the int into the qualified name, so a missing rv_data reports
    // "com.belmevex.migiihsk:id/rv_data".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
