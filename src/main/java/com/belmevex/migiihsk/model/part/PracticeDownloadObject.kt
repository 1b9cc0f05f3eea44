package com.belmevex.migiihsk.model.part

/**
 * One file a practice question needs: type is the download folder (image or audio), flag tells
 * the receiver which part of the question the file belongs to (-1 when none).
 */
class PracticeDownloadObject(val type: String, val url: String, val flag: Int)
