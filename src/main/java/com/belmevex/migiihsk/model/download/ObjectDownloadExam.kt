package com.belmevex.migiihsk.model.download

import com.belmevex.migiihsk.view.adapter.download.ExamDownloadAdapter

/**
 * Keeps an exam level together with an ExamDownloadAdapter.ViewHolder reference.
 */
class ObjectDownloadExam(val levelExam: Int, val view: ExamDownloadAdapter.ViewHolder)
