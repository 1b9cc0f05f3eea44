/*
 * Filters a lesson's hanzi list for display, either to ticked entries or to entries whose
 * understand level matches the chosen checkboxes, and always returns a fresh ArrayList.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject

/**
 * Filters for the hanzi list of a lesson. Both return new lists in the input order, so the
 * caller's list is never changed.
 */
object SortChineseLetters {

    /** With isSaved only ticked entries (tick "1") are kept; otherwise all of them. */
    fun filterChineseLetters(list: List<ChineseLettersObject>?, isSaved: Boolean): ArrayList<ChineseLettersObject> {
        // A null list gives an empty list, not null, so callers always get a list back.
        if (list == null) return ArrayList()
        return ArrayList(if (isSaved) list.filter { it.tick == "1" } else list)
    }

    /**
     * With isAll everything is kept. Otherwise an entry is kept when its understand level is one
     * of the chosen ones: "1" known, "2" not sure, "3" don't know.
     */
    fun sortAndRevertAllChineseLetters(
        list: List<ChineseLettersObject>,
        isAll: Boolean,
        isKnown: Boolean,
        isNotSure: Boolean,
        isDontKnow: Boolean
    ): ArrayList<ChineseLettersObject> {
        if (isAll) return ArrayList(list)
        // An entry whose level is none of "1", "2" or "3", or is null, is dropped unless isAll is
        // set; with all three flags false the result is empty.
        return ArrayList(list.filter {
            (isKnown && it.understandLevel == "1") ||
                (isNotSure && it.understandLevel == "2") ||
                (isDontKnow && it.understandLevel == "3")
        })
    }
}
