/*
 * A Gson type token for an ArrayList of JsonResultPostSyncPractice.User, so Gson can rebuild the
 * list with typed elements despite erasure.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class AddHistoryPracticeUserTypeToken internal constructor() :
    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
