/*
 * Shows the time limit and question count of a practice online exam event, then opens the exam
 * test screen. onCreate parses the event from the "JSON_EXAM_ONLINE" argument. initUI chains two
 * ExamOnlineApi calls, getInfoEvent and then getTestOnlineDetail, and uses showStatusView to move
 * between the loading, error and content states. setUpContent saves the test detail to QuestionDB
 * and navigates with a bundle that describes the event. The reload card runs the whole fetch chain
 * again.
 */
package com.belmevex.migiihsk.view.fragment.exam_online.practice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPreparePracticeExamOnlineBinding
import com.belmevex.migiihsk.model.exam_online.ObjectInfoEvent
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.exam_online.ObjectTestOnlineDetail
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Date

class PreparePracticeExamOnlineFragment : BaseFragment() {
    /**
     * Nothing in this class sets this back to null, so onCreateView reuses the same view tree and
     * its content when the view is recreated.
     */
    private var binding: FragmentPreparePracticeExamOnlineBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Stays null when the argument is missing, empty or not valid JSON, and initUI then only shows
     * a toast.
     */
    private var eventDetail: ObjectListEvent.Event? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.getString("JSON_EXAM_ONLINE", "")?.let {
                if (it.isNotEmpty()) {
                    eventDetail = try {
                        // Only JsonSyntaxException is caught, so any other parsing exception
                        // propagates.
                        Gson().fromJson(it, ObjectListEvent.Event::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once, so the loaded content and click listeners survive a
        // return from the back stack.
        if (binding == null) {
            binding = FragmentPreparePracticeExamOnlineBinding.inflate(
                inflater,
                container,
                false
            )
        } else {
            // Reuse the existing view, detaching it from its previous parent
            val parent = binding!!.root.parent as? ViewGroup
            // A view that still has a parent cannot be added to a new container (Android throws
            // IllegalStateException), so it is detached first.
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard stops a reused view from looking up the NavController, adding the margin again
        // or refetching.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Moves the back button down by the status bar height, for example a 63 px bar gives a
            // 63 px top margin. The cast requires the button to sit in a RelativeLayout.
            if (preferenceHelper.statusBarHeight > 0) {
                binding!!.let {
                    val params = it.btnBack.layoutParams as RelativeLayout.LayoutParams
                    params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
                }
            }

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // isAdded protects the requireContext calls, and this method also runs from the reload
        // click.
        if (isAdded && eventDetail != null) {
            val isNightMode = preferenceHelper.isNightMode
            binding!!.let {
                requireContext().let { context ->
                    it.btnStart.background = DrawableHelper.rectangle(
                        context,
                        R.color.colorPrimary,
                        30f
                    )
                    // Both cards use the same night-mode pair, swapping white and black between
                    // the two colour arguments.
                    it.cardTime.background = DrawableHelper.rectangle(
                        context,
                        if (!isNightMode) R.color.colorWhite else R.color.colorBlack_5,
                        if (!isNightMode) R.color.colorBlack else R.color.colorWhite,
                        1f,
                        4f
                    )
                    it.cardCountQues.background = DrawableHelper.rectangle(
                        context,
                        if (!isNightMode) R.color.colorWhite else R.color.colorBlack_5,
                        if (!isNightMode) R.color.colorBlack else R.color.colorWhite,
                        1f,
                        4f
                    )

                    if (eventDetail?.event_id != null) {
                        val objectDownload = ExamOnlineApi()
                        val language = getString(R.string.language)
                        eventDetail!!.event_id!!.let { idEvent ->
                            objectDownload.getInfoEvent(idEvent, preferenceHelper.getInfoUser(1), {
                                showStatusView(isContent = false, isLoading = true, isError = false)
                            }, { objectEvent ->
                                val events = objectEvent?.event
                                // Only the first event is used. An empty list, or a first event
                                // without test_id, leads to the error state because no test detail
                                // can be requested.
                                if (events.isNullOrEmpty() || events[0]!!.test_id == null) {
                                    showStatusView(false, isLoading = false, isError = true)
                                    return@getInfoEvent
                                }
                                val event = events[0]!!
                                event.test_id!!.let { idTest ->
                                    objectDownload.getTestOnlineDetail(
                                        idTest,
                                        language,
                                        preferenceHelper.getInfoUser(1),
                                        null
                                    ) { testOnlineDetail ->
                                        if (testOnlineDetail?.questions?.parts.isNullOrEmpty()) {
                                            showStatusView(
                                                isContent = false,
                                                isLoading = false,
                                                isError = true
                                            )
                                            return@getTestOnlineDetail
                                        }
                                        // testOnlineDetail is non-null here, because a null value
                                        // would have made the parts check true above.
                                        setUpContent(testOnlineDetail!!, event)
                                    }
                                }
                            })
                        }
                    } else {
                        showStatusView(isContent = false, isLoading = false, isError = true)
                    }
                }
            }
        } else if (isAdded) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setUpContent(
        obj: ObjectTestOnlineDetail,
        objectEvent: ObjectInfoEvent.Event
    ) {
        // Network callbacks can arrive after the fragment is detached, and then nothing is
        // updated.
        if (!isAdded) return

        showStatusView(isContent = true, isLoading = false, isError = false)

        objectEvent.time?.let {
            // The time is shown as a whole number of minutes.
            val time = it.toInt()
            binding!!.tvTime.text = "$time ${getString(R.string.minutes)}"
        }
        val countQues = objectEvent.count_question
        binding!!.tvCountQues.text = countQues.toString()

        binding!!.let {
            it.btnStart.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, {
                    val currentDestination = navController.currentDestination
                    // If a double tap fires twice, the second tap finds the destination is already
                    // the exam screen, so the exam is not navigated to twice.
                    if (currentDestination != null && currentDestination.id == R.id.preparePracticeExamOnlineFragment) {
                        // The full test detail is stored in QuestionDB under
                        // globalHelper.questionExam, and only the event JSON and the ids go in the
                        // bundle.
                        QuestionDB.insertDataType(
                            requireContext(),
                            QuestionDBItem(globalHelper.questionExam, Gson().toJson(obj))
                        )
                        // Records the moment the exam starts, in epoch milliseconds.
                        preferenceHelper.timeStampExamRouteCurrent = Date().time
                        val bundle = Bundle()
                        bundle.putString("JSON_EXAM", Gson().toJson(objectEvent))
                        bundle.putInt("LEVEL_HSK", 0)
                        bundle.putBoolean("IS_EXAM_ONLINE", true)
                        // eventDetail is non-null here because content is only set up when it
                        // exists. -1 stands for a missing id.
                        bundle.putInt("EVENT_ID", eventDetail!!.event_id ?: -1)
                        bundle.putInt("TEST_ID", objectEvent.test_id ?: -1)
                        navController.navigate(
                            R.id.action_preparePracticeExamOnlineFragment_to_examTestFragment,
                            bundle
                        )
                    }
                }, 0.96f)
            }
        }
    }

    private fun setOnClick() {
        binding!!.let {
            it.btnBack.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, {
                    // Pops back first, then posts the interval ad event on the activity-scoped
                    // view model.
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }, 0.96f)
            }
            it.cardReload.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, {
                    // Runs the event info request and the test detail request again from the
                    // start.
                    initUI()
                }, 0.96f)
            }
        }
    }

    /**
     * The first true flag wins, in the order content, loading, error. If all three are false, no
     * view changes.
     */
    private fun showStatusView(isContent: Boolean, isLoading: Boolean, isError: Boolean) {
        binding!!.let {
            when {
                isContent -> {
                    it.relativeInfor.visibility = View.VISIBLE
                    it.btnStart.visibility = View.VISIBLE
                    it.tvError.visibility = View.GONE
                    it.cardReload.visibility = View.GONE
                    it.pbLoading.visibility = View.GONE
                }

                isLoading -> {
                    // INVISIBLE rather than GONE keeps the layout space, so the content does not
                    // shift when it appears.
                    it.relativeInfor.visibility = View.INVISIBLE
                    it.btnStart.visibility = View.INVISIBLE
                    it.tvError.visibility = View.GONE
                    it.cardReload.visibility = View.GONE
                    it.pbLoading.visibility = View.VISIBLE
                }

                isError -> {
                    it.relativeInfor.visibility = View.INVISIBLE
                    it.btnStart.visibility = View.INVISIBLE
                    it.tvError.visibility = View.VISIBLE
                    it.cardReload.visibility = View.VISIBLE
                    it.pbLoading.visibility = View.GONE

                    // The message depends on connectivity: no_connect when there is no network,
                    // and something_wrong otherwise.
                    if (isAdded) {
                        it.tvError.text = if (NetworkHelper.isNetWork(requireContext())) {
                            getString(R.string.something_wrong)
                        } else {
                            getString(R.string.no_connect)
                        }
                    }
                }
            }
        }
    }
}
