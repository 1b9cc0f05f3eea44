/*
 * Captures ArrayList<JsonResultPostSyncPractice.User> as a runtime type so Gson can parse JSON
 * arrays into it.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

internal class PracticeUserListTypeToken :
    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
