package com.belmevex.migiihsk.view.fragment.exam

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<Int>, with the same shape as SendResultIntListType.
 */
class SendResultIntListType3: TypeToken<ArrayList<Int>>() { }
