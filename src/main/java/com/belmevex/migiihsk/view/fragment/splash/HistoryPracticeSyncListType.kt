/*
 * Gson type token that keeps the ArrayList<HistoryPracticeSync> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.google.gson.reflect.TypeToken

class HistoryPracticeSyncListType : TypeToken<ArrayList<HistoryPracticeSync>>()
