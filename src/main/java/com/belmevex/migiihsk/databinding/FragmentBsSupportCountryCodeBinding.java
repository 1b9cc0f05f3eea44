/*
 * Binds the support-contact layout, rooted at a LinearLayoutCompat, to typed fields for seven
 * CardView children. Both inflate overloads end in bind, which searches for each card below the
 * root in a fixed order. It either builds the binding or throws on the first view it cannot find,
 * so a binding exists only when every field holds a view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentBsSupportCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  @NonNull
  public final LinearLayoutCompat cardContent;

  @NonNull
  public final CardView cardEmail;

  @NonNull
  public final CardView cardHotline;

  @NonNull
  public final CardView cardLine;

  @NonNull
  public final CardView cardMess;

  @NonNull
  public final CardView cardSnapChat;

  @NonNull
  public final CardView cardWhatsapp;

  @NonNull
  public final CardView cardZalo;

  private FragmentBsSupportCountryCodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat cardContent, @NonNull CardView cardEmail,
      @NonNull CardView cardHotline, @NonNull CardView cardLine, @NonNull CardView cardMess,
      @NonNull CardView cardSnapChat, @NonNull CardView cardWhatsapp, @NonNull CardView cardZalo) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardEmail = cardEmail;
    this.cardHotline = cardHotline;
    this.cardLine = cardLine;
    this.cardMess = cardMess;
    this.cardSnapChat = cardSnapChat;
    this.cardWhatsapp = cardWhatsapp;
    this.cardZalo = cardZalo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsSupportCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's params are not resolved against any container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsSupportCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects, and parent
    // still supplies layout params. The view is attached by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bs_support_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsSupportCountryCodeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayoutCompat fails with
    // ClassCastException before any missing-view check.
    LinearLayoutCompat cardContent = (LinearLayoutCompat) rootView;

    int id;
    // Each step sets id before searching, so a break leaves id naming the absent view and skips
    // the later cards. For example, if card_line is missing, id is R.id.card_line here.
    missingId: {
      id = R.id.card_email;
      CardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.card_hotline;
      CardView cardHotline = ViewBindings.findChildViewById(rootView, id);
      if (cardHotline == null) {
        break missingId;
      }

      id = R.id.card_line;
      CardView cardLine = ViewBindings.findChildViewById(rootView, id);
      if (cardLine == null) {
        break missingId;
      }

      id = R.id.card_mess;
      CardView cardMess = ViewBindings.findChildViewById(rootView, id);
      if (cardMess == null) {
        break missingId;
      }

      id = R.id.card_snap_chat;
      CardView cardSnapChat = ViewBindings.findChildViewById(rootView, id);
      if (cardSnapChat == null) {
        break missingId;
      }

      id = R.id.card_whatsapp;
      CardView cardWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (cardWhatsapp == null) {
        break missingId;
      }

      id = R.id.card_zalo;
      CardView cardZalo = ViewBindings.findChildViewById(rootView, id);
      if (cardZalo == null) {
        break missingId;
      }

      return new FragmentBsSupportCountryCodeBinding((LinearLayoutCompat) rootView, cardContent,
          cardEmail, cardHotline, cardLine, cardMess, cardSnapChat, cardWhatsapp, cardZalo);
    }
    // This is reached only through a break. getResourceName yields a package:type/entry string,
    // such as one ending in id/card_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
