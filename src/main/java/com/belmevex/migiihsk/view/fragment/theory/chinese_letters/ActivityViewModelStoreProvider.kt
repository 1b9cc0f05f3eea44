/*
 * Returns the host activity's ViewModelStore when invoked, so ViewModels kept in it are shared by
 * the activity and its fragments.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProvider(private val fragment: Fragment): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
