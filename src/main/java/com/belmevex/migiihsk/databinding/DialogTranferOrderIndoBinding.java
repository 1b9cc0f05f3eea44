/*
 * Binds the dialog_tranfer_order_indo layout, whose NestedScrollView root holds an ImageView, a
 * CardView, three PackageItemTransferItemView entries and ten TextViews, to an object with a final
 * field per view. The inflate overloads build the tree and pass the root to bind; bind resolves
 * fifteen children by id in a fixed order and returns an instance only when all exist, so callers
 * can use every field without null checks.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.premium.PackageItemTransferItemView;

public final class DialogTranferOrderIndoBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot, typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final PackageItemTransferItemView itemLifeTime;

  @NonNull
  public final PackageItemTransferItemView itemMonth12;

  @NonNull
  public final PackageItemTransferItemView itemMonth3;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc12;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc22;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Takes the fifteen views in the order bind gathers them; swapping two arguments of the same
   * type would still compile but put views in the wrong fields.
   */
  private DialogTranferOrderIndoBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnClose, @NonNull CardView btnEmail,
      @NonNull PackageItemTransferItemView itemLifeTime,
      @NonNull PackageItemTransferItemView itemMonth12,
      @NonNull PackageItemTransferItemView itemMonth3, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc12, @NonNull TextView tvDesc2, @NonNull TextView tvDesc22,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEmail = btnEmail;
    this.itemLifeTime = itemLifeTime;
    this.itemMonth12 = itemMonth12;
    this.itemMonth3 = itemMonth3;
    this.tvDesc1 = tvDesc1;
    this.tvDesc12 = tvDesc12;
    this.tvDesc2 = tvDesc2;
    this.tvDesc22 = tvDesc22;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTranferOrderIndoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no parent LayoutParams are made and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTranferOrderIndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the scroll view itself; with true it would
    // return parent, and bind would search under the wrong root and cast parent.
    View root = inflater.inflate(R.layout.dialog_tranfer_order_indo, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTranferOrderIndoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Fifteen lookups in a fixed order, each first setting id; e.g. if tv_desc_2 and tv_title_2
    // are both absent, seven lookups succeed, the eighth breaks out with id at R.id.tv_desc_2, and
    // tv_title_2 is never checked.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_email;
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.item_life_time;
      PackageItemTransferItemView itemLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (itemLifeTime == null) {
        break missingId;
      }

      id = R.id.item_month_12;
      PackageItemTransferItemView itemMonth12 = ViewBindings.findChildViewById(rootView, id);
      if (itemMonth12 == null) {
        break missingId;
      }

      id = R.id.item_month_3;
      PackageItemTransferItemView itemMonth3 = ViewBindings.findChildViewById(rootView, id);
      if (itemMonth3 == null) {
        break missingId;
      }

      id = R.id.tv_desc_1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      // tv_desc_1_2 fills tvDesc12 and tv_desc_2_2 below fills tvDesc22; the field names drop the
      // underscores, so go by these ids when matching fields to the layout.
      id = R.id.tv_desc_1_2;
      TextView tvDesc12 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc12 == null) {
        break missingId;
      }

      id = R.id.tv_desc_2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_2_2;
      TextView tvDesc22 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc22 == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException.
      return new DialogTranferOrderIndoBinding((NestedScrollView) rootView, btnClose, btnEmail,
          itemLifeTime, itemMonth12, itemMonth3, tvDesc1, tvDesc12, tvDesc2, tvDesc22, tvStep1,
          tvStep2, tvTitle, tvTitle1, tvTitle2);
    }
    // Reports the first missing view by name via getResourceName's package:type/entry form, e.g. a
    // message ending in id/tv_desc_2 for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
