/*
 * Gson type token that keeps the ArrayList<ObjectHsk> element type for parsing.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.home.ObjectHsk
import com.google.gson.reflect.TypeToken

class ObjectHskListType : TypeToken<ArrayList<ObjectHsk>>()
