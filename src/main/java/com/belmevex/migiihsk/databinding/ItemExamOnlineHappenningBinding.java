/*
 * Binds the item_exam_online_happenning layout to typed fields in the same way as the coming-soon
 * item binding. Here btnInviteNow takes the place of btnGetNotify, and there are no tvGetNotify,
 * tvGetRemember or tvNumberFlow text views. inflate builds the tree, optionally attaches it to a
 * parent and calls bind. bind resolves every required child by R.id in a fixed order and throws on
 * the first absent one; otherwise it hands all the views to the private constructor, and the
 * result holds the references and nothing else.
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

public final class ItemExamOnlineHappenningBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind stores it here and again in cardHappening, so both refer
   * to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnInviteNow;

  /**
   * Taken from the root by a cast in bind, not found by id among the children.
   */
  @NonNull
  public final RelativeLayout cardHappening;

  /**
   * Typed as the library's RoundedImageView; the generic lookup casts at assignment, so a
   * different class under iv_event throws ClassCastException in bind.
   */
  @NonNull
  public final RoundedImageView ivEvent;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayEnd;

  @NonNull
  public final TextView tvDayStart;

  @NonNull
  public final TextView tvFinished;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHourEnd;

  @NonNull
  public final TextView tvHourStart;

  @NonNull
  public final TextView tvInfoQues;

  @NonNull
  public final TextView tvInfoTime;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvNameHis;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final TextView txSecond;

  @NonNull
  public final LinearLayout viewDay;

  @NonNull
  public final LinearLayout viewHour;

  @NonNull
  public final LinearLayout viewMins;

  @NonNull
  public final LinearLayout viewSeconds;

  /**
   * Only bind calls this, and only once every lookup has succeeded, so none of the stored
   * references is null.
   */
  private ItemExamOnlineHappenningBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnInviteNow, @NonNull RelativeLayout cardHappening,
      @NonNull RoundedImageView ivEvent, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout linear2, @NonNull LinearLayout linear3, @NonNull TextView tvDay,
      @NonNull TextView tvDayEnd, @NonNull TextView tvDayStart, @NonNull TextView tvFinished,
      @NonNull TextView tvHour, @NonNull TextView tvHourEnd, @NonNull TextView tvHourStart,
      @NonNull TextView tvInfoQues, @NonNull TextView tvInfoTime, @NonNull TextView tvMin,
      @NonNull TextView tvNameHis, @NonNull TextView tvSecond, @NonNull TextView txDay,
      @NonNull TextView txHour, @NonNull TextView txMin, @NonNull TextView txSecond,
      @NonNull LinearLayout viewDay, @NonNull LinearLayout viewHour, @NonNull LinearLayout viewMins,
      @NonNull LinearLayout viewSeconds) {
    this.rootView = rootView;
    this.btnInviteNow = btnInviteNow;
    this.cardHappening = cardHappening;
    this.ivEvent = ivEvent;
    this.layoutTime = layoutTime;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.tvDay = tvDay;
    this.tvDayEnd = tvDayEnd;
    this.tvDayStart = tvDayStart;
    this.tvFinished = tvFinished;
    this.tvHour = tvHour;
    this.tvHourEnd = tvHourEnd;
    this.tvHourStart = tvHourStart;
    this.tvInfoQues = tvInfoQues;
    this.tvInfoTime = tvInfoTime;
    this.tvMin = tvMin;
    this.tvNameHis = tvNameHis;
    this.tvSecond = tvSecond;
    this.txDay = txDay;
    this.txHour = txHour;
    this.txMin = txMin;
    this.txSecond = txSecond;
    this.viewDay = viewDay;
    this.viewHour = viewHour;
    this.viewMins = viewMins;
    this.viewSeconds = viewSeconds;
  }

  /**
   * Returns the same view as cardHappening.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamOnlineHappenningBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller must place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamOnlineHappenningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the attach is done by addView below, so the inflater can
    // size layout params for parent without adding the view yet. Passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_exam_online_happenning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id raises its exception with the root already
    // attached.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout inflated from this layout or from one with the same ids; any
   * lookup that returns null ends binding with an exception.
   */
  @NonNull
  public static ItemExamOnlineHappenningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failed lookup: each step assigns id first, so
    // after a break id holds the id that was missing, for example view_mins if that is the first
    // absent view.
    missingId: {
      id = R.id.btn_invite_now;
      RelativeLayout btnInviteNow = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteNow == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById only searches below the root; a root
      // of another type throws ClassCastException here.
      RelativeLayout cardHappening = (RelativeLayout) rootView;

      id = R.id.iv_event;
      RoundedImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.linear_2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear_3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_end;
      TextView tvDayEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDayEnd == null) {
        break missingId;
      }

      id = R.id.tv_day_start;
      TextView tvDayStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDayStart == null) {
        break missingId;
      }

      id = R.id.tv_finished;
      TextView tvFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_hour_end;
      TextView tvHourEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvHourEnd == null) {
        break missingId;
      }

      id = R.id.tv_hour_start;
      TextView tvHourStart = ViewBindings.findChildViewById(rootView, id);
      if (tvHourStart == null) {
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

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_name_his;
      TextView tvNameHis = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHis == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_hour;
      TextView txHour = ViewBindings.findChildViewById(rootView, id);
      if (txHour == null) {
        break missingId;
      }

      id = R.id.tx_min;
      TextView txMin = ViewBindings.findChildViewById(rootView, id);
      if (txMin == null) {
        break missingId;
      }

      id = R.id.tx_second;
      TextView txSecond = ViewBindings.findChildViewById(rootView, id);
      if (txSecond == null) {
        break missingId;
      }

      id = R.id.view_day;
      LinearLayout viewDay = ViewBindings.findChildViewById(rootView, id);
      if (viewDay == null) {
        break missingId;
      }

      id = R.id.view_hour;
      LinearLayout viewHour = ViewBindings.findChildViewById(rootView, id);
      if (viewHour == null) {
        break missingId;
      }

      id = R.id.view_mins;
      LinearLayout viewMins = ViewBindings.findChildViewById(rootView, id);
      if (viewMins == null) {
        break missingId;
      }

      // view_seconds is the last lookup, so getting past this check means every required child
      // exists.
      id = R.id.view_seconds;
      LinearLayout viewSeconds = ViewBindings.findChildViewById(rootView, id);
      if (viewSeconds == null) {
        break missingId;
      }

      // Reached only when no break occurred; rootView is cast once more for the root field.
      return new ItemExamOnlineHappenningBinding((RelativeLayout) rootView, btnInviteNow,
          cardHappening, ivEvent, layoutTime, linear2, linear3, tvDay, tvDayEnd, tvDayStart,
          tvFinished, tvHour, tvHourEnd, tvHourStart, tvInfoQues, tvInfoTime, tvMin, tvNameHis,
          tvSecond, txDay, txHour, txMin, txSecond, viewDay, viewHour, viewMins, viewSeconds);
    }
    // Builds the message from the resource name of the id left by the break, such as
    // com.belmevex.migiihsk:id/tx_hour. It then throws NullPointerException, so no partly filled
    // binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
