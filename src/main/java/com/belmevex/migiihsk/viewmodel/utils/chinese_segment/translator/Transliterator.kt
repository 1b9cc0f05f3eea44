/*
 * Walks the text once, gathering non-Chinese characters into a pending run that becomes an
 * untranslated Term whenever a Chinese word starts, and again at the end. At each Chinese position
 * it takes the longest dictionary key that fits, or else one character, and asks pinyinOf for that
 * piece. pinyinOf checks the dictionary first and falls back to the single ICU instance under a
 * lock.
 */
package com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator

import rx.Observable
import rx.schedulers.Schedulers

/**
 * Chinese to pinyin: splits a text into terms (each Chinese character, or a run of other text)
 * and gives each Chinese term its pinyin with tone marks. Readings come from the platform's ICU
 * "Han-Latin" transliterator; [dictionary] readings (word or character to pinyin), when given,
 * take precedence and let multi-character words be kept together.
 */
class Transliterator(private val dictionary: Map<String, String> = emptyMap()) {

    /** One piece of the input; [transliterated] is null for text that is not Chinese. */
    class Term(val original: String?, val transliterated: String?)

    /**
     * Joining the originals of the terms in order gives back original exactly, because every input
     * character ends up in exactly one term.
     */
    class Result(val original: String, val terms: List<Term>?)

    /**
     * getInstance throws for an unsupported ID; catching it leaves icu null, and then only
     * dictionary entries get pinyin.
     */
    private val icu: android.icu.text.Transliterator? = try {
        android.icu.text.Transliterator.getInstance("Han-Latin")
    } catch (e: RuntimeException) {
        null
    }

    /**
     * This caps the longest-match search. With an empty dictionary it is 1, so every Chinese
     * character becomes its own term; keys of lengths 2 and 4 give 4.
     */
    private val maxWordLength = dictionary.keys.maxOfOrNull { it.length } ?: 1

    /** Synchronous transliteration. */
    fun transliterate(text: String): Result {
        val terms = ArrayList<Term>()
        val other = StringBuilder()
        var i = 0
        while (i < text.length) {
            if (!isHan(text[i])) {
                other.append(text[i])
                i++
                continue
            }
            if (other.isNotEmpty()) {
                terms.add(Term(other.toString(), null))
                other.setLength(0)
            }
            // Longest dictionary word starting here, else the single character.
            var word = text.substring(i, i + 1)
            // Example: at i=3 in a 5-character text with maxWordLength 4, len starts at 2, so only
            // the 2-character candidate is tried before falling back to the single character.
            var len = minOf(maxWordLength, text.length - i)
            while (len > 1) {
                val candidate = text.substring(i, i + len)
                if (dictionary.containsKey(candidate)) {
                    word = candidate
                    break
                }
                len--
            }
            terms.add(Term(word, pinyinOf(word)))
            // Moves past the whole matched word, so its later characters are never looked up on
            // their own.
            i += word.length
        }
        // An empty input gives a Result with an empty term list.
        if (other.isNotEmpty()) terms.add(Term(other.toString(), null))
        return Result(text, terms)
    }

    /** Transliteration on a computation thread; emits one Result and completes. */
    fun transliterateAsync(text: String): Observable<Result> =
        Observable.fromCallable { transliterate(text) }.subscribeOn(Schedulers.computation())

    private fun pinyinOf(word: String): String? {
        dictionary[word]?.let { return it }
        // The lock makes concurrent calls, such as several transliterateAsync subscriptions, use
        // the shared ICU instance one at a time.
        val latin = synchronized(this) { icu?.transliterate(word) } ?: return null
        // Blank output, or output equal to the input, counts as no reading and yields null.
        return latin.trim().takeIf { it.isNotEmpty() && it != word }
    }

    /**
     * Covers the main unified block up to U+9FA5, Extension A and the compatibility ideographs;
     * any other character goes into a non-Chinese run.
     */
    private fun isHan(c: Char): Boolean = c in '\u4e00'..'\u9fa5' || c in '\u3400'..'\u4dbf' || c in '\uf900'..'\ufaff'
}
