package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a List of ExamStatusObject, with the same structure as QuitStatusListType1.
 */
class QuitStatusListType2 : TypeToken<List<ExamStatusObject>>()
