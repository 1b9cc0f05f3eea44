/*
 * Hides the explain button and question background on ReviewSaveFragment, then removes its
 * fragmentQuestion and sets it to null. Both binding!! and fragmentQuestion!! throw if they are
 * null when this runs.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CloseQuestionDialogCallback(private val fragment: ReviewSaveFragment) : VoidCallback {

    override fun execute() {
        fragment.binding!!.btnExplain.visibility = View.GONE
        fragment.binding!!.backgroundQuestion.visibility = View.GONE
        fragment.childFragmentManager
        .beginTransaction()
        .remove(fragment.fragmentQuestion!!)
        .commitAllowingStateLoss()
        fragment.fragmentQuestion = null
    }
}
