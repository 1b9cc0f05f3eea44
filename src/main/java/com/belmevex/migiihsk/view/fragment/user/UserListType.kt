/*
 * Gson type token for reading a nullable list of nullable JsonResultPostSyncTest.User entries.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.google.gson.reflect.TypeToken

class UserListType : TypeToken<ArrayList<JsonResultPostSyncTest.User?>?>()
