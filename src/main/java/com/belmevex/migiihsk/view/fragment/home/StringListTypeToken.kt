/*
 * Gson type token that keeps the ArrayList<String> generic type for deserialization.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringListTypeToken: TypeToken<ArrayList<String>>() {}
