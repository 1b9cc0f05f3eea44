/*
 * Returns the hosting activity's ViewModelStore, so view models created through it outlive the
 * fragment.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
