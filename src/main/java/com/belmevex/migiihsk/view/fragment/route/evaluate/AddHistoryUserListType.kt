/*
 * Gives Gson the full generic type of a nullable ArrayList of nullable
 * JsonResultPostSyncPractice.User, the same type as AddHistoryPraUserListType.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

class AddHistoryUserListType : TypeToken<ArrayList<JsonResultPostSyncPractice.User?>?>() {}
