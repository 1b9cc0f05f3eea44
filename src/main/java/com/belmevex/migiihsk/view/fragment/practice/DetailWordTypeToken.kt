/*
 * Gives Gson the generic type for parsing a nullable list of Mean.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.google.gson.reflect.TypeToken

class DetailWordTypeToken : TypeToken<List<TheoryVocabObject.Mean?>?>()
