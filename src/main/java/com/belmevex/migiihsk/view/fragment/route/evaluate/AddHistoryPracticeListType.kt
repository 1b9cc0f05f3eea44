/*
 * Gives Gson the full generic type of a nullable ArrayList of nullable DataSyncPractice entries.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.google.gson.reflect.TypeToken

class AddHistoryPracticeListType : TypeToken<ArrayList<DataSyncPractice?>?>() {}
