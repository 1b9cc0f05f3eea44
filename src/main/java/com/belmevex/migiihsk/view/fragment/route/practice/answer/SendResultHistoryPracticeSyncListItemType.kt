/*
 * Lets Gson parse a JSON array into ArrayList<HistoryPracticeSync> with its element type kept.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.google.gson.reflect.TypeToken

internal class SendResultHistoryPracticeSyncListItemType : TypeToken<ArrayList<HistoryPracticeSync>>()
