/*
 * Builds and shows a confirmation dialog from the dialog_quit layout, with caller-supplied message
 * text and a card background chosen by night mode. Both buttons play a scale animation before
 * acting: quit runs quitListener and then dismisses, while cancel only dismisses. The dismiss
 * listener fires on every dismissal, so after quit it runs after quitListener.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class QuitDialog(
    private val activity: Activity, val quitListener: VoidCallback?,
    private val dismissListener: VoidCallback?,
    private val isNightMode: Boolean
) {
    /**
     * Each call inflates a fresh view and creates a new dialog, so listeners never carry over
     * between calls.
     */
    fun show(text: String) {
        val builder =
            AlertDialog.Builder(activity, R.style.quit_dialog)
        val view: View = activity.layoutInflater.inflate(R.layout.dialog_quit, null)
        val viewQuit: CardView = view.findViewById(R.id.view_quit)!!
        val btnQuit: TextView = view.findViewById(R.id.btn_quit)!!
        val btnCancel: TextView = view.findViewById(R.id.btn_cancel)!!
        val tvContent: TextView = view.findViewById(R.id.tv_content)!!
        tvContent.text = text
        builder.setView(view)
        val dialog = builder.create()
        if (dialog.window != null) {
            // The transparent window background lets only the styled card show, not the default
            // dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The night variant also passes the accent colour and 1f; both variants pass 8f.
        viewQuit.background = if(isNightMode) DrawableHelper.rectangle(
            activity,
            R.color.colorBackgroundChild_Night,
            R.color.colorAccent,
            1f,
            8f
        ) else DrawableHelper.rectangle(
            activity,
            R.color.colorBackgroundChild_Day,
            8f
        )

        btnQuit.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    quitListener?.execute()
                    dialog.dismiss()
                }
            }, 0.96f)
        }
        btnCancel.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    dialog.dismiss()
                }
            }, 0.96f)
        }
        // This also fires for dismissals that do not come from either button, so dismissListener
        // runs whichever way the dialog closes.
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.show()
    }
}
