/*
 * Invoking the object posts one DataSyncPractice record to the exam-insert endpoint and returns
 * the raw Retrofit response.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import retrofit2.Response

class ExamSyncInsertCall(
  private val dataSyncTest: DataSyncPractice,
  private val fragment: ResultCertificateHSKFragment
) {
  suspend operator fun invoke(): Response<JsonResultPostSyncTest> {
    // Each call builds a fresh MigiiApiHelper, and the user info is read from the fragment's
    // preferenceHelper.
    return MigiiApiHelper().userSyncExamInsertV2(
      dataSyncTest.level,
      dataSyncTest.syncType,
      dataSyncTest.result,
      dataSyncTest.content,
      dataSyncTest.keyId,
      fragment.preferenceHelper.getInfoUser(1)
    )
  }
}
