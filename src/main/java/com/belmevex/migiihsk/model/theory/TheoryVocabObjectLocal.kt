/*
 * Plain holder without Gson annotations; both fields start null until set.
 */
package com.belmevex.migiihsk.model.theory

/**
 * The user's note on a vocabulary word, stored as JSON in VocabLocalDB keyed by the word.
 */
class TheoryVocabObjectLocal {
    var word: String? = null
    var noteVocab: String? = null
}
