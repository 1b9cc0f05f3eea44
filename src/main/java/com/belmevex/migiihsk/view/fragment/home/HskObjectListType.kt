/*
 * Captures ArrayList<ObjectHsk> as a Gson type token, so the element type survives erasure.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.home.ObjectHsk
import com.google.gson.reflect.TypeToken

class HskObjectListType : TypeToken<ArrayList<ObjectHsk>>()
