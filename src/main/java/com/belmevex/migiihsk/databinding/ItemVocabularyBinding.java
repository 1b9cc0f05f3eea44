/*
 * Binds the item_vocabulary layout to typed fields, with the same flow as the other bindings:
 * inflate creates the views, bind looks up each required child under the root, and the private
 * constructor stores them. A missing child aborts binding with a NullPointerException that names
 * the first absent id. The root RelativeLayout doubles as itemView, and tvWord is held as the
 * project's own FuriganaTextViewJavaSingLe type rather than a TextView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaSingLe;

public final class ItemVocabularyBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind requires the root to be a RelativeLayout, because it casts it both
   * for this field and for itemView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnSpeaker;

  /**
   * The same object as rootView, filled by a cast in bind rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final LinearLayoutCompat llWord;

  @NonNull
  public final RelativeLayout relationMain;

  @NonNull
  public final RelativeLayout relativeChoose;

  @NonNull
  public final RelativeLayout relativeWord;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPhonetic;

  /**
   * Typed as the custom view class. If the tv_word view in the layout is another class, assigning
   * the lookup result fails with ClassCastException instead of yielding null.
   */
  @NonNull
  public final FuriganaTextViewJavaSingLe tvWord;

  @NonNull
  public final TextView tvZhuyin;

  /**
   * Reachable only from bind, so every argument has already passed its null check; nothing is
   * validated here.
   */
  private ItemVocabularyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnReport,
      @NonNull ImageView btnSave, @NonNull ImageView btnSpeaker, @NonNull RelativeLayout itemView,
      @NonNull LinearLayout lineOption, @NonNull LinearLayoutCompat llWord,
      @NonNull RelativeLayout relationMain, @NonNull RelativeLayout relativeChoose,
      @NonNull RelativeLayout relativeWord, @NonNull TextView tvCn, @NonNull TextView tvMean,
      @NonNull TextView tvNote, @NonNull TextView tvPhonetic,
      @NonNull FuriganaTextViewJavaSingLe tvWord, @NonNull TextView tvZhuyin) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.btnSave = btnSave;
    this.btnSpeaker = btnSpeaker;
    this.itemView = itemView;
    this.lineOption = lineOption;
    this.llWord = llWord;
    this.relationMain = relationMain;
    this.relativeChoose = relativeChoose;
    this.relativeWord = relativeWord;
    this.tvCn = tvCn;
    this.tvMean = tvMean;
    this.tvNote = tvNote;
    this.tvPhonetic = tvPhonetic;
    this.tvWord = tvWord;
    this.tvZhuyin = tvZhuyin;
  }

  /**
   * Returns the root passed to bind, identical to itemView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and its layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ItemVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call, so parent only supplies layout parameters.
   * Attaching happens afterwards through addView, and only when attachToParent is true.
   */
  @NonNull
  public static ItemVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is cast to the type of the variable receiving it, so a wrong
   * view class throws at that assignment. A merely absent id instead leads to the labelled break.
   */
  @NonNull
  public static ItemVocabularyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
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

      // Taken from the root directly, with no lookup; id still holds R.id.btn_speaker at this
      // point, which is harmless because no break follows before it is reassigned.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayoutCompat llWord = ViewBindings.findChildViewById(rootView, id);
      if (llWord == null) {
        break missingId;
      }

      id = R.id.relation_main;
      RelativeLayout relationMain = ViewBindings.findChildViewById(rootView, id);
      if (relationMain == null) {
        break missingId;
      }

      id = R.id.relative_choose;
      RelativeLayout relativeChoose = ViewBindings.findChildViewById(rootView, id);
      if (relativeChoose == null) {
        break missingId;
      }

      id = R.id.relative_word;
      RelativeLayout relativeWord = ViewBindings.findChildViewById(rootView, id);
      if (relativeWord == null) {
        break missingId;
      }

      id = R.id.tv_cn;
      TextView tvCn = ViewBindings.findChildViewById(rootView, id);
      if (tvCn == null) {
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

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_word;
      FuriganaTextViewJavaSingLe tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_zhuyin;
      TextView tvZhuyin = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuyin == null) {
        break missingId;
      }

      // Reached only when all fourteen searched children were found. The root appears twice in the
      // argument list: once as rootView and once as itemView.
      return new ItemVocabularyBinding((RelativeLayout) rootView, btnReport, btnSave, btnSpeaker,
          itemView, lineOption, llWord, relationMain, relativeChoose, relativeWord, tvCn, tvMean,
          tvNote, tvPhonetic, tvWord, tvZhuyin);
    }
    // Converts the id left by the failing check into its resource name, so the message identifies
    // the view, for example tv_zhuyin when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
