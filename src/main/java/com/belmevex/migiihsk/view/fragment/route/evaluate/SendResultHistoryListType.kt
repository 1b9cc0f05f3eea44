/*
 * Gives Gson the full generic type of a nullable ArrayList of nullable HistoryPracticeSync
 * entries.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.google.gson.reflect.TypeToken

class SendResultHistoryListType : TypeToken<ArrayList<HistoryPracticeSync?>?>()
