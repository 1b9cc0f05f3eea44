/*
 * Holds typed references to the views of the item_voca_saved layout, so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id in a fixed order and only then calls the private
 * constructor, so a binding exists only when every field could be filled. The first id that cannot
 * be found ends the search and becomes a NullPointerException naming that id. itemHeader is the
 * root itself, so it and getRoot() return the same CardView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemVocaSavedBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts whatever view it receives to CardView, so a root of another
   * type never yields a binding.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnDetail;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardExpand;

  /**
   * The same object as rootView: bind fills it by casting the root, not by searching below it.
   */
  @NonNull
  public final CardView itemHeader;

  @NonNull
  public final ImageView ivRight;

  /**
   * Declared as a plain View, not an ImageView, so callers get only View methods here unless they
   * cast.
   */
  @NonNull
  public final View ivStart;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final RelativeLayout relative1;

  @NonNull
  public final RelativeLayout relativeChoose;

  @NonNull
  public final TextView tvKindWord;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvWord;

  /**
   * Private, so instances come only from bind, which has already checked each reference for null;
   * the constructor only stores them.
   */
  private ItemVocaSavedBinding(@NonNull CardView rootView, @NonNull CardView btnDetail,
      @NonNull ImageView btnSave, @NonNull ImageView btnSpeaker, @NonNull CardView cardExpand,
      @NonNull CardView itemHeader, @NonNull ImageView ivRight, @NonNull View ivStart,
      @NonNull ImageView ivTick, @NonNull LinearLayout line1, @NonNull ProgressBar pbLoad,
      @NonNull RelativeLayout relative1, @NonNull RelativeLayout relativeChoose,
      @NonNull TextView tvKindWord, @NonNull TextView tvMean, @NonNull TextView tvNote,
      @NonNull TextView tvPro, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnSave = btnSave;
    this.btnSpeaker = btnSpeaker;
    this.cardExpand = cardExpand;
    this.itemHeader = itemHeader;
    this.ivRight = ivRight;
    this.ivStart = ivStart;
    this.ivTick = ivTick;
    this.line1 = line1;
    this.pbLoad = pbLoad;
    this.relative1 = relative1;
    this.relativeChoose = relativeChoose;
    this.tvKindWord = tvKindWord;
    this.tvMean = tvMean;
    this.tvNote = tvNote;
    this.tvPro = tvPro;
    this.tvWord = tvWord;
  }

  /**
   * Returns the root that bind received, the same instance as itemHeader.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a parent.
   */
  @NonNull
  public static ItemVocaSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false, so the root receives layout parameters built
   * from parent without being attached. It is added with addView only when attachToParent is true.
   * In both cases the new root then goes through bind.
   */
  @NonNull
  public static ItemVocaSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voca_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView in the order of the fields, and id always holds the id currently being
   * sought. Example: if btn_detail and btn_save are present but btn_speaker is not, the third
   * check breaks out with id equal to R.id.btn_speaker, and that name appears in the exception.
   */
  @NonNull
  public static ItemVocaSavedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_detail;
      CardView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_expand;
      CardView cardExpand = ViewBindings.findChildViewById(rootView, id);
      if (cardExpand == null) {
        break missingId;
      }

      // No lookup here, and id keeps the previous value. The root is used directly, and the cast
      // throws ClassCastException if the root is not a CardView.
      CardView itemHeader = (CardView) rootView;

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_start;
      View ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.line_1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.relative_1;
      RelativeLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.relative_choose;
      RelativeLayout relativeChoose = ViewBindings.findChildViewById(rootView, id);
      if (relativeChoose == null) {
        break missingId;
      }

      id = R.id.tv_kind_word;
      TextView tvKindWord = ViewBindings.findChildViewById(rootView, id);
      if (tvKindWord == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only when all sixteen searched children were non-null. The root is cast again for
      // the private field, so rootView and itemHeader end up holding the same reference.
      return new ItemVocaSavedBinding((CardView) rootView, btnDetail, btnSave, btnSpeaker,
          cardExpand, itemHeader, ivRight, ivStart, ivTick, line1, pbLoad, relative1, relativeChoose,
          tvKindWord, tvMean, tvNote, tvPro, tvWord);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
