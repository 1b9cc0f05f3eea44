package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.sync.ObjResultExamOnline
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import kotlin.Lazy

/**
 * Acts as its own ViewPager page listener and click listener. Host collaborators arrive through
 * the nested listener interfaces below.
 */
class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    lateinit var binding: FragmentExamTestBinding
    private var speakTextHelper: SpeakTextHelper? = null
    private var theoryDB: TheoryDB? = null
    /**
     * Public and starts at -1 until assigned.
     */
    var eventId = -1

    private var examAdapter: ExamPagerAdapter? = null
    private var examJSONObject: JSONQuestionExam? = null
    private var examObject: JSONExamObject.Question? = null
    private var idMission = 0
    private var codeMission = ""
    /**
     * Starts at -1, before any question is current.
     */
    private var idQuestionCurrent = -1
    private var idHistory = ""
    private var isAddFragment = false

    private var posQuestionContinue = 0
    private var posQuestionStart = 0
    private var posQuestionCurrent = 0
    private var sizeContent = 0
    private var sizeFragment = 0
    private var sizeQuestion = 0

    private var isHasExplain = false
    private var isAnswerQr = false
    private var isShowAnswer = false
    private var posClickFromAnswer = 0

    private var timeCountdown = 0L
    private var timerCountdown: CountDownTimer? = null

    private var isStartCountdown = false
    private var statusScreen = 0

    lateinit var listVocabSaved: ArrayList<String>
    lateinit var listQuesSaved: ArrayList<String>
    private var isExamContinue = false
    private var isExamOnline = false
    var dialogShowing = false
    var dialogZoomShoing = false
    private var isShowDialogLock = false
    private var isSetting = 0
    var heightAppBar = 0
    private var heightLayoutSetting = 0
    private var enableClickDetailWord = false
    private var countStop = 0
    private var isListen = false
    private var levelHSK = 1

    /**
     * With a star-projected Lazy, the held value can only be read as Any?, so any use of it needs
     * a cast.
     */
    private lateinit var viewModelDelegate: Lazy<*>

    private var isSaveData = false
    private var testId: Int = -1

    /**
     * The reference is fixed, but the list contents change, so callers share one instance.
     */
    private val listObjResultExamOnline = ArrayList<ObjResultExamOnline>()

    private lateinit var onPreExam: OnPreExam
    private lateinit var onPostExam: OnPostExam

    private lateinit var downloadFileListener: DownloadFileListener
    private var countReconnect = 0

    // Positions of the fragments whose answers have been submitted
    private val listFragmentSubmit = ArrayList<Int>()

    private var isAutoPlayTime = false

    /**
     * These lateinit listeners must be assigned before first use, or access throws. The nullable
     * callbacks below may legitimately stay unset.
     */
    private lateinit var nextFragmentCallback: NextFragmentCallback
    private lateinit var saveScoreListener: SaveScoreListener
    private lateinit var saveTitleListener: SaveTitleListener
    private lateinit var saveAnswerListener: SaveAnswerListener
    private lateinit var requestAppBarSize: RequestAppBarSize
    private lateinit var startPartListener: StartPartListener
    private lateinit var answerPreviewCallback: AnswerPreviewCallback
    private lateinit var valueRequestListener: ValueRequestListener
    private lateinit var quitListener: QuitListener
    private lateinit var dismissListener: DismissListener
    private lateinit var dismissListenerStop: DismissListenerStop

    /**
     * Nullable rather than lateinit, so callers must handle the unset case.
     */
    private var imageStringCallback: ImageStringCallback? = null
    private var requestFragmentSignInCallback: RequestFragmentSignInCallback? = null

    private var textShowDetail = ""
    var typeQueryTextShowDetail = 0
    private lateinit var showDetailDialogClick: ShowDetailDialogClick
    private lateinit var speakerListener: SpeakerListener


    /**
     * binding is lateinit and first assigned here, so reading it before this runs throws
     * UninitializedPropertyAccessException. The view is not attached to container because the
     * fragment manager adds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentExamTestBinding.inflate(inflater, container, false)

        return binding.root
    }


    interface StartPartListener {
        /**
         * Because id has a default but startTitleQuest after it does not, a Kotlin caller that
         * wants the default id must pass startTitleQuest by name.
         */
        fun onStartPart(partLevel: Int, eventId: Int, totalQuestion: Int, listFileDownload: MutableList<String?>?, id: Int = 0, startTitleQuest: String?)
    }

    interface SaveTitleListener {
        fun onSaveTitle(title: String, pos: String)
    }

    interface DismissListener {
        /**
         * score and time default to the text "0.0" when omitted, not to an empty string.
         */
        fun onDismissExam(status: Int, score: String = "0.0", time: String = "0.0")
    }

    interface SpeakerListener {
        fun onSpeakTTS(s: String, speed: Int)
    }

    interface SaveAnswerListener {
        fun onSaveAnswer(title: String, pos: String, correct: String)
    }

    interface SaveScoreListener {
        fun onSaveScore(title: String, pos: String, score: String?)
        fun onSavePassScore(id: Int, scorePass: String, scoreFull: String)
        fun onSaveCorrectWrong(countCorrect: Int, countWrong: Int)
        /**
         * Unlike the other save callbacks, this one reports a Boolean result back to the fragment.
         */
        fun onSaveSpeakText(txtLocation: String, txtPron: String, txtSpeed: String,
                            txtVoice: String, txtTitle: String?, typeTest: String): Boolean
    }

    interface RequestAppBarSize {
        fun onRequestAppBarSize(): Int
    }

    interface DismissListenerStop {
        fun onDismissExamStop()
    }

    interface NextFragmentCallback {
        fun onNextFragmentCallback(positionOfFragment: Int)
    }

    interface AnswerPreviewCallback {
        fun onAnswerPreviewCallback(textEN: String, textVI: String)
    }

    interface ImageStringCallback {
        /**
         * Both the argument and the result may be null. The implementer may return a different
         * object from the one passed in.
         */
        fun onImageStringCallback(idFragment: Int, objImages: ObjectImagePart?): ObjectImagePart?
    }

    interface RequestFragmentSignInCallback {
        fun onRequestFragmentSignInCallback(recheck: Boolean)
    }

    interface ValueRequestListener {
        /**
         * The nullable Boolean result gives callers a third outcome besides true and false.
         */
        fun onValueRequestListener(second: Long?, isAlreadySubmitted: Boolean, isPaused: Boolean): Boolean?
    }

    interface DownloadFileListener {
        fun onDownloadFileListener(isMandatory: Boolean, idMission: Int, id: String, nameZip: String)
    }

    interface OnPreExam {
        fun onPreExam(mode: Int?)
    }

    interface OnPostExam {
        /**
         * The image list is non-null, so pass an empty list when there are no images. timeExpired
         * and mode may be null.
         */
        fun onPostExam(isPause: Int, timeCountDown: Long, isContinueMedia: Boolean, timeExpired: Long?, mode: Int?,
                               listObjImage: ArrayList<ObjectImagePart>)
    }

    interface QuitListener {
        fun onQuitExam()
    }
}
