/*
 * Shows one writing question: a question image and its text, an answer box with a live character
 * counter, and two slide-up panels, one for explanations and one for scoring, each with a tabbed
 * pager and a drag handle. newInstance packs the question JSON and flags into arguments and hands
 * over host callbacks; onCreate parses them and watches keyboard height from the shared view
 * model; onViewCreated runs one-time setup, where initUI builds the image and title and setOnClick
 * wires every control. Images missing from local storage are requested from the host, which
 * reports back through setDownloaded or setDownloadError until countDownload reaches zero and the
 * content is shown. Both panels size themselves from heights measured after layout
 * (maxHeightExplain, maxHeightScore), and each open call closes the other panel first.
 */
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
import android.annotation.SuppressLint
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import java.io.File
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import android.os.Handler
import android.os.Looper
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaSegmentView
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.view.fragment.part.explain.CommentKindWritingFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview430002Fragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview530002Fragment
import com.google.android.material.tabs.TabLayout
import android.view.ViewTreeObserver
import androidx.core.view.allViews
import kotlin.jvm.JvmStatic

/**
 * The binding is created once and kept for the life of the fragment instance, so views, typed text
 * and pagers survive when the view is torn down and rebuilt; hasInitializedRootView keeps the
 * one-time setup from running again on the reused views.
 */
class SeeImageAndMakeSentenceFragment : BaseFragment() {
    /**
     * Never set back to null in this class. onCreateView reuses it, and most methods dereference
     * it with !!, so they assume onCreateView has already run.
     */
    var binding: FragmentSeeImageAndMakeSentenceBinding? = null
    /**
     * Last height committed through changeHeightLayoutExplain; 0 means collapsed. showExplain(1)
     * and showExplain(2) read it to choose where the slide animation starts and whether to
     * collapse or expand.
     */
    private var heightCurrentExplain: Int = 0

    /**
     * Offset between the handle's y and the finger's raw screen y, taken at ACTION_DOWN and added
     * to rawY on each move so the handle follows the finger without jumping. Example: handle y
     * 900, touch rawY 1000 gives -100; moving to rawY 800 puts the new top at 700.
     */
    private var dY = 0

    /**
     * Parsed from the JSON_QUESTION argument in onCreate; null when that JSON does not parse.
     * yourAnswer on it is overwritten on every keystroke, so it always holds the latest text.
     */
    var questionObject: PracticeJSONObject.Question? = null
    /**
     * Mirror of the answer box, refreshed by textWatcher. It drives the submit and next
     * backgrounds and is the text posted to the community in nextQuesListener.
     */
    internal var stringAnswer = ""
    internal var stringAnswerCurrent = ""
    /**
     * Scoped to the activity, so every question page in the same activity reads the same
     * keyboard-height events.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Called with posFragment and true when the user moves on from this question, after any
     * community post has been started.
     */
    var nextFragmentCallback: IntegerBooleanCallback? = null
    /**
     * Invoked once with 0 during the first onViewCreated.
     */
    private var requestAppBarSize: IntegerCallback? = null
    /**
     * Receives the time limit for this question's kind; the exeCuteTime flag lets it fire at most
     * once per fragment instance.
     */
    private var showTimeCallback: FloatCallback? = null
    /**
     * Asked once per file that has to be fetched; the outcome comes back through setDownloaded or
     * setDownloadError.
     */
    private var downloadFileListener: DownloadFileListener? = null
    /**
     * Called on every text change with the full answer and posFragment.
     */
    private var saveAnswerListener: StringPositionCallback? = null
    var saveMiaListener: StringPositionCallback? = null
    var saveScoreListener: StringInt2FloatCallback? = null
    /**
     * Called with 0 when the content area is double-tapped.
     */
    private var valueRequestListener: IntegerCallback? = null
    /**
     * Passed into every ExplainQuestionFragment page built by the pager setup methods.
     */
    var showDetailDialogClick: ShowDetailWordCallback? = null
    /**
     * Receives the same URL or file path that setDataImage loaded when the question image is
     * tapped.
     */
    private var imageStringCallback: StringCallback? = null
    /**
     * When set, it replaces the sign-in toast in requestLoginCallback; it is also given to every
     * comment page.
     */
    private var requestFragmentSignInCallback: VoidCallback? = null
    /**
     * Review mode: the answer is read-only, submit stays grey and the community checkbox is
     * hidden. Only setShowAnswer changes it after onCreate.
     */
    private var showAnswer: Boolean = false
    /**
     * In exam tests the submit card and the idea and comment rows are hidden, and the next card
     * turns green only once an answer exists.
     */
    private var isExamTest: Boolean = false
    /**
     * True while the explanation panel has a non-zero height. changeHeightLayoutExplain keeps it
     * in step with the panel; showExplainQuestion and hideExplain test it before acting.
     */
    var isShowExplain = false
    /**
     * Set by showExplain(2) and cleared by types 0 and 1; it changes animation durations and
     * whether a shrink starts from the current height or from zero.
     */
    var isExpandExplain = false
    /**
     * One-shot flag: whichever of showExplainQuestion or showScoreQuestion next reuses an already
     * built pager calls reloadTabCmt on it and clears the flag.
     */
    var isReloadTabCmtExplain = false
  /**
   * Set as soon as the explanation pager is first built, so later opens only switch tabs instead
   * of rebuilding the pages.
   */
  private var setDataExplain: Boolean = false
    /**
     * Score-panel counterpart of isExpandExplain, set by showScore(2) and cleared by showScore(0)
     * and showScore(1).
     */
    var isExpandScore = false
    /**
     * Score-panel counterpart of heightCurrentExplain, written only by changeHeightLayoutScore.
     */
    private var heightCurrentScore = 0
    /**
     * True while the score panel has a non-zero height; updateYourAnswerListener and
     * showExplain(1) close the score panel when it is set.
     */
    var isShowScore = false
    /**
     * Set when the score pager is first built so showScoreQuestion does not rebuild its pages.
     */
    private var setDataScore: Boolean = false
    /**
     * When set, initUI hides the idea and comment rows.
     */
    private var isShowTime = false
    internal var isError = false
    /**
     * Stays -1 when no position was given; getTextQuestion then numbers the question from its
     * caller's index. Every host callback receives this value.
     */
    var posFragment = -1
    private var posFragmentStart = 0
    /**
     * Becomes true only when the user leaves the question through nextQuesListener.
     */
    var checkComplete = false
    /**
     * From the JSON_DATA argument; when true, initUI puts the saved answer back into the answer
     * box.
     */
    private var isContinueExam = false
    internal var isShowDialogLock = false
    /**
     * Read only by showExplain(), where it decides whether a scored answer opens the score panel
     * instead of the explanation panel.
     */
    var isHaveData = false
    /**
     * Screen y of the explanation handle at rest. It is recorded on the first touch or by
     * getMaxHeightLayoutExplain(true), and 0 means not recorded yet. Drag heights are measured
     * upward from it.
     */
    private var dYBottom = 0
    /**
     * Subtracted from the keyboard-event height when sizing the content container; setHeightScreen
     * fills it with the converted value of 132 if it is still 0.
     */
    private var appBarSize = 0
    /**
     * Score-handle counterpart of dY.
     */
    private var dYScore = 0
    /**
     * Score-handle counterpart of dYBottom.
     */
    private var dYBottomScore = 0
    private var isDownloadError = false
    /**
     * Height of layoutContent measured after layout; it caps the score panel and sets its half and
     * full heights.
     */
    private var maxHeightScore = 0

    /**
     * Height of layoutContent measured after layout; showExplainQuestion does nothing visible
     * while it is 0, and it caps the explanation panel.
     */
    private var maxHeightExplain = 0

    /**
     * Obtained once from Globals after Globals.initialize; passed to the segmenter that splits the
     * title text.
     */
    private var transliterate: Transliterator? = null
    /**
     * Last height received from the keyboard event; values above 0 switch the layout to the
     * shortened container and the collapsed checkbox row.
     */
    private var screenHeight = 0
    /**
     * Number of files still expected from the host. getContentQuestion resets it, setUpImage sets
     * it to the request count, and setDownloaded decrements it; content and timer wait for zero.
     */
    private var countDownload = 0
    private var productId = ""
    /**
     * From JSON_DATA. 0 makes setDataTitle segment the title into separate word views; it is also
     * copied into every ObjectDataExplain.
     */
    private var flagFragment: Int = 0
    /**
     * Sticky: once set true by a pager setup or by checkHasExplain, nothing here clears it.
     */
    private var isHasExplain: Boolean = false
    private var isHasScore: Boolean = false
    /**
     * Filled from the stored profile in onViewCreated when a signed-in user has a premium entry
     * whose productId contains the fixed substring checked there.
     */
    internal var isUpgradeMia = false
    internal var miaTotal = 0
    /**
     * Rebuilt on every getContentQuestion call; each entry describes one file the host must fetch.
     */
    private var downloadList: MutableList<PracticeDownloadObject>? = null
    private var scorePageAdapter: ScoreWritingPagerAdapter? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var timeExpired: Long = 0L

    /**
     * Listeners travel outside the arguments bundle, so a fragment the system recreates from its
     * arguments alone gets none of them and every ?. call on them becomes a no-op.
     */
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
        // Review pages the system restored with this page have lost their listeners, and the
        // score and explain pagers show them in place of new ones, so they get them again here.
        childFragmentManager.fragments.forEach { (it as? MiaReview530002Fragment)?.let { r -> r.nextQuesListener = nextQuesListener; r.updateYourAnswerListener = updateYourAnswerListener } }
        // Missing keys read as false or 0, so a bundle without POS_FRAGMENT gives posFragment 0,
        // not -1.
        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            isExamTest = it.getBoolean("IS_EXAM_TEST", false)
            isShowTime = it.getBoolean("IS_SHOW_TIME", false)
            posFragment= it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            // Bad JSON leaves questionObject null; most later reads go through ?. and fall back to
            // empty strings or skipped blocks.
            questionObject = try {
                Gson().fromJson(it.getString("JSON_QUESTION"), PracticeJSONObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // Bad JSON_DATA falls back to a default ObjectData so flagFragment and isContinueExam
            // still get values.
            val dataObject = try {
                Gson().fromJson(it.getString("JSON_DATA"), ObjectData::class.java)
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }
            flagFragment = dataObject.flagFragment
            isContinueExam = dataObject.isContinueExam
        }
        // Bound to the fragment lifecycle, not the view's, and LiveData delivers only while
        // started. Only a change calls setHeightScreen: 1200 twice gives one call, 0 after 1200
        // restores the full layout, and negative values are ignored.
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
     * With 0 the container fills its parent, focus is dropped and the checkbox row returns (except
     * in review); with a positive height the container becomes that height minus appBarSize.
     * Example: event 1400 and appBarSize 300 give a 1100 px container.
     */
    private fun setHeightScreen(screenHeight: Int) {
        // The observer can deliver after the fragment is detached, when requireContext and the
        // views must not be touched.
        if(!isAdded) return
        if (screenHeight == 0) {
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
            if (isExamTest) {
                binding!!.cardSubmit.visibility = View.GONE
                binding!!.linearIdea.visibility = View.INVISIBLE
                binding!!.linearCmt.visibility = View.INVISIBLE
            }else
                binding!!.cardSubmit.visibility = View.VISIBLE
        } else {
            // Only fills in a default when setAppBarSize has not supplied a positive value yet.
            if (appBarSize == 0 && isAdded) appBarSize =
                globalHelper.convertDpToPixel(132, requireContext())
            binding!!.viewContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                screenHeight - appBarSize
            )
            binding!!.cardNext.visibility = View.VISIBLE
            // The checkbox row is hidden whenever the shortened layout is active, in every mode.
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
        // Reusing the binding keeps typed text, built pagers and listeners when the view is
        // recreated. The root is first removed from its old parent, because a View can have only
        // one parent and adding it again throws IllegalStateException.
        if (binding == null)
            binding = FragmentSeeImageAndMakeSentenceBinding.inflate(inflater, container, false)
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    /**
     * Attached only in answering mode by initUI, so setText calls made in review mode do not save
     * anything.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Reads the box itself rather than s, so every update works from the full current text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Capture input
            stringAnswer = binding!!.edtAnswer.text.toString()

            // Update word count
            val wordCount = countCharacters(input = stringAnswer)
            // Example: "Hi, 你好!" counts 4, because countCharacters drops the comma, space and
            // exclamation mark.
            binding!!.tvWords.text =getString(R.string.words) + " " + wordCount

            // Update your answer in the question object
            questionObject?.yourAnswer = stringAnswer

            // Notify listeners
            saveAnswerListener?.execute(stringAnswer, posFragment)

            // Update button state
            checkButton()

            // Update the next button background for exam tests
            if (isExamTest) {
                // Exam tests give no submit card, so the next card shows grey until there is text
                // and green once there is.
                binding!!.cardNext.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (stringAnswer.isEmpty()) R.drawable.bg_gray_30 else R.drawable.bg_green_30
                )
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Last non-empty image source passed to setDataImage, either a URL or a cached file path;
     * showPlaceHolder shows the image card only when it is non-empty.
     */
    private var urlImageFinal = ""

    // Any result other than 2 means the user has to sign in first
    private val requestLoginCallback = object : IntegerCallback {
        // A null result is ignored. Without a sign-in callback the toast is shown only while
        // attached, since requireContext would throw otherwise.
        override fun execute(value: Int?) {
            if (value != null && value != 2) {
                if (requestFragmentSignInCallback == null) {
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

    /**
     * One-shot guard shared by setUpImage, setDownloaded and requestShowTime, so showTimeCallback
     * runs at most once however content becomes ready.
     */
    private var exeCuteTime = true

    internal val onPostScoringHSK: PostScoringHskListener =
        PostScoringHskListener(this@SeeImageAndMakeSentenceFragment)

    /**
     * Handed to the review pages; when the user edits from there, an open score panel slides shut.
     */
    private val updateYourAnswerListener = object : VoidCallback {
        override fun execute() {
            if (isShowScore) showScore(0)
        }
    }

    /**
     * Shared by the next card and the review pages. The community post starts only when the
     * checkbox is ticked and the question has an id; the fragment is then marked complete and the
     * host advances at once, without waiting for the post result.
     */
    private val nextQuesListener = object : VoidCallback {
        override fun execute() {
            if (binding!!.checkboxSubmit.isChecked) {
                // User info, the language resource string and the current answer form the post;
                // NextQuesCallback receives the server reply.
                val infoUser = preferenceHelper.getInfoUser(1)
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
            checkComplete = true
            nextFragmentCallback?.execute(posFragment, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is rebuilt on the kept binding, so this block must run only once or listeners
        // and the title views would be added again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            requestAppBarSize?.execute(0)

            // initialize must come before getTransliterator, which reads the state it prepares.
            Globals.initialize(requireContext())
            transliterate = Globals.getTransliterator()

            // A profile that fails to parse leaves profileUserObj null, so the user counts as not
            // premium. When several entries match the substring, the last one in the list sets the
            // values.
            if (preferenceHelper.statusSignIn > 0) {
                var profileUserObj: UserProfileObj? = null
                try {
                    profileUserObj =
                        Gson().fromJson(
                            preferenceHelper.profileUserNewV2,
                            UserProfileObj::class.java
                        )
                } catch (e: JsonSyntaxException) {
                }
                profileUserObj?.let {
                    it.premiumsExtra?.forEach {
                        if (!it.productId.isNullOrEmpty()) {
                            if (it.productId!!.contains("migii_hsk_mia")) {
                                isUpgradeMia = true
                                miaTotal = it.miaTotal ?: 0
                                productId = it.productId ?: ""
                                timeExpired = it.timeExpired ?: 0L
                            }
                        }
                    }
                }
            } else {
                // Signed-out users always start with premium data cleared.
                isUpgradeMia = false
                miaTotal = 0
                productId = ""
                timeExpired = 0L
            }



            // initUI must run before setOnClick, because the click handlers read state that initUI
            // prepares.
            initUI()
            setOnClick()

        }




    }

    /**
     * Blocks further down override visibilities set above: the exam-test block hides the idea and
     * comment rows, isShowTime hides them again, and exam review shows them again. The order of
     * these blocks decides the final state.
     */
    @SuppressLint("SetTextI18n")
    internal fun initUI() {
        binding!!.cardReload.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)

        binding?.edtAnswer?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.tvShare?.setTextSize(preferenceHelper.getFontSizeString().toFloat())

        // Resolves the image and title and may start downloads or show the content straight away.
        setUpImage()

        if (!showAnswer) {
            // On first build stringAnswer is still empty, so the counter starts at 0.
            binding!!.edtAnswer.addTextChangedListener(textWatcher)
            binding!!.tvWords.text =
                getString(R.string.words) + " " + countCharacters(stringAnswer).toString()
        } else {
            // In review mode these two kinds also lose the comment row.
            if (questionObject?.kind == "730001" || questionObject?.kind == "730002") binding?.linearCmt?.visibility =
                View.GONE
            // The watcher is not attached in this branch, so filling the saved answer does not
            // call saveAnswerListener.
            binding!!.edtAnswer.setText(questionObject?.yourAnswer)
            binding!!.edtAnswer.setEnabled(false)

            binding!!.tvWords.text =
                getString(R.string.words) + " " + countCharacters(questionObject?.yourAnswer ?: "")
                    .toString()

        }

        // When the watcher is attached, this setText fires it, which copies the text into
        // stringAnswer, saves it and refreshes the counter and buttons.
        if (isContinueExam) {
            binding!!.edtAnswer.setText(questionObject?.yourAnswer)
        }

        if (showAnswer) {
            binding!!.relativeBox.visibility = View.INVISIBLE
            binding!!.checkboxSubmit.isChecked = false
        } else {
            binding!!.relativeBox.visibility = View.VISIBLE
            // Ticked only for a signed-in user who chose to share earlier.
            binding!!.checkboxSubmit.isChecked =
                preferenceHelper.isPostAnswerToTheCommunity && preferenceHelper.statusSignIn != 0
        }

        checkButton()
        // Both calls register one-shot layout listeners; the maximum panel heights become known
        // only after the next layout pass, and the panels need them before they can open.
        getMaxHeightLayoutExplain(false)
        getMaxHeightLayoutScore(false)

        if (isExamTest) {
            binding!!.cardSubmit.visibility = View.GONE
            binding!!.cardNext.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (stringAnswer.isEmpty()) R.drawable.bg_gray_30 else R.drawable.bg_green_30
                )
            binding!!.linearIdea.visibility = View.INVISIBLE
            binding!!.linearCmt.visibility = View.INVISIBLE
        } else {
            binding!!.cardSubmit.visibility = View.VISIBLE
            binding!!.cardNext.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
        }

        if (isShowTime) {
            binding!!.linearIdea.visibility = View.INVISIBLE
            binding!!.linearCmt.visibility = View.INVISIBLE
        }

        // In exam review the next card reflects whether an answer was saved, and the idea and
        // comment rows come back after the earlier blocks hid them.
        if (isExamTest && showAnswer) {
            binding!!.cardNext.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((questionObject?.yourAnswer ?: "").isNotEmpty()) R.drawable.bg_green_30
                    else R.drawable.bg_gray_30
                )
            binding!!.linearIdea.visibility = View.VISIBLE
            binding!!.linearCmt.visibility = View.VISIBLE
        }

    }

    @SuppressLint("SetTextI18n")
    private fun checkButton() {
        binding!!.cardSubmit.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (stringAnswer.isNotEmpty() && !showAnswer) R.drawable.bg_green_30 else R.drawable.bg_gray_30
            )
    }

    /**
     * Also used by the reload card to retry. Files found locally are shown at once; for missing
     * ones the loading state is shown and each file is requested from the host, and content
     * appears when setDownloaded counts them all down.
     */
    private fun setUpImage() {
        getContentQuestion()

        countDownload = downloadList!!.size

        if (countDownload > 0) {
            showPlaceLoading()
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                for (downloadObject in downloadList!!) {
                    downloadFileListener!!.execute(
                        posFragment,
                        downloadObject.url,
                        downloadObject.type,
                        questionObject!!.id!!,
                        downloadObject.flag
                    )
                }
            }
        } else {
            // A time of 0 for the kind means no timer is started.
            val timeMax: Float = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "",
                1
            )
            // Only the page at position 0 starts its timer here; other pages start it through
            // setDownloaded or requestShowTime.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeMax != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeMax)
            }
            showPlaceContent()
        }
    }

    /**
     * Only the first content item is used. An image URL must contain "http", otherwise the image
     * card is hidden; a null qImage leaves the card untouched.
     */
    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        questionObject?.let {
            it.content?.let {
                if (it.isNotEmpty()) {
                    val item = it[0]
                    val urlImage = item.qImage

                    if (urlImage != null) {
                        if (urlImage.isNotEmpty() && urlImage.contains("http")) {
                            val type = globalHelper.getTypeDownload(0)
                            // Cache path: filesDir/type/id_name. Example: question id 12 gives
                            // <filesDir>/<type>/12_<converted name>.
                            val filePath =
                                requireActivity().filesDir.toString() + "/" + type + "/" + questionObject!!.id!!
                                    .toString() + "_" + globalHelper.convertUrlName(urlImage)
                            val file = File(filePath)
                            var file_size = 0
                            try {
                                // Integer division in KiB: a file of 800 bytes yields 0, so it is
                                // treated as incomplete, the remote URL is shown and the file is
                                // downloaded again.
                                file_size = (file.length() / 1024).toInt()
                            } catch (e: NumberFormatException) {
                            }

                            if (file.exists()) {
                                if (file_size != 0) {
                                    // A non-empty cached file is used directly and needs no
                                    // download.
                                    setDataImage(filePath)
                                } else {
                                    setDataImage(urlImage)
                                    downloadList!!.add(
                                        PracticeDownloadObject(
                                            globalHelper.getTypeDownload(0),
                                            urlImage,
                                            -1
                                        )
                                    )
                                }
                            } else {
                                setDataImage(urlImage)
                                downloadList!!.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(0),
                                        urlImage,
                                        -1
                                    )
                                )
                            }
                        } else {
                            binding!!.cardImage.visibility = View.GONE
                        }
                    }

                    val content = item.qText

                    if (content != null) {
                        // Line breaks in the question text become four tabs so the title stays on
                        // one flowing line.
                        setDataTitle(content.replace("\n", "\t\t\t\t"))
                    }

                }
            }
        }
    }

    /** Keyboard hide posted from the comment row; replaced on each tap. */
    private var runnable: Runnable? = null
    /**
     * Posts onto the main thread so delayed layout changes and keyboard hiding touch views on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    internal var isShowDialogUpgradePro = false

    /** The reload card retries the question's image downloads. */
    private fun gotoNewMotherQuestion() {
        setUpImage()
    }

    /**
     * A new ScoringClickCallback is built on each tap with this fragment.
     */
    private fun gotoSubmitAnswer() {
        ScoringClickCallback(this).execute()
    }

    /**
     * Same path as the review pages' next action, so the community post and completion happen the
     * same way.
     */
    private fun gotoNextActivity() {
        nextQuesListener.execute()
    }

    /**
     * The local binding is captured by every lambda below; it is never replaced, so the handlers
     * keep working after the view is rebuilt.
     */
    private fun setOnClick() {
        val binding = this.binding!!


        binding.cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    gotoNewMotherQuestion()
                }
            }, 0.96f)
        }

        binding.viewContainer.setOnClickListener(
            DoubleClick(
                object : DoubleClickListener {
                    override fun onSingleClick(view: View) {
                        // Only hides the keyboard when the shortened layout is active; otherwise a
                        // single tap does nothing.
                        if (screenHeight > 0) {
                            binding.edtAnswer.clearFocus()
                            val imm =
                                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0)
                        }
                    }

                    override fun onDoubleClick(view: View) {
                        valueRequestListener?.execute(0)
                    }
                }
            )
        )

        binding.cardSubmit.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    gotoSubmitAnswer()
                }
            }, 0.98f)
        }
        binding.cardNext.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    gotoNextActivity()
                }
            }, 0.98f)
        }
        // Reveals the idea section and removes its trigger; nothing in this class hides it again.
        binding.linearIdea.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    binding.relativeIdeaCmt.visibility = View.VISIBLE
                    binding.linearIdea.visibility = View.GONE
                }
            }, 0.98f)
        }

        binding.linearCmt.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The keyboard is hidden after 100 ms; the tap has no other effect in this
                    // class.
                    runnable = Runnable {
                        binding.edtAnswer.clearFocus()
                        val imm =
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0)
                    }
                    handler.postDelayed(runnable!!, 100)
                }
            }, 0.98f)
        }

        // Signed-in users toggle the stored preference together with the checkbox. Others see the
        // box forced off and a sign-in dialog whose result goes to requestLoginCallback.
        binding.relativeBox.setOnClickListener {
            if (preferenceHelper.statusSignIn != 0) {
                val isChecked = !binding.checkboxSubmit.isChecked
                preferenceHelper.isPostAnswerToTheCommunity = isChecked
                binding.checkboxSubmit.isChecked = isChecked
            } else {
                binding.checkboxSubmit.isChecked = false
                globalHelper.showDialogRequestLoginWithTitle(
                    requireActivity(),
                    requestLoginCallback,
                    true,
                    getString(R.string.need_login_to_interactive_cmt)
                )
            }
        }

        binding.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Only visibility changes; heightCurrentExplain and isShowExplain keep their
                    // values.
                    binding.viewIncludeLayoutExplain.root.visibility = View.GONE
                }
            }, 0.96f)
        }

        // The sizing runs 300 ms after the tap, and again after another 300 ms when the score
        // panel is visible. With both panels shown the explanation takes the larger measured
        // height: explain 1000 and score 800 give 1000, explain 600 and score 800 give 800.
        binding.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    runnable = Runnable {
                        // With the score panel not visible, the explanation panel alone fills screenHeight,
                        // or maxHeightExplain while the keyboard is closed.
                        // Otherwise its height is chosen by comparing maxHeightExplain and
                        // maxHeightScore.
                        if (binding.viewIncludeLayoutScore.root.visibility != View.VISIBLE) {
                            val params: LinearLayout.LayoutParams =
                                binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                            params.height = if (screenHeight > 0) screenHeight else maxHeightExplain
                            binding.viewIncludeLayoutExplain.root.layoutParams = params
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            // A score height of 1 or less is treated as not yet measured, so no
                            // extra delay is used.
                            if (maxHeightScore > 1) {
                                handler.postDelayed(Runnable {
                                    if (maxHeightExplain > maxHeightScore) {
                                        val params2: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                        params2.height = maxHeightExplain
                                        binding.viewIncludeLayoutExplain.root.layoutParams =
                                            params2
                                        binding.viewIncludeLayoutExplain.root.requestLayout()
                                    } else {
                                        val params2: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                        params2.height = maxHeightScore
                                        binding.viewIncludeLayoutExplain.root.layoutParams =
                                            params2
                                        binding.viewIncludeLayoutExplain.root.requestLayout()
                                    }
                                }, 300)
                            } else {
                                if (binding.viewIncludeLayoutScore.root.visibility != View.VISIBLE) {
                                    val params2: LinearLayout.LayoutParams =
                                        binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                    params2.height = maxHeightExplain
                                    binding.viewIncludeLayoutExplain.root.layoutParams = params2
                                    binding.viewIncludeLayoutExplain.root.requestLayout()
                                } else {
                                    val params2: LinearLayout.LayoutParams =
                                        binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                    params2.height = maxHeightScore
                                    binding.viewIncludeLayoutExplain.root.layoutParams = params2
                                    binding.viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }
                        }
                    }
                    handler.postDelayed(runnable!!, 300)
                }
            }, 0.96f)
        }

        // Dragging this handle resizes the explanation panel
        binding.viewTouch.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null)
                    return true
                // ACTION_DOWN records positions, ACTION_MOVE resizes, ACTION_UP commits the
                // height; any other action returns false and is not consumed.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (dYBottom == 0) {
                            // Taken only once, so later drags measure from the handle's first
                            // resting position.
                            dYBottom = view.y.toInt()
                        }
                        dY = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newY: Float = event.rawY + dY
                        val heightDividend =
                            globalHelper.convertDpToPixel(14, requireContext())
                        // Example: heightDividend 42 and dYBottom 1500. At newY 1300 the check
                        // 1500 > 1510 fails and the height becomes 0. At newY 1200 the height is
                        // 300, capped at maxHeightExplain - 42 if larger.
                        if (dYBottom > newY + heightDividend * 5) {
                            val heightPlus = (dYBottom - newY).toInt()
                            if (heightPlus > maxHeightExplain - heightDividend) {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                    maxHeightExplain - heightDividend
                            } else {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                    heightPlus
                            }
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                0
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Committing through changeHeightLayoutExplain syncs isShowExplain and the
                        // handle; a drag ending at 0 hides the handle.
                        changeHeightLayoutExplain(binding.viewIncludeLayoutExplain.root.layoutParams.height)
                    }

                    // A cancelled gesture keeps the dragged height without committing it to the
                    // stored state.
                    MotionEvent.ACTION_CANCEL -> {}
                    else -> return false
                }


                return true
            }
        })

        // score
        binding.viewIncludeLayoutScore.imgCancelScore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Only visibility changes; heightCurrentScore and isShowScore keep their
                    // values.
                    binding.viewIncludeLayoutScore.root.visibility = View.GONE
                }
            }, 0.96f)
        }
        // With the comment row visible and the explanation height measured, the score panel takes
        // the smaller of the two heights after a further 300 ms: score 900 and explain 700 give
        // 700. This is the reverse of the explanation button, which takes the larger.
        binding.viewIncludeLayoutScore.btnExpandScore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    runnable = Runnable {
                        // With linearCmt not visible, the score panel alone fills screenHeight,
                        // or maxHeightScore while the keyboard is closed.
                        if (binding.linearCmt.visibility != View.VISIBLE) {
                            val params3: LinearLayout.LayoutParams =
                                binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                            params3.height = if (screenHeight > 0) screenHeight else maxHeightScore
                            binding.viewIncludeLayoutScore.root.layoutParams = params3
                            binding.viewIncludeLayoutScore.root.requestLayout()
                        } else {
                            if (maxHeightExplain > 1) {
                                handler.postDelayed(Runnable {
                                    if (maxHeightScore > maxHeightExplain) {
                                        val params3: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                                        params3.height = maxHeightExplain
                                        binding.viewIncludeLayoutScore.root.layoutParams = params3
                                        binding.viewIncludeLayoutScore.root.requestLayout()
                                    } else {
                                        val params3: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                                        params3.height = maxHeightScore
                                        binding.viewIncludeLayoutScore.root.layoutParams = params3
                                        binding.viewIncludeLayoutScore.root.requestLayout()
                                    }
                                }, 300)
                            } else {
                                val params3: LinearLayout.LayoutParams =
                                    binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                                params3.height = maxHeightScore
                                binding.viewIncludeLayoutScore.root.layoutParams = params3
                                binding.viewIncludeLayoutScore.root.requestLayout()
                            }
                        }
                    }
                    handler.postDelayed(runnable!!, 300)
                }
            }, 0.96f)
        }
        // Dragging this handle resizes the score panel
        binding.viewTouch2.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null)
                    return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Recorded once, like dYBottom, so every score drag is measured from the
                        // first resting position.
                        if (dYBottomScore == 0) {
                            dYBottomScore = view.y.toInt()
                        }
                        dYScore = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newY: Float = event.rawY + dYScore
                        val heightDividend =
                            globalHelper.convertDpToPixel(14, requireContext())
                        // Same dead zone as the explanation handle, but capped at maxHeightScore -
                        // heightDividend.
                        if (dYBottomScore > newY + heightDividend * 5) {
                            val heightPlus = (dYBottomScore - newY).toInt()
                            if (heightPlus > maxHeightScore - heightDividend) {
                                binding.viewIncludeLayoutScore.root.layoutParams.height =
                                    maxHeightScore - heightDividend
                            } else {
                                binding.viewIncludeLayoutScore.root.layoutParams.height =
                                    heightPlus
                            }
                            binding.viewIncludeLayoutScore.root.requestLayout()
                        } else {
                            binding.viewIncludeLayoutScore.root.layoutParams.height =
                                0
                            binding.viewIncludeLayoutScore.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Commits the height so isShowScore and the handle visibility match the
                        // panel.
                        changeHeightLayoutScore(binding.viewIncludeLayoutScore.root.layoutParams.height)
                    }

                    MotionEvent.ACTION_CANCEL -> {}

                    else -> return false
                }


                return true
            }
        })
    }

    /**
     * An empty source hides the image card. Otherwise Glide loads the URL or path, falling back to
     * the error drawable, and the tap handler and urlImageFinal are set to the same source.
     */
    private fun setDataImage(urlImage: String) {
        val binding = this.binding!!
        // Image loading needs a context, which requireContext provides only while attached.
        if (!isAdded) return
        if (urlImage.isNotEmpty()) {
            Glide.with(requireContext())
                .load(urlImage)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // Returning false from both listener methods lets Glide still put the
                        // result or error image into the view; a GIF fetched over the network is
                        // set to play one loop only.
                        if (dataSource == DataSource.REMOTE) {
                            if (resource is GifDrawable) {
                                val gifDrawable = resource as GifDrawable
                                gifDrawable.setLoopCount(1)
                            }
                        }
                        return false
                    }
                })
                .error(R.drawable.ic_baseline_terrain_24)
                .into(binding.ivQuestion)
            binding.ivQuestion.setOnClickListener {
                imageStringCallback?.execute(urlImage)
            }
            urlImageFinal = urlImage
        } else {
            binding.cardImage.visibility = View.GONE
        }
    }

  /**
   * Rebuilds the title row from scratch. Nothing happens when the question has no content; an
   * empty title hides the row but keeps its space.
   */
  private fun setDataTitle(textTitle: String) {
    if (!isAdded) {
      return
    }
    val isHighLight = preferenceHelper.highLightVocabulary
    questionObject?.apply {
      if (!this.content.isNullOrEmpty()) {
        if (textTitle.isNotEmpty()) {
          binding!!.flLayout.removeAllViews()
          // With flagFragment 0 the text is split into segments, one segment view each; any other
          // value puts the whole text in one view with no word-tap callback.
          if (flagFragment == 0) {
            StringHelper.convertStringNoPinyinForTextViews(
              transliterate,
              textTitle,
              0,
              false,
              true,
              object : TransliteratorListCallback {
                override fun execute(list: java.util.ArrayList<String>, pos: Int) {
                  // The segmenter reports back through a callback that may run after the fragment
                  // is detached, when requireContext would throw.
                  if (!isAdded) {
                    return
                  }
                  for (subText in list) {
                    // A segment that contains both "<p>" and "</p>" is created with the
                    // furigana-hiding flag set.
                    val isHideFurigana = subText.contains("<p>") && subText.contains("</p>")
                    val view = ItemFuriganaSegmentView(
                      requireContext(),
                      subText,
                      false,
                      isHideFurigana,
                      isHighLight,
                      FlTextViewCallback(this@SeeImageAndMakeSentenceFragment),
                      preferenceHelper.isNightMode,
                      true,
                    )
                    binding!!.flLayout.addView(
                      view
                    )
                    // Re-applies the font size to every child after each add, so the views added
                    // so far always match the current setting.
                    initTextSizeFlowLayout()
                  }
                }
              },
            )
          } else {
            val view = ItemFuriganaSegmentView(
              requireContext(),
              textTitle,
              false,
              false,
              isHighLight,
              null,
              preferenceHelper.isNightMode,
              true,
            )
            binding!!.flLayout.addView(
              view
            )
            initTextSizeFlowLayout()
          }
          binding!!.flLayout.visibility = View.VISIBLE
        } else {
          binding!!.flLayout.visibility = View.INVISIBLE
        }
      }
    }
  }

  /**
   * Public, so callers can show the spinner; content, error and loading states are mutually
   * exclusive in showPlaceHolder.
   */
  fun showPlaceLoading() {
    showPlaceHolder(true, false, false)
  }

  private fun showPlaceContent() {
    showPlaceHolder(false, true, false)
    binding?.apply {
      // Each call registers another PlaceContentLayoutListener on the image container, handing it
      // the binding and this fragment.
      relativeCardImage.viewTreeObserver?.addOnGlobalLayoutListener(PlaceContentLayoutListener(this, this@SeeImageAndMakeSentenceFragment))
    }
  }

  private fun showPlaceError() {
    showPlaceHolder(false, false, true)
  }

  /**
   * The first true flag wins in the order content, loading, error; with all three false nothing
   * changes. Loading uses INVISIBLE so the layout keeps its size, while error hides the whole
   * container.
   */
  private fun showPlaceHolder(
    isLoading: Boolean,
    isContent: Boolean,
    isError: Boolean,
  ) {
    if (isContent) {
      binding!!.apply {
        viewContainer.visibility = View.VISIBLE
        if (urlImageFinal.isNotEmpty()) {
          cardImage.visibility = View.VISIBLE
        } else {
          cardImage.visibility = View.GONE
        }
        flLayout.visibility = View.VISIBLE
        pbUpdateData.visibility = View.GONE
        cardReload.visibility = View.GONE
        tvError.visibility = View.GONE
      }
    } else if (isLoading) {
      binding!!.apply {
        viewContainer.visibility = View.VISIBLE
        cardImage.visibility = View.INVISIBLE
        flLayout.visibility = View.INVISIBLE
        pbUpdateData.visibility = View.VISIBLE
        cardReload.visibility = View.GONE
        tvError.visibility = View.GONE
      }
    } else if (isError) {
      binding!!.apply {
        cardImage.visibility = View.GONE
        flLayout.visibility = View.GONE
        pbUpdateData.visibility = View.GONE
        viewContainer.visibility = View.GONE
        cardReload.visibility = View.VISIBLE
        tvError.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Zero or negative sizes and calls while detached are ignored; the value applies from the next
   * setHeightScreen.
   */
  fun setAppBarSize(size: Int) {
    if (size > 0 && isAdded) {
      appBarSize = size
    }
  }

  fun checkComplete(): Boolean {
    return checkComplete
  }

  /**
   * Called once per finished file. Example: two files count 2 → 1 → 0, and only the call that
   * reaches 0 shows the content. The timer starts only if the host's current question is this
   * page.
   */
  fun setDownloaded(posQuestionCurrent: Int) {
    if (!this.isAdded) {
      return
    }
    if (--countDownload == 0) {
      var time = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
      if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && time != 0.0f) {
        exeCuteTime = false
        showTimeCallback?.execute(time)
      }
      showPlaceContent()
    }
  }

  /**
   * Switches to the error state and picks the message by current connectivity; the reload card
   * then retries through setUpImage.
   */
  fun setDownloadError() {
    if (!this.isAdded) {
      return
    }
    isDownloadError = true
    binding!!.apply {
      showPlaceError()
      tvError.visibility = View.VISIBLE
      tvError.text = if (NetworkHelper.isNetWork(activity as Context?)) {
        getString(R.string.something_wrong)
      } else {
        getString(R.string.no_connection)
      }
    }
  }

  /**
   * Example: posFragment -1 and pos 4 give "5"; posFragment 2 gives "3" whatever pos is.
   */
  fun getTextQuestion(pos: Int): String {
    return if (posFragment == -1) {
      (pos + 1).toString()
    } else {
      (posFragment + 1).toString()
    }
  }

  /**
   * Once found, isHasExplain stays true; when nothing is found the previous value is returned.
   * Unknown kinds return it unchanged.
   */
  fun checkHasExplain(): Boolean {
    when (questionObject?.kind) {
      "730001", "730002" -> {
        // Only the first gText entry counts for these kinds.
        if (!questionObject?.general?.gText?.get(0).isNullOrEmpty()) {
          isHasExplain = true
          return true
        }
      }
      "430002" -> {
        val content = questionObject?.content
        if (!content.isNullOrEmpty()) {
          val explain = content[0].explain
          if (explain != null) {
            // Device languages other than fr, vi, ja and ko fall back to English, so a device set
            // to "de" checks explain.en.
            when (preferenceHelper.languageDevice) {
              "fr" -> {
                if (explain.fr.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "vi" -> {
                if (explain.vi.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ja" -> {
                if (explain.ja.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ko" -> {
                if (explain.ko.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              else -> {
                if (explain.en.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
            }
          }
        }
      }
      "530002", "530003" -> {
        val general = questionObject?.general
        if (general != null) {
          val gText = general.gText
          if (gText != null) {
            // For these kinds any non-empty gText entry is enough; the translation is checked only
            // when no such entry exists.
            for (item in gText) {
              if (!item.isNullOrEmpty()) {
                isHasExplain = true
                return true
              }
            }
          }
          val gTextTranslate = general.gTextTranslate
          if (gTextTranslate != null) {
            when (preferenceHelper.languageDevice) {
              "fr" -> {
                if (gTextTranslate.fr.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "vi" -> {
                if (gTextTranslate.vi.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ja" -> {
                if (gTextTranslate.ja.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ko" -> {
                if (gTextTranslate.ko.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              else -> {
                if (gTextTranslate.en.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
            }
          }
        }
      }
    }
    return isHasExplain
  }

  /**
   * Acts only while the panel is closed. The first open builds the pager; later opens reuse it
   * and, when isShowTabCmt is not null, select the comment tab or the first tab 400 ms later.
   * dYBottom is measured on the first call when still unknown.
   */
  fun showExplainQuestion(isShowTabCmt: Boolean? = false) {
    if (dYBottom == 0) {
      getMaxHeightLayoutExplain(true)
    }
    if (!isShowExplain) {
      isShowExplain = true
      if (maxHeightExplain > 0) {
        if (!setDataExplain) {
          // These two kinds use the second pager builder, which ignores isShowTabCmt.
          if (questionObject?.kind ?: "" == "730001") {
            setUpViewPagerExplain2()
          } else if (questionObject?.kind ?: "" == "730002") {
            setUpViewPagerExplain2()
          } else {
            setUpViewPagerExplain(isShowTabCmt)
          }
        } else if (isShowTabCmt != null) {
          // Tab switching is delayed 400 ms so the pager can lay out its pages first; true selects
          // the last page, false the first.
          if (explainPageAdapter?.count ?: 0 > 0) {
            if (isReloadTabCmtExplain) {
              isReloadTabCmtExplain = false
              explainPageAdapter?.reloadTabCmt()
            }
            Handler(Looper.myLooper()!!).postDelayed({
              explainPageAdapter?.let {
                var currentItem = it.count
                if (isShowTabCmt) {
                  binding?.viewIncludeLayoutExplain?.let {
                    it.viewPager?.setCurrentItem(currentItem - 1, false)
                  }
                } else {
                  binding?.viewIncludeLayoutExplain?.let {
                    it.viewPager?.setCurrentItem(0, false)
                  }
                }
              }
            }, 400)
          }
        }
        // true.compareTo(false) is 1, so this always calls showExplain(1), the half-height open.
        showExplain(isShowExplain.compareTo(false))
      }
    }
  }

  /**
   * With onlyPauseAudio true nothing changes here; otherwise false.compareTo(false) is 0 and the
   * panel slides shut.
   */
  fun hideExplain(onlyPauseAudio: Boolean) {
    if (!isAdded) {
      return
    }
    if (isShowExplain) {
      if (!onlyPauseAudio) {
        isShowExplain = false
        showExplain(isShowExplain.compareTo(false))
      }
    }
  }

    // Builds the explanation pages (mia review, sample sentence, paragraph translation, comments)
    // and attaches them to the explain view pager.
    private fun setUpViewPagerExplain(isShowTabCmt: Boolean?) {
        // The flag is set before the pages are built, so even a pager with no pages is never
        // rebuilt.
        val binding = this.binding!!
        if (!isAdded) return
        setDataExplain = true

        val listFragment = ArrayList<Fragment>()
        val listTitle = ArrayList<String>()

        // Review pages start with the scoring result. A model with status true adds a review page
        // first; status false with a saved answer shows a no-score dialog; a missing model with a
        // saved answer shows an error dialog. Both dialogs are skipped while exam scoring is still
        // loading.
        if (showAnswer) {
            if (questionObject?.scoreWritingModel != null) {
                if (questionObject?.scoreWritingModel?.status == true) {
                    if (questionObject?.kind == "430002") {
                        listFragment.add(
                            MiaReview430002Fragment.newInstance(
                                Gson().toJson(questionObject?.scoreWritingModel)
                                        ?: "", nextQuesListener, updateYourAnswerListener
                            )
                        )
                    } else {
                        listFragment.add(
                            MiaReview530002Fragment.newInstance(
                                Gson().toJson(questionObject?.scoreWritingModel) ?: "",
                                questionObject?.kind ?: "",
                                nextQuesListener, updateYourAnswerListener
                            )
                        )
                    }
                    listTitle.add(getString(R.string.mia_review))
                } else if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !preferenceHelper.isLoadingExamAiScoring) {
                    globalHelper.showDialogNoScoreWriting(
                        requireActivity(),
                        Gson().toJson(questionObject?.scoreWritingModel),
                        questionObject?.kind ?: ""
                    )
                }
            } else if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !preferenceHelper.isLoadingExamAiScoring) {
                globalHelper.showDialogErrorMia(
                    requireActivity(),
                    getString(R.string.something_wrong)
                )
            }
        }

        // For this kind the sample-sentence page uses the explanation text of the first content
        // item, chosen by device language with English as fallback.
        if (questionObject?.kind == "430002") {
            if (!questionObject?.content.isNullOrEmpty()) {
                val dataExplain = questionObject?.content!![0].explain
                if (dataExplain != null) {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!dataExplain.vi.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.vi!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        "ko" -> {
                            if (!dataExplain.ko.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.ko!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        "ja" -> {
                            if (!dataExplain.ja.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.ja!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        "fr" -> {
                            if (!dataExplain.fr.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.fr!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        else -> {
                            if (!dataExplain.en.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.en!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                    }
                }
            }
        } else if (questionObject?.kind == "530002" || questionObject?.kind == "530003") {
            if (questionObject?.general != null) {
                if (questionObject?.general!!.gText != null) {
                    val contentGText = StringBuilder()
                    questionObject?.general!!.gText!!.forEach {
                        // Each entry is followed by a newline, so any non-empty gText list
                        // produces a page. Example: ["", ""] becomes "\n\n", which is not empty,
                        // so a page is still added.
                        contentGText.append(it).append("\n")
                    }
                    if (contentGText.isNotEmpty()) {
                        val explainGson = ObjectDataExplain(
                            questionObject!!.kind!!,
                            16,
                            flagFragment,
                            4,
                            contentGText.toString()
                        )
                        listFragment.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explainGson), showDetailDialogClick
                            )
                        )
                        listTitle.add(getString(R.string.sample_sentence))
                    }
                }

                // The translation page is independent of the sample page; either can appear
                // without the other.
                if (questionObject?.general!!.gTextTranslate != null) {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.vi.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.vi!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        "ko" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.ko.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.ko!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        "ja" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.ja.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.ja!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        "fr" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.fr.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.fr!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        else -> {
                            if (!questionObject?.general!!.gTextTranslate!!.en.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.en!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                }
            }
        }

        // The comment page is always appended last, which is why isShowTabCmt selects the last
        // index.
        if (!questionObject?.kind.isNullOrEmpty() && globalHelper.checkKindNotScoring(
                questionObject?.kind!!
            )
        ) {
            listFragment.add(
                CommentKindWritingFragment.newInstance(
                    questionObject?.id,
                    requestFragmentSignInCallback
                )
            )
            listTitle.add(getString(R.string.comment))
        }

        if (listFragment.isNotEmpty()) {
            isHasExplain = true
        }

        // Pages are children of this fragment, which is why onCreate re-attaches listeners to
        // restored review pages.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFragment, listTitle)
        binding.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Setting the limit to the page count keeps every page alive while the user swipes.
        binding.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragment.size
        binding.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.viewIncludeLayoutExplain.tabLayout
            )
        )
        binding.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding.viewIncludeLayoutExplain.viewPager)
        binding.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        if (isShowTabCmt == true) {
            // Jump to the last (comment) tab once the pager has laid out its pages
            Handler(Looper.myLooper()!!).postDelayed({
                // This runs 400 ms later, possibly after the view is gone. The safe calls turn it
                // into a no-op once binding has been set back to null.
                this.binding?.viewIncludeLayoutExplain?.viewPager?.setCurrentItem(
                    listFragment.size - 1,
                    false
                )
            }, 400)
        }
    }

    /**
     * Builds up to three pages for its kinds: the first gText entry as sample, the translation in
     * the device language, and one explanation list covering every content item.
     */
    private fun setUpViewPagerExplain2() {
        if (!isAdded) return
        setDataExplain = true

        val fragentList = ArrayList<Fragment>()
        val tabs = ArrayList<String>()

        // Sample sentence tab
        questionObject?.general?.gText?.let { listQuestionContent ->
            if (listQuestionContent.firstOrNull()?.isNotEmpty() == true) {
                fragentList.add(
                    ExplainQuestionFragment.newInstance(
                        Gson().toJson(
                            ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                listQuestionContent[0]!!
                            )
                        ), showDetailDialogClick
                    )
                )
                tabs.add(getString(R.string.sample_sentence))
            }
        }

        // Translation tab
        questionObject?.general?.gTextTranslate?.let { txt ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    if (!txt.vi.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.vi!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                "ja" -> {
                    if (!txt.ja.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.ja!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                "ko" -> {
                    if (!txt.ko.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.ko!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                "fr" -> {
                    if (!txt.fr.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.fr!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                else -> {
                    if (!txt.en.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.en!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
            }
        }

        // xét Giải thích câu trả lời sang ngôn ngữ trên thiết bị
        var explainQuestion = ""
        // index counts every content item, including those without an explanation. Example: items
        // A, B (no explain), C in vi give "<question> 1: …<br><question> 3: …<br>".
        var index = 0
        questionObject?.content?.forEach { content ->
            index++
            content.explain?.let { explain ->
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.vi.orEmpty()}<br>"
                    }
                    "ja" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.ja.orEmpty()}<br>"
                    }
                    "ko" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.ko.orEmpty()}<br>"
                    }
                    "fr" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.fr.orEmpty()}<br>"
                    }
                    else -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.en.orEmpty()}<br>"
                    }
                }
            }
        }
        // The explanation page is added whenever content is non-empty, even if every explanation
        // string was empty.
        questionObject?.content?.takeIf { it.isNotEmpty() }?.let { _ ->
            fragentList.add(
                ExplainQuestionFragment.newInstance(
                    Gson().toJson(
                        ObjectDataExplain(
                            questionObject!!.kind!!,
                            9,
                            flagFragment,
                            2,
                            explainQuestion
                        )
                    ), showDetailDialogClick
                )
            )
            tabs.add(getString(R.string.explain_question))
        }

        if (fragentList.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragentList, tabs)
        binding?.viewIncludeLayoutExplain!!.viewPager.adapter = explainPageAdapter
        binding?.viewIncludeLayoutExplain!!.viewPager.offscreenPageLimit = fragentList.size
        binding?.viewIncludeLayoutExplain!!.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding?.viewIncludeLayoutExplain!!.tabLayout)
        )
        binding?.viewIncludeLayoutExplain!!.tabLayout.setupWithViewPager(binding?.viewIncludeLayoutExplain!!.viewPager)
        binding?.viewIncludeLayoutExplain!!.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * 0 closes, 1 opens at half height, 2 expands nearly full; the keyboard is hidden first in
     * every case.
     */
    internal fun showExplain(type: Int) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> { // dong lai
                // Collapse runs 300 ms from half height or 400 ms from expanded; the stored height
                // is set to 0 only after the same delay, so the handle stays until the animation
                // ends.
                val duration = if (!isExpandExplain) 300 else 400
                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain!!.root,
                    binding?.viewIncludeLayoutExplain!!.root.height,
                    0,
                    duration
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400 else 300)
                if (isExpandExplain) {
                    binding?.viewIncludeLayoutExplain!!.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                // Opening the explanation closes the score panel first.
                if (isShowScore) showScore(0)
                val duration = if (!isExpandExplain) 400 else 200
                // Example with maxHeightExplain 1000: from closed it slides 0 → 500 over 400 ms.
                // From expanded at 700 it slides 700 → 500 over 200 ms. From expanded at 400 the
                // target drops to 0.
                var targetHeight = maxHeightExplain / 2
                val startHeight =
                    if (heightCurrentExplain != 0) {
                        // A panel already at or below half height collapses fully
                        if (heightCurrentExplain <= targetHeight) {
                            targetHeight = 0
                        }
                        heightCurrentExplain
                    } else maxHeightExplain

                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain!!.root,
                    if (!isExpandExplain) 0 else startHeight,
                    targetHeight,
                    duration
                )
                changeHeightLayoutExplain(targetHeight)
                if (isExpandExplain) {
                    binding?.viewIncludeLayoutExplain!!.btnExpandExplain.startAnimation(
                        globalHelper.animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                binding?.viewIncludeLayoutExplain!!.btnExpandExplain.startAnimation(
                    globalHelper.animate(
                        requireActivity(),
                        false
                    )
                )
                // Example with maxHeightExplain 1000 and a 48 px conversion of 16: the target is
                // 952. At a current height of 300, below half, the target becomes 500; with no
                // stored height the slide starts at 500.
                var targetHeight =
                    maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val startHeight =
                    if (heightCurrentExplain != 0) {
                        if (heightCurrentExplain < maxHeightExplain / 2) {
                            targetHeight = maxHeightExplain / 2
                        }
                        heightCurrentExplain
                    } else maxHeightExplain / 2

                globalHelper.slideView(
                    binding?.viewIncludeLayoutExplain!!.root,
                    startHeight,
                    targetHeight,
                    200
                )
                changeHeightLayoutExplain(targetHeight)
                isExpandExplain = true
            }
        }
    }

    /**
     * With data and a scored answer, the score panel opens on its second page (isShowTabExplain);
     * otherwise the explanation panel opens on its first tab.
     */
    fun showExplain() {
        if (isHaveData) {
            if (questionObject?.scoreWritingModel?.status == true) {
                showScoreQuestion(questionObject?.kind?:"",Gson().toJson(questionObject?.scoreWritingModel)?:"",false,true
                )
            } else {
                showExplainQuestion(false)
            }
        } else {
            showExplainQuestion(false)
        }
    }

    /**
     * The listener removes itself before reading, so it fires on one layout pass only. false
     * stores the content height as the maximum; true stores the handle's y as the drag origin.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!getDyBottom) {
                        maxHeightExplain = binding!!.layoutContent.height
                    } else {
                        dYBottom = binding!!.viewTouch.y.toInt()
                    }
                }
            })
    }

    /**
     * The single place that keeps isShowExplain, the drag handle and heightCurrentExplain in step;
     * a height of 0 hides the handle.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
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
        // -1 when there is no question or no id.
        return questionObject?.id?.toInt() ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Runs only on a change. Switching to review sets the flag before setText, so the
     * still-attached watcher saves the answer and checkButton keeps submit grey. Switching back
     * changes only the flag.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                checkButton()
                binding!!.edtAnswer.setText(questionObject?.yourAnswer)
                binding!!.edtAnswer.isEnabled = false
            }
        }
    }

    fun requestShowTime() {
        val timer = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        // Unlike setUpImage, no position check is made here; the content must be fully loaded
        // (count 0).
        if(countDownload == 0 && !showAnswer && exeCuteTime && timer != 0.toFloat()) {
            exeCuteTime = false
            showTimeCallback?.execute(timer)
        }
    }

    /**
     * Applies the stored font size to the explanation pages, the title segments, the answer box
     * and the share text.
     */
    fun updateFontSize() {
        explainPageAdapter?.setFontSize()
        initTextSizeFlowLayout()
        binding?.edtAnswer?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.tvShare?.textSize = preferenceHelper.getFontSizeString().toFloat()
    }

    private fun initTextSizeFlowLayout(){
        if(!hasInitializedRootView) return
        // allViews walks flLayout and all its descendants, so nested segment views are updated
        // too.
        binding?.flLayout?.allViews?.forEach { child ->
            if (child is ItemFuriganaSegmentView) {
                child.updateFontSize(
                    preferenceHelper.fontSize,
                    globalHelper.fontSizeDefault
                )
            }
        }
    }

    /**
     * Does nothing before the first view setup, when the title views do not exist yet.
     */
    fun updateHighLightVocabulary(){
        if(!hasInitializedRootView) return
        explainPageAdapter?.updateHighLightVocabulary()
        binding?.flLayout?.allViews?.forEach { child ->
            if (child is ItemFuriganaSegmentView) {
                child.updateHighLightVocabulary(preferenceHelper.highLightVocabulary)
            }
        }
    }

    /**
     * Same rule as initUI: the box is hidden in review and ticked only for signed-in users who
     * opted in.
     */
    fun checkBoxCmtKindWrite() {
        if(!hasInitializedRootView) return
        if(showAnswer){
            binding!!.relativeBox.visibility = View.INVISIBLE
            binding!!.checkboxSubmit.isChecked = false
        } else {
            binding!!.relativeBox.visibility = View.VISIBLE
            binding!!.checkboxSubmit.isChecked =
                preferenceHelper.isPostAnswerToTheCommunity && preferenceHelper.statusSignIn != 0
        }
    }

    /**
     * Score-panel twin of showExplain(type) with the same 0, 1 and 2 meanings; opening it with
     * type 1 closes the explanation panel first.
     */
    fun showScore(type: Int) {
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {
                // The stored height becomes 0 only after the slide duration, keeping the handle
                // visible until the panel is shut.
                val time = if (isExpandScore) 400L else 300L
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    binding!!.viewIncludeLayoutScore.root.height,
                    0,
                    time.toInt()
                )
                val mHandler = Handler(Looper.getMainLooper())
                mHandler.postDelayed({
                    changeHeightLayoutScore(0)
                }, time)
                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandScore = false
            }
            1 -> {
                if (isShowExplain) showExplain(0)
                val time = if (isExpandScore) 200L else 400L

                // Example with maxHeightScore 900: from closed it slides 0 → 450. A stored height
                // of 400 (at or below 450) makes the target 0; from expanded the slide starts at
                // the stored height.
                var start = maxHeightScore
                var end = maxHeightScore / 2
                if (heightCurrentScore != 0) {
                    start = heightCurrentScore
                    if (heightCurrentScore <= maxHeightScore / 2) end = 0
                }

                // A collapsed panel slides up from zero height
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    if (isExpandScore) start else 0,
                    end,
                    time.toInt()
                )

                changeHeightLayoutScore(end)
                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandScore = false
            }
            2 -> {
                binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                    globalHelper.animate(
                        requireActivity(), false
                    )
                )

                // Here start holds the target and end the starting height. Example: max 900 with a
                // 48 px conversion gives 852; a current height of 300 lowers the target to 450 and
                // the slide runs 300 → 450.
                var start = maxHeightScore - globalHelper.convertDpToPixel(16, requireContext())
                var end = maxHeightScore / 2

                if (heightCurrentScore != 0) {
                    end = heightCurrentScore
                    if (heightCurrentScore < maxHeightScore / 2) start = maxHeightScore / 2
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    end,
                    start,
                    200
                )

                changeHeightLayoutScore(start)

                isExpandScore = true
            }


        }
    }

    /**
     * Opens only when the score panel is closed. The first call builds the pages from kind and
     * dataString; later calls reload the comment tab if flagged and, after 400 ms, select the
     * comment tab, then page 1, then page 0, in that order of precedence.
     */
    internal fun showScoreQuestion(
        kind: String,
        dataString: String,
        isShowTabCmt: Boolean = false,
        isShowTabExplain: Boolean = false
    ) {
        if (dYBottomScore == 0) getMaxHeightLayoutScore(true)
        if (!isShowScore) {
            isShowScore = true
            if (maxHeightScore > 0) {
                if (!setDataScore) {
                    setUpViewPagerScore(kind, dataString)
                } else if (scorePageAdapter?.count ?: 0 > 0) {
                    if (isReloadTabCmtExplain) {
                        isReloadTabCmtExplain = false
                        scorePageAdapter?.reloadTabCmt()
                    }
                    val mHandler = Handler(Looper.myLooper()!!)
                    mHandler.postDelayed({
                        scorePageAdapter?.let {
                            val count = it.count
                            if (isShowTabCmt) binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                count - 1,
                                false
                            )
                            else if (isShowTabExplain) binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                1,
                                false
                            )
                            else binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                0,
                                false
                            )
                        }
                    }, 400)
                }
                // isShowScore was just set true, so this always opens at half height.
                showScore(if (isShowScore) 1 else 0)
            }
        }
    }

    /**
     * Unlike the explanation builder, no review or status check is made; the caller decides the
     * review data is ready. Kinds outside the listed ones get only the comment page, if any.
     */
    private fun setUpViewPagerScore(kindQuestion: String, dataString: String) {
        if (!isAdded) return
        setDataScore = true
        val list = ArrayList<Fragment>()
        val listTitleTab = ArrayList<String>()
        // add 1st tab
        when (kindQuestion) {
            "430002" -> {
                list.add(
                    MiaReview430002Fragment.newInstance(
                        dataString, nextQuesListener, updateYourAnswerListener
                    )
                )
                listTitleTab.add(getString(R.string.mia_review))
                questionObject?.content?.let {
                    if (it.isNotEmpty()) {
                        it[0].explain?.let { explain ->
                            when (preferenceHelper.languageDevice) {
                                "vi" -> {
                                    explain.vi?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    jsonObjectExplain = Gson().toJson(
                                                        ObjectDataExplain(
                                                            idKind = kindQuestion,
                                                            typeFragment = 16,
                                                            flagFragment = flagFragment,
                                                            typeExplain = 2,
                                                            content = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                         )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }

                                "fr" -> {
                                    explain.fr?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    jsonObjectExplain = Gson().toJson(
                                                        ObjectDataExplain(
                                                            idKind = kindQuestion,
                                                            typeFragment = 16,
                                                            flagFragment = flagFragment,
                                                            typeExplain = 2,
                                                            content = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                         )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                                "ko" -> {
                                    explain.ko?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    jsonObjectExplain = Gson().toJson(
                                                        ObjectDataExplain(
                                                            idKind = kindQuestion,
                                                            typeFragment = 16,
                                                            flagFragment = flagFragment,
                                                            typeExplain = 2,
                                                            content = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                         )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                                "ja" -> {
                                    explain.ja?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    jsonObjectExplain = Gson().toJson(
                                                        ObjectDataExplain(
                                                            idKind = kindQuestion,
                                                            typeFragment = 16,
                                                            flagFragment = flagFragment,
                                                            typeExplain = 2,
                                                            content = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                         )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                                else -> {
                                    explain.en?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    jsonObjectExplain = Gson().toJson(
                                                        ObjectDataExplain(
                                                            idKind = kindQuestion,
                                                            typeFragment = 16,
                                                            flagFragment = flagFragment,
                                                            typeExplain = 2,
                                                            content = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                         )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            "530002",
            "530003" -> {
                list.add(
                    MiaReview530002Fragment.newInstance(
                        dataString,
                        kindQuestion,
                        nextQuesListener,
                        updateYourAnswerListener
                    ),
                )
                listTitleTab.add(getString(R.string.mia_review))
                questionObject?.general?.gText?.let {
                    val str = StringBuilder()
                    it.forEach { text ->
                        str.append(text)
                        str.append("\n")
                    }
                    if (str.isNotEmpty()) {
                        list.add(
                            ExplainQuestionFragment.newInstance(Gson().toJson(ObjectDataExplain(
                                idKind = kindQuestion,
                                typeFragment = 16,
                                flagFragment = flagFragment,
                                typeExplain = 4,
                                content = str.toString()
                            )), showDetailDialogClick),
                        )
                        listTitleTab.add(getString(R.string.sample_sentence))
                    }
                }
                questionObject?.general?.gTextTranslate?.let {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            it.vi?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            jsonObjectExplain = Gson().toJson(
                                                ObjectDataExplain(
                                                    idKind = kindQuestion,
                                                    typeFragment = 16,
                                                    flagFragment = flagFragment,
                                                    typeExplain = 3,
                                                    content = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                                 )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }

                        "fr" -> {
                            it.fr?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            jsonObjectExplain = Gson().toJson(
                                                ObjectDataExplain(
                                                    idKind = kindQuestion,
                                                    typeFragment = 16,
                                                    flagFragment = flagFragment,
                                                    typeExplain = 3,
                                                    content = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                                 )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                        "ko" -> {
                            it.ko?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            jsonObjectExplain = Gson().toJson(
                                                ObjectDataExplain(
                                                    idKind = kindQuestion,
                                                    typeFragment = 16,
                                                    flagFragment = flagFragment,
                                                    typeExplain = 3,
                                                    content = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                                 )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                        "ja" -> {
                            it.ja?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            jsonObjectExplain = Gson().toJson(
                                                ObjectDataExplain(
                                                    idKind = kindQuestion,
                                                    typeFragment = 16,
                                                    flagFragment = flagFragment,
                                                    typeExplain = 3,
                                                    content = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                                 )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                        else -> {
                            it.en?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            jsonObjectExplain = Gson().toJson(
                                                ObjectDataExplain(
                                                    idKind = kindQuestion,
                                                    typeFragment = 16,
                                                    flagFragment = flagFragment,
                                                    typeExplain = 3,
                                                    content = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                                 )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                    }

                }
            }
            else -> {

            }
        }
        // The comment page is appended last, matching the last index that showScoreQuestion
        // selects for the comment tab.
        if (kindQuestion.isNotEmpty() && globalHelper.checkKindNotScoring(kindQuestion)) {
            list.add(CommentKindWritingFragment.newInstance(questionObject?.id, requestFragmentSignInCallback))
            listTitleTab.add(getString(R.string.comment))
        }
        if (list.isNotEmpty()) isHasScore = true

        @Suppress("DEPRECATION")
        scorePageAdapter = ScoreWritingPagerAdapter(
            childFragmentManager,
            list,
            listTitleTab
        )
        binding!!.viewIncludeLayoutScore.viewPagerScore.adapter = scorePageAdapter
        binding!!.viewIncludeLayoutScore.viewPagerScore.offscreenPageLimit = list.size
        binding!!.viewIncludeLayoutScore.viewPagerScore.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutScore.tabLayoutScore)
        )
        binding!!.viewIncludeLayoutScore.tabLayoutScore.setupWithViewPager(binding!!.viewIncludeLayoutScore.viewPagerScore)
        binding!!.viewIncludeLayoutScore.tabLayoutScore.tabMode =
            TabLayout.MODE_SCROLLABLE
    }

    // Once laid out, records either the full content height or the Y position of the bottom handle.
    private fun getMaxHeightLayoutScore(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!getDyBottom) {
                    maxHeightScore =
                        binding!!.layoutContent.height
                } else {
                    dYBottomScore = binding!!.viewTouch2.y.toInt()
                }
            }
        })
    }

    /**
     * Keeps isShowScore, the score handle and heightCurrentScore in step; 0 hides the handle.
     */
    private fun changeHeightLayoutScore(height: Int) {
        if (!isAdded) return
        if (height != 0) {
            isShowScore = true
            binding!!.viewTouch2.visibility = View.VISIBLE
        } else {
            isShowScore = false
            binding!!.viewTouch2.visibility = View.GONE
        }
        heightCurrentScore = height
    }

    /**
     * Returns an empty string when the stored profile does not parse or has no token.
     */
    internal fun getAccessTokenUser(): String {
        val obj = try {
            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return obj?.accessToken?.toString() ?: ""
    }

    /**
     * Keeps only ASCII letters, digits and the main CJK range, so spaces, punctuation and accented
     * letters are not counted. Example: "Hello, 世界 2!" gives 8.
     */
    private fun countCharacters(input: String): Int {
        // Biểu thức chính quy để tìm khoảng trắng và ký tự đặc biệt
        val regex = """[^a-zA-Z0-9\u4e00-\u9fa5]""".toRegex()
        // Thay thế tất cả các đối tượng không phải là chữ cái và số hoặc ký tự Trung Quốc bằng rỗng
        val normalizedInput = input.replace(regex, "")
        // Đếm số lượng ký tự còn lại
        return normalizedInput.length
    }

    class TitleExplain(

       var title:String,var content:String
    )

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SeeImageAndMakeSentenceFragment.
         */

        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            isExamTest: Boolean,
            isShowTime: Boolean,
            requestAppBarSize: IntegerCallback?,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            saveScoreListener: StringInt2FloatCallback?,
            saveMiaListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
            imageStringCallback: StringCallback?,
            requestFragmentSignInCallback: VoidCallback?,
        ): SeeImageAndMakeSentenceFragment {
            // Plain values go into the arguments bundle so they survive recreation; listeners are
            // set directly on the instance and do not.
            val fragment = SeeImageAndMakeSentenceFragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putBoolean("IS_EXAM_TEST", isExamTest)
            args.putBoolean("IS_SHOW_TIME", isShowTime)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putString("JSON_QUESTION", jsonQuestion)
            fragment.setArguments(args)
            fragment.setListener(
                nextFragmentCallback,
                requestAppBarSize,
                downloadFileListener,
                saveAnswerListener,
                saveScoreListener,
                saveMiaListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick,
                imageStringCallback, requestFragmentSignInCallback
            )
            return fragment
        }
    }
}
