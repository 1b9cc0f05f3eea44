/*
 * Single-method callback passing a non-null ArrayList of Strings and a row position.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface TransliteratorListCallback {
    fun execute(listText: ArrayList<String>, posRecyclerView: Int)
}
