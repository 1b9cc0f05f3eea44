/*
 * A Gson type token for an ArrayList of JsonResultPostSyncPractice.User, the same type captured by
 * the two user tokens above.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class SetupViewResultTypeToken internal constructor() :
    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
