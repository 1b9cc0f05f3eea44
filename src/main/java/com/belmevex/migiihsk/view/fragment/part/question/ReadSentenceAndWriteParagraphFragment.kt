/*
 * Runs one read-the-sentences-and-write-a-paragraph question inside a host pager. The
 * frameContainer shows either a timed reading page (WriteParagraphOneFragment) or a writing page
 * (WriteParagraphTwoFragment), and the reading page's timeout swaps in the writing page. When the
 * writing page submits, submitCallback checks the network and the user's Mia access, compares the
 * answer with a copy cached in the app's files directory, and posts it to the scoring API.
 * onPostScoringHSK stores the result on questionObject, spends one stored scoring credit, reports
 * the score to the host and opens the score panel. Two bottom panels, one for explanations and one
 * for scores, slide open, expand and resize by dragging, and their maximum heights are measured on
 * the first layout.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.score_writing.ScoreWritingPagerAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiScoringAIApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.model.part.ObjectData
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview530002Fragment
import com.google.android.material.tabs.TabLayout
import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import java.io.File

/**
 * One instance serves one question. The host's callbacks are held only in fields set by
 * newInstance through setListener, so every call to them goes through a safe call and does nothing
 * when they are null. All answer, title and score reports to the host carry posFragment as the
 * key.
 */
class ReadSentenceAndWriteParagraphFragment : BaseFragment() {
    /**
     * Passed on to both child pages and to every ObjectDataExplain built here. onCreate first
     * reads the FLAG argument, then replaces it with objectData.flagFragment parsed from
     * JSON_DATA, so the JSON value is the one that counts.
     */
    private var flagFragment: Int = 0

    /**
     * Position of this question in the host's list. It is the key in every host callback and the
     * base of getTextQuestion's label. Only a position of 0 starts the question timer from initUI.
     */
    private var posFragment: Int = -1

    private var posFragmentStart: Int = 0
    /**
     * Selects the child page in changeFragment: 0 builds the reading page and 1 builds the writing
     * page. initUI sets it from showAnswer, and timeOutListener sets it to 1.
     */
    private var posChillFragment: Int = 0

    /**
     * Parsed from the JSON_QUESTION argument and left null when the JSON is malformed. It is
     * changed in place as the user works: yourAnswer, yourTitle and scoreWritingModel are written
     * here, and getQuestion returns this same object to callers.
     */
    private var questionObject: PracticeJSONObject.Question? = null

    /**
     * Shared with the activity. This fragment observes keyboard height events from it and fires
     * the Mia score event on it after spending a credit.
     */
    val viewModel: HomeItemViewModel by activityViewModels()
    private var requestAppBarSize: IntegerCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    /**
     * Pixel height handed to each writing page when changeFragment creates it. setAppBarSize
     * replaces it only with positive values, and the change reaches only pages created afterwards.
     */
    private var appBarSize = 264

    /**
     * Given to the reading page. When its time runs out, the writing page replaces it through the
     * same fade transaction as any other page change.
     */
    private val timeOutListener = object : VoidCallback {
        override fun execute() {
            posChillFragment = 1
            changeFragment()
        }
    }

    /**
     * Shared by the writing page and the review pages. It marks the question complete, which
     * checkComplete() then reports, and asks the host to move on from posFragment, with true as
     * the flag.
     */
    private val nextQuesListener = object : VoidCallback {
        override fun execute() {
            if (!checkComplete) checkComplete = true
            nextFragmentCallback?.execute(posFragment, true)
        }
    }

    /**
     * str1 is the answer body and str2 is the title, as the request parameters show. There are
     * five outcomes: no network, a lock dialog, an upgrade dialog, a scoring request, or reuse of
     * the stored result when the text is unchanged.
     */
    private var submitCallback = object : StringDoubleCallback {
        override fun execute(str1: String?, str2: String?) {
            // The network check comes before everything else, so offline users get only a toast,
            // with no dialogs and no file writes.
            if (!NetworkHelper.isNetWork(requireContext())) {
                Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                return
            }
            // Nothing is sent when both the answer and the title are empty. One empty field alone
            // does not stop the request.
            if (str1.isNullOrEmpty() && str2.isNullOrEmpty()) return
            // The paragraph requirement sent to the scorer is every gText line after the first
            // five, joined by newlines. For example, seven gText lines produce lines six and seven
            // joined by one newline. Five or fewer lines produce an empty string.
            val itemTitle = questionObject?.general?.gText?.drop(5)?.joinToString("\n") ?: ""
            // A Mia user with no credits left sees the lock dialog instead of a request.
            // isShowDialogLock keeps a second tap from stacking another dialog, and both dialog
            // callbacks clear the flag.
            if (isUpgradeMia && miaTotal == 0) {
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
                // A user without Mia gets the upgrade dialog, guarded by the same isShowDialogLock
                // flag.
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
                    // After a failed scoring attempt, the answer is sent again without comparing
                    // it with the cached copy, so the same text can be retried after an error.
                    if (isError) {
                        val params = HashMap<String, Any>()
                        // Only a device language of "vi" asks for Vietnamese feedback. Every other
                        // language, including ja, fr, ko and ru, sends "en".
                        if (preferenceHelper.languageDevice == "vi") params["languageCode"] = "vi"
                        else params["languageCode"] = "en"
                        params["questionId"] = "${questionObject?.id}"
                        params["title"] = str2!!
                        params["requiredParagraph"] = itemTitle
                        params["answer"] = str1!!
                        // The first callback runs when the helper starts the request and shows the
                        // loading overlay. onPostScoringHSK hides the overlay again when the
                        // response comes back.
                        val migiiScoringAIApiHelper = MigiiScoringAIApiHelper()
                        // Shows the loading view while the answer is being scored
                        migiiScoringAIApiHelper.postScoringHSK630001(params, 1, getAccessTokenUser(),
                            object : VoidCallback {
                                override fun execute() {
                                    binding!!.viewLoading.visibility = View.VISIBLE
                                    binding!!.gifLoading.visibility = View.VISIBLE
                                }
                            }, onPostScoringHSK)

                        // Caches the submitted answer under the question id so that a later
                        // identical submit can skip the request. An empty folderPath means the
                        // directory could not be made, and then nothing is cached. An existing
                        // file is deleted before the new one is written.
                        if (folderPath.isNotEmpty()) {
                            if (!isFileExistsInFolder(requireContext(), "answer630001", "${questionObject?.id}"))
                                createFile(folderPath, "${questionObject?.id}", str1!!)
                            else {
                                deleteFile(folderPath, "${questionObject?.id}")
                                createFile(folderPath, "${questionObject?.id}", str1!!)
                            }
                        }
                    } else {
                        // With no earlier error, the cached answer decides whether the request is
                        // needed at all.
                        val answerRead = readFile(folderPath, "${questionObject?.id}")
                        // No cached answer means this is the first submit for this question in the
                        // fragment's life, so the request is sent and the answer is then cached.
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
                                getAccessTokenUser(),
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
                            // Compares trimmed texts case-sensitively, because the second argument
                            // of equals is false. For example, "abc " and "abc" count as the same
                            // answer and send nothing, while "Abc" and "abc" count as a change and
                            // are sent.
                            val answerRead2 = readFile(folderPath, "${questionObject?.id}")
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
                                    getAccessTokenUser(),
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
                                // An unchanged answer reuses the result already on questionObject
                                // instead of spending another credit. A successful stored result
                                // opens the score panel, and any other stored result shows the
                                // no-score dialog built from that JSON.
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

    /**
     * Receives every edit of the answer field. Empty text is ignored, so clearing the field leaves
     * the last non-empty answer in questionObject and in the host.
     */
    private val textChangeListener = object : StringCallback {
        override fun execute(str1: String?) {
            if (str1.isNullOrEmpty()) return
            questionObject?.yourAnswer = str1
            saveAnswerListener?.execute(str1, posFragment)
        }
    }

    /**
     * timeExpired, isUpgradeMia, miaTotal and productId are filled once in onViewCreated from the
     * stored profile, or reset when the user is signed out. They are not refreshed after a credit
     * is spent.
     */
    private var timeExpired: Long = 0
    private var isUpgradeMia: Boolean = false
    private var miaTotal: Int = 0
    /**
     * Built once by setUpViewPagerScore. showScoreQuestion then only re-selects a tab on it.
     */
    private var scorePageAdapter: ScoreWritingPagerAdapter? = null

    /**
     * Built once by setUpViewPagerExplain. Font and highlight updates are forwarded to it.
     */
    private var explainPageAdapter: ExplainPagerAdapter? = null

    /**
     * Set to true at the start of setUpViewPagerScore so that the score pages are built only once
     * per fragment.
     */
    private var setDataScore: Boolean = false
    /**
     * dY and dYScore hold the offset between a handle's top and the finger at ACTION_DOWN.
     * dYBottom and dYBottomScore hold the handle's resting y, the baseline that panel heights are
     * measured up from. A value of 0 means the baseline has not been recorded yet.
     */
    private var dY: Int = 0
    private var dYScore: Int = 0
    private var dYBottom: Int = 0
    private var dYBottomScore: Int = 0
    /**
     * Last keyboard height forwarded to the writing page, with 0 meaning the keyboard is hidden.
     * The observer forwards a value only when it differs from this one.
     */
    private var screenHeight: Int = 0
    /**
     * Lets the question timer be requested from the host at most once, whether initUI or
     * requestShowTime does it.
     */
    private var exeCuteTime = true
    /**
     * isExpandExplain and isExpandScore say whether a panel is in its expanded state. They pick
     * the slide durations and whether the expand arrow animates back.
     */
    var isExpandExplain: Boolean = false
    var isExpandScore: Boolean = false
    /**
     * isShowExplain and isShowScore say whether a panel is open. The height setters change them to
     * match the panel height, so a height of 0 means closed.
     */
    var isShowExplain: Boolean = false
    var isShowScore: Boolean = false
    /**
     * maxHeightExplain and maxHeightScore are layoutContent's measured height, taken on the first
     * layout pass. heightCurrentExplain and heightCurrentScore are the last height committed for
     * each panel.
     */
    private var maxHeightExplain: Int = 0
    private var heightCurrentExplain: Int = 0
    private var maxHeightScore: Int = 0
    private var heightCurrentScore: Int = 0
    /**
     * True after any non-success scoring response. submitCallback then resends without comparing
     * with the cached answer.
     */
    private var isError: Boolean = false
    /**
     * Set at the start of setUpViewPagerExplain so that the explanation pages are built only once.
     */
    private var setDataExplain: Boolean = false
    private var saveScoreListener: StringInt2FloatCallback? = null
    /**
     * Review mode. When it is true the writing page opens directly, no timer starts, and the
     * explain pager adds the Mia review page.
     */
    private var showAnswer: Boolean = false
    private var showTimeCallback: FloatCallback? = null
    private var titleExplainList: MutableList<TitleExplain>? = null

    /**
     * Handles the scoring response. It first clears the loading overlay and isError, then branches
     * on the HTTP status.
     */
    private val onPostScoringHSK = object : ObjectCallback<Response<ScoreWritingModel>> {
        override fun execute(obj: Response<ScoreWritingModel>?) {
            // The response can arrive after the user has left this page. In that case it is
            // dropped, because requireActivity and requireContext would throw.
            if (!isAdded) return
            isError = false
            binding!!.viewLoading.visibility = View.GONE
            binding!!.gifLoading.visibility = View.GONE
            when (obj?.code()) {
                // Both 200 and 201 count as a reply, but only a body with status true counts as a
                // score.
                200, 201 -> {
                    // isHaveData makes the public showExplain() open the score panel instead of
                    // the explain panel.
                    isHaveData = true
                    questionObject?.scoreWritingModel = obj?.body()

                    // The host gets the raw body as JSON, keyed by position, for a successful
                    // reply and also for a reply without a score.
                    saveMiaListener?.execute(Gson().toJson(obj?.body()), posFragment)

                    if (obj?.body()?.status == true) {
                        var profile: UserProfileObj? = null
                        try {
                            // A malformed stored profile is skipped silently. No credit is spent,
                            // but the score is still reported and shown.
                            profile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
                        } catch (_: JsonSyntaxException) { }
                        // Spends one scoring credit of the first Mia package that still has some
                        profile?.premiumsExtra?.let { premiumsExtra ->
                            for (extra in premiumsExtra) {
                                // Only the first Mia entry that still has credits is decremented,
                                // and then the loop stops. For example, entries holding 0 and then
                                // 3 credits end as 0 and 2. The changed profile is written back as
                                // JSON and the event tells observers that the count changed.
                                if (!extra.productId.isNullOrEmpty() && extra.productId!!.contains("migii_hsk_mia")) {
                                    if (extra.miaTotal != null && extra.miaTotal!! > 0) {
                                        extra.miaTotal = extra.miaTotal!! - 1
                                        preferenceHelper.profileUserNewV2 = Gson().toJson(profile)
                                        viewModel.setEventMiaScore("ON_EVENT_MIA_SCORE")
                                        break
                                    }
                                }
                            }
                        }
                        // Reports the score string (default "0"), the detail value (default 0F)
                        // and the scoring id. The same body is then shown in the score panel.
                        saveScoreListener?.execute(posFragment, obj?.body()?.data?.score ?: "0", obj?.body()?.data?.scoreDetail ?: 0F, obj?.body()?.idAIScoring)
                        showScoreQuestion(questionObject?.kind ?: "", Gson().toJson(obj?.body()))
                    } else {
                        // A reply without a score still reports zero with the scoring id, so the
                        // host records that an attempt was made.
                        saveScoreListener?.execute(posFragment, "0", 0F, obj?.body()?.idAIScoring)
                        globalHelper.showDialogNoScoreWriting(requireActivity(), Gson().toJson(obj?.body()), questionObject?.kind ?: "")
                    }
                }

                // In this branch and the ones below it, isError is set so that resubmitting the
                // same text sends a new request, and isHaveData is cleared so that showExplain()
                // falls back to the explain panel.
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

                // The server reports no credits left. The lock dialog appears only if none is
                // already showing.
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

    /**
     * saveTitleListener, saveAnswerListener and saveMiaListener report the title, the answer and
     * the raw scoring JSON, each keyed by posFragment.
     */
    private var saveTitleListener: StringPositionCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var saveMiaListener: StringPositionCallback? = null

    /**
     * Absolute path of the answer cache directory, set in onViewCreated. It stays empty when the
     * directory cannot be created, and then submitCallback skips the file writes.
     */
    private var folderPath: String = ""

    /**
     * Same rule as the answer listener: empty titles are not stored or reported.
     */
    private val textChangeTitleListener = object : StringCallback {
        override fun execute(str1: String?) {
            if (str1.isNullOrEmpty()) return
            questionObject?.yourTitle = str1
            saveTitleListener?.execute(str1, posFragment)
        }
    }

    /**
     * Given to the review pages. It closes the score panel only when it is open.
     */
    private val updateYourAnswerListener =  object : VoidCallback {
        override fun execute() {
            if (isShowScore)
                showScore(0)
        }
    }

    /**
     * Shared guard for the premium lock dialog, used by the submit path and by the 402 response
     * path.
     */
    var isShowDialogLock: Boolean = false
    /**
     * True only after a successful scoring reply in this fragment's life. It is reset by every
     * error response.
     */
    private var isHaveData: Boolean = false
    private var productId: String = ""
    private var isExamTest: Boolean = false
    /**
     * Forwarded unchanged to the reading page, the writing page and every explain page.
     */
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    /**
     * Whichever child page changeFragment last put in frameContainer. The calls that forward to
     * the child check its type before using it.
     */
    private var fragment : Fragment? = null
    /**
     * Becomes true once any explanation content is found, and is never set back to false.
     */
    private var isHasExplain: Boolean = false

    private var isHasScore = false

    /**
     * Set the first time the user moves on through nextQuesListener. checkComplete() reports it to
     * the host.
     */
    private var checkComplete: Boolean = false
    /**
     * Read from JSON_DATA and passed on to the writing page.
     */
    private var isContinueExam: Boolean = false

    /**
     * Plain holder for a title and its content. The constructor arguments are copied into the
     * mutable properties in init.
     */
    class TitleExplain(title: String, content: String){
        var title: String = ""
        var content: String = ""

        init {
            this.title = title
            this.content = content
        }
    }

    /**
     * Kept across view recreation. onCreateView reuses it, so views and their listeners outlive a
     * destroyed view.
     */
    var binding: FragmentReadSentenceAndWriteParagraphBinding? = null

    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        requestAppBarSize: IntegerCallback?,
        saveAnswerListener: StringPositionCallback?,
        saveTitleListener: StringPositionCallback?,
        saveScoreListener: StringInt2FloatCallback?,
        saveMiaListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        // These callbacks are not in the arguments Bundle, so a fragment the system recreates
        // keeps them null and the host gets no reports from it.
        this.nextFragmentCallback = nextFragmentCallback
        this.requestAppBarSize = requestAppBarSize
        this.saveAnswerListener = saveAnswerListener
        this.saveTitleListener = saveTitleListener
        this.saveScoreListener = saveScoreListener
        this.saveMiaListener = saveMiaListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Review pages the system restored with this page have lost their listeners, and the
        // score and explain pagers show them in place of new ones, so they get them again here.
        childFragmentManager.fragments.forEach { (it as? MiaReview530002Fragment)?.let { r -> r.nextQuesListener = nextQuesListener; r.updateYourAnswerListener = updateYourAnswerListener } }
        // Missing boolean and int keys read as false and 0, so a bare instance starts in question
        // mode at position 0.
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            isExamTest = it.getBoolean("IS_EXAM_TEST", false)
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            // Malformed question JSON leaves questionObject null. Most later reads go through safe
            // calls and fall back to empty text.
            questionObject = try {
                Gson().fromJson(it.getString("JSON_QUESTION"), PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            // Malformed data JSON falls back to a default ObjectData, which supplies flagFragment
            // and isContinueExam.
            val objectData = try {
                Gson().fromJson(
                    it.getString("JSON_DATA"),
                    ObjectData::class.java
                )
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }

            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }

        // Observed with the fragment as owner, so the observer is removed when the fragment is
        // destroyed. Positive values are keyboard heights and 0 means the keyboard is hidden;
        // negative values are ignored. A value is forwarded only when it changes, for example 0 to
        // 820, then 820 to 0.
        viewModel.getEventKeyboard().observe(this) {
            if (it > 0) {
                if (screenHeight != it) {
                    screenHeight = it
                    setHeightScreen(it)
                }
            } else if (it == 0) {
                if (screenHeight != 0) {
                    screenHeight = 0
                    setHeightScreen(it)
                }
            }
        }
    }

    /**
     * Only the writing page reacts to keyboard height. While the reading page is shown, the value
     * is stored in screenHeight but not forwarded.
     */
    private fun setHeightScreen(height: Int) {
        if (!isAdded) return

        when (fragment) {
            is WriteParagraphTwoFragment -> {
                val writeParagraph = fragment as WriteParagraphTwoFragment
                writeParagraph.setHeightScreen(height)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The first call inflates the view. Later calls detach the kept root from its old parent,
        // because Android rejects adding a view that still has a parent.
        if (binding == null) {
            binding = FragmentReadSentenceAndWriteParagraphBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment. Because the binding is reused, the setup
        // below runs once per fragment, not once per view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Tells the host to use an app bar size of 0 for this page.
            requestAppBarSize?.execute(0)

            // Creates or finds the answer cache folder under the app's files directory.
            folderPath = createDirectoryIfNotExist(requireContext(), "answer630001") ?: ""

            // Signed-in users get their Mia state from the stored profile. A profile that fails to
            // parse leaves the defaults in place, and that means no Mia access.
            if (preferenceHelper.statusSignIn > 0) {
                val profileObj = try {
                    Gson().fromJson(
                        preferenceHelper.profileUserNewV2,
                        UserProfileObj::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }

                // Every MIA premium entry overwrites the previous one, so the last match is kept
                profileObj?.premiumsExtra?.forEach {
                    if (!it.productId.isNullOrEmpty() && it.productId!!.contains("migii_hsk_mia")) {
                        isUpgradeMia = true
                        miaTotal = it.miaTotal?.toInt() ?: 0
                        productId = it.productId ?: ""
                        timeExpired = it.timeExpired?.toLong() ?: 0
                    }
                }
            } else {
                // Signed-out users have no Mia access, so a submit shows the upgrade dialog.
                isUpgradeMia = false
                miaTotal = 0
                productId = ""
                timeExpired = 0
            }

            // The child page and the height measurements must exist before the click and drag
            // handlers can use them.
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
        // Review mode goes straight to the writing page, which shows the saved answer. Otherwise
        // the reading page comes first.
        posChillFragment = if (showAnswer) {
            1
        } else {
            0
        }

        // Time allowed for this kind of question. A value of 0f means no timer.
        val timeTest = globalHelper.getTimeSentenceFromKind(questionObject?.`kind` ?: "",1)

        // Only the first question starts the timer from here. Later questions start it when the
        // host calls requestShowTime.
        if ((posFragment == 0) && !showAnswer) {
            if (exeCuteTime) {
                if (timeTest != 0f) {
                    exeCuteTime = false
                    showTimeCallback?.execute(timeTest)
                }
            }
        }

        // The child page is placed before the measurement listeners are registered. Both listeners
        // fire on the next layout pass, which records layoutContent's height as the maximum for
        // each panel.
        changeFragment()
        getMaxHeightLayoutExplain(false)
        getMaxHeightLayoutScore(false)
    }

    /**
     * Replaces the child page with a 300 ms fade. commitAllowingStateLoss lets a timeout fire
     * after the host has saved its state without throwing.
     */
    private fun changeFragment() {
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(
            R.anim.fade_in_300,
            R.anim.fade_out_300,
            R.anim.fade_in_300,
            R.anim.fade_out_300
        )
        when (posChillFragment) {
            0 -> {
                // Builds the reading text from every gText line, including the five that submit
                // leaves out. Each line is converted and followed by a newline, so ["A", "B"]
                // becomes the two converted lines with a trailing newline.
                val list: MutableList<String> = mutableListOf()
                questionObject?.general?.gText?.let { list.addAll(it) }
                val sb = java.lang.StringBuilder()
                list.forEach { text ->
                    sb.append(globalHelper.convertTextChineseWord(text) + "\n")
                }
                // The reading page gets timeOutListener, so its countdown decides when the writing
                // page appears.
                fragment = WriteParagraphOneFragment.newInstance(
                    flagFragment, sb.toString(), timeOutListener,
                    posFragment, valueRequestListener, showDetailDialogClick
                )
                ft.replace(binding!!.frameContainer.id, fragment!!)
                ft.commitAllowingStateLoss()
            }
            1 -> {
                // The writing page starts with the answer and title last saved on questionObject,
                // so text typed earlier comes back when the page is rebuilt. It also receives the
                // appBarSize value current at this moment.
                fragment = WriteParagraphTwoFragment.newInstance(
                    isExamTest, flagFragment,
                    questionObject?.yourAnswer ?: "", questionObject?.yourTitle ?: "",
                    submitCallback, appBarSize, showAnswer, textChangeTitleListener,
                    textChangeListener, isContinueExam, valueRequestListener, nextQuesListener
                )
                ft.replace(binding!!.frameContainer.id, fragment!!)
                ft.commitAllowingStateLoss()
            }
        }
    }

    private fun setOnClick() {
        // The close button shrinks the explain panel to 0 after a 0.96 press-scale animation.
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    hideExplain(false)
                }
            }, 0.96f)
        }
        // The expand button commits the panel's present layout height as the current explain
        // height. A height of 0 marks the panel closed and hides its handle.
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    val layoutParams = binding!!.viewIncludeLayoutExplain.root.layoutParams
                    changeHeightLayoutExplain(layoutParams.height)
                }
            }, 0.96f)
        }

        // Dragging the handle resizes the explanation panel
        binding!!.viewTouch.setOnTouchListener { v, event ->
            if (v == null || event == null) return@setOnTouchListener true

            when (event.action) {
                // The first touch records the handle's resting y as the baseline, unless
                // getMaxHeightLayoutExplain(true) has already set it. dY holds where on the handle
                // the finger landed.
                MotionEvent.ACTION_DOWN -> {
                    if (dYBottom == 0) dYBottom = v.y.toInt()
                    dY = (v.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // newY is where the handle's top would be. The panel height is the distance
                    // from the baseline up to that point.
                    val newY = event.rawY + dY
                    // Uses a 14 dp margin in pixels. For example, at 3x density it is 42 px.
                    val margin = globalHelper.convertDpToPixel(14, requireContext())
                    // The panel follows the finger only once it is more than five margins above
                    // the baseline, and it is capped at maxHeightExplain minus one margin. Example
                    // with a 42 px margin and a baseline of 1800: newY 1500 gives a height of 300.
                    // newY 1650 fails the test (1800 > 1860 is false) and collapses the panel.
                    // With maxHeightExplain at 1200, the height stops at 1158.
                    if (dYBottom > (margin * 5) + newY) {
                        if ((dYBottom - newY).toInt() > maxHeightExplain - margin) {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = maxHeightExplain - margin
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = (dYBottom - newY).toInt()
                        }
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    } else {
                        val layoutParams = binding!!.viewIncludeLayoutExplain.root.layoutParams
                        layoutParams.height = 0
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    }
                }
                // Releasing commits the dragged height. A height of 0 closes the panel and hides
                // the handle.
                MotionEvent.ACTION_UP -> {
                    val layoutParams = binding!!.viewIncludeLayoutExplain.root.layoutParams
                    changeHeightLayoutExplain(layoutParams.height)
                }
                // A cancelled gesture is consumed but commits no height, so heightCurrentExplain
                // keeps its last value.
                MotionEvent.ACTION_CANCEL -> {
                }
                else -> return@setOnTouchListener false
            }
            true
        }

        // Closing the score panel uses the same slide-down path as the review pages' callback.
        binding!!.viewIncludeLayoutScore.imgCancelScore.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    showScore(0)
                }
            }, 0.96f)
        }
        // Same as the explain expand button, but with the score panel's fields.
        binding!!.viewIncludeLayoutScore.btnExpandScore.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    val layoutParams = binding!!.viewIncludeLayoutScore.root.layoutParams
                    changeHeightLayoutScore(layoutParams.height)
                }
            }, 0.96f)
        }

        // Dragging the handle resizes the score panel
        binding!!.viewTouch2.setOnTouchListener { v, event ->
            if (v == null || event == null) return@setOnTouchListener true

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Mirrors the explain handle with dYBottomScore, dYScore and maxHeightScore,
                    // and uses the same five-margin threshold and cap.
                    if (dYBottomScore == 0) dYBottomScore = v.y.toInt()
                    dYScore = (v.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val newY = event.rawY + dYScore
                    val margin = globalHelper.convertDpToPixel(14, requireContext())
                    if (dYBottomScore > (margin * 5) + newY) {
                        if ((dYBottomScore - newY).toInt() > maxHeightScore - margin) {
                            binding!!.viewIncludeLayoutScore.root.layoutParams.height = maxHeightScore - margin
                        } else {
                            binding!!.viewIncludeLayoutScore.root.layoutParams.height = (dYBottomScore - newY).toInt()
                        }
                        binding!!.viewIncludeLayoutScore.root.requestLayout()
                    } else {
                        val layoutParams = binding!!.viewIncludeLayoutScore.root.layoutParams
                        layoutParams.height = 0
                        binding!!.viewIncludeLayoutScore.root.requestLayout()
                    }
                }
                // Releasing commits the dragged height to the score panel's state.
                MotionEvent.ACTION_UP -> {
                    val layoutParams = binding!!.viewIncludeLayoutScore.root.layoutParams
                    changeHeightLayoutScore(layoutParams.height)
                }
                MotionEvent.ACTION_CANCEL -> {
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    /**
     * Ignored before attachment and for sizes of 0 or less. The new size reaches only writing
     * pages built after this call.
     */
    fun setAppBarSize(size: Int) {
        if (!isAdded) return
        if (size > 0 && isAdded){
            this.appBarSize = size
        }
    }

    /**
     * The host asks this after the user has moved on from the question.
     */
    fun checkComplete(): Boolean {
        return checkComplete
    }

    /**
     * If the host calls this before the fragment is attached, the start is retried once after 1500
     * ms. That retry does not check attachment again. Only the reading page has a countdown, so
     * nothing happens while the writing page is shown.
     */
    fun startTimeCountDown() {
        if (!isAdded){
            Handler(Looper.getMainLooper()).postDelayed({
                fragment?.let {
                    if (it is WriteParagraphOneFragment){
                        it.startTimeCountDown()
                    }
                }
            }, 1500)
            return
        }

        fragment?.let {
            if (it is WriteParagraphOneFragment){
                it.startTimeCountDown()
            }
        }
    }

    /**
     * One-based label for the question. posFragment 4 gives "5". The caller's pos is used only
     * while posFragment is still -1.
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString()
        else (posFragment + 1).toString()
    }

    /**
     * Checks the translation in the device language first and then the first content item's
     * explanation. "en" and any unlisted language both read the English text. It returns true at
     * the first non-empty text. Otherwise it returns isHasExplain, which an earlier call or
     * setUpViewPagerExplain may already have set.
     */
    fun checkHasExplain() : Boolean {
        this.questionObject?.general?.gTextTranslate?.let { general ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    general.vi?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ja" -> {
                    general.ja?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "fr" -> {
                    general.fr?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ko" -> {
                    general.ko?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ru" -> {
                    general.ru?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                else -> {
                    general.en?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
            }
        }

        // takeIf keeps get(0) from running on an empty content list.
        this.questionObject?.content?.takeIf { it.isNotEmpty() }?.get(0)?.explain?.let { general ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    general.vi?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ja" -> {
                    general.ja?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "fr" -> {
                    general.fr?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ko" -> {
                    general.ko?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ru" -> {
                    general.ru?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                else -> {
                    general.en?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
            }
        }

        return isHasExplain
    }

    fun showExplainQuestion() {
        // If the handle baseline is not known yet, it is read from viewTouch's position at the
        // next layout pass.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }

        // A second call while the panel is open does nothing.
        if (!isShowExplain) {
            isShowExplain = true
            // A maximum height of 0 means layoutContent has not been measured yet, so the panel is
            // not opened.
            if (maxHeightExplain <= 0) {
                return
            }

            // The explanation pages are built lazily, on the first opening.
            if (!setDataExplain) {
                setUpViewPagerExplain()
            }

            // The flag was set just above, so this opens the panel to half height.
            showExplain(if (isShowExplain) 1 else 0)
        }
    }

    /**
     * With onlyPauseAudio true, nothing changes here. Otherwise an open panel slides down.
     */
    fun hideExplain(onlyPauseAudio : Boolean) {
        if (!isAdded) return

        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    // Builds the explanation pages of the question: fills the lists of pages and
    // their titles for the review, the translation and the summaries, then wires
    // them to the view pager and its tab layout.
    private fun setUpViewPagerExplain() {
        // setDataExplain is set before the pages are built so that later openings reuse this
        // adapter.
        if (!isAdded) return
        setDataExplain = true
        titleExplainList = mutableListOf()
        val explainList: MutableList<Fragment> = mutableListOf()
        val titleList: MutableList<String> = mutableListOf()

        // add review tab if the answer is shown
        if (showAnswer) {
            // add review
            questionObject?.scoreWritingModel?.let {
                // A successful stored score makes the review page the first page. When the score
                // is missing or unsuccessful, an answered question gets a dialog instead, unless
                // isLoadingExamAiScoring is set in preferences.
                if (it.status == true) {
                    val es = Gson().toJson(questionObject?.scoreWritingModel) ?: ""
                    explainList.add(MiaReview530002Fragment.newInstance(es, questionObject?.kind ?: "", nextQuesListener, updateYourAnswerListener))
                    titleList.add(getString(R.string.mia_review))
                } else {
                    if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !preferenceHelper.isLoadingExamAiScoring) {
                        globalHelper.showDialogNoScoreWriting(requireActivity(), Gson().toJson(questionObject?.scoreWritingModel), questionObject?.kind ?: "")
                    } else Unit
                }
            } ?: run{
                if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !preferenceHelper.isLoadingExamAiScoring)
                    globalHelper.showDialogErrorMia(requireActivity(), getString(R.string.something_wrong))
            }
        }

        // add translate of paragraph
        questionObject?.general?.gTextTranslate?.let {
            val data = it
            // The device language picks which translation is shown. "en" and any unlisted language
            // use the English text, and a missing translation adds no page.
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    if (!data.vi.isNullOrEmpty()) {
                        // The arguments are the kind, 18, flagFragment, 3 and the text.
                        // Translation pages pass 3 as typeExplain and summary pages pass 2. kind
                        // must be present.
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.vi!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }
                }
                "en" -> {
                    if (!data.en.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.en!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
                "fr" -> {
                    if (!data.fr.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.fr!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
                "ja" -> {
                    if (!data.ja.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.ja!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
                "ko" -> {
                    if (!data.ko.isNullOrEmpty() ) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.ko!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }
                }
                "ru" -> {
                    if (!data.ru.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.ru!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }
                }
                else -> {
                    if (!data.en.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.en!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
            }
        }

        // add summary tabs
        questionObject?.content?.let { content ->
            if (content.isNotEmpty()) {
                content[0].explain?.let { explain ->
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!explain.vi.isNullOrEmpty()) {
                                // A summary that contains a newline, twenty dashes and another
                                // newline is split on that separator. Exactly two parts become a
                                // summary page and a summary-translation page. For example, "A",
                                // the separator, then "B" gives the pages "A" and "B". Any other
                                // count of parts, such as three from two separators, keeps the
                                // whole text as one summary page.
                                if (explain.vi!!.contains("\n--------------------\n")) {
                                    val arrSplit = explain.vi!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.vi!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.vi!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "en" -> {
                            if (!explain.en.isNullOrEmpty()) {
                                if (explain.en!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.en!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "fr" -> {
                            if (!explain.fr.isNullOrEmpty()) {
                                if (explain.fr!!.contains("\n--------------------\n")) {
                                    val arrSplit = explain.fr!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.fr!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.fr!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "ja" -> {
                            if (!explain.ja.isNullOrEmpty()) {
                                if (explain.ja!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.ja!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.ja!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.ja!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "ko" -> {
                            if (!explain.ko.isNullOrEmpty()) {
                                if (explain.ko!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.ko!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.ko!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.ko!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "ru" -> {
                            if (!explain.ru.isNullOrEmpty()) {
                                if (explain.ru!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.ru!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.ru!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.ru!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        else -> {
                            if (!explain.en.isNullOrEmpty()) {
                                if (explain.en!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.en!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Marks that explanations exist whenever at least one page was built.
        if (explainList.isNotEmpty()) {
            isHasExplain = true
        }

        // The pages go to the child fragment manager. offscreenPageLimit equals the page count, so
        // every page stays alive while the user switches tabs.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, explainList, titleList)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = explainList.size

        // The tabs follow swipes through the listener and the pager follows tab clicks through
        // setupWithViewPager. Scrollable mode lets long titles fit.
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout)
        )
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /***
     * type: 0 = down, 1 = up, 2 = expand
     */
    internal fun showExplain(type: Int) {

        // The soft keyboard is hidden before the panel moves.
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {
                // Slides the panel from its present height to 0, taking 400 ms if it was expanded
                // and 300 ms otherwise. The closed state is committed only after the same delay,
                // so the handle stays visible until the slide ends.
                val time = if (isExpandExplain) 400 else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0, time
                )
                Handler(Looper.getMainLooper()).postDelayed(
                    { changeHeightLayoutExplain(0) },
                    if (isExpandExplain) 400 else 300
                )
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                // Opens to half the maximum height. A panel already at or below half slides to 0
                // instead. Example with maxHeightExplain 1000: a current height of 0 gives 500,
                // 400 gives 0, and 700 stays at a target of 500 from 700. The slide starts from
                // the current height only when the panel is expanded, and from 0 otherwise.
                val time = if (isExpandExplain) 200 else 400
                var fromY = maxHeightExplain
                var y = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    fromY = heightCurrentExplain
                    if (heightCurrentExplain <= y) {
                        y = 0
                    }
                }
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (isExpandExplain) fromY else 0,
                    y, time
                )
                // The target height is committed at once, so a target of 0 hides the handle before
                // the slide ends.
                changeHeightLayoutExplain(y)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                // Expands to the maximum minus 16 dp, or only to half when the panel is below
                // half. Example with maxHeightExplain 1000 and 16 dp at 48 px: the target is 952,
                // and a current height of 300 gives 500.
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )
                var slideToY = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                var fromY = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    fromY = heightCurrentExplain
                    if(fromY < maxHeightExplain / 2) {
                        slideToY = maxHeightExplain / 2
                    }
                }
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    fromY,
                    slideToY,
                    200
                )
                changeHeightLayoutExplain(slideToY)
                isExpandExplain = true
            }
        }
    }

    fun showExplain() {
        // After a successful scoring reply in this fragment, the host's explain action opens the
        // score panel on its second tab, where the score pager has the translation page if one
        // exists. Otherwise it opens the explain panel.
        if (isHaveData) {
            if (questionObject?.scoreWritingModel?.status == true) {
                showScoreQuestion(
                    questionObject?.kind ?: "",
                    Gson().toJson(questionObject?.scoreWritingModel) ?: "",
                    true
                )
            } else {
                showExplainQuestion()
            }
        } else {
            showExplainQuestion()
        }
    }

    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        // Registers a one-shot listener that removes itself on the first layout pass. Without that
        // removal it would overwrite the values on every layout.
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // false records the maximum panel height and true records the drag handle's
                // resting y.
                if (!getDyBottom) {
                    maxHeightExplain = binding!!.layoutContent.height
                } else {
                    dYBottom = binding!!.viewTouch.y.toInt()
                }
            }
        })
    }

    private fun changeHeightLayoutExplain(height: Int) {
        if (isAdded().not()) {
            return
        }
        // Any non-zero height means the panel is open and shows its drag handle. A height of 0
        // means the panel is closed and the handle is gone.
        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = height
    }

    fun getIdQuestionCurrent(): Int {
        // Returns -1 when the question JSON failed to parse.
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        // Returns the live object, so the caller sees and shares later changes to the answer,
        // title and scoring model.
        return this.questionObject
    }

    fun setShowAnswer(showAnswer: Boolean) {
        // Only switching review mode on is forwarded, and only when the writing page is showing. A
        // reading page is not replaced here.
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                if (fragment is WriteParagraphTwoFragment) {
                    (fragment as WriteParagraphTwoFragment).setShowAnswer(
                        showAnswer, questionObject?.yourAnswer ?: "",
                        questionObject?.yourTitle ?: ""
                    )
                }
            }
        }
    }

    /**
     * Same timer start as in initUI, but for any position. It is skipped in review mode and after
     * the timer has been requested once.
     */
    fun requestShowTime() {
        val time = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            1
        )
        if (!showAnswer && exeCuteTime && time != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }
    }

    fun updateFontSize() {
        // Before the first view setup there is nothing to update. The explain pages and the
        // reading page are updated, and the score pages are not.
        if(hasInitializedRootView.not()) return
        explainPageAdapter?.setFontSize()
        if (fragment != null && fragment is WriteParagraphOneFragment) {
            (fragment as WriteParagraphOneFragment).updateFontSize()
        }
    }

    fun updateHighLightVocabulary() {
        // Same forwarding rule as updateFontSize.
        if(hasInitializedRootView.not()) return
        explainPageAdapter?.updateHighLightVocabulary()
        if (fragment != null && fragment is WriteParagraphOneFragment) {
            (fragment as WriteParagraphOneFragment).updateHighLightVocabulary()
        }
    }

    internal fun showScore(type: Int) {
        // Works like showExplain(type) on the score panel's fields. The keyboard is hidden first.
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {
                val time = if (isExpandScore) 400 else 300
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    binding!!.viewIncludeLayoutScore.root.height,
                    0, time
                )
                Handler(Looper.getMainLooper()).postDelayed(
                    { changeHeightLayoutScore(0) },
                    if (isExpandScore) 400 else 300
                )
                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandScore = false
            }
            1 -> {
                // Opening scores closes the explain panel first, so both panels are never up
                // together from this path.
                if (isShowExplain) {
                    showExplain(0)
                }
                // Half-height logic is the same as the explain panel's type 1. Example with
                // maxHeightScore 1200: closed opens to 600, and a current height of 500 slides to
                // 0.
                val time = if (isExpandScore) 200 else 400
                var fromY = maxHeightScore
                var y = maxHeightScore / 2
                if (heightCurrentScore != 0) {
                    fromY = heightCurrentScore
                    if (heightCurrentScore <= y) {
                        y = 0
                    }
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    if (isExpandScore) fromY else 0, y, time
                )

                changeHeightLayoutScore(y)

                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandScore = false
            }
            2 -> {
                binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                // Expands to the maximum minus 16 dp, or only to half from below half, as in the
                // explain panel.
                var slideToY = maxHeightScore - globalHelper.convertDpToPixel(16, requireContext())
                var fromY = maxHeightScore / 2
                if (heightCurrentScore != 0) {
                    fromY = heightCurrentScore
                    if(fromY < maxHeightScore / 2) {
                        slideToY = maxHeightScore / 2
                    }
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    fromY,
                    slideToY, 200
                )
                changeHeightLayoutScore(slideToY)

                isExpandScore = true
            }
        }
    }

    private fun showScoreQuestion(
        kind: String,
        dataString: String,
        isShowTabExplain: Boolean = false
    ) {
        // If the score handle baseline is not known yet, it is read at the next layout pass.
        if (dYBottomScore == 0) {
            getMaxHeightLayoutScore(true)
        }
        // The panel opens only if it is closed and only once the content height has been measured.
        if (!isShowScore) {
            isShowScore = true
            if (maxHeightScore > 0) {
                // The first opening builds the pager on its first page, even when the explain tab
                // is asked for.
                if (!setDataScore) {
                    setUpViewPagerScore(kind, dataString)
                } else {
                    if ((scorePageAdapter?.count ?: 0) > 0) {
                        // Later openings re-select a tab after 400 ms: index 1 for the explain
                        // request and 0 otherwise. Looper.myLooper() requires a calling thread
                        // that has a looper.
                        Handler(Looper.myLooper()!!).postDelayed({
                            scorePageAdapter?.run {
                                count.run {
                                    if (isShowTabExplain)
                                        binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                            1,
                                            false
                                        )
                                    else
                                        binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                            0,
                                            false
                                        )
                                }
                            }
                        }, 400)
                    }
                }
                // isShowScore was set just above, so this opens the panel to half height.
                showScore(if (isShowScore) 1 else 0)
            }
        }
    }

    /**
     * The review page built from scoreDetail is always first. The translation and summary pages
     * follow, using the same language and separator rules as the explain pager.
     */
    private fun setUpViewPagerScore(kindReview: String, scoreDetail: String) {
        if (isAdded.not()) return
        setDataScore = true
        val pagers = arrayListOf<Fragment>()
        val listTitlePager = arrayListOf<String>()

        pagers.add(
            MiaReview530002Fragment.newInstance(
                scoreDetail, kindReview, nextQuesListener, updateYourAnswerListener
            )
        )
        listTitlePager.add(getString(R.string.mia_review))

        // Unlike the explain pager, "en" has no case of its own here and is handled by the else
        // branch, with the same result.
        questionObject?.let {
            it.general?.gTextTranslate?.let { t ->
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (t.vi.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                idKind = it.kind!!,
                                typeFragment = 18,
                                flagFragment = flagFragment,
                                typeExplain = 3,
                                content = t.vi!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "ru" -> {
                        if (t.ru.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                idKind = it.kind!!,
                                typeFragment = 18,
                                flagFragment = flagFragment,
                                typeExplain = 3,
                                content = t.ru!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "ko" -> {
                        if (t.ko.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                idKind = it.kind!!,
                                typeFragment = 18,
                                flagFragment = flagFragment,
                                typeExplain = 3,
                                content = t.ko!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "ja" -> {
                        if (t.ja.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                idKind = it.kind!!,
                                typeFragment = 18,
                                flagFragment = flagFragment,
                                typeExplain = 3,
                                content = t.ja!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "fr" -> {
                        if (t.fr.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                idKind = it.kind!!,
                                typeFragment = 18,
                                flagFragment = flagFragment,
                                typeExplain = 3,
                                content = t.fr!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    else -> {
                        if (t.en.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                idKind = it.kind!!,
                                typeFragment = 18,
                                flagFragment = flagFragment,
                                typeExplain = 3,
                                content = t.en!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                }
            }
            it.content?.let { content ->
                if (content.isNotEmpty()) {
                    content[0].explain?.let { ex ->
                        when (preferenceHelper.languageDevice) {
                            "vi" -> {
                                if (ex.vi.isNullOrEmpty().not()) {
                                    if (ex.vi!!.contains("\n--------------------\n")) {
                                        // The separator and the rule of exactly two parts match
                                        // the explain pager: two parts become a summary and its
                                        // translation, and anything else becomes one summary page.
                                        val arrExplain = ex.vi!!.split("\n--------------------\n")
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }

                                        } else {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = ex.vi!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        ObjectDataExplain(
                                            idKind = it.kind!!,
                                            typeFragment = 18,
                                            flagFragment = flagFragment,
                                            typeExplain = 2,
                                            content = ex.vi!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "ru" -> {
                                if (ex.ru.isNullOrEmpty().not()) {
                                    if (ex.ru!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.ru!!.split("\n--------------------\n")
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }

                                        } else {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = ex.ru!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        ObjectDataExplain(
                                            idKind = it.kind!!,
                                            typeFragment = 18,
                                            flagFragment = flagFragment,
                                            typeExplain = 2,
                                            content = ex.ru!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "ko" -> {
                                if (ex.ko.isNullOrEmpty().not()) {
                                    if (ex.ko!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.ko!!.split("\n--------------------\n")
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }
                                        } else {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = ex.ko!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        ObjectDataExplain(
                                            idKind = it.kind!!,
                                            typeFragment = 18,
                                            flagFragment = flagFragment,
                                            typeExplain = 2,
                                            content = ex.ko!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "ja" -> {
                                if (ex.ja.isNullOrEmpty().not()) {
                                    if (ex.ja!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.ja!!.split("\n--------------------\n")
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }
                                        } else {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = ex.ja!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }
                                    } else {
                                        ObjectDataExplain(
                                            idKind = it.kind!!,
                                            typeFragment = 18,
                                            flagFragment = flagFragment,
                                            typeExplain = 2,
                                            content = ex.ja!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "fr" -> {
                                if (ex.fr.isNullOrEmpty().not()) {
                                    if (ex.fr!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.fr!!.split("\n--------------------\n")
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }
                                        } else {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = ex.fr!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        ObjectDataExplain(
                                            idKind = it.kind!!,
                                            typeFragment = 18,
                                            flagFragment = flagFragment,
                                            typeExplain = 2,
                                            content = ex.fr!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            else -> {
                                if (ex.en.isNullOrEmpty().not()) {
                                    if (ex.en!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.en!!.split("\n--------------------\n")
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }

                                        } else {
                                            ObjectDataExplain(
                                                idKind = it.kind!!,
                                                typeFragment = 18,
                                                flagFragment = flagFragment,
                                                typeExplain = 2,
                                                content = ex.en!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        ObjectDataExplain(
                                            idKind = it.kind!!,
                                            typeFragment = 18,
                                            flagFragment = flagFragment,
                                            typeExplain = 2,
                                            content = ex.en!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        // The review page was added unconditionally, so this list is never empty here.
        if (pagers.isNotEmpty()) {
            isHasScore = true
        }
        // Same wiring as the explain pager: all pages stay alive, tabs and pager follow each
        // other, and the tabs scroll.
        scorePageAdapter =
            ScoreWritingPagerAdapter(childFragmentManager, pagers, listTitlePager)
        binding!!.viewIncludeLayoutScore.viewPagerScore.adapter = scorePageAdapter
        binding!!.viewIncludeLayoutScore.viewPagerScore.offscreenPageLimit = pagers.size
        binding!!.viewIncludeLayoutScore.viewPagerScore.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutScore.tabLayoutScore
            )
        )
        binding!!.viewIncludeLayoutScore.tabLayoutScore.setupWithViewPager(binding!!.viewIncludeLayoutScore.viewPagerScore)
        binding!!.viewIncludeLayoutScore.tabLayoutScore.tabMode = TabLayout.MODE_SCROLLABLE
    }

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            isExamTest: Boolean,
            requestAppBarSize: IntegerCallback?,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            saveTitleListener: StringPositionCallback?,
            saveScoreListener: StringInt2FloatCallback?,
            saveMiaListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ) = ReadSentenceAndWriteParagraphFragment().also { fragment ->
            val bundle = Bundle()
            // Only plain values go into the Bundle. The callbacks go through setListener and are
            // not restored when the system recreates the fragment.
            bundle.putBoolean("IS_SHOW_ANSWER", showAnswer)
            bundle.putBoolean("IS_EXAM_TEST", isExamTest)
            bundle.putInt("POS_FRAGMENT", posFragment)
            bundle.putInt("POS_FRAGMENT_START", posFragmentStart)
            bundle.putString("JSON_DATA", jsonData)
            bundle.putString("JSON_QUESTION", jsonQuestion)
            fragment.arguments = bundle
            fragment.setListener(
                nextFragmentCallback, requestAppBarSize, saveAnswerListener, saveTitleListener,
                saveScoreListener, saveMiaListener, showTimeCallback, valueRequestListener, showDetailDialogClick
            )
        }
    }

    // Measures the score layout once it has been laid out
    private fun getMaxHeightLayoutScore(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // false records the score panel's maximum height and true records the score
                // handle's resting y.
                if (!getDyBottom)
                    maxHeightScore = binding!!.layoutContent.height
                else {
                    dYBottomScore = binding!!.viewTouch2.y.toInt()
                }
            }
        })
    }

    private fun changeHeightLayoutScore(height: Int) {
        // Detached calls are ignored, including the delayed commit that showScore(0) posts.
        if (!isAdded)
            return
        // Non-zero means open with the handle shown, and 0 means closed with the handle gone.
        if (height != 0) {
            isShowScore = true
            binding!!.viewTouch2.visibility = View.VISIBLE
        } else {
            isShowScore = false
            binding!!.viewTouch2.visibility = View.GONE
        }
        heightCurrentScore = height
    }

    private fun getAccessTokenUser(): String {
        // Returns an empty string when the stored profile is malformed or has no token. The
        // request is still sent with that value.
        try {
            val profileUser = Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
            if (profileUser?.accessToken != null) {
                return profileUser.accessToken.toString()
            }
        } catch (e: JsonSyntaxException) {
        }
        return ""
    }

    private fun isFileExistsInFolder(context: Context, folderName: String, fileName: String): Boolean {
        // Builds the same path as createDirectoryIfNotExist, the files directory plus the folder
        // name, so it agrees with folderPath.
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }

    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val folder = File(context.filesDir, folderName)
        // Returns null only when the folder is missing and cannot be created. onViewCreated turns
        // that into an empty folderPath.
        if (!folder.exists()) {
            return if (folder.mkdirs()) {
                folder.absolutePath
            } else {
                null
            }
        }
        return folder.absolutePath
    }

    /**
     * Writes the text with Kotlin's default UTF-8 encoding. Any exception is printed and reported
     * as false. The submit path ignores the result.
     */
    fun createFile(folderPath: String, fileName: String, data: String): Boolean {
        return try {
            val file = File(folderPath, fileName)
            file.createNewFile()
            file.outputStream().apply {
                write(data.toByteArray())
                close()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns true whenever the file existed, whether or not delete succeeded, and false for a
     * missing file or an exception.
     */
    fun deleteFile(folderPath: String, fileName: String): Boolean {
        return try {
            val file = File(folderPath, fileName)
            if (file.exists()) {
                file.delete()
                true
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns null for a missing file or a failed read. submitCallback treats null the same as
     * empty text.
     */
    fun readFile(folderPath: String, fileName: String): String? {
        val file = File(folderPath, fileName)
        var content: String? = null
        try {
            if (file.exists()) {
                content = file.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }

    override fun onDestroy() {
        // The cached answer lives only as long as this fragment, so a new instance always sends
        // its first submit. With no question, the file name is the text "null".
        deleteFile(folderPath, questionObject?.id.toString())
        super.onDestroy()
    }
}
