package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<Int>, the your-answer index lists of the result setup.
 */
class SetupResultIntListType : TypeToken<ArrayList<Int>>()
