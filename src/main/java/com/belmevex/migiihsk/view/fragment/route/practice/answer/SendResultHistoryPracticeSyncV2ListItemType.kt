/*
 * Lets Gson parse a JSON array into ArrayList<HistoryPracticeSyncV2>, keeping the element type
 * erasure drops.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.google.gson.reflect.TypeToken

internal class SendResultHistoryPracticeSyncV2ListItemType : TypeToken<ArrayList<HistoryPracticeSyncV2>>()
