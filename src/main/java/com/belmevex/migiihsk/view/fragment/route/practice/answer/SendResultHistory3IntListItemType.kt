package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList<Int>; same runtime type as the other SendResultHistory Int tokens.
 */
internal class SendResultHistory3IntListItemType : TypeToken<ArrayList<Int>>()
