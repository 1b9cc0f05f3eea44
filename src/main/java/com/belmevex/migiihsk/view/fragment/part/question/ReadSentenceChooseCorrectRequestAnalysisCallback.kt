package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.model.part.ObjectSegmentedText
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback

import java.util.ArrayList

class ReadSentenceChooseCorrectRequestAnalysisCallback(private val fragment: ReadSentenceChooseCorrectFragment) :
    TransliteratorListCallback {
    override fun execute(result: ArrayList<String>, pos: Int) {
        // Null list or an out-of-range pos is ignored; the item at pos must be ObjectSegmentedText or
        // the cast throws.
        fragment.listAnswer?.let { list ->
            if (pos < list.size && pos >= 0) {
                (list[pos] as ObjectSegmentedText).listString = result
                (list[pos] as ObjectSegmentedText).requestAnalysis = false
                // Passes pos so the adapter can refresh just the updated item.
                fragment.adapterImage?.setNewList(list, pos)
            }
        }
    }
}
