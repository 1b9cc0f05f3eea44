/*
 * Stores a received string list on one entry of the fragment's listTextTitle, clears that entry's
 * requestAnalysis, then hands the list and position to adapterImage.setNewList.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback

import java.util.ArrayList

class ListenChooseTextTransliteratorCallback(
    private val fragment: ListenChooseTextFragment
) : TransliteratorListCallback{

    override fun execute(list: ArrayList<String>, pos: Int) {
        val data = fragment.listTextTitle
        // A null listTextTitle skips everything; a null adapterImage still leaves the entry
        // changed in place but unrefreshed.
        if (data != null){
            // Positions outside the list are dropped: with 3 entries, pos 3 or -1 returns before
            // any change.
            if(pos >= data.size || pos < 0) return
            data[pos].listString = list
            data[pos].requestAnalysis = false
            fragment.adapterImage?.setNewList(data, pos)
        }
    }
}
