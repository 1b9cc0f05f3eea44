/*
 * Supplies the host activity's ViewModelStore as a no-argument function, so fragment code can
 * share ViewModels with its activity.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val thisActivityViewModels : Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This throws when the fragment has no activity.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
