/*
 * Callback that opens the HSK certificate result screen for a stored writing result, marking it as
 * history and passing its id, level and test type.
 */
package com.belmevex.migiihsk.view.activity

import android.os.Bundle
import androidx.navigation.NavController
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.score_writing.ObjExamScoreWritingResult
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class NavigateToCertificateCallback(
    private val objExamScoreWritingResult: ObjExamScoreWritingResult,
    private val navController: NavController
) : VoidCallback {
    override fun execute() {
        val dataBundle = Bundle()
        dataBundle.putBoolean("IS_HISTORY", true)
        // toString() on a null idHistory yields the text "null".
        dataBundle.putString("ID_HISTORY", objExamScoreWritingResult.idHistory.toString())
        // A missing level defaults to 1 and a missing test type to 0.
        dataBundle.putInt("LEVEL_HSK", objExamScoreWritingResult.levelHsk ?: 1)
        dataBundle.putInt("TYPE_TEST", objExamScoreWritingResult.typeTest ?: 0)
        navController.navigate(R.id.resultCertificateHSKFragment, dataBundle)
    }

}
