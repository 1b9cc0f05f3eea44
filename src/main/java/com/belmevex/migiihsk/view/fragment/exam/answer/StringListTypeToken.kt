package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Gson type for a list of strings.
 * Subclass keeps the String element type for Gson deserialization.
 */
class StringListTypeToken : TypeToken<ArrayList<String>>() {}
