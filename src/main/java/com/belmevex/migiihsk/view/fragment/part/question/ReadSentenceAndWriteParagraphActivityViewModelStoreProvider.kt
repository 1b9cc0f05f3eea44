package com.belmevex.migiihsk.view.fragment.part.question

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

/**
 * Provides the ViewModelStore of the activity hosting the fragment.
 */
class ReadSentenceAndWriteParagraphActivityViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    /**
     * requireActivity throws when the fragment is not attached, so invoke only after attach.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
