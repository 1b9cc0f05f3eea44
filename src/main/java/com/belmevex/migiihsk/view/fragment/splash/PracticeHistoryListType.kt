/*
 * Gson type token that keeps the List<PracticeHistoryResultObject> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.practice.PracticeHistoryResultObject
import com.google.gson.reflect.TypeToken

class PracticeHistoryListType : TypeToken<List<PracticeHistoryResultObject>>()
