package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.score_writing.ScoreWritingPagerAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class SeeImageAndMakeSentenceFragment : BaseFragment() {

    internal var binding: FragmentSeeImageAndMakeSentenceBinding? = null
    private var heightCurrentExplain = 0
    private var dY = 0
    internal var questionObject: PracticeJSONObject.Question? = null
    internal var stringAnswer = ""
    internal var stringAnswerCurrent = ""
    internal val viewModel: HomeItemViewModel by activityViewModels()
    internal var nextFragmentCallback: IntegerBooleanCallback? = null
    private var requestAppBarSize: IntegerCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    internal var saveMiaListener: StringPositionCallback? = null
    internal var saveScoreListener: StringInt2FloatCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    internal var showDetailDialogClick: ShowDetailWordCallback? = null
    private var imageStringCallback: StringCallback? = null
    private var requestFragmentSignInCallback: VoidCallback? = null
    private var showAnswer = false
    private var isExamTest = false
    internal var isShowExplain = false
    internal var isExpandExplain = false
    internal var isReloadTabCmtExplain = false
    private var setDataExplain = false
    internal var isExpandScore = false
    private var heightCurrentScore = 0
    internal var isShowScore = false
    private var setDataScore = false
    private var isShowTime = false
    internal var isError = false
    internal var posFragment = -1
    private var posFragmentStart = 0
    internal var checkComplete = false
    private var isContinueExam = false
    internal var isShowDialogLock = false
    internal var isHaveData = false
    private var dYBottom = 0
    private var appBarSize = 0
    private var dYScore = 0
    private var dYBottomScore = 0
    private var isDownloadError = false
    private var maxHeightScore = 0
    private var maxHeightExplain = 0
    private var transliterate: Transliterator? = null
    private var screenHeight = 0
    private var countDownload = 0
    private var productId = ""
    private var flagFragment = 0
    private var isHasExplain = false
    private var isHasScore = false
    internal var isUpgradeMia = false
    internal var miaTotal = 0
    private lateinit var downloadList: MutableList<PracticeDownloadObject>
    private var scorePageAdapter: ScoreWritingPagerAdapter? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var timeExpired: Long = 0L

    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        requestAppBarSize: IntegerCallback?,
        downloadFileListener: DownloadFileListener?,
        saveAnswerListener: StringPositionCallback?,
        saveScoreListener: StringInt2FloatCallback?,
        saveMiaListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?,
        imageStringCallback: StringCallback?,
        requestFragmentSignInCallback: VoidCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.requestAppBarSize = requestAppBarSize
        this.downloadFileListener = downloadFileListener
        this.saveAnswerListener = saveAnswerListener
        this.saveScoreListener = saveScoreListener
        this.saveMiaListener = saveMiaListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
        this.imageStringCallback = imageStringCallback
        this.requestFragmentSignInCallback = requestFragmentSignInCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            isExamTest = it.getBoolean("IS_EXAM_TEST", false)
            isShowTime = it.getBoolean("IS_SHOW_TIME", false)
            // A missing POS_FRAGMENT reads as 0 from the bundle, not the field default of -1.
            posFragment= it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            // A malformed question string leaves questionObject null, and callers use it with safe
            // calls.
            questionObject = try {
                Gson().fromJson(it.getString("JSON_QUESTION"), PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // A malformed data string falls back to a default ObjectData, so flagFragment and
            // isContinueExam always get a value.
            val dataObject = try {
                Gson().fromJson(it.getString("JSON_DATA"), ObjectData::class.java)
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = dataObject.flagFragment
            isContinueExam = dataObject.isContinueExam
        }
        viewModel.eventKeyboard.observe(this) {
            // Positive values are the visible height with the keyboard open, and zero means it
            // closed; the layout is rebuilt only when the value changes, and negative values are
            // ignored.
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

    private fun setHeightScreen(screenHeight: Int) {
        // The keyboard event can arrive while the fragment is detached, when requireContext and
        // the layout calls would fail.
        if(!isAdded) return
        if (screenHeight == 0) {
            // Without a keyboard the container fills the parent again, the input loses focus and
            // the answer box shows unless answers are being revealed.
            binding!!.viewContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            binding?.edtAnswer?.clearFocus()
            binding?.cardNext?.visibility = View.VISIBLE
            if (showAnswer)
                binding?.relativeBox?.visibility = View.GONE
            else
                binding?.relativeBox?.visibility = View.VISIBLE
            // In exam tests, submission and the idea and comment sections stay hidden in both
            // keyboard states; INVISIBLE keeps their space in the layout.
            if (isExamTest) {
                binding!!.cardSubmit.visibility = View.GONE
                binding!!.linearIdea.visibility = View.INVISIBLE
                binding!!.linearCmt.visibility = View.INVISIBLE
            }else
                binding!!.cardSubmit.visibility = View.VISIBLE
        } else {
            // The app bar height is taken only once, as 132dp in pixels, and kept for later
            // keyboard changes; on a screen of density 2.0 that is 264px.
            if (appBarSize == 0 && isAdded) appBarSize =
                globalHelper.convertDpToPixel(132, requireContext())
            // With the keyboard open the container is capped at the reported height minus the app
            // bar, so a value of 1200 with a 264px bar gives 960px, which keeps the input and the
            // next button above the keyboard.
            binding!!.viewContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                screenHeight - appBarSize
            )
            binding!!.cardNext.visibility = View.VISIBLE
            binding?.relativeBox?.visibility = View.GONE
            if (isExamTest) {
                binding!!.cardSubmit.visibility = View.GONE
                binding!!.linearIdea.visibility = View.INVISIBLE
                binding!!.linearCmt.visibility = View.INVISIBLE
            }else
                binding!!.cardSubmit.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view destruction and is reused; its root is first removed from any
        // old parent, because a view with a parent cannot be returned as a new fragment view.
        if (binding == null)
            binding = FragmentSeeImageAndMakeSentenceBinding.inflate(inflater, container, false)
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Each keystroke saves the full answer to the question object and to the listener at once,
        // so an answer is never lost between edits.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Capture input
            stringAnswer = binding!!.edtAnswer.text.toString()

            // Update word count
            val wordCount = countCharacters(input = stringAnswer)
            // The count shown is from countCharacters, not a word split.
            binding!!.tvWords.text =getString(R.string.words) + " " + wordCount

            // Update your answer in the question object
            questionObject?.yourAnswer = stringAnswer

            // Notify listeners
            saveAnswerListener?.execute(stringAnswer, posFragment)

            // Update button state
            checkButton()

            // Update the next button background for exam tests
            if (isExamTest) {
                // In exam tests, the next button turns gray while the answer is empty and green
                // once something is typed.
                binding!!.cardNext.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (stringAnswer.isEmpty()) R.drawable.bg_gray_30 else R.drawable.bg_green_30
                )
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private var urlImageFinal = ""

    // Any result other than 2 means the user has to sign in first
    private val requestLoginCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            // A null result does nothing, 2 passes, and any other value shows the sign-in screen,
            // or a toast when no sign-in callback is set.
            if (value != null && value != 2) {
                if (requestFragmentSignInCallback == null) {
                    // The toast needs a context, so it is skipped when the fragment is not
                    // attached.
                    if (isAdded)
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.need_login_to_interactive_cmt),
                            Toast.LENGTH_SHORT
                        ).show()
                } else
                    requestFragmentSignInCallback?.execute()
            }
        }
    }

    private var exeCuteTime = true

    internal val onPostScoringHSK: PostScoringHskListener =
        PostScoringHskListener(this@SeeImageAndMakeSentenceFragment)

    private val updateYourAnswerListener = object : VoidCallback {
        override fun execute() {
            // A changed answer redraws the score only while it is shown.
            if (isShowScore) showScore(0)
        }
    }

    private val nextQuesListener = object : VoidCallback {
        override fun execute() {
            // The answer is posted as a comment only when the checkbox is ticked and the question
            // has an id; the post does not hold up moving on.
            if (binding!!.checkboxSubmit.isChecked) {
                val infoUser = getPreferenceHelper().getInfoUser(1)
                val language = getString(R.string.language)
                questionObject?.id?.let { id ->
                    MigiiApiHelper().addCmtParentKindWriting(
                        id,
                        stringAnswer,
                        language,
                        infoUser,
                        NextQuesCallback(owner = this@SeeImageAndMakeSentenceFragment)
                    )
                }
            }
            // The question is marked complete before the next-fragment callback fires, so the next
            // step already sees it done.
            checkComplete = true
            nextFragmentCallback?.execute(posFragment, true)
        }
    }

}
