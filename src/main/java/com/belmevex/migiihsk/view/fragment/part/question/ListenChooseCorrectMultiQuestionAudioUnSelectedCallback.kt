/*
 * VoidCallback that calls audioUnSelected on the adapter view holder it was given; when that
 * holder is null, execute does nothing at all.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.view.adapter.part.ViewChooseVerticalAdapter
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseCorrectMultiQuestionAudioUnSelectedCallback(
    private val holder: ViewChooseVerticalAdapter.MyViewHolder?
) : VoidCallback {
    override fun execute() {
        holder?.audioUnSelected()
    }
}
