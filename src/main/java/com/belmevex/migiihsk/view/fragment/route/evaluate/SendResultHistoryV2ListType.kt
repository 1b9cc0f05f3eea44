/*
 * Gives Gson the full generic type of a nullable ArrayList of nullable HistoryPracticeSyncV2
 * entries.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.google.gson.reflect.TypeToken

class SendResultHistoryV2ListType : TypeToken<ArrayList<HistoryPracticeSyncV2?>?>()
