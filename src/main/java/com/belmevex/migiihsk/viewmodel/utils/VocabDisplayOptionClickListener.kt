/*
 * Packs everything GlobalHelper.onDialogOptionClick needs into one View.OnClickListener, so a
 * single object built with the dialog carries the buttons, flag boxes, preferences, callback and
 * dialog to each click.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

import kotlin.jvm.internal.Ref

/**
 * Shared click handler for the dialog's option buttons. All state goes through Ref boxes, so
 * toggles made in GlobalHelper.onDialogOptionClick stay visible to the code that built the dialog.
 * The clicked view is passed last so the helper can tell which button fired.
 */
internal class VocabDisplayOptionClickListener(private val checkAll: Ref.BooleanRef, private val btnAll: ImageView, private val btnChinese: ImageView, private val btnPinyin: ImageView, private val btnOldVocabCompound: ImageView, private val btnNewVocabCompound: ImageView, private val isChinese: Ref.BooleanRef, private val isPinyin: Ref.BooleanRef, private val isOldVocab: Ref.BooleanRef, private val isNewVocab: Ref.BooleanRef, private val preferenceHelper: PreferenceHelper?, private val callback: IntegerCallback?, private val dialog: AlertDialog) : View.OnClickListener {
    /**
     * Holds no logic of its own: the arguments pass through unchanged in constructor order, so any
     * change to onDialogOptionClick's parameter list must be mirrored in this constructor and
     * call.
     */
    override fun onClick(v: View) {
        GlobalHelper.onDialogOptionClick(
            checkAll,
            btnAll,
            btnChinese,
            btnPinyin,
            btnOldVocabCompound,
            btnNewVocabCompound,
            isChinese,
            isPinyin,
            isOldVocab,
            isNewVocab,
            preferenceHelper,
            callback,
            dialog,
            v
        )
    }

}
