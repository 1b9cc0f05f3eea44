/*
 * Hands out the host activity's view-model store, so the fragment shares view models with that
 * activity.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val owner: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.requireActivity().viewModelStore
    }
}
