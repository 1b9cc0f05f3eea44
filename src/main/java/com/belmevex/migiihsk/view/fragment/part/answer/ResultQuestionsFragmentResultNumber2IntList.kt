package com.belmevex.migiihsk.view.fragment.part.answer

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList of Int so Gson yields Ints instead of Doubles.
 */
internal class ResultQuestionsFragmentResultNumber2IntList :
    TypeToken<ArrayList<Int>>()
