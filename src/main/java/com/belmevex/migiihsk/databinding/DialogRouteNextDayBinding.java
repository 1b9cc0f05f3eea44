/*
 * Holds direct references to the views of the dialog_route_next_day layout, so callers can reach
 * them without looking up ids again. A caller either uses one of the inflate methods, which
 * inflate the layout and pass its root to bind, or calls bind on a tree it already has. bind
 * resolves every required child by id in a fixed order. It then either builds the holder or
 * throws, naming the first id it could not find. getRoot returns the CardView root, which the
 * holder also exposes as cardView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogRouteNextDayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnClose;

  @NonNull
  public final CardView btnExplain;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icLogo;

  @NonNull
  public final RelativeLayout layoutChart;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvContentNext;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayNext;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvKindNext;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field of a built
   * instance is null.
   */
  private DialogRouteNextDayBinding(@NonNull CardView rootView, @NonNull CardView btnClose,
      @NonNull CardView btnExplain, @NonNull CardView cardView, @NonNull ImageView icLogo,
      @NonNull RelativeLayout layoutChart, @NonNull TextView tvComplete,
      @NonNull TextView tvContentNext, @NonNull TextView tvDay, @NonNull TextView tvDayNext,
      @NonNull TextView tvKind, @NonNull TextView tvKindNext, @NonNull TextView tvNext,
      @NonNull TextView tvResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExplain = btnExplain;
    this.cardView = cardView;
    this.icLogo = icLogo;
    this.layoutChart = layoutChart;
    this.tvComplete = tvComplete;
    this.tvContentNext = tvContentNext;
    this.tvDay = tvDay;
    this.tvDayNext = tvDayNext;
    this.tvKind = tvKind;
    this.tvKindNext = tvKindNext;
    this.tvNext = tvNext;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params and the view
   * comes back detached, ready for the caller to place, for example as dialog content.
   */
  @NonNull
  public static DialogRouteNextDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteNextDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root here; attaching is left to
    // the addView below so that it happens at most once.
    View root = inflater.inflate(R.layout.dialog_route_next_day, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out of the labelled block to the error path below; the id variable
   * still holds the id that failed.
   */
  @NonNull
  public static DialogRouteNextDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. Example: if btn_close resolves but btn_explain does
    // not, the break leaves id equal to R.id.btn_explain, the later ids are never tried, and the
    // message names btn_explain.
    missingId: {
      id = R.id.btn_close;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_explain;
      CardView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      // No lookup here: cardView is the root itself, so this cast throws ClassCastException if the
      // layout's root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.ic_logo;
      ImageView icLogo = ViewBindings.findChildViewById(rootView, id);
      if (icLogo == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      RelativeLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_content_next;
      TextView tvContentNext = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNext == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_next;
      TextView tvDayNext = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNext == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_kind_next;
      TextView tvKindNext = ViewBindings.findChildViewById(rootView, id);
      if (tvKindNext == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups have succeeded.
      return new DialogRouteNextDayBinding((CardView) rootView, btnClose, btnExplain, cardView,
          icLogo, layoutChart, tvComplete, tvContentNext, tvDay, tvDayNext, tvKind, tvKindNext,
          tvNext, tvResult, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, surfaces a layout that lacks a required view at once instead of
    // at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
