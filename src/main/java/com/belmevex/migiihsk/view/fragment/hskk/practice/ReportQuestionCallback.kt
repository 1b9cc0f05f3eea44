/*
 * Opens a report dialog for the question page currently shown in the practice pager. It first
 * closes the detail dialog, then looks up the page at postionFragmentCurrent in the adapter. For
 * each of four known page types it reads the id of the page's practice object. The dialog receives
 * that id and two values from getInfoUser, and it is shown in the fragment's child fragment
 * manager.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.DescribePictureHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndRepeatHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ReadPassageHskkFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReportQuestionCallback (private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.showDialogDetail(false)
        // A null adapter or a page of any other type matches no branch, so no dialog appears.
        when (val item = fragment.adapterQuesHskk?.getItem(fragment.postionFragmentCurrent)) {
            is ListenAndRepeatHskkFragment -> {
                val id = item.getPracticeJSONObject()?.id
                // A page whose practice object or id is null also shows no dialog.
                if (id != null) {
                    // After the user info come an empty callback, false and 0. Every branch
                    // repeats this same call, so a change to the arguments must be made in all
                    // four.
                    val fragmentReport = ReportQuestionDialogFragment.newInstance(
                        id, fragment.getInfoUser(0), fragment.getInfoUser(1), {}, false, 0
                    )
                    fragmentReport.show(fragment.childFragmentManager, fragmentReport.tag)
                }
            }
            is ListenAndAnswerHskkFragment -> {
                val id = item.getPracticeJSONObject()?.id
                if (id != null) {
                    val fragmentReport = ReportQuestionDialogFragment.newInstance(
                        id, fragment.getInfoUser(0), fragment.getInfoUser(1), {}, false, 0
                    )
                    fragmentReport.show(fragment.childFragmentManager, fragmentReport.tag)
                }
            }
            is DescribePictureHskkFragment -> {
                val id = item.getPracticeJSONObject()?.id
                if (id != null) {
                    val fragmentReport = ReportQuestionDialogFragment.newInstance(
                        id, fragment.getInfoUser(0), fragment.getInfoUser(1), {}, false, 0
                    )
                    fragmentReport.show(fragment.childFragmentManager, fragmentReport.tag)
                }
            }
            is ReadPassageHskkFragment -> {
                val id = item.getPracticeJSONObject()?.id
                if (id != null) {
                    val fragmentReport = ReportQuestionDialogFragment.newInstance(
                        id, fragment.getInfoUser(0), fragment.getInfoUser(1), {}, false, 0
                    )
                    fragmentReport.show(fragment.childFragmentManager, fragmentReport.tag)
                }
            }
        }
    }
}
