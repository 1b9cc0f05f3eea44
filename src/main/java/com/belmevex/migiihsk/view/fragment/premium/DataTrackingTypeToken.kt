/*
 * Gson type token that lets JSON parse into an ArrayList of String.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class DataTrackingTypeToken : TypeToken<ArrayList<String>>()
