/*
 * Captures ArrayList<Int> as a runtime type for Gson parsing of JSON number arrays.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.google.gson.reflect.TypeToken

internal class IntListTypeToken :
    TypeToken<ArrayList<Int>>()
