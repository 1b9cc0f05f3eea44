/*
 * Binds the dialog_show_ads_or_upgrade layout: a CardView root holding two CardViews, cardShowAds
 * and cardUpgrade, an ImageView and a TextView. inflate inflates the layout and forwards the root
 * to bind. bind resolves the four children in order and either returns the holder or throws
 * NullPointerException naming the first id it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogShowAdsOrUpgradeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardShowAds;

  @NonNull
  public final CardView cardUpgrade;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView txtContentUnlock;

  private DialogShowAdsOrUpgradeBinding(@NonNull CardView rootView,
      @NonNull CardView cardShowAds, @NonNull CardView cardUpgrade, @NonNull ImageView ivBg,
      @NonNull TextView txtContentUnlock) {
    this.rootView = rootView;
    this.cardShowAds = cardShowAds;
    this.cardUpgrade = cardUpgrade;
    this.ivBg = ivBg;
    this.txtContentUnlock = txtContentUnlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowAdsOrUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowAdsOrUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_show_ads_or_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowAdsOrUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first. Example: if card_show_ads resolves but card_upgrade does not, the
    // break leaves id equal to R.id.card_upgrade, and iv_bg and txt_content_unlock are never
    // searched.
    missingId: {
      id = R.id.card_show_ads;
      CardView cardShowAds = ViewBindings.findChildViewById(rootView, id);
      if (cardShowAds == null) {
        break missingId;
      }

      id = R.id.card_upgrade;
      CardView cardUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cardUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.txt_content_unlock;
      TextView txtContentUnlock = ViewBindings.findChildViewById(rootView, id);
      if (txtContentUnlock == null) {
        break missingId;
      }

      // Reached only with all four children found; the cast throws ClassCastException if the root
      // is not a CardView.
      return new DialogShowAdsOrUpgradeBinding((CardView) rootView, cardShowAds, cardUpgrade, ivBg,
          txtContentUnlock);
    }
    // The numeric id becomes its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
