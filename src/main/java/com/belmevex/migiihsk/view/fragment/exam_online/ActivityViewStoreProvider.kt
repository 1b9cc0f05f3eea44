/*
 * Returns the hosting activity's ViewModelStore when invoked, so ViewModels are shared at activity
 * scope; requireActivity throws if the fragment is detached.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
