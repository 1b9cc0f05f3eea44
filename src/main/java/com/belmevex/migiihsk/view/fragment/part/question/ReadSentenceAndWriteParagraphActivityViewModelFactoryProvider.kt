package com.belmevex.migiihsk.view.fragment.part.question

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

/**
 * Provides the default ViewModelProvider.Factory of the activity hosting the fragment.
 */
class ReadSentenceAndWriteParagraphActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Uses the activity's default factory, matching the activity store; requireActivity throws if
     * the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
