package com.belmevex.migiihsk.viewmodel.listener

import com.belmevex.migiihsk.view.adapter.download.ExamDownloadAdapter

/**
 * Exam level and view holder may be null.
 */
fun interface ExamDownloadKindListener {
    fun execute(levelExam: Int?, viewHolder: ExamDownloadAdapter.ViewHolder?)
}
