/*
 * Gson type token capturing List<ExamStatusObject> so Gson can rebuild the typed list.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

class ExamStatusListTypeToken : TypeToken<List<ExamStatusObject>>()
