/*
 * Sorts practice-history users by result time, ascending, casting both arguments to User; a
 * missing result or time sorts first.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice

class HisPracticeTimeComparator<T> : Comparator<Any> {
    override fun compare(p0: Any?, p1: Any?): Int = compareValues(
        (p0 as JsonResultPostSyncPractice.User).result?.time,
        (p1 as JsonResultPostSyncPractice.User).result?.time
    )
}
