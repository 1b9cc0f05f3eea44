/*
 * Gson type token for an ArrayList of JsonResultPostSyncTest.User elements, used when parsing sync
 * data.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.google.gson.reflect.TypeToken

class TestUserSyncListType : TypeToken<ArrayList<JsonResultPostSyncTest.User>>()
