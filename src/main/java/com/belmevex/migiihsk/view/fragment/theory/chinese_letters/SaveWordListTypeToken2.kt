package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.google.gson.reflect.TypeToken

/**
 * Same list type as SaveWordListTypeToken, kept as a separate class.
 */
class SaveWordListTypeToken2 : TypeToken<ArrayList<TheoryInputObject>>() {}
