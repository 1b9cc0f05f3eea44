/*
 * Gson type token for reading a JSON array as ArrayList<String> with its generic type kept.
 */
package com.belmevex.migiihsk.view.activity

import com.google.gson.reflect.TypeToken

class DataTrackingListType: TypeToken<ArrayList<String>>()
