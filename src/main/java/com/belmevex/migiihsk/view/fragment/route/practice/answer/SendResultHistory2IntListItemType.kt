package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList<Int>; same runtime type as SendResultHistoryIntListItemType.
 */
internal class SendResultHistory2IntListItemType : TypeToken<ArrayList<Int>>()
