/*
 * Sorts practice items by the given comparator and breaks its ties by lock state.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.home.ObjectHsk
import java.util.Comparator
import kotlin.comparisons.compareValues

class LockThenComparator(private val thenBy: Comparator<ObjectHsk.PracticeObject>) :
    Comparator<ObjectHsk.PracticeObject> {

    override fun compare(a: ObjectHsk.PracticeObject, b: ObjectHsk.PracticeObject): Int {
        val result = thenBy.compare(a, b)
        // On a tie, isLock true or null yields false, which sorts before an unlocked item's true.
        return if (result == 0) compareValues(a.isLock == false, b.isLock == false) else result
    }
}
