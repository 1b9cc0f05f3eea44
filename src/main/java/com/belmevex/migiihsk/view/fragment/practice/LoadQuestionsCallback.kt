/*
 * Implements the question callback with an empty body, so any question passed in, or null, is
 * ignored.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class LoadQuestionsCallback : ObjectCallback<PracticeJSONObject.Question> {

    override fun execute(obj: PracticeJSONObject.Question?) {
    }

}
