/*
 * Gives Gson the full ArrayList<DataSyncPractice> type, which erasure would otherwise hide.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

internal class AddHistoryDataSyncItemType : TypeToken<ArrayList<DataSyncPractice>>()
