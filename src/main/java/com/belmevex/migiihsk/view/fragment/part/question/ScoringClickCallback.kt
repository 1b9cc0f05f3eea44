/*
 * Handles a tap on the scoring button for an image-and-sentence question, keeping all its state on
 * the fragment passed in. It stops with a toast when offline and silently when the answer is
 * empty, hides the keyboard, then branches on account state. If isUpgradeMia is false or miaTotal
 * is zero, it shows a premium-lock dialog guarded by isShowDialogLock. Otherwise it either posts
 * the answer to the AI scoring service, with the request chosen by question kind, or replays the
 * stored score. stringAnswerCurrent holds the last answer handled, so a rescore happens only after
 * an error or after the text changes.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiScoringAIApiHelper
import com.google.gson.Gson

class ScoringClickCallback(private val fragment: SeeImageAndMakeSentenceFragment): VoidCallback {

    override fun execute() {
        // Checked first, so an offline tap neither hides the keyboard nor touches the dialog flags
        // or stringAnswerCurrent.
        if(!NetworkHelper.isNetWork(fragment.requireContext())){
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.no_connect),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // An empty answer returns with no message, unlike the offline case.
        if (fragment.stringAnswer.isEmpty()) return

        val imm: InputMethodManager =
            fragment.requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment's root view token, so requireView needs the view to exist; the
        // keyboard is hidden before any dialog or request.
        imm.hideSoftInputFromWindow(fragment.requireView().windowToken, 0)

        // A false isUpgradeMia goes straight to the upgrade dialog at the end; only true reaches
        // the scoring logic.
        if(fragment.isUpgradeMia){
            // Only a miaTotal of exactly zero blocks scoring; any other value goes on to the error
            // and answer checks.
            if(fragment.miaTotal == 0){
                // isShowDialogLock keeps repeated taps from stacking dialogs: it is set before
                // showing, and the second callback below clears it.
                if(!fragment.isShowDialogLock){
                    fragment.isShowDialogLock = true
                    // The first VoidCallback calls showInfoAccount; the second resets both dialog
                    // flags so the lock can show again on a later tap.
                    fragment.globalHelper.showDialogPremiumLock(fragment.requireActivity() as Activity, fragment.getString(R.string.no_more_scoring), true,
                        VoidCallback { fragment.globalHelper.showInfoAccount() },
                        VoidCallback {
                            fragment.isShowDialogLock = false
                            fragment.isShowDialogUpgradePro = false
                        })
                }
            } else {
                // After an error the answer is sent again for any known kind, even if it equals
                // stringAnswerCurrent.
                if(fragment.isError) {
                    // The kinds send different fields: 430002 sends image and required word,
                    // 530002 only the required word, and 530003 only the image. Any other kind
                    // sends nothing but still records the answer below.
                    when(fragment.questionObject?.kind){
                        "430002" -> {
                            fragment.questionObject?.content?.let {
                                // Only the first content entry is read; a null or empty content
                                // list skips the request.
                                if(it.isNotEmpty()){
                                    val content = it[0]

                                    val params = hashMapOf<String, Any>()
                                    // Any languageDevice value other than exactly vi is sent as
                                    // en.
                                    if(fragment.preferenceHelper.languageDevice == "vi") {
                                        params["languageCode"] = "vi"
                                    } else {
                                        params["languageCode"] = "en"
                                    }
                                    // The id is stringified after a safe call, so a null id goes
                                    // out as the text null.
                                    params["questionId"] = fragment.questionObject?.id.toString()
                                    // A missing image or word becomes an empty string, so every
                                    // key for this kind is always in the map.
                                    params["imgUrl"] = content.qImage ?: ""
                                    params["requiredWord"] = content.qText ?: ""
                                    params["answer"] = fragment.stringAnswer
                                    // The literal 1 and the user's access token go with the
                                    // params; ScoreLoadingCallback and fragment.onPostScoringHSK
                                    // are passed as the two callbacks.
                                    MigiiScoringAIApiHelper().postScoringHSK430002(
                                        params, 1,
                                        fragment.getAccessTokenUser(),
                                        ScoreLoadingCallback(fragment),
                                        fragment.onPostScoringHSK
                                    )
                                }
                            }
                        }
                        "530002" -> {
                            fragment.questionObject?.content?.let {
                                if(it.isNotEmpty()){
                                    val content = it[0]

                                    val params = hashMapOf<String, Any>()
                                    if(fragment.preferenceHelper.languageDevice == "vi") {
                                        params["languageCode"] = "vi"
                                    } else {
                                        params["languageCode"] = "en"
                                    }
                                    params["questionId"] = fragment.questionObject?.id.toString()
                                    // 530002 sends no imgUrl; only the required word and the
                                    // answer go with the id and language.
                                    params["requiredWord"] = content.qText ?: ""
                                    params["answer"] = fragment.stringAnswer
                                    MigiiScoringAIApiHelper().postScoringHSK530002(
                                        params, 1,
                                        fragment.getAccessTokenUser(),
                                        ScoreLoadingCallback(fragment),
                                        fragment.onPostScoringHSK
                                    )
                                }
                            }
                        }
                        "530003" -> {
                            fragment.questionObject?.content?.let {
                                if(it.isNotEmpty()){
                                    val content = it[0]

                                    val params = hashMapOf<String, Any>()
                                    if(fragment.preferenceHelper.languageDevice == "vi") {
                                        params["languageCode"] = "vi"
                                    } else {
                                        params["languageCode"] = "en"
                                    }
                                    params["questionId"] = fragment.questionObject?.id.toString()
                                    // 530003 sends no requiredWord; the image takes its place.
                                    params["imgUrl"] = content.qImage ?: ""
                                    params["answer"] = fragment.stringAnswer
                                    // This path passes ShowLoadingCallback together with
                                    // fragment.onPostScoringHSK.
                                    MigiiScoringAIApiHelper().postScoringHSK530003(
                                        params, 1,
                                        fragment.getAccessTokenUser(),
                                        ShowLoadingCallback(
                                            fragment
                                        ),
                                        fragment.onPostScoringHSK
                                    )
                                }
                            }
                        }
                        else -> {
                        }
                    }
                    // Recorded even when no request went out (unknown kind or empty content), so
                    // once isError is false the same text is not rescored.
                    fragment.stringAnswerCurrent = fragment.stringAnswer
                } else {
                    // Example: the answer was scored as ABC and then edited to ABD. The strings
                    // differ, so a new request goes out. Tapping again on ABD with no error
                    // reaches the stored-result branch.
                    if(fragment.stringAnswerCurrent != fragment.stringAnswer) {
                        when(fragment.questionObject?.kind){
                            "430002" -> {
                                fragment.questionObject?.content?.let {
                                    if(it.isNotEmpty()){
                                        val content = it[0]

                                        val params = hashMapOf<String, Any>()
                                        if(fragment.preferenceHelper.languageDevice == "vi") {
                                            params["languageCode"] = "vi"
                                        } else {
                                            params["languageCode"] = "en"
                                        }
                                        params["questionId"] = fragment.questionObject?.id.toString()
                                        params["imgUrl"] = content.qImage ?: ""
                                        params["requiredWord"] = content.qText ?: ""
                                        params["answer"] = fragment.stringAnswer
                                        // The changed-answer path for 430002 passes
                                        // ShowLoadingCallback together with
                                        // fragment.onPostScoringHSK.
                                        MigiiScoringAIApiHelper().postScoringHSK430002(
                                            params, 1,
                                            fragment.getAccessTokenUser(),
                                            ShowLoadingCallback(
                                                fragment
                                            ),
                                            fragment.onPostScoringHSK
                                        )
                                    }
                                }
                            }
                            "530002" -> {
                                fragment.questionObject?.content?.let {
                                    if(it.isNotEmpty()){
                                        val content = it[0]

                                        val params = hashMapOf<String, Any>()
                                        if(fragment.preferenceHelper.languageDevice == "vi") {
                                            params["languageCode"] = "vi"
                                        } else {
                                            params["languageCode"] = "en"
                                        }
                                        params["questionId"] = fragment.questionObject?.id.toString()
                                        // As in the error path, 530002 sends the required word but
                                        // no image.
                                        params["requiredWord"] = content.qText ?: ""
                                        params["answer"] = fragment.stringAnswer
                                        MigiiScoringAIApiHelper().postScoringHSK530002(
                                            params, 1,
                                            fragment.getAccessTokenUser(),
                                            ShowLoadingCallback(
                                                fragment
                                            ),
                                            fragment.onPostScoringHSK
                                        )
                                    }
                                }
                            }
                            "530003" -> {
                                fragment.questionObject?.content?.let {
                                    if(it.isNotEmpty()){
                                        val content = it[0]

                                        val params = hashMapOf<String, Any>()
                                        if(fragment.preferenceHelper.languageDevice == "vi") {
                                            params["languageCode"] = "vi"
                                        } else {
                                            params["languageCode"] = "en"
                                        }
                                        params["questionId"] = fragment.questionObject?.id.toString()
                                        params["imgUrl"] = content.qImage ?: ""
                                        params["answer"] = fragment.stringAnswer
                                        // The changed-answer path for 530003 passes
                                        // ScoreLoadingCallback together with
                                        // fragment.onPostScoringHSK.
                                        MigiiScoringAIApiHelper().postScoringHSK530003(
                                            params, 1,
                                            fragment.getAccessTokenUser(),
                                            ScoreLoadingCallback(
                                                fragment
                                            ),
                                            fragment.onPostScoringHSK
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                        // The new text becomes the baseline that later taps are compared against.
                        fragment.stringAnswerCurrent = fragment.stringAnswer
                    } else {
                        // Answer unchanged since last scoring: show the stored result instead of scoring again
                        if(fragment.questionObject?.scoreWritingModel?.status == true) {
                            // When the stored model's status is true, it is serialized back to
                            // JSON and shown; a null kind is passed as an empty string.
                            fragment.showScoreQuestion(
                                fragment.questionObject?.kind ?: "",
                                Gson().toJson(fragment.questionObject?.scoreWritingModel) ?: ""
                            )
                        } else {
                            // A false or missing status, including no stored model at all, opens
                            // the no-score dialog with the same serialized model.
                            fragment.globalHelper.showDialogNoScoreWriting(fragment.requireActivity(), Gson().toJson(fragment.questionObject?.scoreWritingModel), fragment.questionObject?.kind ?: "")
                        }
                    }
                }
            }
        } else {
            // This is the same single-dialog guard as the miaTotal case, but it shows the
            // upgrade_mia message.
            if(!fragment.isShowDialogLock){
                fragment.isShowDialogLock = true
                fragment.globalHelper.showDialogPremiumLock(fragment.requireActivity() as Activity, fragment.getString(R.string.upgrade_mia), true,
                    VoidCallback { fragment.globalHelper.showInfoAccount() },
                    VoidCallback {
                        // Clearing the guard lets a later tap show the dialog again;
                        // isShowDialogUpgradePro is cleared together with it.
                        fragment.isShowDialogLock = false
                        fragment.isShowDialogUpgradePro = false
                    })
            }
        }
    }
}
