/*
 * Gson type token for an ArrayList of JsonResultPostSyncPractice.User elements, used when parsing
 * sync data.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

class PracticeUserSyncListType : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
