/*
 * Binds the dialog_gift_mia layout to typed fields: a rewards button text, an input field, a
 * title, a container, and the RelativeLayout root again as relativeContent. inflate builds the
 * layout and routes its root through bind. bind checks four child IDs in order and throws on the
 * first one missing, so a built instance has all its views set. The fields are final and assigned
 * only by the private constructor.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogGiftMiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnGetRewards;

  /**
   * The text field whose content callers read when handling the rewards button.
   */
  @NonNull
  public final EditText edtInput;

  /**
   * The root view itself, assigned by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RelativeLayout viewContainer;

  private DialogGiftMiaBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnGetRewards, @NonNull EditText edtInput,
      @NonNull RelativeLayout relativeContent, @NonNull AppCompatTextView tvTitle,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.btnGetRewards = btnGetRewards;
    this.edtInput = edtInput;
    this.relativeContent = relativeContent;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftMiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attach set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftMiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the separate addView below keeps bind working on the layout root
    // in both cases.
    View root = inflater.inflate(R.layout.dialog_gift_mia, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftMiaBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so after a null result the break leaves id naming the
    // first missing view and the later lookups are skipped.
    missingId: {
      id = R.id.btn_get_rewards;
      AppCompatTextView btnGetRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnGetRewards == null) {
        break missingId;
      }

      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      // Needs no null check since it is the root, but this cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      return new DialogGiftMiaBinding((RelativeLayout) rootView, btnGetRewards, edtInput,
          relativeContent, tvTitle, viewContainer);
    }
    // The full resource name, for example one ending in ":id/edt_input", goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
