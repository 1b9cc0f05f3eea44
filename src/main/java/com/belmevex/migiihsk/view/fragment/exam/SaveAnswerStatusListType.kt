package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for deserializing a List of ExamStatusObject.
 */
class SaveAnswerStatusListType : TypeToken<List<ExamStatusObject>>()
