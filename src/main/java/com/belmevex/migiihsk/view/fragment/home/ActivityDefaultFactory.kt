/*
 * Lazily supplies the host activity's default ViewModel factory; requireActivity throws
 * IllegalStateException if the fragment is detached when invoked.
 */
package com.belmevex.migiihsk.view.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
