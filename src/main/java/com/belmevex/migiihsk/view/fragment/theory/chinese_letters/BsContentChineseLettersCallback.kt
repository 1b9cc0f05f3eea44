/*
 * When execute runs, it sets the fragment's isShowBottomSheet flag to false and changes nothing
 * else.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class BsContentChineseLettersCallback(private val fragment: ChineseLettersFragment) : VoidCallback {
    override fun execute() {
        fragment.isShowBottomSheet = false
    }
}
