/*
 * Two-way lookup over a small fixed map of keys to Chinese characters.
 */
package com.belmevex.migiihsk.viewmodel.utils

object MiniHanziHelper {
    private val dictionary = hashMapOf(
        "0" to "零",
        "1" to "一",
        "2" to "二",
        "3" to "三",
        "4" to "四",
        "5" to "五",
        "6" to "六",
        "7" to "七",
        "8" to "八",
        "9" to "九",
        "10" to "十",
        "fa" to "发",
        "fang" to "方",
        "bā" to "吧",
        "bá" to "拔",
        "bǎ" to "把",
        "bà" to "爸",
        "ba" to "吧",
        "diū" to "丢",
        "tā" to "他",
        "他" to "她",
        "她" to "他",
    )

    /**
     * A direct key match wins, so "他" gives "她". Otherwise the first key whose value matches is
     * returned, so "一" gives "1", and an unknown word gives an empty string. "吧" has two keys, so
     * which one comes back depends on hash order.
     */
    fun getMean(word: String): String {
        return if (!dictionary.containsKey(word)) {
            dictionary.filterValues {
                it == word
            }.keys.firstOrNull() ?: ""
        } else dictionary[word] ?: ""
    }
}
