/*
 * Subclass lets Gson keep ArrayList's String element type when parsing.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
