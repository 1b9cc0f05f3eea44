/*
 * Hands out the host activity's default view model factory as a no-argument function; the activity
 * is looked up on every call, so invoking it before the fragment is attached throws.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityViewModelFactoryLambda(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the activity's default factory, matching the activity-scoped store.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
