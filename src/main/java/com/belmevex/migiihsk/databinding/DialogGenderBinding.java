/*
 * Binds the dialog_gender layout to typed fields: three radio buttons and a title inside a
 * CardView root. inflate builds the layout and passes its root to bind. bind looks up four child
 * IDs in order and throws on the first one missing, so callers can use every field without null
 * checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogGenderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton rdFemale;

  @NonNull
  public final RadioButton rdMale;

  @NonNull
  public final RadioButton rdOthers;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, once all four lookups have found a view.
   */
  private DialogGenderBinding(@NonNull CardView rootView, @NonNull RadioButton rdFemale,
      @NonNull RadioButton rdMale, @NonNull RadioButton rdOthers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rdFemale = rdFemale;
    this.rdMale = rdMale;
    this.rdOthers = rdOthers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always detached at inflation time; the attach step below is separate so bind receives the
    // inflated root in both cases.
    View root = inflater.inflate(R.layout.dialog_gender, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so when a lookup returns null and breaks out, the
    // message below names that view and the later lookups are skipped.
    missingId: {
      id = R.id.rd_female;
      RadioButton rdFemale = ViewBindings.findChildViewById(rootView, id);
      if (rdFemale == null) {
        break missingId;
      }

      id = R.id.rd_male;
      RadioButton rdMale = ViewBindings.findChildViewById(rootView, id);
      if (rdMale == null) {
        break missingId;
      }

      id = R.id.rd_others;
      RadioButton rdOthers = ViewBindings.findChildViewById(rootView, id);
      if (rdOthers == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to CardView, which throws ClassCastException for any other root type.
      return new DialogGenderBinding((CardView) rootView, rdFemale, rdMale, rdOthers, tvTitle);
    }
    // Turns the missing ID into its full resource name, for example one ending in ":id/rd_others".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
