package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiScoringAIApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

// This file holds part of the fragment: the listeners created in its constructor and the
// answer submission and scoring responses. Members declared in other parts and used here:
//   private fun changeFragment()
//   fun showScore(type: Int)
//   private fun showScoreQuestion(kind: String, json: String, isShow: Boolean) (isShow has a default)
//   private val accessTokenUser: String
//   private fun isFileExistsInFolder(context: Context, folderName: String, fileName: String): Boolean
//   fun createFile(folderPath: String, fileName: String, data: String): Boolean
//   fun deleteFile(folderPath: String, fileName: String): Boolean
//   fun readFile(folderPath: String, fileName: String): String?
class ReadSentenceAndWriteParagraphFragment : BaseFragment() {

    var binding: FragmentReadSentenceAndWriteParagraphBinding? = null
    val viewModel: HomeItemViewModel by activityViewModels()
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var posChillFragment = 0
    private val timeOutListener = object : VoidCallback {
        override fun execute() {
            // On timeout the child position is set to 1 before the swap so changeFragment shows
            // that child.
            posChillFragment = 1
            changeFragment()
        }
    }
    private val nextQuesListener = object : VoidCallback {
        override fun execute() {
            // Marks the question complete before moving on.
            if (!checkComplete) checkComplete = true
            nextFragmentCallback?.execute(posFragment, true)
        }
    }
    private var submitCallback = object : StringDoubleCallback {
        override fun execute(str1: String?, str2: String?) {
            // Without a connection nothing is sent, stored or checked against the scoring limits.
            if (!NetworkHelper.isNetWork(requireContext())) {
                Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                return
            }
            // Returns only when both the answer and the title are empty; if just one is empty, the
            // later !! on the other throws.
            if (str1.isNullOrEmpty() && str2.isNullOrEmpty()) return
            // Takes the question text lines after the first five and joins them with newlines;
            // fewer than six lines gives an empty string, as does a missing question.
            val itemTitle = questionObject?.general?.gText?.drop(5)?.joinToString("\n") ?: ""
            // A Mia upgrade with no scoring left shows the lock dialog instead of calling the
            // service.
            if (isUpgradeMia && miaTotal == 0) {
                // The flag keeps a second lock dialog from opening while one is shown; both dialog
                // callbacks clear it.
                if (!isShowDialogLock) {
                    isShowDialogLock = true
                    globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.no_more_scoring), true,
                        object : VoidCallback {
                            override fun execute() {
                                isShowDialogLock = false
                            }
                        },
                        object : VoidCallback {
                            override fun execute() {
                                isShowDialogLock = false
                            }
                        })
                }
            } else {
                if (!isUpgradeMia) {
                    if (!isShowDialogLock) {
                        isShowDialogLock = true
                        globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.upgrade_mia), true,
                            object : VoidCallback {
                                override fun execute() {
                                    isShowDialogLock = false
                                }
                            },
                            object : VoidCallback {
                                override fun execute() {
                                    isShowDialogLock = false
                                }
                            })
                    }
                } else {
                    // After a failed scoring call the answer is always sent again, without
                    // comparing it to the stored copy, so a retry never shows a stale score.
                    if (isError) {
                        val params = HashMap<String, Any>()
                        if (preferenceHelper.languageDevice == "vi") params["languageCode"] = "vi"
                        else params["languageCode"] = "en"
                        params["questionId"] = "${questionObject?.id}"
                        params["title"] = str2!!
                        params["requiredParagraph"] = itemTitle
                        params["answer"] = str1!!
                        val migiiScoringAIApiHelper = MigiiScoringAIApiHelper()
                        // Shows the loading view while the answer is being scored
                        migiiScoringAIApiHelper.postScoringHSK630001(params, 1, accessTokenUser,
                            object : VoidCallback {
                                override fun execute() {
                                    binding!!.viewLoading.visibility = View.VISIBLE
                                    binding!!.gifLoading.visibility = View.VISIBLE
                                }
                            }, onPostScoringHSK)

                        // The submitted answer is kept on disk under the question id so a later
                        // submit of the same text can skip the service call.
                        if (folderPath.isNotEmpty()) {
                            // The existence check uses the folder name answer630001 while the
                            // write uses folderPath, so the two are expected to point at the same
                            // folder.
                            if (!isFileExistsInFolder(requireContext(), "answer630001", "${questionObject?.id}"))
                                createFile(folderPath, "${questionObject?.id}", str1!!)
                            else {
                                // Deletes before writing so the stored file holds only the newest
                                // answer.
                                deleteFile(folderPath, "${questionObject?.id}")
                                createFile(folderPath, "${questionObject?.id}", str1!!)
                            }
                        }
                    } else {
                        // With no earlier error, an empty or missing stored answer for this
                        // question means it was never scored, so it is sent for scoring.
                        val answerRead = readFile(folderPath, "${questionObject?.id}")
                        if (answerRead.isNullOrEmpty()) {
                            val params = HashMap<String, Any>()
                            if (preferenceHelper.languageDevice == "vi") params["languageCode"] = "vi"
                            else params["languageCode"] = "en"
                            params["questionId"] = "${questionObject?.id}"
                            params["title"] = str2!!
                            params["requiredParagraph"] = itemTitle
                            params["answer"] = str1!!
                            val migiiScoringAIApiHelper = MigiiScoringAIApiHelper()
                            migiiScoringAIApiHelper.postScoringHSK630001(
                                params,
                                1,
                                accessTokenUser,
                                object : VoidCallback {
                                    override fun execute() {
                                        binding!!.viewLoading.visibility = View.VISIBLE
                                        binding!!.gifLoading.visibility = View.VISIBLE
                                    }
                                },
                                onPostScoringHSK
                            )

                            if (folderPath.isNotEmpty()) {
                                if (!isFileExistsInFolder(requireContext(), "answer630001", "${questionObject?.id}"))
                                    createFile(folderPath, "${questionObject?.id}", str1!!)
                                else {
                                    deleteFile(folderPath, "${questionObject?.id}")
                                    createFile(folderPath, "${questionObject?.id}", str1!!)
                                }
                            }
                        }
                        else {
                            val answerRead2 = readFile(folderPath, "${questionObject?.id}")
                            // A stored answer that matches the new one after trimming, case
                            // included, is not sent again; the score already held on the question
                            // is shown instead.
                            if (!answerRead2?.trim().equals(str1?.trim(), false)) {
                                val params = HashMap<String, Any>()
                                if (preferenceHelper.languageDevice == "vi") params["languageCode"] = "vi"
                                else params["languageCode"] = "en"
                                params["questionId"] = "${questionObject?.id}"
                                params["title"] = str2!!
                                params["requiredParagraph"] = itemTitle
                                params["answer"] = str1!!
                                val migiiScoringAIApiHelper = MigiiScoringAIApiHelper()
                                migiiScoringAIApiHelper.postScoringHSK630001(
                                    params,
                                    1,
                                    accessTokenUser,
                                    object : VoidCallback {
                                        override fun execute() {
                                            binding!!.viewLoading.visibility = View.VISIBLE
                                            binding!!.gifLoading.visibility = View.VISIBLE
                                        }
                                    },
                                    onPostScoringHSK
                                )

                                if (folderPath.isNotEmpty()) {
                                    if (!isFileExistsInFolder(requireContext(), "answer630001", "${questionObject?.id}"))
                                        createFile(folderPath, "${questionObject?.id}", str1!!)
                                    else {
                                        deleteFile(folderPath, "${questionObject?.id}")
                                        createFile(folderPath, "${questionObject?.id}", str1!!)
                                    }
                                }
                            } else {
                                // A stored status of true shows the saved score; anything else,
                                // including a missing model, shows the no-score dialog.
                                if (questionObject?.scoreWritingModel?.status == true) {
                                    showScoreQuestion(questionObject?.kind ?: "", Gson().toJson(questionObject?.scoreWritingModel) ?: "")
                                } else globalHelper.showDialogNoScoreWriting(requireActivity(), Gson().toJson(questionObject?.scoreWritingModel), questionObject?.kind ?: "")
                            }
                        }
                    }
                }
            }
        }
    }
    private val textChangeTitleListener = object : StringCallback {
        override fun execute(str1: String?) {
            // Empty text is ignored, so clearing the field keeps the last non-empty title on the
            // question and in the saved copy.
            if (str1.isNullOrEmpty()) return
            questionObject?.yourTitle = str1
            saveTitleListener?.execute(str1, posFragment)
        }
    }
    private val textChangeListener = object : StringCallback {
        override fun execute(str1: String?) {
            // As with the title, an emptied answer is not saved and the last non-empty answer
            // stays.
            if (str1.isNullOrEmpty()) return
            questionObject?.yourAnswer = str1
            saveAnswerListener?.execute(str1, posFragment)
        }
    }
    private var exeCuteTime = true
    private val onPostScoringHSK = object : ObjectCallback<Response<ScoreWritingModel>> {
        override fun execute(obj: Response<ScoreWritingModel>?) {
            // The reply can arrive after the fragment is detached; returning early avoids
            // requireActivity and binding on a dead fragment.
            if (!isAdded) return
            // Cleared before the code check; each error branch sets it again, so only a 200 or 201
            // reply lets the next submit compare with the stored answer.
            isError = false
            binding!!.viewLoading.visibility = View.GONE
            binding!!.gifLoading.visibility = View.GONE
            when (obj?.code()) {
                200, 201 -> {
                    isHaveData = true
                    // Stored even when status is false, so a later unchanged submit shows the
                    // no-score dialog from this model.
                    questionObject?.scoreWritingModel = obj?.body()

                    saveMiaListener?.execute(Gson().toJson(obj?.body()), posFragment)

                    if (obj?.body()?.status == true) {
                        var profile: UserProfileObj? = null
                        // A malformed stored profile leaves profile null, and no credit is
                        // deducted.
                        try {
                            profile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
                        } catch (_: JsonSyntaxException) { }
                        // Spends one scoring credit of the first Mia package that still has some
                        profile?.premiumsExtra?.let { premiumsExtra ->
                            for (extra in premiumsExtra) {
                                // Only products whose id contains migii_hsk_mia count, and only
                                // one with a positive count; e.g. counts 0 then 3 become 0 then 2.
                                if (!extra.productId.isNullOrEmpty() && extra.productId!!.contains("migii_hsk_mia")) {
                                    if (extra.miaTotal != null && extra.miaTotal!! > 0) {
                                        extra.miaTotal = extra.miaTotal!! - 1
                                        // The whole profile is written back so the lowered count
                                        // survives a restart; the event tells observers to refresh
                                        // the count.
                                        preferenceHelper.profileUserNewV2 = Gson().toJson(profile)
                                        viewModel.setEventMiaScore("ON_EVENT_MIA_SCORE")
                                        break
                                    }
                                }
                            }
                        }
                        // A missing score is saved as "0" and a missing detail as 0, so the
                        // listener always gets values.
                        saveScoreListener?.execute(posFragment, obj?.body()?.data?.score ?: "0", obj?.body()?.data?.scoreDetail ?: 0F, obj?.body()?.idAIScoring)
                        showScoreQuestion(questionObject?.kind ?: "", Gson().toJson(obj?.body()))
                    } else {
                        // A reply with status false still records the scoring id with a zero
                        // score.
                        saveScoreListener?.execute(posFragment, "0", 0F, obj?.body()?.idAIScoring)
                        globalHelper.showDialogNoScoreWriting(requireActivity(), Gson().toJson(obj?.body()), questionObject?.kind ?: "")
                    }
                }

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

                // 402 means no scoring is left, so it shows the same lock dialog and guard as the
                // pre-check.
                402 -> {
                    isError = true
                    isHaveData = false
                    if (!isShowDialogLock) {
                        isShowDialogLock = true
                        globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.no_more_scoring), true,
                            object : VoidCallback {
                                override fun execute() {
                                    isShowDialogLock = false
                                }
                            },
                            object : VoidCallback {
                                override fun execute() {
                                    isShowDialogLock = false
                                }
                            })
                    }
                }

                else -> {
                    isError = true
                    isHaveData = false
                    globalHelper.showDialogErrorMia(
                        requireActivity(),
                        if (NetworkHelper.isNetWork(requireContext())) getString(R.string.something_wrong) else getString(
                            R.string.no_connection
                        )
                    )
                }
            }
        }
    }
    var isShowScore = false
    private var isError = false
    var isShowDialogLock = false
    private var isHaveData = false
    private var checkComplete = false
    private var questionObject: PracticeJSONObject.Question? = null

    /**
     * Stays -1 until set, which is the position passed to every save listener.
     */
    private var posFragment: Int = -1
    /**
     * Empty means no folder is set; answers are then never written, but readFile is still called
     * with it.
     */
    private var folderPath: String = ""
    private val updateYourAnswerListener =  object : VoidCallback {
        override fun execute() {
            // Refreshes the score view only while it is on screen.
            if (isShowScore)
                showScore(0)
        }
    }
    private var isUpgradeMia: Boolean = false
    private var miaTotal: Int = 0
    private var productId: String = ""
    private var saveAnswerListener: StringPositionCallback? = null
    private var saveScoreListener: StringInt2FloatCallback? = null
    private var saveTitleListener: StringPositionCallback? = null
    private var saveMiaListener: StringPositionCallback? = null
}
