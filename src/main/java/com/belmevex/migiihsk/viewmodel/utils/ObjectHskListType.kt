/*
 * Gson type token for a nullable ArrayList of ObjectHsk, keeping the element type that erasure
 * would otherwise drop.
 */
package com.belmevex.migiihsk.viewmodel.utils

import com.belmevex.migiihsk.model.home.ObjectHsk
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ObjectHskListType : TypeToken<ArrayList<ObjectHsk>?>()
