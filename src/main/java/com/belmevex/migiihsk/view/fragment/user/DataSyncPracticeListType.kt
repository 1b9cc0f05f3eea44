/*
 * Gson type token for reading a nullable list of nullable DataSyncPractice entries.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

class DataSyncPracticeListType : TypeToken<ArrayList<DataSyncPractice?>?>()
