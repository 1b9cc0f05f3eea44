/*
 * Returns the hosting activity's ViewModelStore when invoked, so view models kept there outlive a
 * single fragment.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
