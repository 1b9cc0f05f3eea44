/*
 * Closes the detail dialog and asks the question page currently shown in the pager to display its
 * explanation.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.DescribePictureHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndRepeatHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ReadPassageHskkFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowExplainCallback(private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.showDialogDetail(false)
        // Each of the four page types declares its own showExplain, so each is matched on its own.
        // A null adapter or any other page type does nothing.
        when (val item = fragment.adapterQuesHskk?.getItem(fragment.postionFragmentCurrent)) {
            is ListenAndRepeatHskkFragment -> {
                item.showExplain()
            }
            is ListenAndAnswerHskkFragment -> {
                item.showExplain()
            }
            is DescribePictureHskkFragment -> {
                item.showExplain()
            }
            is ReadPassageHskkFragment -> {
                item.showExplain()
            }
        }
    }
}
