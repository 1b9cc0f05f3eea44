/*
 * Binds dialog_study_remind, whose root is a CardView, to four required child views: a TextView
 * named as a save button, a SwitchCompat, a TimePicker and a TextView. inflate creates the layout
 * and passes its root to bind, which finds each child by id or throws naming the first one absent.
 * getRoot returns the CardView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker;

/**
 * Holds typed references to the views of dialog_study_remind.
 */
public final class DialogStudyRemindBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final SwitchCompat scRemind;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvTimeSave;

  private DialogStudyRemindBinding(@NonNull CardView rootView, @NonNull TextView btnSave,
      @NonNull SwitchCompat scRemind, @NonNull TimePicker timePicker,
      @NonNull TextView tvTimeSave) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.scRemind = scRemind;
    this.timePicker = timePicker;
    this.tvTimeSave = tvTimeSave;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudyRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's root; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_study_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyRemindBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, and nothing after it is looked up.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.sc_remind;
      SwitchCompat scRemind = ViewBindings.findChildViewById(rootView, id);
      if (scRemind == null) {
        break missingId;
      }

      id = R.id.time_picker;
      // The TimePicker here is the one imported from the app's own view package, so the generic
      // lookup casts to that class and a platform TimePicker under this id would throw a
      // ClassCastException.
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_time_save;
      TextView tvTimeSave = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSave == null) {
        break missingId;
      }

      return new DialogStudyRemindBinding((CardView) rootView, btnSave, scRemind, timePicker,
          tvTimeSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
