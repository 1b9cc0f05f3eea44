/*
 * Hands a fragment its host activity's ViewModelStore when called, so ViewModels are shared at
 * activity scope.
 */
package com.belmevex.migiihsk.view.fragment.premium

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val thisActivityViewModels: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException when the fragment is detached.
        val activity = thisActivityViewModels.requireActivity()
        return activity.viewModelStore
    }
}
