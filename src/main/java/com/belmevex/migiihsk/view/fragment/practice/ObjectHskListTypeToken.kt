/*
 * Subclass lets Gson keep ArrayList's ObjectHsk element type when parsing.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.home.ObjectHsk
import com.google.gson.reflect.TypeToken

class ObjectHskListTypeToken: TypeToken<ArrayList<ObjectHsk>>()
