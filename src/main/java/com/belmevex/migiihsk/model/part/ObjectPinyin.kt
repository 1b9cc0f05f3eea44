/*
 * Pairs a word with its pinyin; both fields stay mutable.
 */
package com.belmevex.migiihsk.model.part

class ObjectPinyin(
    var word: String,
    var pinyin: String
)
