/*
 * Supplies the hosting activity's ViewModelStore when invoked, so view models obtained through it
 * are shared with that activity.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityViewModelStoreLambda(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity at this point.
        return fragment.requireActivity().viewModelStore
    }
}
