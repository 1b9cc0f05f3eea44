/*
 * Asks the question page currently shown in the test pager to display its explanation. The page is
 * looked up in adapterQuesHskk at postionFragmentCurrent and dispatched by its concrete type,
 * since showExplain is called separately on each of the four page classes.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.DescribePictureHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndRepeatHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ReadPassageHskkFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowExplainCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        testFragment.adapterQuesHskk?.let {
            // A null adapter, or a page of any other type, makes the call do nothing.
            when (val fragment = it.getItem(testFragment.postionFragmentCurrent)) {
                is ListenAndRepeatHskkFragment -> fragment.showExplain()
                is ListenAndAnswerHskkFragment -> fragment.showExplain()
                is DescribePictureHskkFragment -> fragment.showExplain()
                is ReadPassageHskkFragment -> fragment.showExplain()
            }
        }
    }
}
