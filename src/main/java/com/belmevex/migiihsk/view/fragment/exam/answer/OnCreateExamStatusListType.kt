/*
 * Gson type token describing a List of ExamStatusObject for parsing.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

class OnCreateExamStatusListType : TypeToken<List<ExamStatusObject>>()
