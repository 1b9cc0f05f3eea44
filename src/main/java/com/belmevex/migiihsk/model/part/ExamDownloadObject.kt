package com.belmevex.migiihsk.model.part

/**
 * One media file of an exam to download: type is the download folder (image or audio) and
 * idQuestion the exam the file is stored under.
 */
class ExamDownloadObject(val type: String, val url: String, val idQuestion: Int)
