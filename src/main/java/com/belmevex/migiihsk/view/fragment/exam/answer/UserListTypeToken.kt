/*
 * Gson type token preserving ArrayList<JsonResultPostSyncTest.User> so a JSON array deserializes
 * into typed User elements.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class UserListTypeToken : TypeToken<ArrayList<JsonResultPostSyncTest.User>>()
