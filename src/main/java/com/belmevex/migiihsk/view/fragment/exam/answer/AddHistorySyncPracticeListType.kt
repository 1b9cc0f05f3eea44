/*
 * Gson type token letting Gson rebuild an ArrayList of DataSyncPractice records.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

class AddHistorySyncPracticeListType : TypeToken<ArrayList<DataSyncPractice>>()
