/*
 * A Gson type token for an ArrayList of HistoryPracticeSync, which keeps the element type that
 * erasure removes at runtime.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class SendResultHistoryTypeToken internal constructor() :
    TypeToken<ArrayList<HistoryPracticeSync>>()
