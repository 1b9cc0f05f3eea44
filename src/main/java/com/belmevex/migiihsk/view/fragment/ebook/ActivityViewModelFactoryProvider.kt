/*
 * Lazily supplies the host activity's default ViewModel factory, read through requireActivity on
 * each call.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
