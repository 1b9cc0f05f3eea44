package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList<Int>; identical to GetResultNumberIntListItemType, interchangeable for Gson.
 */
internal class GetResultNumber2IntListItemType : TypeToken<ArrayList<Int>>()
