package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel

class PracticeFragment : BaseFragment() {

    /**
     * Kept across view destruction so onCreateView can hand back the same view. The observers in
     * onCreate dereference it with !!, so it must be set before they receive an event.
     */
    var binding: FragmentPracticeBinding? = null
    private var itemTabClick: StringIntDoubleCallback? = null
    private var itemRecommendClick: StringCallback? = null
    private var itemPracticeCallback: IntegerCallback? = null
    private var scrollCallback: ScrollCallback? = null
    private var historyExamStartClickListener: IntegerCallback? = null
    private var historyPracticeClickListener: StringCallback? = null
    private var seeMoreHistoryHomeListener: IntegerCallback? = null
    private var historyExamClickListener: StringCallback? = null
    private var itemSaveClick: IntegerCallback? = null
    var checkSaleLocalCallback: VoidCallback? = null
    var itemPrePracticeClick: StringCallback? = null
    private var ratingApiGivePremiumCallback: IntegerCallback? = null
    var tutorialListener: IntegerCallback? = null

    /**
     * Each fragment instance creates its own HomeItemViewModel on first access.
     */
    private val viewModel: HomeItemViewModel by lazy { HomeItemViewModel() }

    fun setListener(
        itemPrePracticeClick: StringCallback?,
        scrollCallback: ScrollCallback?,
        itemPracticeCallback: IntegerCallback?,
        itemTabClick: StringIntDoubleCallback?,
        itemRecommendClick: StringCallback?,
        historyExamStartClickListener: IntegerCallback?,
        historyPracticeClickListener: StringCallback?,
        seeMoreHistoryHomeListener: IntegerCallback?,
        historyExamClickListener: StringCallback?,
        itemSaveClick: IntegerCallback,
        checkSaleLocalCallback: VoidCallback?,
        ratingApiGivePremiumCallback: IntegerCallback?,
        tutorialListener: IntegerCallback?
    ) {
        this.itemPrePracticeClick = itemPrePracticeClick
        this.scrollCallback = scrollCallback
        this.itemPracticeCallback = itemPracticeCallback
        this.itemTabClick = itemTabClick
        this.itemRecommendClick = itemRecommendClick
        this.historyExamStartClickListener = historyExamStartClickListener
        this.historyPracticeClickListener = historyPracticeClickListener
        this.seeMoreHistoryHomeListener = seeMoreHistoryHomeListener
        this.historyExamClickListener = historyExamClickListener
        this.itemSaveClick = itemSaveClick
        this.checkSaleLocalCallback = checkSaleLocalCallback
        this.ratingApiGivePremiumCallback = ratingApiGivePremiumCallback
        this.tutorialListener = tutorialListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }

        viewModel.eventHistory.observe(this) { event ->
            if (event == "onHistory_practice") {
                // The event is cleared before acting, so the same value is not handled twice. The
                // "" this delivers matches no branch and is ignored.
                viewModel.setEventHistory("")
                // 1 selects the practice history and 2 the exam history.
                binding!!.itemHistoryHome.updateHistory(1, preferenceHelper.isNightMode())
            } else if (event == "onHistory_exam") {
                viewModel.setEventHistory("")
                binding!!.itemHistoryHome.updateHistory(2, preferenceHelper.isNightMode())
            }
        }

        viewModel.eventProcessPractice.observe(this) { event ->
            if (event == "onProcess_practice") {
                viewModel.setEventProcessPractice("")
                setProcessPractice()
            }
        }

        viewModel.eventProcessRecommendPractice.observe(this) { event ->
            if (event == "ON_PROCESS_PRACTICE_RECOMMEND") {
                viewModel.setEventProcessRecommendPractice("")
                setProcessDataRecommend()
            }
        }

        viewModel.eventTypeSaved.observe(this) { event ->
            event?.let {
                // Cleared to null first. The resulting null delivery is skipped by the let.
                viewModel.setTypeSaved(null)
                evenObjectSave(it)
            }
        }
        viewModel.eventUpdateHistoryExam.observe(this) { event ->
            if (event == "ON_EVENT_UPDATE_HISTORY_EXAM") {
                // Safe calls here, unlike the history branch, so this event is dropped if no view
                // exists yet.
                binding?.itemHistoryHome?.reloadAdapter()
                viewModel.setUpdateHistoryExam("")
            }
        }
        viewModel.eventUpdateViewPracticeFragment.observe(this) { event ->
            if (event == "ON_EVENT_UPDATE_VIEW_PRACTICE_FRAGMENT") {
                // Re-runs the full UI setup on the existing binding, outside the one-time guard in
                // onViewCreated.
                initUI()
                viewModel.setEventUpdateViewPracticeFragment("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The first call inflates the layout. Later calls return the same root, so view state
        // survives the back stack.
        if (binding == null) {
            binding = FragmentPracticeBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view: detach it from its old parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is reused, so setup runs once per binding rather than on every
        // onViewCreated. Without this guard, click listeners would be set again and the padding
        // reapplied.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The bottom padding is twice the stored action bar height, for example 56 gives 112.
            // It is skipped when the stored height is zero or negative.
            if (preferenceHelper.getActionBarHeight() > 0) {
                binding!!.linearParent.setPadding(
                    0, 0, 0, preferenceHelper.getActionBarHeight() * 2
                )
            }

            initUI()

            setOnClick()
        }
    }
}
