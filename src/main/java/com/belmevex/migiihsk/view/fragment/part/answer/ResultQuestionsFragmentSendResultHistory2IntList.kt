package com.belmevex.migiihsk.view.fragment.part.answer

import com.google.gson.reflect.TypeToken

/**
 * Int list token used for Gson parsing of stored history.
 */
internal class ResultQuestionsFragmentSendResultHistory2IntList :
    TypeToken<ArrayList<Int>>()
