package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<Int>, same as SetupResultIntListType and SetupResultIntListType2.
 */
class SetupResultIntListType3 : TypeToken<ArrayList<Int>>()
