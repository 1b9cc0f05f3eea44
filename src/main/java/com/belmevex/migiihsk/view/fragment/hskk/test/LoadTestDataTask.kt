/*
 * Loads the test for fragment.idTest and the saved question and vocabulary lists into the
 * fragment. It then calls initUi and onClick, which run only after these fields are set.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.database.hskk.test.TestHskkDB

class LoadTestDataTask(val fragment: TestHskkFragment) {
    fun run() {
        fragment.testHskkDBItem =
            TestHskkDB.loadTest(fragment.requireContext(), fragment.idTest.toString())
        fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        fragment.initUi()
        fragment.onClick()
    }
}
