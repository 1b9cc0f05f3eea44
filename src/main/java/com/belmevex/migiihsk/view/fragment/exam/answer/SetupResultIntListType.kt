package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<Int>, shared in type with the numbered variants.
 */
class SetupResultIntListType : TypeToken<ArrayList<Int>>()
