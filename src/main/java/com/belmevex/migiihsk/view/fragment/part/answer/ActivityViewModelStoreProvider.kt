/*
 * Yields the host activity's ViewModelStore, so ViewModels obtained through it belong to the
 * activity rather than to this fragment.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
