/*
 * Gson type token for ArrayList<JsonResultPostSyncTest.User>, keeping the User element type at
 * runtime.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.google.gson.reflect.TypeToken

class TestUserListToken : TypeToken<ArrayList<JsonResultPostSyncTest.User>>()
