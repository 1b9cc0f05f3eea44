/*
 * Gson type token for deserializing an ArrayList of JsonResultPostSyncPractice.User, keeping its
 * generic type.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

class SyncPracticeUserListToken : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
