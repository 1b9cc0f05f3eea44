/*
 * Gson type token that keeps the ArrayList<DataSyncPractice> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

class DataSyncPracticeListType : TypeToken<ArrayList<DataSyncPractice>>()
