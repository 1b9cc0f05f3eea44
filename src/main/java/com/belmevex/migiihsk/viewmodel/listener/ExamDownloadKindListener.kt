package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.adapter.download.ExamDownloadAdapter

/**
 * Exam level may be null; the view holder is always non-null.
 */
interface ExamDownloadKindListener {
    fun execute(levelExam: Int?, viewHolder: ExamDownloadAdapter.ViewHolder)
}
