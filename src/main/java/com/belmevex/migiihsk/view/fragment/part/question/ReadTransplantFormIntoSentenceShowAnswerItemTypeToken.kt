package com.belmevex.migiihsk.view.fragment.part.question

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Gson type token for a list of integers.
 */
class ReadTransplantFormIntoSentenceShowAnswerItemTypeToken : TypeToken<ArrayList<Int>?>()
