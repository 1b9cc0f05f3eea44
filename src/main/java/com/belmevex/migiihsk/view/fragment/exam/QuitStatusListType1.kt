package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a List of ExamStatusObject, keeping the generic type past erasure.
 */
class QuitStatusListType1 : TypeToken<List<ExamStatusObject>>()
