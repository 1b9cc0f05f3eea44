/*
 * A supplier that lets ViewModels obtained from the fragment share the activity's store and its
 * instances.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the parent activity's ViewModelStore */
class ActivityViewModelStoreFunction(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    /**
     * Throws when the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
