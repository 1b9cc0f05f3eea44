/*
 * Wraps the fragment_bs_share_chart_rank layout, whose root is a CardView, exposing twelve child
 * views: three CardViews, a close ImageView, three more ImageViews, a ConstraintLayout, a
 * RecyclerView, two TextViews and a plain View. The inflate overloads create the tree and pass its
 * root to bind. bind finds each child in a fixed order and builds the binding through the private
 * constructor only when every one exists. This class sets no adapter or layout manager on the
 * RecyclerView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentBsShareChartRankBinding implements ViewBinding {
  /**
   * Also a CardView, like btnCapture, btnShare and cardCapture, but a separate object: bind casts
   * the passed view to fill this, while the others are found among its descendants.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCapture;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView btnShare;

  @NonNull
  public final CardView cardCapture;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RecyclerView rcvListCharts;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the plain View found under R.id.view; only View methods are reachable on it without a
   * cast.
   */
  @NonNull
  public final View view;

  private FragmentBsShareChartRankBinding(@NonNull CardView rootView, @NonNull CardView btnCapture,
      @NonNull ImageView btnClose, @NonNull CardView btnShare, @NonNull CardView cardCapture,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull RecyclerView rcvListCharts, @NonNull TextView tvRank, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.cardCapture = cardCapture;
    this.constraintLayout2 = constraintLayout2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.rcvListCharts = rcvListCharts;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsShareChartRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsShareChartRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the CardView root that bind casts; the addView below attaches
    // it only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bs_share_chart_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsShareChartRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Twelve lookups run from btn_capture to view; the first null result jumps past the
    // constructor call with id holding that lookup's id.
    missingId: {
      id = R.id.btn_capture;
      CardView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_share;
      CardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.card_capture;
      CardView cardCapture = ViewBindings.findChildViewById(rootView, id);
      if (cardCapture == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // The RecyclerView is found like any other child and arrives with whatever the layout set; a
      // view of another class under rcv_list_charts throws ClassCastException on assignment.
      id = R.id.rcv_list_charts;
      RecyclerView rcvListCharts = ViewBindings.findChildViewById(rootView, id);
      if (rcvListCharts == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout root to be a
      // CardView.
      return new FragmentBsShareChartRankBinding((CardView) rootView, btnCapture, btnClose,
          btnShare, cardCapture, constraintLayout2, imageView2, imageView3, imageView4,
          rcvListCharts, tvRank, tvTitle, view);
    }
    // For example, if the lookups before tv_rank succeed and tv_rank is missing, id still holds
    // R.id.tv_rank and the message ends in id/tv_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
