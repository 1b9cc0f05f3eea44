/*
 * Captures ArrayList<DataSyncPractice> as a runtime type so Gson can parse JSON arrays into it.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

internal class DataSyncPracticeListTypeToken :
    TypeToken<ArrayList<DataSyncPractice>>()
