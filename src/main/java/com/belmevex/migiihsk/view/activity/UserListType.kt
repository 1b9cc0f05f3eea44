/*
 * Gson type token for a nullable ArrayList of nullable JsonResultPostSyncTest.User entries.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.google.gson.reflect.TypeToken

class UserListType : TypeToken<ArrayList<JsonResultPostSyncTest.User?>?>()
