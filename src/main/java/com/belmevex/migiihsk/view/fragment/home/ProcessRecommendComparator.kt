/*
 * Sorts practice items in ascending order of processRecommend.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.home.ObjectHsk
import java.util.Comparator
import kotlin.comparisons.compareValues

class ProcessRecommendComparator : Comparator<ObjectHsk.PracticeObject> {
    override fun compare(
        o1: ObjectHsk.PracticeObject,
        o2: ObjectHsk.PracticeObject
    ): Int {
        // compareValues ranks a null below any non-null value, so items lacking a value come
        // first.
        return compareValues(o1.processRecommend, o2.processRecommend)
    }
}
