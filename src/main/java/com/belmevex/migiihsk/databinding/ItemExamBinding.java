/*
 * Binds the item_exam layout, whose root is a RelativeLayout. The root doubles as itemCard, and
 * five required children are found beneath it. inflate builds the tree and calls bind, which
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * child it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemCard;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvNumberExam;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewNumberExam;

  private ItemExamBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemCard,
      @NonNull CircleImageView ivIcon, @NonNull TextView tvContent,
      @NonNull AppCompatTextView tvNumberExam, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewNumberExam) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvNumberExam = tvNumberExam;
    this.tvTitle = tvTitle;
    this.viewNumberExam = viewNumberExam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view; the explicit addView below does, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // itemCard is the root itself, not a looked-up child, so itemCard and rootView refer to the
      // same object. This cast runs before any lookup, so a root that is not a RelativeLayout
      // fails with ClassCastException before a missing child can be reported.
      RelativeLayout itemCard = (RelativeLayout) rootView;

      // From here on, id is set before each lookup so that a break leaves the failing id behind.
      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_number_exam;
      AppCompatTextView tvNumberExam = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberExam == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_number_exam;
      RelativeLayout viewNumberExam = ViewBindings.findChildViewById(rootView, id);
      if (viewNumberExam == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root is cast again, yielding the same
      // object already held as itemCard.
      return new ItemExamBinding((RelativeLayout) rootView, itemCard, ivIcon, tvContent,
          tvNumberExam, tvTitle, viewNumberExam);
    }
    // The id left by the break is turned into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
