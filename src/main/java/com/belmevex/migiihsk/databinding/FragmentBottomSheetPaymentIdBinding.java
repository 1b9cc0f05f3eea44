/*
 * Binds the views of the fragment_bottom_sheet_payment_id layout to typed, non-null fields, so
 * callers need no findViewById lookups of their own. Callers either inflate the layout through one
 * of the inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every required child by id and builds the instance through the private constructor.
 * Lookup stops at the first absent child and throws with that child's resource name, so a returned
 * binding always holds all twenty-one public views. The root must be a LinearLayoutCompat, and it
 * is stored twice: once as the root and once as cardContent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.premium.PackageItemTransferItemView;

/**
 * Holds only references set once at bind time and keeps no other state, so each instance stays
 * tied to the one view tree it was built from.
 */
public final class FragmentBottomSheetPaymentIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView btnEmail;

  /**
   * Not looked up by id: bind fills it with the root cast to LinearLayoutCompat, so it and getRoot
   * are one view.
   */
  @NonNull
  public final LinearLayoutCompat cardContent;

  /**
   * The three item views share one custom type, and each is bound through its own id.
   */
  @NonNull
  public final PackageItemTransferItemView itemLifeTime;

  @NonNull
  public final PackageItemTransferItemView itemMonth12;

  @NonNull
  public final PackageItemTransferItemView itemMonth3;

  @NonNull
  public final ImageView ivCopyNameAccount;

  @NonNull
  public final ImageView ivCopyNameBank;

  @NonNull
  public final ImageView ivCopyStk;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvDesc12;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc22;

  @NonNull
  public final TextView tvNameAccount;

  @NonNull
  public final TextView tvNameBank;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private, so only bind creates instances, and only after every argument has been checked for
   * null.
   */
  private FragmentBottomSheetPaymentIdBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView btnEmail, @NonNull LinearLayoutCompat cardContent,
      @NonNull PackageItemTransferItemView itemLifeTime,
      @NonNull PackageItemTransferItemView itemMonth12,
      @NonNull PackageItemTransferItemView itemMonth3, @NonNull ImageView ivCopyNameAccount,
      @NonNull ImageView ivCopyNameBank, @NonNull ImageView ivCopyStk,
      @NonNull LinearLayout linearInfo, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView tvDesc12, @NonNull TextView tvDesc2, @NonNull TextView tvDesc22,
      @NonNull TextView tvNameAccount, @NonNull TextView tvNameBank, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStk, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.cardContent = cardContent;
    this.itemLifeTime = itemLifeTime;
    this.itemMonth12 = itemMonth12;
    this.itemMonth3 = itemMonth3;
    this.ivCopyNameAccount = ivCopyNameAccount;
    this.ivCopyNameBank = ivCopyNameBank;
    this.ivCopyStk = ivCopyStk;
    this.linearInfo = linearInfo;
    this.nestedScrollView = nestedScrollView;
    this.tvDesc12 = tvDesc12;
    this.tvDesc2 = tvDesc2;
    this.tvDesc22 = tvDesc22;
    this.tvNameAccount = tvNameAccount;
    this.tvNameBank = tvNameBank;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStk = tvStk;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetPaymentIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without parent layout params and
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetPaymentIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the parent only supplies
    // layout params here. The addView below does the attaching, and the view returned is the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_payment_id, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required child is missing, the root has already been
    // added to the parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetPaymentIdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    // Checks run in this fixed order, so with two absent children the exception names the earlier
    // one. For example, a present btn_email and an absent item_life_time leave id at
    // R.id.item_life_time.
    missingId: {
      id = R.id.btn_email;
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      // The cast runs only after the btn_email check. A root that is not a LinearLayoutCompat
      // therefore fails here with a ClassCastException rather than the missing-view message,
      // unless btn_email was already absent.
      LinearLayoutCompat cardContent = (LinearLayoutCompat) rootView;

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

      id = R.id.iv_copy_name_account;
      ImageView ivCopyNameAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyNameAccount == null) {
        break missingId;
      }

      id = R.id.iv_copy_name_bank;
      ImageView ivCopyNameBank = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyNameBank == null) {
        break missingId;
      }

      id = R.id.iv_copy_stk;
      ImageView ivCopyStk = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyStk == null) {
        break missingId;
      }

      id = R.id.linear_info;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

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

      id = R.id.tv_name_account;
      TextView tvNameAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAccount == null) {
        break missingId;
      }

      id = R.id.tv_name_bank;
      TextView tvNameBank = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBank == null) {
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

      id = R.id.tv_stk;
      TextView tvStk = ViewBindings.findChildViewById(rootView, id);
      if (tvStk == null) {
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

      // Reached only when all twenty id lookups returned a view; the root is cast again for the
      // private rootView field.
      return new FragmentBottomSheetPaymentIdBinding((LinearLayoutCompat) rootView, btnEmail,
          cardContent, itemLifeTime, itemMonth12, itemMonth3, ivCopyNameAccount, ivCopyNameBank,
          ivCopyStk, linearInfo, nestedScrollView, tvDesc12, tvDesc2, tvDesc22, tvNameAccount,
          tvNameBank, tvStep1, tvStep2, tvStk, tvTitle, tvTitle1, tvTitle2);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // says which child is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so it reaches callers as that type, with a fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
