/*
 * Loads a list of online exam events from the server and shows them in three sections: ongoing,
 * upcoming and finished. Taps are routed either to detail screens or to a sign-in prompt. initUI
 * starts the request, and a result that has events reaches setUpRecycleView after a 200 ms delay.
 * setUpRecycleView sorts the events against a server timestamp, marks upcoming events already
 * stored as subscribed in preferences, and builds the adapter with four callbacks: history tap,
 * subscribe, open ongoing event, and reload when a countdown ends. checkDestroy is set in
 * onDestroy and stops delayed or asynchronous work from touching the view afterwards;
 * dialogShowing keeps the sign-in dialog from being opened twice.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamOnlineEventBinding
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.exam_online.ObjectNotifyExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectTypeExamOnline
import com.belmevex.migiihsk.view.adapter.exam_online.AdapterExamOnline
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ExamOnlineEventFragment : BaseFragment() {

    /**
     * Kept across view recreation, so returning from the back stack reuses the same view tree
     * instead of inflating a new one.
     */
    private var binding: FragmentExamOnlineEventBinding? = null
    private var idMission = 0
    private var codeMission = ""
    private var adapterType: AdapterExamOnline? = null
    private var listObjectType = arrayListOf<ObjectTypeExamOnline>()
    /**
     * True while a sign-in dialog opened from this screen is visible; requestLoginListener sets it
     * back to false when the dialog reports a result.
     */
    private var dialogShowing = false
    /**
     * Set once in onDestroy; async callbacks, delayed posts and showStatusView check it before
     * touching views or the context.
     */
    private var checkDestroy = false
    private val viewModel: HomeItemViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A reused root may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned again.
        if (binding == null) {
            binding = FragmentExamOnlineEventBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to 0 and an empty string; both values are forwarded unchanged to
        // the ongoing-event detail screen.
        arguments?.let {
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the same root view comes back after back navigation, this block runs only on the
        // first view creation, so the list is not fetched again and the click listeners are not
        // attached twice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // A status bar height of 0 is treated as unknown, and the toolbar keeps its layout
            // margins.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(
                    0, preferenceHelper.statusBarHeight, 0, 0
                )
            }
            initUI()
            onClick()
        }
    }

    private fun initUI() {
        if (checkDestroy) return
        // The loading listener switches to the spinner, and the result listener either builds the
        // list or shows the error view when the response or its event list is null.
        ExamOnlineApi().getEventList(
            getString(R.string.language),
            preferenceHelper.getInfoUser(1),
            loadingListener = {
                showStatusView(isContent = false, isLoading = true, isError = false)
            },
            resultTopListListener = {
                if (it?.event != null) {
                    // The fragment can be destroyed during the 200 ms wait, so the flag is checked
                    // again inside the posted block.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (checkDestroy) return@postDelayed
                        setUpRecycleView(it)
                    }, 200)
                } else {
                    showStatusView(isContent = false, isLoading = false, isError = true)
                }
            })
    }

    /**
     * Receives the JSON of a finished exam. Signed-out users get a sign-in dialog; signed-in users
     * open the history detail with the JSON passed through as a string argument, and a null string
     * does nothing.
     */
    private val itemHistoryClick: StringCallback = object : StringCallback {
        override fun execute(string: String?) {
            if (!isAdded) return
            if (preferenceHelper.statusSignIn == 0) { // 0: NonSignIn 1: SignIn
                if (!dialogShowing) {
                    dialogShowing = true
                    globalHelper.showDialogRequestLogin(
                        requireActivity(),
                        requestLoginListener,
                        showButtonClose = false,
                        closeWhenTouchOutside = false,
                    )
                }
            } else {
                string?.let {
                    navController.navigate(
                        R.id.action_examOnlineEventFragment_to_detailHistoryExamOnlineFragment,
                        Bundle().apply {
                            putString("JSON_EXAM_ONLINE", string)
                        },
                    )
                }
            }
        }
    }

    /**
     * The dialog reports a result code, and only code 1 opens sign-in. The destination check makes
     * sure the action is started from this fragment, since Navigation rejects an action id that
     * does not belong to the current destination.
     */
    private val requestLoginListener: IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            dialogShowing = false
            val navBackStackEntry = navController.currentDestination
            if (navBackStackEntry != null && navBackStackEntry.id == R.id.examOnlineEventFragment) {
                integer?.let {
                    if (integer == 1)
                        navController.navigate(R.id.action_examOnlineEventFragment_to_registerSignInFragment)
                }
            }
        }

    }

    private fun onClick() {
        binding!!.apply {
            btnBack.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                        // Posts a string event to the activity-scoped view model after popping
                        // back, so an observer outside this fragment can react to leaving the
                        // screen.
                        viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                    }
                }, 0.96f)
            }
            btnInfo.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The destination check stops a second quick tap from navigating again
                        // after the first tap has already left this screen.
                        if (navController.currentDestination != null && navController.currentDestination!!.id == R.id.examOnlineEventFragment) {
                            navController.navigate(R.id.action_examOnlineEventFragment_to_infoExamOnlineFragment)
                        }
                    }
                }, 0.96f)
            }
            btnReload.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        initUI()
                    }
                }, 0.96f)
            }
        }
    }

    /**
     * Ongoing items come first, then upcoming items, then finished items, with a type -2 header
     * before the first finished entry. numberItemAbove counts the items before the finished
     * section.
     */
    private fun setUpRecycleView(objectEvent: ObjectListEvent) {
        listObjectType.clear()
        var numberItemAbove = 0
        var timeServer: Long = 0
        objectEvent.event?.let { eventList ->
            val listAbove = arrayListOf<ObjectTypeExamOnline>()
            val listBetween = arrayListOf<ObjectTypeExamOnline>()
            val listBelow = arrayListOf<ObjectTypeExamOnline>()
            var isFirst = true
            eventList.forEach {
                if (it != null && it.timeServer != null && it.start != null && it.end != null) {
                    // The reference time is taken from the first event whose fields are all
                    // non-null, and 0 means it has not been set yet; later events are compared
                    // against the same value.
                    if (timeServer == 0L) timeServer = it.timeServer!!
                    // There is a grace window of 60 * 500 = 30000 units. For example, with
                    // timeServer 1,000,000, an event ending at 1,020,000 is at or below 1,030,000
                    // and counts as finished.
                    if (it.end!! <= timeServer + 60 * 500) { // exam already ended
                        // The isFirst flag makes the header go in once, just before the first
                        // finished event, whatever order the events arrive in.
                        if (isFirst) {
                            listAbove.add(
                                ObjectTypeExamOnline().apply {
                                    typeViewHolder = -2
                                },
                            )
                            isFirst = false
                        }
                        listAbove.add(
                            ObjectTypeExamOnline().apply {
                                typeViewHolder = -1
                                this.eventOnTop = it
                            },
                        )
                    } else {
                        // This event has not ended yet. A start of 1,025,000 against the same
                        // 1,030,000 limit makes it ongoing (type 2); a start of 1,040,000 makes it
                        // upcoming (type 1).
                        if (it.start!! <= timeServer + 60 * 500) { // list exam ongoing
                            listBelow.add(
                                ObjectTypeExamOnline().apply {
                                    typeViewHolder = 2
                                    this.eventOnTop = it
                                },
                            )
                        } else {  // list exam incoming
                            if (it.start!! > timeServer) {
                                listBetween.add(
                                    ObjectTypeExamOnline().apply {
                                        typeViewHolder = 1
                                        this.eventOnTop = it
                                    },
                                )
                            }
                        }
                    }
                }
            }
            // When nothing is ongoing or upcoming, a type 0 item is put at the very front of the
            // finished section, so it appears at the top of the list.
            if (listBelow.isEmpty() && listBetween.isEmpty()) {
                listAbove.add(
                    0, ObjectTypeExamOnline().apply {
                        typeViewHolder = 0
                    },
                )
            }
            // Saved subscriptions are stored in preferences as a JSON array; if that JSON is
            // malformed, the list is treated as empty and nothing is marked.
            var listObjectNotifyExam = arrayListOf<ObjectNotifyExamOnline>()
            if (preferenceHelper.listObjectNotifyExamOnline.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<ObjectNotifyExamOnline>>() {}.type
                try {
                    listObjectNotifyExam =
                        Gson().fromJson(preferenceHelper.listObjectNotifyExamOnline, type)
                } catch (ex: JsonSyntaxException) {
                    listObjectNotifyExam = arrayListOf()
                }
            }
            // Only upcoming events are matched, by comparing the saved id with event_id converted
            // to Int. The return@forEach ends only the inner lambda for the current notify entry.
            listBetween.forEach {
                it.eventOnTop?.let { event ->
                    listObjectNotifyExam.forEach { notify ->
                        if (event.event_id != null && notify.id == event.event_id!!.toInt()) {
                            it.isNotify = true
                            return@forEach
                        }
                    }
                }
            }
            // The adapter receives this count as the index where the finished section starts.
            numberItemAbove = listBelow.size + listBetween.size
            listObjectType.addAll(listBelow)
            listObjectType.addAll(listBetween)
            listObjectType.addAll(listAbove)
        }
        if (listObjectType.isNotEmpty()) {
            if (checkDestroy) return
            // One unit is 4 dp in pixels. For example, with a 12 px unit on a 1080 px screen, the
            // width is 1080 - 192 = 888 and the height is (1080 - 168) * 2 / 5, which is 364.8, or
            // 364 if the values are integers.
            val sizeWidth = globalHelper.convertDpToPixel(4, requireContext())
            val imageWidth = preferenceHelper.widthScreen - sizeWidth * 16
            val imageHeight = (preferenceHelper.widthScreen - sizeWidth * 7 * 2) * 2 / 5
            showStatusView(isContent = true, isLoading = false, isError = false)
            // timeServer is passed so the adapter's countdowns use the same reference as the
            // sorting above.
            adapterType = AdapterExamOnline(
                requireContext(),
                preferenceHelper.isNightMode,
                imageWidth,
                imageHeight,
                timeServer,
                numberItemAbove,
                listObjectType,
                itemHistoryClick,
                addNotifyExamCallback,
                detailEventHappeningCallback,
                reloadWhenFinishCountDown,
            )
            binding!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(false)
                adapter = adapterType
            }
            (binding!!.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        } else showStatusView(isContent = false, isLoading = false, isError = true)
    }


    /**
     * Receives the JSON of an upcoming event and its adapter position. A malformed JSON is dropped
     * silently. Otherwise the event is reported to the server as followed (the response is
     * ignored), appended to the stored subscription list, marked on its row, and announced through
     * the view model.
     */
    private val addNotifyExamCallback = object : StringIntegerCallback {
        override fun execute(string: String?, pos: Int?) {
            if (string.isNullOrEmpty()) return
            pos?.let {
                // The position must fall inside listObjectType before it is used to index it
                // below.
                if (pos < listObjectType.size) {
                    var objectNotifyExam: ObjectNotifyExamOnline? = null
                    try {
                        objectNotifyExam = Gson().fromJson(
                            string,
                            ObjectNotifyExamOnline::class.java,
                        )
                    } catch (ignored: JsonSyntaxException) {
                    }
                    objectNotifyExam?.let { notify ->
                        ExamOnlineApi().sendUserFollow(
                            notify.id,
                            1,
                            preferenceHelper.getInfoUser(1),
                            object : StringCallback {
                                override fun execute(string: String?) {
                                    string?.let {
                                    }
                                }

                            },
                        )
                        // The stored list is read again here rather than reused from
                        // setUpRecycleView, so the append builds on the latest saved JSON.
                        var listObjectNotifyExam = arrayListOf<ObjectNotifyExamOnline>()
                        if (preferenceHelper.listObjectNotifyExamOnline.isNotEmpty()) {
                            val type =
                                object : TypeToken<ArrayList<ObjectNotifyExamOnline>>() {}.type
                            try {
                                listObjectNotifyExam =
                                    Gson().fromJson(
                                        preferenceHelper.listObjectNotifyExamOnline,
                                        type,
                                    )
                            } catch (ex: JsonSyntaxException) {
                                listObjectNotifyExam = arrayListOf()
                            }
                        }
                        listObjectNotifyExam.add(notify)
                        preferenceHelper.listObjectNotifyExamOnline =
                            Gson().toJson(listObjectNotifyExam)
                        listObjectType[pos].isNotify = true
                        adapterType?.notifyPos(listObjectType, pos)
                        viewModel.setEventSetUpNotifyExamOnline("ON_EVENT_SETUP_NOTIFY_EXAM_ONLINE")
                    }
                }
            }
        }
    }

    /**
     * Same sign-in gate as the history tap. Signed-in users open the ongoing-event detail with the
     * event JSON plus the mission id and code from this fragment's arguments; an empty string does
     * nothing.
     */
    private val detailEventHappeningCallback = object : StringCallback {
        override fun execute(string: String?) {
            if (!string.isNullOrEmpty()) {
                if (preferenceHelper.statusSignIn == 0) { // 0: NonSignIn 1: SignIn
                    if (!dialogShowing) {
                        dialogShowing = true
                        globalHelper.showDialogRequestLogin(
                            requireActivity(),
                            requestLoginListener,
                            showButtonClose = false,
                            closeWhenTouchOutside = false,
                        )
                    }
                } else {
                    val navBackStackEntry = navController.currentDestination
                    if (navBackStackEntry != null && navBackStackEntry.id == R.id.examOnlineEventFragment) {
                        navController.navigate(
                            R.id.action_examOnlineEventFragment_to_detailExamOnlineHappeningFragment,
                            Bundle().apply {
                                putString("JSON_EXAM_ONLINE", string)
                                putInt("id_mission", idMission)
                                putString("code_mission", codeMission)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the list again when a countdown in the adapter ends, so events move into their new
     * section against a fresh server time.
     */
    private val reloadWhenFinishCountDown = object : VoidCallback {
        override fun execute() {
            initUI()
        }

    }

    /**
     * Each flag shows one of the three panels. When more than one flag is true, the later block
     * wins, so an error overrides loading, which overrides content.
     */
    private fun showStatusView(isContent: Boolean, isLoading: Boolean, isError: Boolean) {
        if (checkDestroy) return
        binding!!.apply {
            if (isContent) {
                recyclerView.visibility = View.VISIBLE
                relativeLoading.visibility = View.GONE
                relativeError.visibility = View.GONE
            }
            if (isLoading) {
                recyclerView.visibility = View.GONE
                relativeLoading.visibility = View.VISIBLE
                relativeError.visibility = View.GONE
            }
            if (isError) {
                recyclerView.visibility = View.GONE
                relativeLoading.visibility = View.GONE
                relativeError.visibility = View.VISIBLE
                // The error text depends on connectivity at the moment it is shown: a generic
                // message when a network is available, a no-connection message otherwise.
                binding!!.tvError.text = if (NetworkHelper.isNetWork(requireContext())) getString(R.string.something_wrong)
                else getString(R.string.no_connect)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        trackingEventNoParams("online_exem_scr_view")
    }

    override fun onDestroy() {
        // Both flags are set before super.onDestroy so that pending callbacks and the adapter's
        // countdown stop from here on.
        checkDestroy = true
        adapterType?.checkBreakCountDown = true
        super.onDestroy()
    }

}
