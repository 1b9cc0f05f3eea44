/*
 * Shows a confirm-only hint dialog whose layout comes from dialog_hint_scroll_answer. Each call to
 * show builds a new AlertDialog that cannot be cancelled. Pressing the confirm button runs
 * AnimationHelper.scaleAnimation, and its callback then calls the caller's OnConfirmClickListener
 * and dismisses the dialog.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.textview.MaterialTextView

class HintUserCanScrollAnswerDialog(private val activity: Activity, val OnConfirmClickListener: () -> Unit) {

    fun show() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.bottom_bottom_dialog)
        val inflater: LayoutInflater = activity.layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_hint_scroll_answer, null)

        // The !! makes a layout without btn_confirm fail here, before the dialog is built.
        val btnConfirm = view.findViewById<MaterialTextView>(R.id.btn_confirm)!!

        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        // Back presses and outside taps do not close the dialog, so the confirm callback is the
        // only exit path shown here.
        dialog.setCancelable(false)
        // The window background is made transparent so the default dialog frame does not paint
        // behind the layout's own background.
        if (dialog.window != null) dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnConfirm.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The listener runs before dismiss, while the dialog is still on screen.
                    OnConfirmClickListener.invoke()
                    dialog.dismiss()
                }
            }, 0.96f)
        }

        dialog.show()
    }
}
