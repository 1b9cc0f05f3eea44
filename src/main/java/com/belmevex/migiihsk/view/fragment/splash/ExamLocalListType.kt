/*
 * Gson type token that keeps the List<JsonExamHskLocal> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.exam.JsonExamHskLocal
import com.google.gson.reflect.TypeToken

class ExamLocalListType : TypeToken<List<JsonExamHskLocal>>()
