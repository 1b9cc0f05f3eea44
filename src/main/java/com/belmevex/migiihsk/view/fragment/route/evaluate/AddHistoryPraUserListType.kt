/*
 * Gives Gson the full generic type of a nullable ArrayList of nullable
 * JsonResultPostSyncPractice.User, which type erasure would otherwise lose.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

class AddHistoryPraUserListType : TypeToken<ArrayList<JsonResultPostSyncPractice.User?>?>() {}
