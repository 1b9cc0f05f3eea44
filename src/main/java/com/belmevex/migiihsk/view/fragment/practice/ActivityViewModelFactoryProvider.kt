package com.belmevex.migiihsk.view.fragment.practice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Deferred so requireActivity runs only when the view model is first created, not at fragment
 * construction.
 */
@Suppress("FunctionName")
fun ActivityViewModelFactoryProvider(fragment: Fragment): () -> ViewModelProvider.Factory =
    { fragment.requireActivity().defaultViewModelProviderFactory }
