/*
 * Binds the views of the item_exam_online_coming_soon layout to typed final fields, so callers can
 * reach them without repeated findViewById calls. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up each child by its R.id and stops at the first one that is
 * absent, then throws with that id's resource name. When every child is found, bind passes all the
 * views to the private constructor. A caller that already has an inflated view can call bind
 * directly, and the resulting object holds only view references and no other state.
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

public final class ItemExamOnlineComingSoonBinding implements ViewBinding {
  /**
   * The root of the inflated layout, cast to RelativeLayout in bind; it is the same object that is
   * stored in cardHappening.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnGetNotify;

  /**
   * This field is not looked up by id: bind assigns the root itself here, so this field and
   * getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout cardHappening;

  /**
   * Declared with the RoundedImageView type from the makeramen library; because findChildViewById
   * is generic, a view of another class under this id fails with ClassCastException at the
   * assignment in bind rather than returning null.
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
  public final TextView tvGetNotify;

  @NonNull
  public final TextView tvGetRemember;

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
  public final TextView tvNumberFlow;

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

  private ItemExamOnlineComingSoonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnGetNotify, @NonNull RelativeLayout cardHappening,
      @NonNull RoundedImageView ivEvent, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout linear2, @NonNull LinearLayout linear3, @NonNull TextView tvDay,
      @NonNull TextView tvDayEnd, @NonNull TextView tvDayStart, @NonNull TextView tvFinished,
      @NonNull TextView tvGetNotify, @NonNull TextView tvGetRemember, @NonNull TextView tvHour,
      @NonNull TextView tvHourEnd, @NonNull TextView tvHourStart, @NonNull TextView tvInfoQues,
      @NonNull TextView tvInfoTime, @NonNull TextView tvMin, @NonNull TextView tvNameHis,
      @NonNull TextView tvNumberFlow, @NonNull TextView tvSecond, @NonNull TextView txDay,
      @NonNull TextView txHour, @NonNull TextView txMin, @NonNull TextView txSecond,
      @NonNull LinearLayout viewDay, @NonNull LinearLayout viewHour, @NonNull LinearLayout viewMins,
      @NonNull LinearLayout viewSeconds) {
    this.rootView = rootView;
    this.btnGetNotify = btnGetNotify;
    this.cardHappening = cardHappening;
    this.ivEvent = ivEvent;
    this.layoutTime = layoutTime;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.tvDay = tvDay;
    this.tvDayEnd = tvDayEnd;
    this.tvDayStart = tvDayStart;
    this.tvFinished = tvFinished;
    this.tvGetNotify = tvGetNotify;
    this.tvGetRemember = tvGetRemember;
    this.tvHour = tvHour;
    this.tvHourEnd = tvHourEnd;
    this.tvHourStart = tvHourStart;
    this.tvInfoQues = tvInfoQues;
    this.tvInfoTime = tvInfoTime;
    this.tvMin = tvMin;
    this.tvNameHis = tvNameHis;
    this.tvNumberFlow = tvNumberFlow;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamOnlineComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamOnlineComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false and attaches by hand afterwards; passing parent
    // still lets the inflater build layout params for that container type. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_exam_online_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required id is missing the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Wraps an already inflated view of this layout; rootView must be a RelativeLayout, because it
   * is cast both for cardHappening and for the root field.
   */
  @NonNull
  public static ItemExamOnlineComingSoonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before looking it up, so a break out of this labeled block
    // leaves id naming exactly the view that was not found; moving the assignment after the null
    // check would report the previous view's id instead.
    missingId: {
      id = R.id.btn_get_notify;
      // findChildViewById searches inside rootView's children, which is why the root itself is
      // taken by a cast below rather than looked up.
      RelativeLayout btnGetNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnGetNotify == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before any of the
      // later lookups run.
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

      id = R.id.tv_get_notify;
      TextView tvGetNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvGetNotify == null) {
        break missingId;
      }

      id = R.id.tv_get_remember;
      TextView tvGetRemember = ViewBindings.findChildViewById(rootView, id);
      if (tvGetRemember == null) {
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

      id = R.id.tv_number_flow;
      TextView tvNumberFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberFlow == null) {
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

      id = R.id.view_seconds;
      LinearLayout viewSeconds = ViewBindings.findChildViewById(rootView, id);
      if (viewSeconds == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the root is cast again for the
      // rootView field, which gives rootView and cardHappening the same reference.
      return new ItemExamOnlineComingSoonBinding((RelativeLayout) rootView, btnGetNotify,
          cardHappening, ivEvent, layoutTime, linear2, linear3, tvDay, tvDayEnd, tvDayStart,
          tvFinished, tvGetNotify, tvGetRemember, tvHour, tvHourEnd, tvHourStart, tvInfoQues,
          tvInfoTime, tvMin, tvNameHis, tvNumberFlow, tvSecond, txDay, txHour, txMin, txSecond,
          viewDay, viewHour, viewMins, viewSeconds);
    }
    // Turns the failed id into its full resource name; for example, an absent tv_day yields a
    // message ending in com.belmevex.migiihsk:id/tv_day. The method throws instead of returning
    // null, so callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
