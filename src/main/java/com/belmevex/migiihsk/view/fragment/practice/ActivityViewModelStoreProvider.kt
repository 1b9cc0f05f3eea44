package com.belmevex.migiihsk.view.fragment.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the host activity's store, so the ViewModel is shared across fragments and outlives
 * this fragment.
 * Lazily resolves the activity's store, so the view model is shared with the host activity and
 * sibling fragments.
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
