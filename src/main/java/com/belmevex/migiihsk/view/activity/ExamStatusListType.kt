/*
 * Gson type token for a nullable list of nullable ExamStatusObject entries.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.google.gson.reflect.TypeToken

class ExamStatusListType : TypeToken<List<ExamStatusObject?>?>()
