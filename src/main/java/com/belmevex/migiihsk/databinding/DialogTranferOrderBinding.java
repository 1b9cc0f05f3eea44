/*
 * Binds the dialog_tranfer_order layout, a CardView root holding two CardViews, three
 * PackageItemTransferItemView entries and two TextViews, to an object with a final field for each.
 * inflate builds the tree and passes its root to bind, which finds all seven children by id and
 * throws on the first that is absent, so every field of a returned instance refers to a view in
 * that tree.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.premium.PackageItemTransferItemView;

public final class DialogTranferOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final CardView btnFacebook;

  @NonNull
  public final PackageItemTransferItemView item12Months;

  @NonNull
  public final PackageItemTransferItemView itemLifeTime;

  @NonNull
  public final PackageItemTransferItemView itemMonth3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransfer;

  /**
   * Reached only from bind, after all seven lookups returned non-null views.
   */
  private DialogTranferOrderBinding(@NonNull CardView rootView, @NonNull CardView btnEmail,
      @NonNull CardView btnFacebook, @NonNull PackageItemTransferItemView item12Months,
      @NonNull PackageItemTransferItemView itemLifeTime,
      @NonNull PackageItemTransferItemView itemMonth3, @NonNull TextView tvTitle,
      @NonNull TextView tvTransfer) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.item12Months = item12Months;
    this.itemLifeTime = itemLifeTime;
    this.itemMonth3 = itemMonth3;
    this.tvTitle = tvTitle;
    this.tvTransfer = tvTransfer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTranferOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams come from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTranferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card, not parent, comes back for bind; parent is still passed
    // so the root's layout attributes are read against it.
    View root = inflater.inflate(R.layout.dialog_tranfer_order, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTranferOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups go through the descendants of rootView in the order written; if item_lifeTime and
    // tv_title are both absent, the break comes at item_lifeTime and the error names it alone.
    missingId: {
      id = R.id.btn_email;
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      CardView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.item_12_months;
      // The view comes back typed as the variable; a view of another class under this id fails
      // here with ClassCastException.
      PackageItemTransferItemView item12Months = ViewBindings.findChildViewById(rootView, id);
      if (item12Months == null) {
        break missingId;
      }

      id = R.id.item_lifeTime;
      PackageItemTransferItemView itemLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (itemLifeTime == null) {
        break missingId;
      }

      id = R.id.item_month_3;
      PackageItemTransferItemView itemMonth3 = ViewBindings.findChildViewById(rootView, id);
      if (itemMonth3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      // rootView must be a CardView or this cast throws ClassCastException.
      return new DialogTranferOrderBinding((CardView) rootView, btnEmail, btnFacebook, item12Months,
          itemLifeTime, itemMonth3, tvTitle, tvTransfer);
    }
    // Turns id into its package:type/entry resource name for the message, e.g. one ending in
    // id/item_lifeTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
