/*
 * Function object that hands out the hosting activity's default ViewModel factory on each call.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MissionActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
