/*
 * Gson type token that keeps the generic ArrayList<DataSyncPractice> type, which erasure would
 * otherwise lose.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class DataSyncPracticeListTypeToken : TypeToken<ArrayList<DataSyncPractice>>()
