package com.belmevex.migiihsk.view.fragment.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Lazily resolves the activity's store, so the view model is shared with the host activity and
 * sibling fragments.
 */
@Suppress("FunctionName")
fun ActivityViewModelStoreProvider(fragment: Fragment): () -> ViewModelStore =
    { fragment.requireActivity().viewModelStore }
