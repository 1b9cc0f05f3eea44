/*
 * Returns the host activity's ViewModelStore on each call, giving ViewModels activity scope rather
 * than fragment scope.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
