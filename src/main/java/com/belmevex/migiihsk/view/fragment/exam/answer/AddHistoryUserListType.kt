/*
 * Gson type token for parsing an ArrayList of JsonResultPostSyncTest.User entries.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.google.gson.reflect.TypeToken

class AddHistoryUserListType : TypeToken<ArrayList<JsonResultPostSyncTest.User>>()
