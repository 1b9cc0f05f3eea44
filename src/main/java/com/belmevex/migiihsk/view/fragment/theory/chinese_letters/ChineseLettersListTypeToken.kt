/*
 * Captures the ArrayList of ChineseLettersObject generic type so Gson can deserialize that list
 * from JSON.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.google.gson.reflect.TypeToken

class ChineseLettersListTypeToken : TypeToken<ArrayList<ChineseLettersObject>>()
