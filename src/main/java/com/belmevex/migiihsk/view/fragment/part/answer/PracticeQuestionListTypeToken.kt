/*
 * Captures ArrayList<PracticeJSONObject.Question> as a runtime type so Gson can parse JSON arrays
 * into it.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.google.gson.reflect.TypeToken

internal class PracticeQuestionListTypeToken :
    TypeToken<ArrayList<PracticeJSONObject.Question>>()
