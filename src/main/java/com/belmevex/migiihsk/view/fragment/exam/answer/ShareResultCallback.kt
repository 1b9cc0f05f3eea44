/*
 * Share handler for the result certificate screen. It first checks the pass rules: the section sum
 * must reach globalHelper.getPassScoreExam, and each section must reach 60, with the writing floor
 * depending on level and AI scoring. If the exam passes and codeMission is "exam_test_pass_share",
 * it calls sendMissionLunaYear; it then always shares the image.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShareResultCallback(private val fragment: ResultCertificateHSKFragment) : VoidCallback {

  override fun execute() {
    // With AI-scored writing at level 3 or above, writing must also reach 60.
    if (fragment.examJSONObject?.isAiScoresWritingTest == true && fragment.levelHSK >= 3) {
      if ((fragment.scoreReading + fragment.scoreListening + fragment.scoreWriting) >=
        fragment.globalHelper.getPassScoreExam(
          fragment.levelHSK,
          fragment.examJSONObject?.isAiScoresWritingTest == true
        ) && fragment.scoreReading >= 60 && fragment.scoreListening >= 60 && fragment.scoreWriting >= 60
        && fragment.codeMission == "exam_test_pass_share"
      ) {
        fragment.sendMissionLunaYear()
      }
    } else {
      // Level 3 without AI writing scoring still requires writing of at least 60.
      if (fragment.levelHSK == 3) {
        if ((fragment.scoreReading + fragment.scoreListening + fragment.scoreWriting) >=
          fragment.globalHelper.getPassScoreExam(
            fragment.levelHSK,
            fragment.examJSONObject?.isAiScoresWritingTest == true
          ) && fragment.scoreReading >= 60 && fragment.scoreListening >= 60 && fragment.scoreWriting >= 60
          && fragment.codeMission == "exam_test_pass_share"
        ) {
          fragment.sendMissionLunaYear()
        }
      } else {
        // The writing floor is skipped here, so reading 70, listening 65 and writing 40 pass if
        // 175 meets the pass score.
        if ((fragment.scoreReading + fragment.scoreListening + fragment.scoreWriting) >=
          fragment.globalHelper.getPassScoreExam(
            fragment.levelHSK,
            fragment.examJSONObject?.isAiScoresWritingTest == true
          ) && fragment.scoreReading >= 60 && fragment.scoreListening >= 60
          && fragment.codeMission == "exam_test_pass_share"
        ) {
          fragment.sendMissionLunaYear()
        }
      }
    }
    // This runs whether or not the mission call fired.
    fragment.shareImageResult()
  }

}
