/*
 * Binds the item_exam_online_his_event layout to typed fields. inflate builds the view tree,
 * optionally adds it to a parent and passes it to bind. bind resolves the five required children
 * by id and throws on the first one that is missing. The root RelativeLayout is stored twice, as
 * rootView and as viewItem.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemExamOnlineHisEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivBackground;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final TextView tvInfoQues;

  @NonNull
  public final TextView tvInfoTime;

  @NonNull
  public final TextView tvNameHis;

  @NonNull
  public final RelativeLayout viewItem;

  private ItemExamOnlineHisEventBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivBackground, @NonNull LinearLayout linear3,
      @NonNull TextView tvInfoQues, @NonNull TextView tvInfoTime, @NonNull TextView tvNameHis,
      @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.linear3 = linear3;
    this.tvInfoQues = tvInfoQues;
    this.tvInfoTime = tvInfoTime;
    this.tvNameHis = tvNameHis;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamOnlineHisEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamOnlineHisEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; when attachToParent is true the view is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_exam_online_his_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the lookups run in field order, and the first null result
   * stops binding.
   */
  @NonNull
  public static ItemExamOnlineHisEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the missing view, for example
    // tv_info_time if that child is absent.
    missingId: {
      id = R.id.iv_background;
      RoundedImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.linear_3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.tv_info_ques;
      TextView tvInfoQues = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoQues == null) {
        break missingId;
      }

      id = R.id.tv_info_time;
      TextView tvInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTime == null) {
        break missingId;
      }

      id = R.id.tv_name_his;
      TextView tvNameHis = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHis == null) {
        break missingId;
      }

      // viewItem is the root itself, taken by a cast because the child lookup does not match the
      // root; it and getRoot() return the same view.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new ItemExamOnlineHisEventBinding((RelativeLayout) rootView, ivBackground, linear3,
          tvInfoQues, tvInfoTime, tvNameHis, viewItem);
    }
    // Reports the full resource name of the missing id and throws, so no binding with null fields
    // is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
