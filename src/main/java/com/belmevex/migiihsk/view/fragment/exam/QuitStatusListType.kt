package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for the List of ExamStatusObject that the quit listener reads and rewrites,
 * keeping the generic type past erasure.
 */
class QuitStatusListType : TypeToken<List<ExamStatusObject>>()
