/*
 * Returns the host activity's ViewModelStore, so view models are kept at activity scope, and it
 * throws when the fragment is detached.
 */
package com.belmevex.migiihsk.view.fragment.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class
ActivityViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
