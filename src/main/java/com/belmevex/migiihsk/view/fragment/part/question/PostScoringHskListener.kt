/*
 * Handles the HTTP response of a writing-scoring request by writing results and UI state straight
 * into the fragment's fields. A 200 or 201 response stores the body on the question and passes it
 * to saveMiaListener. Depending on the body status, it then either records the score and shows it,
 * or records zero and shows the no-score dialog. The credit decrement edits the profile JSON kept
 * in preferences and reports it through viewModel. 400, 402, 408 and every other outcome,
 * including a null response, set isError and clear isHaveData before showing a dialog.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

/**
 * Reply of the AI scoring request of SeeImageAndMakeSentenceFragment: a scored reply spends one
 * Mia credit, is saved and shown; error codes show the matching dialog.
 */
class PostScoringHskListener(private val fragment: SeeImageAndMakeSentenceFragment) :
    ObjectCallback<Response<ScoreWritingModel>> {
    override fun execute(obj: Response<ScoreWritingModel>?) {
        fragment.apply {
            // A detached fragment is left untouched, since requireActivity and getString need an
            // attached fragment.
            if (!isAdded) return
            // isError is cleared first and set again by each failing branch, so it reflects only
            // this reply.
            isError = false
            // The loading views are hidden for every outcome, success or failure.
            binding?.viewLoading?.visibility = View.GONE
            binding?.gifLoading?.visibility = View.GONE
            // A null response has no code and falls through to the else branch.
            when (obj?.code()) {
                200, 201 -> {
                    isHaveData = true
                    questionObject?.scoreWritingModel = obj.body()
                    saveMiaListener?.execute(Gson().toJson(obj.body()), posFragment)
                    // A false status or a missing body takes the no-score path, which still saves
                    // a score of "0".
                    if (obj.body()?.status == true) {
                        val profile: UserProfileObj? = try {
                            // A malformed stored profile skips the credit update but not the score
                            // display.
                            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
                        } catch (_: JsonSyntaxException) {
                            null
                        }
                        // One scoring credit of the first Mia package that still has some is spent.
                        profile?.premiumsExtra?.firstOrNull {
                            it.productId?.contains("migii_hsk_mia") == true && (it.miaTotal ?: 0) > 0
                        }?.let {
                            // For example, a miaTotal of 5 becomes 4; the fragment's miaTotal
                            // mirrors it, and the profile is written back to preferences as JSON.
                            it.miaTotal = it.miaTotal!! - 1
                            miaTotal = it.miaTotal!!
                            preferenceHelper.profileUserNewV2 = Gson().toJson(profile)
                            viewModel.setEventMiaScore("ON_EVENT_MIA_SCORE")
                        }
                        // A body without data saves "0" and 0F.
                        saveScoreListener?.execute(
                            posFragment, obj.body()?.data?.score ?: "0",
                            obj.body()?.data?.scoreDetail ?: 0F, obj.body()?.idAIScoring
                        )
                        showScoreQuestion(questionObject?.kind ?: "", Gson().toJson(obj.body()))
                    } else {
                        saveScoreListener?.execute(posFragment, "0", 0F, obj.body()?.idAIScoring)
                        globalHelper.showDialogNoScoreWriting(
                            requireActivity(), Gson().toJson(obj.body()), questionObject?.kind ?: ""
                        )
                    }
                }

                // 400 and 408 differ only in the message shown.
                400 -> {
                    isError = true
                    isHaveData = false
                    globalHelper.showDialogErrorMia(requireActivity(), getString(R.string.sorry_ai))
                }

                408 -> {
                    isError = true
                    isHaveData = false
                    globalHelper.showDialogErrorMia(requireActivity(), getString(R.string.time_to_send_exceeds_1_minute))
                }

                402 -> {
                    isError = true
                    isHaveData = false
                    // isShowDialogLock keeps a second premium dialog from opening while one is up;
                    // both dialog callbacks clear it.
                    if (!isShowDialogLock) {
                        isShowDialogLock = true
                        globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.no_more_scoring), true,
                            VoidCallback { isShowDialogLock = false },
                            VoidCallback { isShowDialogLock = false })
                    }
                }

                else -> {
                    isError = true
                    isHaveData = false
                    globalHelper.showDialogErrorMia(
                        requireActivity(),
                        getString(if (NetworkHelper.isNetWork(requireContext())) R.string.something_wrong else R.string.no_connection)
                    )
                }
            }
        }
    }
}
