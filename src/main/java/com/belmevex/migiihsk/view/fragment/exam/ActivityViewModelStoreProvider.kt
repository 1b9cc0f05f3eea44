/*
 * Returns the host activity's ViewModelStore when invoked, so fragment view models share activity
 * scope.
 */
package com.belmevex.migiihsk.view.fragment.exam

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
