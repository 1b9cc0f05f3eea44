package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.ItemViewInitialFinal

/**
 * Single-method listener that receives the tapped initial/final item.
 */
interface InitialFinalCallback {
    fun execute(item: ItemViewInitialFinal)
}
