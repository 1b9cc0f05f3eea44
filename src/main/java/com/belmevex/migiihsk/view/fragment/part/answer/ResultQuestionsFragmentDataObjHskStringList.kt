package com.belmevex.migiihsk.view.fragment.part.answer

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList of String so Gson builds strings, not raw objects.
 */
internal class ResultQuestionsFragmentDataObjHskStringList :
    TypeToken<ArrayList<String>>()
