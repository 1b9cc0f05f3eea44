/*
 * Function object returning the host activity's ViewModelStore, so view models are scoped to the
 * activity, not the fragment.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MissionActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
