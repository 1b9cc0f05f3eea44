/*
 * Gson type token for reading a JSON array as an ArrayList of strings.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.google.gson.reflect.TypeToken

class PrePracticeTrackingListType : TypeToken<ArrayList<String>>() {}
