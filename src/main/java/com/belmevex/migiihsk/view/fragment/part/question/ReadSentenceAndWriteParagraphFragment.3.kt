package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ReadSentenceAndWriteParagraphFragment : BaseFragment() {

    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        requestAppBarSize: IntegerCallback?,
        saveAnswerListener: StringPositionCallback?,
        saveTitleListener: StringPositionCallback?,
        saveScoreListener: StringInt2FloatCallback?,
        saveMiaListener: StringPositionCallback,
        showTimeCallback: FloatCallback,
        valueRequestListener: IntegerCallback,
        showDetailDialogClick: ShowDetailWordCallback
    ) {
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

    private val viewModel: HomeItemViewModel
        get() = viewModelDelegate.value

    /**
     * Lazy so that requireActivity() is only called on first use, which happens in onCreate once
     * the fragment is attached; reading it before attachment would throw.
     */
    private val viewModelDelegate = lazy { HomeItemViewModel(requireActivity().application) }

    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var requestAppBarSize: IntegerCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var saveTitleListener: StringPositionCallback? = null
    private var saveScoreListener: StringInt2FloatCallback? = null
    private var saveMiaListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var valueRequestListener: IntegerCallback? = null

    private var posFragment = -1
    private var flagFragment = 0
    private var questionObject: PracticeJSONObject.Question? = null

    private var fragment: Fragment? = null
    private var posFragmentStart: Int = 0
    private var posChillFragment: Int = 0

    private var screenHeight = 0

    private var exeCuteTime = false
    private var showAnswer: Boolean = false
    private var isExamTest: Boolean = false
    private var isContinueExam: Boolean = false
    private var isUpgradeMia: Boolean = false
    private var miaTotal: Int = 0
    private var timeExpired: Long = 0

    private var appBarSize = 264
    private var folderPath = ""
    private var productId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            isExamTest = it.getBoolean("IS_EXAM_TEST", false)
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")
            // Only malformed JSON is caught here; a missing "JSON_QUESTION" string also leaves
            // questionObject null, and later reads fall back to empty strings.
            questionObject = try {
                Gson().fromJson(it.getString("JSON_QUESTION"), PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            val objectData = try {
                Gson().fromJson(
                    it.getString("JSON_DATA"),
                    ObjectData::class.java
                )
            } catch (e: JsonSyntaxException) {
                // A default ObjectData keeps flagFragment and isContinueExam at their defaults
                // when the payload cannot be parsed.
                ObjectData()
            }

            // This replaces the value read from "FLAG" above, so the JSON_DATA payload decides the
            // flag whenever that argument is present.
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }

        // Positive values are keyboard heights and 0 means hidden; negative values are ignored.
        // The child is only told when the height actually changes, so repeated emissions of the
        // same value do nothing.
        viewModel.eventKeyboard.observe(this) {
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

    private fun setHeightScreen(height: Int) {
        // Emissions can arrive while the fragment is detached, when its child manager and child
        // fragment are not usable.
        if (!isAdded) return

        // Only the answer-writing child reacts to keyboard height; the reading child ignores it.
        when (fragment) {
            is WriteParagraphTwoFragment -> {
                val writeParagraph = fragment as WriteParagraphTwoFragment
                writeParagraph.setHeightScreen(height)
            }
        }
    }

    private var binding: FragmentReadSentenceAndWriteParagraphBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so the same root is returned each time. It must first be
        // detached from its old parent, or adding it to a new container throws because the view
        // already has a parent.
        if (binding == null) {
            binding = FragmentReadSentenceAndWriteParagraphBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the root view is reused, this guard keeps setup, the profile read and the child
        // transaction from running again when the view is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            requestAppBarSize?.execute(0)

            folderPath = createDirectoryIfNotExist(requireContext(), "answer630001") ?: ""

            if (preferenceHelper.getStatusSignIn() > 0) {
                val profileObj = try {
                    Gson().fromJson(
                        preferenceHelper.getProfileUserNewV2(),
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
                // Signed-out users get no MIA entitlement, even if earlier values were set.
                isUpgradeMia = false
                miaTotal = 0
                productId = ""
                timeExpired = 0
            }

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        binding!!.cardReload.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
        // Answer mode opens straight on the writing child at index 1, and practice mode starts on
        // the reading child at index 0.
        posChillFragment = if (showAnswer) {
            1
        } else {
            0
        }

        val timeTest = globalHelper.getTimeSentenceFromKind(questionObject?.`kind` ?: "",1)

        // The timer starts only for the first question outside answer mode, and only when a
        // non-zero duration exists. Clearing exeCuteTime makes it start at most once.
        if ((posFragment == 0) && !showAnswer) {
            if (exeCuteTime) {
                if (timeTest != 0f) {
                    exeCuteTime = false
                    showTimeCallback?.execute(timeTest)
                }
            }
        }

        changeFragment()
        getMaxHeightLayoutExplain(false)
        getMaxHeightLayoutScore(false)
    }

    private fun changeFragment() {
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        // The four animations are enter, exit, pop enter and pop exit, so the same fade is also
        // used on back navigation.
        ft.setCustomAnimations(
            R.anim.fade_in_300,
            R.anim.fade_out_300,
            R.anim.fade_in_300,
            R.anim.fade_out_300
        )
        when (posChillFragment) {
            0 -> {
                // Each gText line is converted and ends with a newline, so ["A","B"] becomes
                // "A'\nB'\n" with a trailing newline. If gText is null or empty, the child gets
                // "".
                val list: MutableList<String> = mutableListOf()
                questionObject?.general?.gText?.let { list.addAll(it) }
                val sb = java.lang.StringBuilder()
                list.forEach { text ->
                    sb.append(globalHelper.convertTextChineseWord(text) + "\n")
                }
                fragment = WriteParagraphOneFragment.newInstance(
                    flagFragment, sb.toString(), timeOutListener,
                    posFragment, valueRequestListener, showDetailDialogClick
                )
                ft.replace(binding!!.frameContainer.id, fragment!!)
                // Committing allowing state loss lets the swap run after onSaveInstanceState, but
                // then it may not be restored if the activity is recreated.
                ft.commitAllowingStateLoss()
            }
            1 -> {
                // The saved answer and title are passed in, so an empty string means there is
                // nothing written yet.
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

}
