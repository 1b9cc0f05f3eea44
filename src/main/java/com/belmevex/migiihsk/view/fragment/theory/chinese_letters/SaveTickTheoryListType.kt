/*
 * Supplies Gson with the ArrayList of TheoryInputObject type for parsing that JSON list.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.google.gson.reflect.TypeToken

class SaveTickTheoryListType : TypeToken<ArrayList<TheoryInputObject>>()
