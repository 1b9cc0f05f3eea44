/*
 * Returns the hosting activity's ViewModelStore, so view models fetched through it live at
 * activity scope.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PracticeWritingActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
