/*
 * Lets Gson parse a JSON array into ArrayList<JsonResultPostSyncPractice.User> with its element
 * type kept.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

internal class AddHistoryPracticeUserListItemType : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
