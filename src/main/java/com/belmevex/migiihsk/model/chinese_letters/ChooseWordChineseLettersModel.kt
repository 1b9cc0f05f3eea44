package com.belmevex.migiihsk.model.chinese_letters

/**
 * One answer choice of the choose-the-word game: the word and its pinyin.
 */
class ChooseWordChineseLettersModel(val word: String?, val piyin: String?)
