/*
 * Binds the fragment_on_boarding1 layout, whose root is a RelativeLayout, by finding two included
 * subtrees and wrapping each in its own nested binding object. inflate builds the tree and calls
 * bind. bind finds each subtree by id, passes it to the matching nested bind method, and stores
 * both results alongside the root.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentOnBoarding1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view: its own fields reach the views inside the subtree found
   * under layout_onboarding_1_1.
   */
  @NonNull
  public final LayoutOnboarding11Binding layoutOnboarding11;

  @NonNull
  public final LayoutOnboarding12Binding layoutOnboarding12;

  private FragmentOnBoarding1Binding(@NonNull RelativeLayout rootView,
      @NonNull LayoutOnboarding11Binding layoutOnboarding11,
      @NonNull LayoutOnboarding12Binding layoutOnboarding12) {
    this.rootView = rootView;
    this.layoutOnboarding11 = layoutOnboarding11;
    this.layoutOnboarding12 = layoutOnboarding12;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoarding1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than parent, so bind receives the
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_on_boarding1, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_onboarding_1_1;
      // Looked up as a plain View, because it only serves as the root handed to the nested bind.
      View layoutOnboarding11 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnboarding11 == null) {
        break missingId;
      }
      // The nested bind runs before the second lookup, so any exception it raises comes before
      // layout_onboarding_1_2 is checked.
      LayoutOnboarding11Binding binding_layoutOnboarding11 = LayoutOnboarding11Binding.bind(layoutOnboarding11);

      id = R.id.layout_onboarding_1_2;
      View layoutOnboarding12 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnboarding12 == null) {
        break missingId;
      }
      LayoutOnboarding12Binding binding_layoutOnboarding12 = LayoutOnboarding12Binding.bind(layoutOnboarding12);

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentOnBoarding1Binding((RelativeLayout) rootView, binding_layoutOnboarding11,
          binding_layoutOnboarding12);
    }
    // id still holds whichever of the two ids was being searched when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
