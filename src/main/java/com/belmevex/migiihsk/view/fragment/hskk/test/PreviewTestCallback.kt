/*
 * Moves the fragment's view pager to the page index it receives, with smooth scrolling; a null
 * index or missing binding does nothing.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class PreviewTestCallback(val fragment: TestHskkFragment) : IntegerCallback {
    override fun execute(integer: Int?) {
        integer?.let {
            fragment.binding?.viewPager?.setCurrentItem(it, true)
        }
    }
}
