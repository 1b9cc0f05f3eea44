/*
 * Returns the host activity's default ViewModel factory when invoked, so a fragment can build
 * ViewModels scoped to its activity.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryProvider(private val fragment: Fragment): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
