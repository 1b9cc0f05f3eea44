/*
 * Supplies the hosting activity's default ViewModel factory when invoked, so fragment code can
 * build activity-scoped ViewModels; requireActivity throws if the fragment is not attached.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
