/*
 * Returns the hosting activity's ViewModelStore, so fragments can share ViewModels with the
 * activity and with sibling fragments.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
