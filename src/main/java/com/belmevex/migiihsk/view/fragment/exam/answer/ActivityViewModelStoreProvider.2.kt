package com.belmevex.migiihsk.view.fragment.exam.answer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns the host activity's store, so view models are shared across its fragments.
 */
class ActivityViewModelStoreProvider(private val thisActivityViewModels: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return thisActivityViewModels.requireActivity().viewModelStore
  }
}
