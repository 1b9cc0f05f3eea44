/*
 * A Gson type token for an ArrayList of JsonResultPostSyncPractice.User; it captures the same type
 * as AddHistoryPracticeUserTypeToken.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class AddHistoryUserTypeToken internal constructor() :
    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
