/*
 * Binds the item_kind_vocabulary layout: inflate builds the view tree and passes its top view to
 * bind, which finds five child views by id and keeps them in public final fields. bind throws
 * before any object is made when a child is missing, so every field is non-null once the binding
 * exists.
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

public final class ItemKindVocabularyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rela1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final View viewLine;

  private ItemKindVocabularyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rela1, @NonNull TextView tv1, @NonNull TextView tvData1,
      @NonNull TextView tvData2, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rela1 = rela1;
    this.tv1 = tv1;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKindVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKindVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own top view instead of parent, while
    // parent still supplies layout params; attaching, when asked, is done by hand just below.
    View root = inflater.inflate(R.layout.item_kind_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKindVocabularyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the variable names the view that was
      // not found; e.g. if rela_1 and tv_1 are found but tv_data_1 is not, id holds
      // R.id.tv_data_1.
      id = R.id.rela_1;
      RelativeLayout rela1 = ViewBindings.findChildViewById(rootView, id);
      if (rela1 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_data_1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tv_data_2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemKindVocabularyBinding((LinearLayout) rootView, rela1, tv1, tvData1, tvData2,
          viewLine);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows
    // which layout id was missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
