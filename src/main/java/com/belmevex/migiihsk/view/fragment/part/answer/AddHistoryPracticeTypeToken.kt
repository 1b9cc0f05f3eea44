/*
 * A Gson type token that keeps the element type of an ArrayList of DataSyncPractice, which erasure
 * would otherwise drop.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class AddHistoryPracticeTypeToken internal constructor() :
    TypeToken<ArrayList<DataSyncPractice>>()
