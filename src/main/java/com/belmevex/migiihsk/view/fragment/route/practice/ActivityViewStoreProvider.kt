/*
 * Returns the host activity's ViewModelStore when invoked, so view models obtained through it live
 * in the activity's store rather than the fragment's.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
