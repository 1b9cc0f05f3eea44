package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList<Int>; identical to the other Int list tokens in this package.
 */
internal class GetResultNumber3IntListItemType : TypeToken<ArrayList<Int>>()
