/*
 * Captures the generic type ArrayList<TheoryInputObject>, so that Gson can deserialize JSON into
 * that list type.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.google.gson.reflect.TypeToken

class SaveWordListTypeToken : TypeToken<ArrayList<TheoryInputObject>>() {}
