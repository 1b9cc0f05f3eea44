/*
 * Orders practice sync users by result time, ascending; compareValues puts a null time or null
 * result before any non-null time.
 */
package com.belmevex.migiihsk.view.fragment.splash

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice

class PracticeTimeComparator : Comparator<JsonResultPostSyncPractice.User> {
    override fun compare(first: JsonResultPostSyncPractice.User, second: JsonResultPostSyncPractice.User): Int {
        return compareValues(first.result?.time, second.result?.time)
    }
}
