/*
 * Gson type token that keeps the ArrayList<HistoryPracticeSyncV2> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.google.gson.reflect.TypeToken

class HistoryPracticeSyncV2ListType : TypeToken<ArrayList<HistoryPracticeSyncV2>>()
