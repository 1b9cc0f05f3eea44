/*
 * Captures ArrayList<HistoryPracticeSync> as a runtime type so Gson can parse JSON arrays into it.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.google.gson.reflect.TypeToken

internal class HistoryPracticeSyncListTypeToken :
    TypeToken<ArrayList<HistoryPracticeSync>>()
