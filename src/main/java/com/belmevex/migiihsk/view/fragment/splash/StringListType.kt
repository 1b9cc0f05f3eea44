package com.belmevex.migiihsk.view.fragment.splash

import com.google.gson.reflect.TypeToken

/**
 * Captures the element type so Gson deserializes into an ArrayList of String.
 */
class StringListType : TypeToken<ArrayList<String>>()
