/*
 * Opens the report dialog for the question page currently shown in the test pager. The page is
 * fetched from adapterQuesHskk at postionFragmentCurrent, its practice object's id is converted
 * with toInt, and that id goes to ReportQuestionDialogFragment with getInfoUser(0),
 * getInfoUser(1), a callback that does nothing, false and 0. The four branches are identical apart
 * from the page type they smart-cast to.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.DescribePictureHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndRepeatHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ReadPassageHskkFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowReportCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        testFragment.showDialogDetail(false)
        // If the adapter is null, the when sees null and no branch runs; pages of any other type
        // are ignored the same way.
        val fragment = testFragment.adapterQuesHskk?.getItem(testFragment.postionFragmentCurrent)
        when (fragment) {
            is ListenAndRepeatHskkFragment -> {
                // No dialog appears when the page has no practice object or the object has no id,
                // because the safe calls stop before let.
                fragment.getPracticeJSONObject()?.id?.toInt()?.let {
                    val reportDialog = ReportQuestionDialogFragment.newInstance(
                        it,
                        testFragment.getInfoUser(0),
                        testFragment.getInfoUser(1),
                        object : VoidCallback {
                            // The dialog's callback is a no-op, so whenever the dialog runs it the
                            // test screen is left unchanged.
                            override fun execute() {
                                // Do nothing
                            }
                        }, false, 0
                    )
                    // The dialog is shown through childFragmentManager, so it belongs to this test
                    // fragment rather than the activity.
                    reportDialog.show(testFragment.childFragmentManager, reportDialog.tag)
                }
            }
            is ListenAndAnswerHskkFragment -> {
                // Same as the ListenAndRepeatHskkFragment branch, with the id read from this page
                // type.
                fragment.getPracticeJSONObject()?.id?.toInt()?.let {
                    val reportDialog = ReportQuestionDialogFragment.newInstance(
                        it,
                        testFragment.getInfoUser(0),
                        testFragment.getInfoUser(1),
                        object : VoidCallback {
                            override fun execute() {
                                // Do nothing
                            }
                        }, false, 0
                    )
                    reportDialog.show(testFragment.childFragmentManager, reportDialog.tag)
                }
            }
            is DescribePictureHskkFragment -> {
                // Same steps again, with the id taken from the picture page.
                fragment.getPracticeJSONObject()?.id?.toInt()?.let {
                    val reportDialog = ReportQuestionDialogFragment.newInstance(
                        it,
                        testFragment.getInfoUser(0),
                        testFragment.getInfoUser(1),
                        object : VoidCallback {
                            override fun execute() {
                                // Do nothing
                            }
                        }, false, 0
                    )
                    reportDialog.show(testFragment.childFragmentManager, reportDialog.tag)
                }
            }
            is ReadPassageHskkFragment -> {
                // Same steps again, with the id taken from the passage page.
                fragment.getPracticeJSONObject()?.id?.toInt()?.let {
                    val reportDialog = ReportQuestionDialogFragment.newInstance(
                        it,
                        testFragment.getInfoUser(0),
                        testFragment.getInfoUser(1),
                        object : VoidCallback {
                            override fun execute() {
                                // Do nothing
                            }
                        }, false, 0
                    )
                    reportDialog.show(testFragment.childFragmentManager, reportDialog.tag)
                }
            }
        }
    }
}
