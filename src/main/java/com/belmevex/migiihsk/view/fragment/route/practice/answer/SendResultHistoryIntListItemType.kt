/*
 * Captures ArrayList<Int> so Gson keeps the element type when parsing.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

internal class SendResultHistoryIntListItemType : TypeToken<ArrayList<Int>>()
