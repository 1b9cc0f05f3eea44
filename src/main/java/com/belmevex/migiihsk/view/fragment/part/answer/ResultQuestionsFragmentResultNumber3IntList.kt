package com.belmevex.migiihsk.view.fragment.part.answer

import com.google.gson.reflect.TypeToken

/**
 * Same Int list token as its siblings, kept as its own class.
 */
internal class ResultQuestionsFragmentResultNumber3IntList :
    TypeToken<ArrayList<Int>>()
