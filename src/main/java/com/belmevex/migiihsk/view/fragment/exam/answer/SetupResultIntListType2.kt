package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<Int>, same as SetupResultIntListType and SetupResultIntListType3.
 */
class SetupResultIntListType2 : TypeToken<ArrayList<Int>>()
