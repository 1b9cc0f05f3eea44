package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type for a list of strings.
 */
class StringListTypeToken : TypeToken<ArrayList<String>>() {}
