/*
 * Single-method callback that receives an initial/final item view, usable as a lambda.
 */
package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items.ItemViewInitialFinal

fun interface InitialFinalCallback {
    fun execute(item: ItemViewInitialFinal)
}
