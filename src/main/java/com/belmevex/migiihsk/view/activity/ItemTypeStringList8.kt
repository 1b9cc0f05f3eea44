package com.belmevex.migiihsk.view.activity

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<String>, same shape as DataTrackingListType.
 */
class ItemTypeStringList8: TypeToken<ArrayList<String>>()
