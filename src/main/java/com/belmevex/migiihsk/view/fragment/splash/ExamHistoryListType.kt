/*
 * Gson type token that keeps the List<ExamHistoryResultObject> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.exam.ExamHistoryResultObject
import com.google.gson.reflect.TypeToken

class ExamHistoryListType : TypeToken<List<ExamHistoryResultObject>>()
