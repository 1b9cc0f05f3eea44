/*
 * Captures ArrayList<JsonResultPostSyncPractice.User> for Gson, the same type as
 * AddHistoryPracticeUserListItemType.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

internal class AddHistoryUserListItemType : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
