/*
 * Gson type token that keeps the generic ArrayList<Int> type despite erasure.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.google.gson.reflect.TypeToken

class SendResultIntListType: TypeToken<ArrayList<Int>>() { }
