/*
 * Binds the fragment_language_splash layout to typed references: a continue card, its label, a
 * title and six radio buttons. inflate builds the tree and passes its root to bind, which looks up
 * the nine ids in turn. bind constructs the binding only if every one is found; otherwise it
 * throws a NullPointerException naming the first missing id. The layout root must be a
 * RelativeLayout, and getRoot returns it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentLanguageSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnContinue;

  /**
   * Declared as AppCompatRadioButton, like rdVietnam, while rdFr to rdRu are plain RadioButton.
   * findChildViewById casts to the declared type, so the view with this id must be an
   * AppCompatRadioButton or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatRadioButton rdEnglish;

  @NonNull
  public final RadioButton rdFr;

  @NonNull
  public final RadioButton rdJa;

  @NonNull
  public final RadioButton rdKo;

  @NonNull
  public final RadioButton rdRu;

  @NonNull
  public final AppCompatRadioButton rdVietnam;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all nine lookups have returned views.
   */
  private FragmentLanguageSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnContinue, @NonNull AppCompatRadioButton rdEnglish,
      @NonNull RadioButton rdFr, @NonNull RadioButton rdJa, @NonNull RadioButton rdKo,
      @NonNull RadioButton rdRu, @NonNull AppCompatRadioButton rdVietnam,
      @NonNull TextView tvContinue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.rdEnglish = rdEnglish;
    this.rdFr = rdFr;
    this.rdJa = rdJa;
    this.rdKo = rdKo;
    this.rdRu = rdRu;
    this.rdVietnam = rdVietnam;
    this.tvContinue = tvContinue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than parent. The optional
    // addView then attaches that root, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_language_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageSplashBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Example: if btn_continue is found but rd_english is not, the break leaves id equal to
      // R.id.rd_english, so the message names rd_english even if rd_fr is also absent.
      id = R.id.rd_english;
      AppCompatRadioButton rdEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rdEnglish == null) {
        break missingId;
      }

      id = R.id.rd_fr;
      RadioButton rdFr = ViewBindings.findChildViewById(rootView, id);
      if (rdFr == null) {
        break missingId;
      }

      id = R.id.rd_ja;
      RadioButton rdJa = ViewBindings.findChildViewById(rootView, id);
      if (rdJa == null) {
        break missingId;
      }

      id = R.id.rd_ko;
      RadioButton rdKo = ViewBindings.findChildViewById(rootView, id);
      if (rdKo == null) {
        break missingId;
      }

      id = R.id.rd_ru;
      RadioButton rdRu = ViewBindings.findChildViewById(rootView, id);
      if (rdRu == null) {
        break missingId;
      }

      id = R.id.rd_vietnam;
      AppCompatRadioButton rdVietnam = ViewBindings.findChildViewById(rootView, id);
      if (rdVietnam == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the layout root has a different
      // type.
      return new FragmentLanguageSplashBinding((RelativeLayout) rootView, btnContinue, rdEnglish,
          rdFr, rdJa, rdKo, rdRu, rdVietnam, tvContinue, tvTitle);
    }
    // id still holds the lookup that failed; its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
