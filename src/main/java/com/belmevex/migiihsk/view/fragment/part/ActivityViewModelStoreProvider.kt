/*
 * Returns the host activity's ViewModelStore when invoked, so fragment ViewModels share activity
 * scope; throws when detached.
 */
package com.belmevex.migiihsk.view.fragment.part

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
