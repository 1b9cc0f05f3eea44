package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * The callbacks an HSKK question page gets from the screen that holds its pager. They live only in
 * fields, so that screen hands them again to a page the system restores.
 */
interface HskkQuesCallbacks {
    var recognizeListener: VoidCallback?
    var completeCallback: VoidCallback?
    var completeClickCallback: VoidCallback?
    var showDetailDialogClick: ShowDetailWordCallback?
    var downloadDoneCallback: VoidCallback?
    var completeRecordCallback: StringCallback?

    fun setCallbacks(
        recognizeListener: VoidCallback?, completeCallback: VoidCallback?,
        completeClickCallback: VoidCallback?, showDetailDialogClick: ShowDetailWordCallback?,
        downloadDoneCallback: VoidCallback?, completeRecordCallback: StringCallback?
    ) {
        this.recognizeListener = recognizeListener
        this.completeCallback = completeCallback
        this.completeClickCallback = completeClickCallback
        this.showDetailDialogClick = showDetailDialogClick
        this.downloadDoneCallback = downloadDoneCallback
        this.completeRecordCallback = completeRecordCallback
    }
}
