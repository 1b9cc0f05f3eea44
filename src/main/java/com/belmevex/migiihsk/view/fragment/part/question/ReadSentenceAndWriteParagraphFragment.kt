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
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReadSentenceAndWriteParagraphFragment : BaseFragment() {

    private var flagFragment: Int = 0
    /**
     * Starts at -1 rather than 0, a value outside any zero-based position.
     */
    private var posFragment: Int = -1
    private var posFragmentStart: Int = 0
    private var posChillFragment: Int = 0

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so any code
     * that uses it must run after the question is set.
     */
    private lateinit var questionObject: PracticeJSONObject.Question

    /**
     * Koin scopes this view model to the host activity, so this fragment shares state with other
     * fragments of the same activity.
     */
    private val viewModel by sharedViewModel<ShareViewModel>()
    private var requestAppBarSize: IntegerCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null

    private var appBarSize = 264

    // The listener objects below are set up when the fragment is constructed
    private val timeOutListener: TimeOutListener
    private val nextQuesListener: NextQuesListener
    /**
     * Unlike the other listeners this is a var, so it can be replaced after construction.
     */
    private var submitCallback: SubmitCallback
    private val textChangeListener: TextChangeListener
    private var timeExpired: Long = 0

    private var isUpgradeMia: Boolean = false
    private var miaTotal: Int = 0


    /**
     * Must be assigned before its first use; an early read throws instead of returning null.
     */
    private lateinit var scorePageAdapter: ScoreWritingPagerAdapter
    /**
     * Nullable rather than lateinit, so every use has to handle the case where no explain adapter
     * exists.
     */
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var setDataScore: Boolean = false


    private var dY: Int = 0
    private var dYScore: Int = 0
    private var dYBottom: Int = 0
    private var dYBottomScore: Int = 0

    private var screenHeight: Int = 0


    private var exeCuteTime: Boolean = false

    private var isExpandExplain: Boolean = false
    private var isExpandScore: Boolean = false

    private var isShowExplain: Boolean = false
    private var isShowScore: Boolean = false


    private var maxHeightExplain: Int = 0


    private var heightCurrentExplain: Int = 0

    private var maxHeightScore: Int = 0

    private var heightCurrentScore: Int = 0

    private var isError: Boolean = false
    private var setDataExplain: Boolean = false

    private var saveScoreListener: StringInt2FloatCallback? = null


    private var showAnswer: Boolean = false
    private var showTimeCallback: FloatCallback? = null

    private var titleExplainList: MutableList<TitleExplain>? = null

    private val onPostScoringHSK: OnPostScoringHSK

    private var saveTitleListener: StringPositionCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var saveMiaListener: StringPositionCallback? = null
    private var folderPath: String = ""
    private val textChangeTitleListener: TextChangeTitleListener
    private val updateYourAnswerListener: UpdateYourAnswerListener


    private var isShowDialogLock: Boolean = false
    private var isHaveData: Boolean = false
    private var productId: String = ""
    private var isExamTest: Boolean = false
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var fragment: Fragment? = null
    private var isHasExplain: Boolean = false
    private var isHasScore: Boolean = false
    private var checkComplete: Boolean = false
    private var isContinueExam: Boolean = false

    /**
     * The constructor values are copied into mutable properties, so title and content can be
     * changed after creation.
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
     * Accessing the binding before it is assigned throws, so view code must run only after it is
     * set.
     */
    lateinit var binding: FragmentReadSentenceAndWriteParagraphBinding

}
