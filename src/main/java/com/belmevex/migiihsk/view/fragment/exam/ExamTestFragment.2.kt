package com.belmevex.migiihsk.view.fragment.exam

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.sync.ObjResultExamOnline
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    View.OnClickListener {

    var binding: FragmentExamTestBinding? = null

    val viewModel: HomeItemViewModel by activityViewModels()

    private var examObject: JSONExamObject.Question? = null

    private var theoryDB: TheoryDB? = null
    private var eventId = -1
    private var testId = -1

    private var isExamOnline = false
    private var isExamContinue = false

    private lateinit var examAdapter: ExamPagerAdapter

    private var examJSONObject: JSONQuestionExam? = null

    private val listObjResultExamOnline = arrayListOf<ObjResultExamOnline>()

    private var sizeFragment = 0
    private var sizeQuestion = 0

    private var levelHSK = 1
    private var codeMission: String = ""

    private lateinit var speakTextHelper: SpeakTextHelper

    private var timeCountdown = 0L //milisecond

    private val onPreExam = object: VoidCallback {
        override fun execute() {
            showLoadingPlaceholder()
        }
    }

    private val onPostExam = object : ObjectCallback<String> {
        override fun execute(value: String?) {
            // The load can finish after the fragment is detached, and the fallback below needs
            // requireActivity(), so a late result is dropped.
            if (!isAdded) return
            var jsonString = value
            if (jsonString.isNullOrEmpty()) {
                // Only premium users fall back to the exam file stored on the device. Everyone
                // else gets an empty string, so a failed fetch goes straight to a placeholder.
                jsonString = if (preferenceHelper.isPremium) {
                    globalHelper.readData(
                        requireActivity(),
                        "MigiiHSK${levelHSK}/exams_${examObject!!.id!!}.json"
                    )
                } else ""

                // With no content at all, the placeholder depends on the network state: the error
                // view when online, the no-connection view when offline.
                if (jsonString.isEmpty()) {
                    if (NetworkHelper.isNetWork(context))
                        showErrorPlaceholder()
                    else showNoConnectPlaceholder()
                    return
                }
            }

            // jsonString is non-empty here, either from the callback value or from the local file.
            setupExam(jsonString!!)
        }
    }

    private var posQuestionCurrent = -1

    private val downloadFileListener = object : DownloadFileListener {
        override fun execute(
            position: Int,
            url: String,
            folder: String,
            idSentence: Int,
            flag: Int
        ) {
            startDownload(position, url, folder, idSentence, flag)
        }
    }

    private var enableClickDetailWord = false
    var dialogShowing = false
    var dialogZoomShoing = false
    private var imageStringCallback: StringCallback? = object : StringCallback {
        override fun execute(value: String?) {
            if (value == null) return
            val bsFragment = BsShowImageViewZoomFragment.newInstance(value, object : VoidCallback {
                override fun execute() {
                    dialogZoomShoing = false
                }
            })
            // dialogZoomShoing keeps a second tap from opening another zoom dialog before the
            // first is dismissed.
            if (!bsFragment.isAdded && !dialogZoomShoing) {
                try {
                    // The flag is set before show() and cleared if show() throws
                    // IllegalStateException, which FragmentManager does once state is saved. This
                    // keeps a failed show from locking out later taps.
                    dialogZoomShoing = true
                    bsFragment.show(childFragmentManager, bsFragment.tag)
                } catch (ignored: IllegalStateException) {
                    dialogZoomShoing = false

                }
            }
        }
    }
    private var requestFragmentSignInCallback: VoidCallback? = object : VoidCallback {
        override fun execute() {
            val currentNavigation = navController.currentDestination
            // The navigation runs only while this screen is the current destination, so a repeated
            // or late callback cannot navigate from some other screen.
            if (currentNavigation != null && currentNavigation.id == R.id.examTestFragment) {
                navController.navigate(R.id.action_examTestFragment_to_registerSignInFragment)
            }
        }
    }

    private var textShowDetail = ""
    var typeQueryTextShowDetail = -1
    private val showDetailDialogClick = object : ShowDetailWordCallback {
        override fun execute(value: String?, marginTop: Int, marginBottom: Int) {
            // Tapping the same word again does nothing, and textShowDetail is only replaced after
            // this check passes.
            if (value == null || !isAdded || value == textShowDetail) return
            if (!preferenceHelper.highLightVocabulary) return
            // marginBottom of -1 means the card is placed above the tapped point. Its height is
            // only known after layout, so the offset is applied in a one-shot global layout
            // listener. For example, marginTop 800 and height 300 give translationY 500.
            if (marginBottom == -1) {
                binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding!!.layoutDetailWord.clDetailWord.apply {
                            translationY = (marginTop - height).toFloat()
                        }

                        // The listener removes itself so later layouts do not move the card again.
                        binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }

            textShowDetail = value
            // Resetting to -1 disables the detail button until a lookup reports where the data
            // came from.
            typeQueryTextShowDetail = -1

            showDialogDetail(true)

            val language = getString(R.string.language)
            // Cached words are keyed by word plus UI language, for example "你好_en".
            val itemWord = WordDB.loadWord(requireContext(), "${value}_$language")
            if (itemWord == null) {
                // The API expects "jp" where the app language code is "ja". The first callback is
                // the failure path, and it falls back to queryWordDB.
                HanziiApiHelper().getDetailWord(if (language == "ja") "jp" else language, value, "word", 1, 5,
                    object : VoidCallback {
                        override fun execute() {
                            queryWordDB(value)
                        }
                    },
                    object : StrCallback {
                        override fun execute(str: String) {
                            var resultFetch: DetailWordHanzii.Result? = null
                            try {
                                resultFetch = Gson().fromJson(str, DetailWordHanzii.Result::class.java)
                            } catch (ignored: JsonSyntaxException) {
                            }

                            if (resultFetch != null) {
                                // 0 marks data from the API, and 1 marks data from the WordDB
                                // cache. btnDetail opens the Hanzii sheet for both.
                                typeQueryTextShowDetail = 0
                                setDataLayoutDetailWord(resultFetch)
                            } else {
                                queryWordDB(value)
                            }
                        }
                    }
                )
            } else {
                binding!!.layoutDetailWord.tvWord.text = value
                binding!!.layoutDetailWord.tvSyno.text = "◆ ${requireContext().getString(R.string.syno)}"
                binding!!.layoutDetailWord.tvWord.visibility = View.VISIBLE
                binding!!.layoutDetailWord.tvNotData.visibility = View.GONE
                var resultDetailWord: DetailWordHanzii.Result? = null
                try {
                    resultDetailWord =
                        Gson().fromJson(itemWord.dataJson, DetailWordHanzii.Result::class.java)
                } catch (ignored: JsonSyntaxException) {
                }

                if (resultDetailWord != null) {
                    typeQueryTextShowDetail = 1
                    setDataLayoutDetailWord(resultDetailWord)
                } else {
                    queryWordDB(value)
                }
            }

            // The empty click listener consumes taps on the info card so they do not reach the
            // views behind it.
            binding!!.layoutDetailWord.relativeInfoWord.setOnClickListener { }

            // These listeners are set again on every lookup so they capture the current value.
            binding!!.layoutDetailWord.ivSpeak.apply {
                setOnClickListener {
                    if (value.isNotEmpty() && enableClickDetailWord)
                        speakTextHelper.speakText(requireContext(), value)
                }
            }

            binding!!.layoutDetailWord.btnCopy.apply {
                setOnClickListener {
                    if (value.isNotEmpty()) {
                        copyToClipboard(value)
                        showDialogDetail(false)
                    }
                }
            }

            binding!!.layoutDetailWord.btnDetail.apply {
                setOnClickListener {
                    if (value.isNotEmpty() && enableClickDetailWord && !dialogShowing) {
                        // 2 and 3 choose between getVocabFromWord and getVocabFromWordLocal on
                        // theoryDB. If theoryDB is null or nothing is found, only a toast is
                        // shown.
                        when (typeQueryTextShowDetail) {
                            0, 1 -> {
                                with(BsTheoryVocabHanziiFragment.newInstance(value, speakerListener, dismissListener, preferenceHelper.isNightMode)) {
                                    if (!this.isAdded) {
                                        try {
                                            dialogShowing = true
                                            this.show(childFragmentManager, this.tag)
                                        } catch (ignored: IllegalStateException) {
                                            dialogShowing = false
                                        }
                                    }
                                }
                            }
                            2, 3 -> {
                                with(if (typeQueryTextShowDetail == 2) {
                                    theoryDB?.getVocabFromWord(requireContext(), value)
                                } else {
                                    theoryDB?.getVocabFromWordLocal(requireContext(), value)
                                }) {
                                    if (this != null) {
                                        // The vocab data is handed over through a static setter
                                        // before newInstance, not as an argument.
                                        BsTheoryVocabFragment.setJsonTransport(Gson().toJson(this))
                                        val bsFragment = BsTheoryVocabFragment.newInstance(speakerListener, dismissListener, preferenceHelper.isNightMode)
                                        if (!bsFragment.isAdded) {
                                            try {
                                                dialogShowing = true
                                                bsFragment.show(childFragmentManager, bsFragment.tag)
                                            } catch (ignored: IllegalStateException) {
                                                dialogShowing = false
                                            }
                                        }
                                    } else {
                                        Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    private val speakerListener = object : StringCallback {
        override fun execute(value: String?) {
            if (value.isNullOrEmpty()) return
            speakTextHelper.speakText(requireContext(), value)
        }
    }

    private val dismissListener = object: VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Used by dialogs that pause the exam. Closing one restarts the countdown only if it was
     * stopped, so the timer is not started twice.
     */
    private val dismissListenerStop = object: VoidCallback {
        override fun execute() {
            dialogShowing = false
            if (!isAutoPlayTime) {
                isAutoPlayTime = true
                startCountdown()
            }
        }
    }

    /**
     * Set to true whenever the countdown is restarted from a dialog dismissal.
     */
    private var isAutoPlayTime = true
    /**
     * Holds the distinct page positions that reported a submit. Its size is compared with
     * sizeQuestion to detect that every question is answered.
     */
    private val listFragmentSubmit = arrayListOf<Int>()
    private val nextFragmentCallback = object : IntegerBooleanCallback {
        override fun execute(position: Int?, isNext: Boolean?) {
            if (position != null && isNext != null && preferenceHelper.autoNextQuestion) {
                // Only the page currently on screen may drive navigation. Callbacks from pages the
                // adapter keeps off screen are ignored.
                if (position == posQuestionCurrent) {
                    if (!listFragmentSubmit.contains(position)) {
                        listFragmentSubmit.add(position)
                    }

                    // When every question is answered, the exam is submitted. A confirmation
                    // dialog is shown first if the preference asks for it, and dialogShowing stops
                    // a second dialog from opening.
                    if (listFragmentSubmit.size == sizeQuestion) {
                        if (preferenceHelper.isShowDialogSubmitPractice) {
                            if (!dialogShowing) {
                                dialogShowing = true
                                globalHelper.showDialogSubmitExam(requireActivity(), object : VoidCallback {
                                    override fun execute() {
                                        showAnswerExam()
                                    }
                                }, dismissListener)
                            }
                        }
                        else {
                            showAnswerExam()
                        }
                    } else {
                        if (isNext) {
                            // An unvisited part-description page right after the current one is
                            // shown before skipping ahead.
                            if (posQuestionCurrent + 1 < examAdapter.count) {
                                val fragment = examAdapter.getItem(posQuestionCurrent + 1)
                                if (fragment is ExamDescPartFragment && !fragment.checkVisit()) {
                                    binding!!.viewPager.setCurrentItem(posQuestionCurrent + 1, true)
                                    return
                                }
                            }

                            // From the last page the search starts again at 0. Otherwise it starts
                            // at the current page. A result of -1 means no unfinished page was
                            // found.
                            val posNext = if (posQuestionCurrent >= sizeFragment - 1)
                                getPosNotCompleteV2(0)
                            else getPosNotCompleteV2(posQuestionCurrent)

                            if (posNext > -1) binding!!.viewPager.setCurrentItem(posNext, true)
                            else {
                                if (preferenceHelper.isShowDialogSubmitPractice) {
                                    if (!dialogShowing) {
                                        dialogShowing = true
                                        globalHelper.showDialogSubmitExam(requireActivity(), object : VoidCallback {
                                            override fun execute() {
                                                showAnswerExam()
                                            }
                                        }, object : VoidCallback {
                                            // Cancelling the submit dialog here also restarts the
                                            // timer.
                                            override fun execute() {
                                                dialogShowing = false
                                                isAutoPlayTime = true
                                                startCountdown()
                                            }
                                        })
                                    }
                                }
                                else {
                                    showAnswerExam()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    private var countReconnect = 10

    private val saveScoreListener = object: StringInt2FloatCallback {
        override fun execute(oPosition: Int?, oYourScore: String?, oYourScoreDetail: Float?, oAiScoringIds: Int?) {
            // All four values must be present, or nothing is recorded.
            if (oPosition == null || oYourScore == null || oYourScoreDetail == null || oAiScoringIds == null) return
            examJSONObject?.questions?.parts?.apply {
                // every part takes one page ahead of its questions
                var sizeLoops = 0
                var isDone = false
                for (item in this) {
                    if (isDone) break
                    sizeLoops++
                    val contentParts = item.contentPart
                    if (contentParts != null) {
                        for (contentPart: JSONQuestionExam.ContentPart in contentParts) {
                            if (isDone) break
                            val questions = contentPart.questions
                            if (questions != null) {
                                if (questions.size + sizeLoops > oPosition) {
                                    questions[oPosition - sizeLoops].yourScore = oYourScore
                                    questions[oPosition - sizeLoops].yourScoreDetail = oYourScoreDetail
                                    questions[oPosition - sizeLoops].aiScoringIds = oAiScoringIds
                                    isDone = true
                                } else sizeLoops += questions.size
                            }
                        }
                    }
                }
            }

            // isSaveData is cleared when the user quits without saving, so later callbacks stop
            // persisting progress.
            if (isSaveData) {
                // Integer division rounds down, and one minute is added. For example, 125000 ms
                // gives 2, and 3 is stored.
                val time = timeCountdown / 60000

                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)

                    // A missing or unparsable status list starts as empty, so an entry is always
                    // written.
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    // Any earlier entry for this exam is removed and the new one is put at index
                    // 0. The list stays free of duplicates, and the most recently touched exam
                    // comes first.
                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            typeStatus = 0,
                            posSheetOMRCurrent = 0,
                            isTyping = true,
                            posCurrent = posQuestionCurrent,
                            viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                typeStatus = 0,
                                posSheetOMRCurrent = 0,
                                isTyping = true,
                                posCurrent = posQuestionCurrent,
                                viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    // The status list and the saved exam JSON are written together, so a continue
                    // entry always has the answers it points to.
                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
            }
        }
    }

    private val saveTitleListener = object: StringPositionCallback {
        override fun execute(oTitle: String?, oPosition: Int?) {
            if (oTitle == null || oPosition == null) return
            examJSONObject?.questions?.parts?.apply {
                // Same position-to-question mapping as in saveScoreListener: one page for each
                // part, then its questions.
                var sizeLoops = 0
                var isDone = false
                for (item in this) {
                    if (isDone) break
                    sizeLoops++
                    val contentParts = item.contentPart
                    if (contentParts != null) {
                        for (contentPart: JSONQuestionExam.ContentPart in contentParts) {
                            if (isDone) break
                            val questions = contentPart.questions
                            if (questions != null) {
                                if (questions.size + sizeLoops > oPosition) {
                                    questions[oPosition - sizeLoops].yourTitle = oTitle
                                    isDone = true
                                } else sizeLoops += questions.size
                            }
                        }
                    }
                }
            }

            if (isSaveData) {
                // Minutes are stored rounded down plus one, as in saveScoreListener.
                val time = timeCountdown / 60000

                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)
                    // The entry for this exam is replaced and moved to the front of the status
                    // list.
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            typeStatus = 0,
                            posSheetOMRCurrent = 0,
                            isTyping = true,
                            posCurrent = posQuestionCurrent,
                            viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                typeStatus = 0,
                                posSheetOMRCurrent = 0,
                                isTyping = true,
                                posCurrent = posQuestionCurrent,
                                viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
            }
        }
    }

    private val saveAnswerListener = object: StringPositionCallback {
        override fun execute(oYourAnswer: String?, oPosition: Int?) {
            if (oYourAnswer == null || oPosition == null) return
            examJSONObject?.questions?.parts?.apply {
                // Same position-to-question mapping as in saveScoreListener. Only yourAnswer
                // changes here.
                var sizeLoops = 0
                var isDone = false
                for (item in this) {
                    if (isDone) break
                    sizeLoops++
                    val contentParts = item.contentPart
                    if (contentParts != null) {
                        for (contentPart: JSONQuestionExam.ContentPart in contentParts) {
                            if (isDone) break
                            val questions = contentPart.questions
                            if (questions != null) {
                                if (questions.size + sizeLoops > oPosition) {
                                    questions[oPosition - sizeLoops].yourAnswer = oYourAnswer
                                    isDone = true
                                } else sizeLoops += questions.size
                            }
                        }
                    }
                }
            }

            if (isSaveData) {
                // The elapsed time and the resume position are saved with every answer, so a later
                // continue resumes here.
                val time = timeCountdown / 60000

                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)

                    // An unreadable status list is treated as empty instead of failing the save.
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            typeStatus = 0,
                            posSheetOMRCurrent = 0,
                            isTyping = true,
                            posCurrent = posQuestionCurrent,
                            viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                typeStatus = 0,
                                posSheetOMRCurrent = 0,
                                isTyping = true,
                                posCurrent = posQuestionCurrent,
                                viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
            }
        }
    }

    private val requestAppBarSize = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            // Only value 0 passes the app bar height to the adapter, and only after a page has
            // been selected.
            if (value == 0 && posQuestionCurrent != -1) {
                examAdapter.setAppBarSize(posQuestionCurrent, heightAppBar)
            }
        }
    }

    var heightAppBar = 0

    private val startPartListener = object : VoidCallback {
        override fun execute() {
            // Moving past the last page is not allowed.
            if (posQuestionCurrent < sizeFragment - 1) {
                binding!!.viewPager.setCurrentItem(posQuestionCurrent + 1, true)
            }
        }
    }

    private val answerPreviewCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            // Positions at or beyond the page count are ignored.
            if (value < sizeFragment) {
                binding!!.viewPager.setCurrentItem(value, true)
            }
        }
    }

    private val valueRequestListener = object: StringCallback {
        override fun execute(value: String?) {
        }
    }

    private var isSaveData = true
    private val quitListener = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            // 1: không lưu kết quả
            // 2: lưu kết quả
            if (value == 1) {
                // A resumed exam keeps its earlier saved progress when the user quits without
                // saving. Only a new attempt has its record deleted.
                if (isExamContinue) {
                    // isSaveData is cleared before leaving so save callbacks that fire while the
                    // screen closes do not write progress back.
                    isSaveData = false
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                } else {
                    isSaveData = false
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                    examJSONObject?.questions?.apply {
                        val question = this
                        val id = (question.id ?: 0)
                        // The status entry for this exam is removed so it no longer shows as in
                        // progress.
                        val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                            try {
                                Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                    object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                            } catch (ignored: JsonSyntaxException) { arrayListOf() }

                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                        // The continue record is keyed by the questionExamContinue format with the
                        // exam id. The same key is used when saving, so this removes that record.
                        QuestionDB.removeDataType(
                            requireContext(),
                            QuestionDBItem(
                                String.format(
                                    globalHelper.questionExamContinue,
                                    id
                                ),
                                Gson().toJson(examJSONObject)
                            )
                        )
                    }

                    // For online events the result is stored under the event id and then sent.
                    // Passing false to sendResultExamOnline marks this as a quit without saving.
                    if (isExamOnline) {
                        QuestionDB.insertDataType(requireContext(),
                            QuestionDBItem(
                                String.format(
                                    globalHelper.resultExamOnline,
                                    eventId
                                ),
                                Gson().toJson(examJSONObject)
                            )
                        )

                        sendResultExamOnline(false)
                    }
                }
            } else if (value == 2) {
                // Saving is enabled again here, so the state is written even after an earlier
                // value-1 path.
                isSaveData = true
                val time = timeCountdown / 60000
                examJSONObject?.questions?.apply {
                    this.time = (time + 1).toInt()
                    val question = this

                    val id = (question.id ?: 0)
                    // The status entry for this exam is replaced and moved to the front, as in the
                    // answer listeners.
                    val oldListResult: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) arrayListOf() else
                        try {
                            Gson().fromJson<MutableList<ExamStatusObject>>(preferenceHelper.examStatusList,
                                object : TypeToken<MutableList<ExamStatusObject>>() {}.type)
                        } catch (ignored: JsonSyntaxException) { arrayListOf() }

                    if (oldListResult.isNotEmpty()) {
                        var posFound = -1
                        loop@for ((idx, e) in oldListResult.withIndex()) {
                            if (e.idExam == id) {
                                posFound = idx
                                break@loop
                            }
                        }

                        if (posFound > -1) {
                            oldListResult.removeAt(posFound)
                        }

                        oldListResult.add(
                            0,
                            ExamStatusObject(
                            idExam = id,
                            typeStatus = 0,
                            posSheetOMRCurrent = 0,
                            isTyping = true,
                            posCurrent = posQuestionCurrent,
                            viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                        )
                        )

                    } else {
                        oldListResult.add(
                            ExamStatusObject(
                                idExam = id,
                                typeStatus = 0,
                                posSheetOMRCurrent = 0,
                                isTyping = true,
                                posCurrent = posQuestionCurrent,
                                viewType = if (examJSONObject != null && examJSONObject!!.isAiScoresWritingTest == true) 1 else 0
                            )
                        )
                    }

                    preferenceHelper.examStatusList = Gson().toJson(oldListResult)

                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            String.format(
                            globalHelper.questionExamContinue,
                            id
                        ),
                            Gson().toJson(examJSONObject)
                        )
                    )
                }
                // The exam status event is sent before leaving so the screens listening to the
                // shared activity view model refresh with the saved progress.
                viewModel.setEventStatusExam("onStatus_exam")
                navController.popBackStack()
                viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
            }
        }
    }

}
