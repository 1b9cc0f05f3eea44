/*
 * Captures ArrayList<ObjectHsk> as a runtime type for Gson list parsing.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.home.ObjectHsk
import com.google.gson.reflect.TypeToken

internal class ObjectHskListTypeToken :
    TypeToken<ArrayList<ObjectHsk>>()
