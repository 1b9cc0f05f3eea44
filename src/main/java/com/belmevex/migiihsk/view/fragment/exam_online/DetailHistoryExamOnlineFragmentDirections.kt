/*
 * Builds the one argument-free navigation action from the history detail screen to the answer
 * summary screen; callers that need arguments navigate with the raw action id and a Bundle
 * instead.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class DetailHistoryExamOnlineFragmentDirections private constructor() {
    companion object {
        fun actionDetailHistoryExamOnlineFragmentToSumAnswerExamQuestionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_detailHistoryExamOnlineFragment_to_sumAnswerExamQuestionFragment)
    }
}
