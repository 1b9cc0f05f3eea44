/*
 * Gson TypeToken that keeps the ArrayList<String> type past erasure, for parsing JSON arrays.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class Listen710002ItemTypeToken : TypeToken<ArrayList<String>>()
