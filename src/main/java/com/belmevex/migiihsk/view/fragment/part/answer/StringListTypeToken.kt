/*
 * Captures ArrayList<String> as a runtime type for Gson list parsing.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken :
    TypeToken<ArrayList<String>>()
