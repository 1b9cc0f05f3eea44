package com.belmevex.migiihsk.view.fragment.exam

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectDesPartExam
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Read720003Fragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndChooseBoxFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndFillTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndWriteParagraphFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseCorrectFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceSortWordFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadTransplantFormIntoSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750003Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Translation740001Fragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private lateinit var requestAppBarSize: IntegerCallback
    private lateinit var saveScoreListener: StringInt2FloatCallback
    private lateinit var saveAnswerListener: StringPositionCallback
    private lateinit var saveTitleListener: StringPositionCallback
    private lateinit var showDetailDialogClick: ShowDetailWordCallback
    private lateinit var nextFragmentCallback: IntegerBooleanCallback
    private lateinit var startPartListener: VoidCallback
    private lateinit var downloadFileListener: DownloadFileListener
    private lateinit var requestFragmentSignInCallback: VoidCallback
    private lateinit var valueRequestListener: IntegerCallback
    private lateinit var imageStringCallback: StringCallback

    private var examJSONObject: JSONQuestionExam? = null
    private var binding: FragmentExamTestBinding? = null
    private var isAddFragment = false
    private lateinit var examAdapter: ExamPagerAdapter
    private var sizeContent = 0
    private var sizeFragment = 0
    private var sizeQuestion = 0
    private var isListen = false
    private var isShowAnswer = false
    private var isExamContinue = false
    private var posQuestionStart = 0

    // Builds the pager pages: a description page for each part, followed by one page per question.
    private fun setDataPager() {
        // The early return matters because childFragmentManager and requireActivity() further down
        // throw when the fragment is not attached to an activity.
        if (!isAdded) return
        // These settings are serialized once and the same JSON string is handed to every question
        // page, so each page gets the same continue and show-answer flags.
        val data = ObjectData()
        // continueExam is only ever set to true here. When the exam is not being continued, it
        // keeps whatever default ObjectData gives it.
        if (isExamContinue) {
            data.continueExam = true
        }
        // flagFragment is the inverse of isShowAnswer: 1 when answers are hidden and 0 when they
        // are shown.
        if (!isShowAnswer) {
            data.flagFragment = 1
        } else {
            data.flagFragment = 0
        }
        val jsonData = Gson().toJson(data)

        // Page order is the order pages are added below: for each part, its description page (if
        // any), then its question pages in content order. posQuestionStart is used as an index
        // into this list at the end.
        val fragments = arrayListOf<BaseFragment>()
        // countPart counts every part, including parts that get no description page or no question
        // pages in listen mode. That matters for the sizeQuestion arithmetic at the end.
        var countPart = 0
        // title is the running number passed to each question page. It goes up by one for each
        // part and by one for each question, so numbers carry part offsets. With parts of 3 and 4
        // questions, the first part's questions get 1 to 3 and the second part's get 5 to 8.
        var title = 0
        // Any null in examJSONObject, questions or parts throws here. A null contentPart or a null
        // questions list inside a part is skipped instead.
        examJSONObject!!.questions!!.parts!!.forEach { part ->
            val time = part.time ?: 0
            // The name is lowercased once so matching against "listening", "reading" and the other
            // names ignores case. A null name becomes "" and falls to the else branch.
            val nameParTemp = part.name?.lowercase() ?: ""
            // idPart stays 0 for any unrecognised part name, so such a part is described with the
            // same id as listening.
            var idPart = 0
            // listQuestion and listPoint have one entry per content block that has a non-null
            // questions list, and the two lists stay index-aligned. Content blocks whose questions
            // are null add no entry to either list.
            var listQuestion = arrayListOf<Int>()
            var listPoint = arrayListOf<Float>()
            part.contentPart?.forEach { content ->
                content.questions?.let { questions ->
                    var totalPoint = 0f
                    // This counts sub-questions, not questions: one question with three
                    // contentQuestion entries adds 3.
                    var countQuestion = 0
                    questions.forEach { question ->
                        if (question.scores != null && question.scores!!.isNotEmpty()) {
                            question.scores!!.forEach {
                                totalPoint += it
                            }
                        }
                        if (question.contentQuestion != null && question.contentQuestion!!.isNotEmpty()) {
                            countQuestion += question.contentQuestion!!.size
                        }
                    }
                    listQuestion.add(countQuestion)
                    listPoint.add(totalPoint)
                }
            }
            // Every branch builds the same object. The branches differ only in the idPart they
            // assign, which is also read below to decide whether a description page is added in
            // listen mode.
            val descPartExam = when (nameParTemp) {
                "listening" -> {
                    idPart = 0
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "reading" -> {
                    idPart = 1
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "writing" -> {
                    idPart = 2
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "translation" -> {
                    idPart = 3
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                "speaking" -> {
                    idPart = 4
                    ObjectDesPartExam(time, idPart, listQuestion, listPoint)
                }
                else -> ObjectDesPartExam(time, idPart, listQuestion, listPoint)
            }

            // In the normal exam every part gets a description page. In listen mode only parts
            // with idPart 0 get one, which means listening parts and parts with an unrecognised
            // name.
            if(!isListen) {
                val jsonDesPartExam = Gson().toJson(descPartExam)
                fragments.add(ExamDescPartFragment.newInstance(jsonDesPartExam, startPartListener))
            } else if(idPart == 0) {
                val jsonDesPartExam = Gson().toJson(descPartExam)
                fragments.add(ExamDescPartFragment.newInstance(jsonDesPartExam, startPartListener))
            }

            // Both counters go up once per part whether or not a description page was added. This
            // keeps title - countPart equal to the number of question titles handed out.
            countPart++
            title++
            part.contentPart?.forEach { content ->
                content.questions?.forEach { question ->
                    if (!isListen) {
                        // The kind string is mapped to a page type number. A null kind is passed
                        // as "". A type number not listed below adds no page, but title and
                        // sizeContent still advance for that question.
                        val typeFragmentFormIdKind = globalHelper.getTypeFragmentFormIdKind(question.kind ?: "")
                        when (typeFragmentFormIdKind) {
                            // Types 1 and 5 share one page class, and the type number is passed
                            // through so the page can tell the two apart.
                            1, 5 -> {
                                // Each question is serialized to JSON and passed as a string to
                                // its page, instead of passing the object itself.
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenSeeImageChooseTrueFalseFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    typeFragmentFormIdKind,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showDetailDialogClick,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    selectTextCallback = null,
                                    isExamTest = isListen
                                )
                                fragments.add(fragment)
                            }

                            2 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenChooseImageFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    selectTextCallback = null,
                                    isExamTest = isListen
                                )
                                fragments.add(fragment)
                            }

                            3 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenChooseTextFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    showDetailDialogClick,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    isExamTest = isListen
                                )
                                fragments.add(fragment)
                            }

                            // Types 4 and 6 share one page class, and the type number is passed
                            // through so the page can tell them apart.
                            4, 6 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenSeeImageChooseAudioFragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    typeFragmentFormIdKind,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick,
                                    selectImageCallback = imageStringCallback,
                                    isExamTest = isListen
                                )
                                fragments.add(fragment)
                            }

                            7 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceChooseTextFragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            8 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceChooseTrueFalseFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            9 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ListenReadChooseTrueFalseFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    isExamTest = isListen
                                )
                                fragments.add(fragment)
                            }

                            10 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceChooseCorrectFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener
                                )
                                fragments.add(fragment)
                            }

                            11 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ReadTransplantFormIntoSentenceFragment.newInstance(
                                        jsonQ,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        nextFragmentCallback,
                                        saveAnswerListener,
                                        requestFragmentSignInCallback = null,
                                        valueRequestListener = valueRequestListener,
                                        showDetailDialogClick = showDetailDialogClick
                                    )
                                fragments.add(fragment)
                            }

                            12 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ReadSentenceAndFillTextFragment.newInstance(
                                        jsonQ,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        requestAppBarSize,
                                        nextFragmentCallback,
                                        saveAnswerListener,
                                        requestFragmentSignInCallback = null,
                                        valueRequestListener = valueRequestListener,
                                        showDetailDialogClick = showDetailDialogClick
                                    )
                                fragments.add(fragment)
                            }

                            13 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ListenChooseCorrectMultiQuestionFragment.newInstance(
                                        jsonQ,
                                        sizeContent,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        nextFragmentCallback,
                                        downloadFileListener,
                                        saveAnswerListener,
                                        requestFragmentSignInCallback = null,
                                        valueRequestListener = valueRequestListener,
                                        showDetailDialogClick = showDetailDialogClick,
                                        isExamTest = isListen
                                    )
                                fragments.add(fragment)
                            }

                            14 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceSortWordFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            15 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment =
                                    ReadChooseCorrectMultiQuestionFragment.newInstance(
                                        jsonQ,
                                        sizeContent,
                                        jsonData,
                                        isShowAnswer,
                                        title,
                                        posQuestionStart,
                                        nextFragmentCallback,
                                        saveAnswerListener,
                                        requestFragmentSignInCallback = null,
                                        showDetailDialogClick = showDetailDialogClick
                                    )
                                fragments.add(fragment)
                            }

                            16 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = SeeImageAndMakeSentenceFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    isExamTest = true,
                                    isPracticeSpeakWord = false,
                                    requestAppBarSize,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    saveScoreListener,
                                    setShowBottomSheetListener = null,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    selectTextCallback = imageStringCallback,
                                    requestPartBottomSheetCallback = requestFragmentSignInCallback
                                )
                                fragments.add(fragment)
                            }

                            17 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceAndChooseBoxFragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)

                            }

                            18 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = ReadSentenceAndWriteParagraphFragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    true,
                                    requestAppBarSize,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    saveTitleListener,
                                    saveScoreListener,
                                    setShowBottomSheetListener = null,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            19 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Listen710001Fragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            20 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Listen710002Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            21 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Read720001Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            22 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Read720002Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            23 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Read720003Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            24 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Translation740001Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            25 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Speaking750001Fragment.newInstance(
                                    jsonQ,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    requestAppBarSize,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick,
                                    selectTextCallback = imageStringCallback,
                                    requestPartBottomSheetCallback = requestFragmentSignInCallback
                                )
                                fragments.add(fragment)
                            }

                            26 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Speaking750002Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }

                            27 -> {
                                val jsonQ = Gson().toJson(question)
                                val fragment = Speaking750003Fragment.newInstance(
                                    jsonQ,
                                    sizeContent,
                                    jsonData,
                                    isShowAnswer,
                                    title,
                                    posQuestionStart,
                                    nextFragmentCallback,
                                    downloadFileListener,
                                    saveAnswerListener,
                                    requestFragmentSignInCallback = null,
                                    valueRequestListener = valueRequestListener,
                                    showDetailDialogClick = showDetailDialogClick
                                )
                                fragments.add(fragment)
                            }
                        }

                        // This advances by the number of sub-questions after the page is built. A
                        // null contentQuestion adds 0.
                        sizeContent += question.contentQuestion?.size ?: 0
                        // title advances once per question, even when the type number produced no
                        // page.
                        title++
                    } else {
                        // nameParTemp is already lowercase, so only parts whose name matches
                        // "listening" ignoring case reach the question pages in listen mode.
                        when (nameParTemp.lowercase()) {
                            "listening" -> {
                                // This listen-mode branch builds the same page classes with the
                                // same arguments as the normal branch. The difference is that
                                // isListen is true here, so the pages that take isExamTest =
                                // isListen receive true.
                                val typeFragmentFormIdKind = globalHelper.getTypeFragmentFormIdKind(question.kind ?: "")
                                when (typeFragmentFormIdKind) {
                                    1, 5 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenSeeImageChooseTrueFalseFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            typeFragmentFormIdKind,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showDetailDialogClick,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            selectTextCallback = null,
                                            isExamTest = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    2 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenChooseImageFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick,
                                            selectTextCallback = null,
                                            isExamTest = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    3 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenChooseTextFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            showDetailDialogClick,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            isExamTest = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    4, 6 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenSeeImageChooseAudioFragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            typeFragmentFormIdKind,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            showDetailDialogClick = showDetailDialogClick,
                                            selectImageCallback = imageStringCallback,
                                            isExamTest = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    7 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ReadSentenceChooseTextFragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    8 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ReadSentenceChooseTrueFalseFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    9 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = ListenReadChooseTrueFalseFragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick,
                                            isExamTest = isListen
                                        )
                                        fragments.add(fragment)
                                    }

                                    10 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceChooseCorrectFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                showDetailDialogClick = showDetailDialogClick,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener
                                            )
                                        fragments.add(fragment)
                                    }

                                    11 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadTransplantFormIntoSentenceFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    12 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceAndFillTextFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                requestAppBarSize,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    13 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ListenChooseCorrectMultiQuestionFragment.newInstance(
                                                jsonQ,
                                                sizeContent,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                downloadFileListener,
                                                saveAnswerListener,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick,
                                                isExamTest = isListen
                                            )
                                        fragments.add(fragment)
                                    }

                                    14 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceSortWordFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    15 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadChooseCorrectMultiQuestionFragment.newInstance(
                                                jsonQ,
                                                sizeContent,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                requestFragmentSignInCallback = null,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    16 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            SeeImageAndMakeSentenceFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                isExamTest = true,
                                                isPracticeSpeakWord = false,
                                                requestAppBarSize,
                                                nextFragmentCallback,
                                                downloadFileListener,
                                                saveAnswerListener,
                                                saveScoreListener,
                                                setShowBottomSheetListener = null,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick,
                                                selectTextCallback = imageStringCallback,
                                                requestPartBottomSheetCallback = requestFragmentSignInCallback
                                            )
                                        fragments.add(fragment)
                                    }

                                    17 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceAndChooseBoxFragment.newInstance(
                                                jsonQ,
                                                sizeContent,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                requestFragmentSignInCallback = null,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)

                                    }

                                    18 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment =
                                            ReadSentenceAndWriteParagraphFragment.newInstance(
                                                jsonQ,
                                                jsonData,
                                                isShowAnswer,
                                                title,
                                                posQuestionStart,
                                                true,
                                                requestAppBarSize,
                                                nextFragmentCallback,
                                                saveAnswerListener,
                                                saveTitleListener,
                                                saveScoreListener,
                                                setShowBottomSheetListener = null,
                                                requestFragmentSignInCallback = null,
                                                valueRequestListener = valueRequestListener,
                                                showDetailDialogClick = showDetailDialogClick
                                            )
                                        fragments.add(fragment)
                                    }

                                    19 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Listen710001Fragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    20 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Listen710002Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    21 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Read720001Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    22 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Read720002Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    23 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Read720003Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    24 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Translation740001Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    25 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Speaking750001Fragment.newInstance(
                                            jsonQ,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            requestAppBarSize,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick,
                                            selectTextCallback = imageStringCallback,
                                            requestPartBottomSheetCallback = requestFragmentSignInCallback
                                        )
                                        fragments.add(fragment)
                                    }

                                    26 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Speaking750002Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }

                                    27 -> {
                                        val jsonQ = Gson().toJson(question)
                                        val fragment = Speaking750003Fragment.newInstance(
                                            jsonQ,
                                            sizeContent,
                                            jsonData,
                                            isShowAnswer,
                                            title,
                                            posQuestionStart,
                                            nextFragmentCallback,
                                            downloadFileListener,
                                            saveAnswerListener,
                                            requestFragmentSignInCallback = null,
                                            valueRequestListener = valueRequestListener,
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                        fragments.add(fragment)
                                    }
                                }

                                // The sizeContent and title updates happen only inside the
                                // listening match. Questions from other parts do not shift the
                                // offsets or numbers of listening questions.
                                sizeContent += question.contentQuestion?.size ?: 0
                                title++
                            }
                        }
                    }
                }
            }
        }

        val fm: FragmentManager = childFragmentManager
        // Child pages belong to this fragment's childFragmentManager, so their lifecycle follows
        // this fragment rather than the activity.
        examAdapter = ExamPagerAdapter(fm, fragments, requireActivity())
        binding!!.viewPager.adapter = examAdapter
        // With a limit of 1, one page on each side of the current page is kept alive. Pages
        // further away can be torn down and rebuilt.
        binding!!.viewPager.offscreenPageLimit = 1

        // The flag is cleared once the adapter has been set up with the full page list.
        isAddFragment = false
        // sizeFragment counts every pager page, including description pages.
        sizeFragment = fragments.size
        // Subtracting one per part leaves the number of titles given to questions. With parts of 3
        // and 4 questions, title is 9 and countPart is 2, so sizeQuestion is 7. In listen mode,
        // with a listening part of 3 and a reading part of 4, title is 5 and countPart is 2, so
        // sizeQuestion is 3.
        sizeQuestion = title - countPart
        // The listener is attached only after the adapter is set. Page changes that happen while
        // the adapter is being installed are therefore not reported through this listener.
        requireActivity().runOnUiThread {
            binding!!.viewPager.addOnPageChangeListener(this)
            // ViewPager does not report the page that is already current, and a newly set adapter
            // starts on page 0. So the first page has to be handled directly; setCurrentItem(0)
            // would not call the listener.
            if (posQuestionStart == 0) {
                pagerSelected(0, true)
            } else {
                // posQuestionStart is used as a pager index that counts description pages as well
                // as question pages. It jumps without animation, and the page listener above
                // reports the selection.
                binding!!.viewPager.setCurrentItem(posQuestionStart, false)
            }
        }
    }

}
