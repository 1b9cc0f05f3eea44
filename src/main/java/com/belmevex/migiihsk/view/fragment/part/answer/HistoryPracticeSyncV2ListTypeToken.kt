/*
 * Captures ArrayList<HistoryPracticeSyncV2> as a runtime type so Gson can parse JSON arrays into
 * it.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.google.gson.reflect.TypeToken

internal class HistoryPracticeSyncV2ListTypeToken :
    TypeToken<ArrayList<HistoryPracticeSyncV2>>()
