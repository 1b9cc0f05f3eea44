/*
 * Function object that returns the hosting activity's ViewModelStore, so ViewModels are scoped to
 * the activity.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
