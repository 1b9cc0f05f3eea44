/*
 * A Gson type token for an ArrayList of HistoryPracticeSyncV2, so Gson produces typed elements
 * instead of generic maps.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class SendResultHistoryV2TypeToken internal constructor() :
    TypeToken<ArrayList<HistoryPracticeSyncV2>>()
