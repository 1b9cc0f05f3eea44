/*
 * Shows the detail screen of one online exam event that is still running. The event arrives as a
 * JSON argument; its dates, question count and time are drawn once, and a countdown then ticks
 * every second until the event's end. getData asks the rank API and, while the event is open, the
 * user's result history; setUpRank then fills the own-result block, a trimmed leaderboard, the
 * join button's state and the certificate link. When the countdown reaches zero, isShowAnswer
 * switches the join button to opening the answer review and getData runs again.
 * checkBreakCountDown, set in onDestroy, stops the countdown, setUpRank and the contact callback
 * from touching views.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDetailExamOnlineHappeningBinding
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.view.adapter.exam_online.AdapterExamOnlineRank
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsExamOnlineRankFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsGetCertificateExamOnlineFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.text.trim

class DetailExamOnlineHappeningFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so onCreateView hands back the same inflated tree instead
     * of inflating a new one.
     */
    private var binding: FragmentDetailExamOnlineHappeningBinding? = null
    private val viewModel : HomeItemViewModel by activityViewModels()

    private var eventDetail: ObjectListEvent.Event? = null

    /**
     * Created lazily on the first countdown tick and reused for every later tick.
     */
    private var handlerCountTime: Handler? = null
    /**
     * Set only in onDestroy; once true, setTimeSale, setUpRank and contactCallback return before
     * touching the binding.
     */
    private var checkBreakCountDown = false

    /**
     * Makes sure the countdown is started only once, even if initUI were to run again.
     */
    private var initTimeRemain = true

    /**
     * True while one of the bottom sheets is open; the sheet's dismiss callback clears it, so
     * repeated taps cannot stack a second sheet.
     */
    private var isDialogShowing = false
    /**
     * Both hold the values from the last rank response and stay -1 until a response carries
     * own-rank data.
     */
    private var indexRank = -1
    private var countUser = -1
    /**
     * Turned on by setTimeSale when no time is left; from then on the join button opens the answer
     * review and getData skips the result-history request.
     */
    var isShowAnswer = false
    /**
     * Gates the join button when the event is still open: true only while the user has attempts
     * left, false while a rank request is pending or the attempts are used up.
     */
    var isActiveClickRePractice = false

    /**
     * Mission data from the arguments; sendMissionLunaYear reports progress only when idMission is
     * not 0 and codeMission is "exam_online_join".
     */
    private var idMission = 0
    private var codeMission = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val toJson = bundle.getString("JSON_EXAM_ONLINE", "")
            if (toJson.isNotEmpty()) {
                // Malformed JSON leaves eventDetail null, and initUI then returns at once, so the
                // screen shows only its static layout and no request is made.
                eventDetail = try {
                    Gson().fromJson(
                        toJson,
                        ObjectListEvent.Event::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            idMission = bundle.getInt("id_mission", 0)
            // Missing keys fall back to 0 and "", which turns off the mission report.
            codeMission = bundle.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A kept binding's root may still be attached to the old container; it is detached first
        // because a view that already has a parent cannot be added to another.
        if (binding == null) {
            binding = FragmentDetailExamOnlineHappeningBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view tree is reused, setup and click wiring run only on the first
        // onViewCreated; later calls keep the existing listeners and the running countdown.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar by that height; a height of 0 leaves the
            // layout margins unchanged.
            if (preferenceHelper.statusBarHeight > 0) {
                binding!!.layoutToolBar.layoutParams.apply {
                    (this as Toolbar.LayoutParams).setMargins(
                        0,
                        preferenceHelper.statusBarHeight,
                        0,
                        0
                    )
                }
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // isAdded is checked because requireContext below throws when the fragment is detached.
        if (eventDetail == null || !isAdded) return
        val paddingCard = globalHelper.convertDpToPixel(4, requireContext())
        // Width is two fifths of the screen minus fourteen 4 dp paddings, height half of that;
        // e.g. 1080 px wide at 8 px per 4 dp gives (1080 - 112) * 2 / 5 = 387 px wide and 193 px
        // high.
        val sizeCard =
            (preferenceHelper.widthScreen - paddingCard * 7 * 2) * 2 / 5
        binding!!.cardView.apply {
            layoutParams.width = sizeCard
            layoutParams.height = sizeCard / 2
        }

        binding!!.btnReload.background = DrawableHelper.rectangle(
            requireContext(),
            R.color.colorRed,
            30f
        )

        binding!!.tvCount.background = DrawableHelper.ovalStroke(
            requireContext(),
            R.color.colorWhite,
            2f
        )

        binding!!.tvLearMore.text =
            HtmlCompat.fromHtml(
                "<u>${getString(R.string.learn_more)}</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        // Without an image URL, a local placeholder is set as the view background and scaled with
        // center crop.
        if (!eventDetail?.image.isNullOrEmpty()) {
            Glide.with(requireActivity()).load(eventDetail?.image)
                .into(binding!!.ivBackground)
        } else {
            binding!!.ivBackground.background = ContextCompat.getDrawable(requireContext(), R.drawable.no_event)
            binding!!.ivBackground.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        binding!!.tvNameHis.text = eventDetail?.title ?: ""

        // Date patterns use the locale named by the app's language string resource, so month names
        // follow the app language rather than the device's.
        val formatDay = SimpleDateFormat("dd MMM", Locale(getString(R.string.language)))
        val formatHour = SimpleDateFormat("HH:mm", Locale(getString(R.string.language)))

        // start is converted to Long and formatted as epoch milliseconds; if formatting fails,
        // both strings stay empty and the layout's default texts are kept.
        eventDetail?.start?.let { start ->
            val longStart = start.toLong()
            val dayStart = try {
                formatDay.format(longStart)
            } catch (e: Exception) {
                ""
            }
            val hourStart =  try {
                formatHour.format(longStart)
            } catch (e: Exception) {
                ""
            }

            if (dayStart.isNotEmpty() && hourStart.isNotEmpty()) {
                binding!!.tvDayStart.text = dayStart
                binding!!.tvHourStart.text = hourStart
            }
        }

        eventDetail?.end?.let { end ->
            val longEnd = end.toLong()
            val dayEnd = try {
                formatDay.format(longEnd)
            } catch (e: Exception) {
                ""
            }
            val hourEnd =  try {
                formatHour.format(longEnd)
            } catch (e: Exception) {
                ""
            }

            if (dayEnd.isNotEmpty() && hourEnd.isNotEmpty()) {
                binding!!.tvDayEnd.text = dayEnd
                binding!!.tvHourEnd.text = hourEnd
            }
        }

        // The time value is written only when a question count is also present.
        eventDetail?.count_question?.let { countQuestion ->
            binding!!.tvInfoQues.text = countQuestion.toInt().toString()
            eventDetail?.time?.let { time ->
                binding!!.tvInfoTime.text = time.toInt().toString()
            }
        }

        // end and timeServer are both in milliseconds, so the difference divided by 1000 gives the
        // seconds left; e.g. 90,061,000 ms apart starts the countdown at 90061. An end already in
        // the past gives 0 or less, which goes straight to the finished state.
        eventDetail?.end?.let {
            val longEnd = it.toLong()
            eventDetail?.timeServer?.let { timeServer ->
                val longTimeServer = timeServer.toLong()
                if (initTimeRemain) {
                    initTimeRemain = false
                    setTimeSale(((longEnd - longTimeServer)/1000).toInt())
                }
            }
        }
        // Runs on first setup; onResume calls getData as well.
        getData()
    }

    fun getData() {
        // Hides every control that depends on the responses, so nothing stale is shown while the
        // request is in flight.
        binding!!.btnReload.visibility = View.GONE
        binding!!.tvError.visibility = View.GONE
        binding!!.btnJoinNow.visibility = View.GONE
        binding!!.linear4.visibility = View.INVISIBLE
        binding!!.cardRank.visibility = View.GONE
        binding!!.tvContact.visibility = View.GONE

        eventDetail?.event_id?.let { idEvent ->
            val infoUser = preferenceHelper.getInfoUser(1)
            // The request is posted on the main looper after 200 ms, so its callbacks use binding
            // on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                //call api rank
                ExamOnlineApi().getRankList(
                    idEvent.toInt(),
                    10,
                    0,
                    infoUser,
                    object : VoidCallback {
                        // Shows the spinner and disables the join button until the ranking comes
                        // back.
                        override fun execute() {
                            isActiveClickRePractice = false
                            binding!!.relativeResult.visibility = View.GONE
                            binding!!.spinKitRecord.visibility = View.VISIBLE
                        }
                    },
                    object : ObjectCallback<ObjectRankHistoryExamOnline> {
                        override fun execute(obj: ObjectRankHistoryExamOnline?) {
                            // A response without an event is treated as a failure and handled by
                            // the else branch below.
                            if (obj?.event != null) {
                                if (!isShowAnswer) {
                                    val eventRankHistory = obj.event!!
                                    //call api get my result
                                    ExamOnlineApi().getResultHistory(
                                        idEvent.toInt(),
                                        infoUser,
                                        null,
                                        object :
                                            ObjectCallback<ObjectResultHistoryExamOnline> {
                                            override fun execute(obj2: ObjectResultHistoryExamOnline?) {
                                                // The rank result is held in eventRankHistory
                                                // because obj is shadowed by nothing here but is the
                                                // outer response; setUpRank gets both lists, with
                                                // the history possibly null.
                                                setUpRank(eventRankHistory, obj2?.event)
                                            }
                                        })
                                } else {
                                    setUpRank(obj.event!!, null)
                                }
                            } else {
                                // Error state: the message says "no connection" when NetworkHelper
                                // reports no network, otherwise a generic error; isAdded guards
                                // getString.
                                binding!!.relativeResult.visibility = View.GONE
                                binding!!.spinKitRecord.visibility = View.GONE
                                binding!!.btnReload.visibility = View.VISIBLE
                                binding!!.tvError.visibility = View.VISIBLE
                                if (isAdded) {
                                    binding!!.tvError.text = if (NetworkHelper.isNetWork(requireContext())) getString(R.string.something_wrong) else getString(R.string.no_connect)
                                }
                            }
                        }
                    }
                )
            }, 200)
        }
    }

    private fun setUpRank(event: ObjectRankHistoryExamOnline.Event, eventResults: List<ObjectResultHistoryExamOnline.Event?>?) {
        // A response that arrives after onDestroy is dropped here, so no view of the destroyed
        // fragment is changed.
        if (checkBreakCountDown) return

//        myRank
        event.myRank?.takeIf { it.resultScoreTotal != null && (it.rankIndex ?: -1) > 0}?.let { myResults ->
            binding!!.relativeResult.visibility = View.VISIBLE
            // Reached only when the user's own score is present and rankIndex is above 0;
            // otherwise the run branch below hides the result block and the spinner together.
            binding!!.spinKitRecord.visibility = View.GONE
            binding!!.tvContact.visibility = View.VISIBLE
                binding!!.tvContact.visibility = View.VISIBLE
            // Reads as score over maximum, e.g. "45/50 points".
            binding!!.tvInfoResult.text =
                    "${myResults.resultScoreTotal}" + "/${myResults.score} ${getString(R.string.points)}"
            binding!!.tvInfoRank.text = myResults.rankIndex.toString()
        } ?: run {
            binding!!.tvContact.visibility = View.GONE
                binding!!.tvContact.visibility = View.GONE
            binding!!.relativeResult.visibility = View.GONE
            binding!!.spinKitRecord.visibility = View.GONE
        }

//      countUser rank
        event.myRank?.countUsers?.let { count ->
            binding!!.linear4.visibility = View.VISIBLE
            // The participant count comes from the own-rank object, so the block stays hidden when
            // myRank or its countUsers is null.
            binding!!.tvPeople.text = String.format(
                getString(R.string.people_invite),
                event.myRank?.countUsers ?: 0
            )
            // "See all" with the count in brackets appears only above 10 participants; at exactly
            // 10 it stays hidden.
            if ((event.myRank?.countUsers) ?: 0 > 10) {
                binding!!.tvSeeAll.text = HtmlCompat.fromHtml(
                    "<u>${getString(R.string.see_all)}</u> (${event.myRank?.countUsers})",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding!!.tvSeeAll.visibility = View.VISIBLE
            } else {
                binding!!.tvSeeAll.visibility = View.GONE
            }

            countUser = event.myRank?.countUsers ?: -1
            indexRank = event.myRank?.rankIndex ?: -1

        } ?: run {
            binding!!.linear4.visibility = View.GONE
        }

//      list rank
        val listOKView = arrayListOf<ObjectRankHistoryExamOnline.Rank>()
        event.ranks?.let { rank ->
            val myRank = event.myRank
            // Own rank missing, incomplete or already in the top 10: all returned rows are listed
            // as they are.
            if (myRank == null || myRank.rankIndex == null || myRank.idUser == null
                || myRank.resultScoreTotal == null || myRank.rankIndex!! in 1..10
            ) {
                listOKView.addAll(rank)
            } else {
                // Otherwise the top rows are capped at 7 so that the rows added below still fit.
                for (i in rank) {
                    if (listOKView.size == 7) break
                    listOKView.add(i)
                }
                // Rows with typeView 1 carry no data and serve as separator rows between blocks of
                // the list.
                listOKView.add(ObjectRankHistoryExamOnline.Rank().apply {
                    typeView = 1
                })
                // The user just above the own rank is copied in only when its rank, name and score
                // are all present; otherwise a second separator takes its place.
                event.previousRank?.takeIf {
                    it.rankIndex != null && it.name != null && it.resultScoreTotal != null
                }?.let {
                    listOKView.add(ObjectRankHistoryExamOnline.Rank().apply {
                        this.idUser = it.idUser
                        this.name = it.name
                        this.resultScoreTotal = it.resultScoreTotal
                        this.createdAt = it.createdAt
                        this.rankIndex = it.rankIndex
                    })
                } ?: run {
                    listOKView.add(ObjectRankHistoryExamOnline.Rank().apply {
                        typeView = 1
                    })
                }
                // The user's own row closes the list; e.g. own rank 25 with a full previous rank
                // gives ranks 1–7, a separator, 24 and 25, ten rows in all.
                listOKView.add(ObjectRankHistoryExamOnline.Rank().apply {
                    this.idUser = event.myRank!!.idUser
                    this.name = event.myRank!!.name
                    this.resultScoreTotal = event.myRank!!.resultScoreTotal
                    this.createdAt = event.myRank!!.createdAt
                    this.rankIndex = event.myRank!!.rankIndex
                })
            }
        }

        if (listOKView.isNotEmpty()) {
            binding!!.cardRank.visibility = View.VISIBLE
            // The adapter gets the own user id, or -1 when myRank is missing.
            val adapterEventRank =  AdapterExamOnlineRank(
                requireActivity(),
                listOKView,
                preferenceHelper.isNightMode,
                event.myRank?.idUser ?: -1
            )

            binding!!.rvRank.layoutManager = LinearLayoutManager(requireContext())
            binding!!.rvRank.setHasFixedSize(true)
            binding!!.rvRank.adapter = adapterEventRank
        } else {
            binding!!.cardRank.visibility = View.GONE
        }

//      event results
        if (eventResults == null || isShowAnswer) {
            // With no history and the event still open, nothing here changes, so the join button
            // stays hidden as getData left it.
            if (isShowAnswer) {
                binding!!.linearTime.visibility = View.GONE
                binding!!.tvStatus.text = "(${getText(R.string.finished)})"
                binding!!.btnJoinNow.background =
                    DrawableHelper.rectangle(
                        requireContext(),
                        R.color.colorPrimary,
                        30f
                    )
                binding!!.tvJoinNow.text =
                    getText(R.string.answers_explanations)
                binding!!.tvCount.visibility = View.INVISIBLE
                binding!!.btnJoinNow.visibility = View.VISIBLE
            }
        } else {
            val maxLoop = if (preferenceHelper.isPremium) 3 else 2
            // Only results with a work_time above 0 count as attempts; null entries and zero times
            // are skipped.
            var countHisDid = 0
            eventResults.forEach { i ->
                if (i?.work_time != null && i.work_time!!.toInt() > 0) {
                    countHisDid++
                }
            }
            binding!!.btnJoinNow.visibility = View.VISIBLE
            // The limit is 3 attempts for premium users and 2 otherwise; e.g. a free user with one
            // attempt hits the second branch and the badge shows 1, and with two attempts the gray
            // "turn over" state disables the button.
            when {
                countHisDid == 0 -> {
                    isActiveClickRePractice = true
                    binding!!.btnJoinNow.background =
                        DrawableHelper.rectangle(
                            requireContext(),
                            R.color.colorPrimary,
                            30f
                        )
                    binding!!.tvJoinNow.text = getText(R.string.invite_now)
                    binding!!.tvCount.visibility = View.VISIBLE
                    binding!!.tvCount.text = (maxLoop - countHisDid).toString()
                }

                countHisDid < maxLoop -> {
                    isActiveClickRePractice = true
                    binding!!.btnJoinNow.background =
                        DrawableHelper.rectangle(
                            requireContext(),
                            R.color.colorAccent,
                            30f
                        )
                    binding!!.tvJoinNow.text = getText(R.string.re_practice)
                    binding!!.tvCount.visibility = View.VISIBLE
                    binding!!.tvCount.text = (maxLoop - countHisDid).toString()
                }

                else -> {
                    isActiveClickRePractice = false
                    binding!!.btnJoinNow.background =
                        DrawableHelper.rectangle(
                            requireContext(),
                            R.color.colorGray_2,
                            30f
                        )
                    binding!!.tvJoinNow.text = getText(R.string.turn_over)
                    binding!!.tvCount.visibility = View.INVISIBLE
                }
            }
        }

//      Certificate
        if (!eventResults.isNullOrEmpty()) {
            // Shown whenever the history list has any entry, even if none counted as an attempt
            // above.
            binding!!.linearGetCertificate.visibility = View.VISIBLE
            binding!!.linearGetCertificate.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback{
                    override fun execute() {
                        showBsGetCertificate()
                    }
                }, 0.98f)
            }
        } else {
            binding!!.linearGetCertificate.visibility = View.INVISIBLE
        }
    }

    private fun setOnClick() {
        binding!!.btnBack.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    // Leaving the screen also posts an event to the activity-scoped view model, so
                    // other screens that share it can react.
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }
            }, 0.96f)
        }

        binding!!.tvSeeAll.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    eventDetail?.event_id?.let { idEvent ->
                        showBsListExam(idEvent.toInt())
                    }
                }
            }, 0.96f)
        }

        // The contact text is rendered as HTML, and taps on its link are sent to contactCallback.
        globalHelper.setTextViewHTML(binding!!.tvContact, getString(R.string.contact_page), contactCallback)

        binding!!.linearLearMore.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    val currentDestination = navController.currentDestination
                    // Navigation happens only while this screen is the current destination, so a
                    // second quick tap after navigating cannot fire the action from the wrong
                    // screen.
                    if (currentDestination != null && currentDestination.id == R.id.detailExamOnlineHappeningFragment) {
                        navController.navigate(R.id.action_detailExamOnlineHappeningFragment_to_infoExamOnlineFragment)
                    }
                }
            }, 0.96f)
        }

        binding!!.btnJoinNow.setOnClickListener { view ->
            if (isActiveClickRePractice || isShowAnswer) {
                // Taps are ignored unless attempts are left or the event has finished.
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        if (!isShowAnswer) {
                            val currentDestination = navController.currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.detailExamOnlineHappeningFragment && eventDetail != null) {
                                // The mission is reported before navigating, and only for the join
                                // mission code.
                                if (codeMission == "exam_online_join") {
                                    sendMissionLunaYear()
                                }
                                // The event is passed on as the same JSON argument this screen
                                // received.
                                navController.navigate(
                                    R.id.action_detailExamOnlineHappeningFragment_to_preparePracticeExamOnlineFragment,
                                    Bundle().also { bundle ->
                                        bundle.putString(
                                            "JSON_EXAM_ONLINE",
                                            Gson().toJson(eventDetail)
                                        )
                                    }
                                )
                            }
                        } else if (navController.currentDestination?.id == R.id.detailExamOnlineHappeningFragment) {
                            // Once the event has ended, the button opens the review of the answers,
                            // as the answers button of the event's history screen does.
                            viewModel.openScreen(this@DetailExamOnlineHappeningFragment, R.id.reviewExamOnlineFragment, eventDetail)
                        }
                    }
                }, 0.96f)
            }
        }

        binding!!.btnReload.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback{
                override fun execute() {
                    getData()
                }
            }, 0.96f)
        }
    }

    private fun sendMissionLunaYear() {
        // An id of 0 means no mission was passed, so nothing is sent or stored.
        if (idMission == 0) return
        val mission = MissionSaveObject()
        mission.id = idMission
        mission.mission_progress = 1
        // With a network, the one-entry list is sent at once and the response is ignored.
        if (NetworkHelper.isNetWork(requireContext())) {
            val listMission = ArrayList<MissionSaveObject>()
            listMission.add(mission)

            val map = HashMap<String, Any>()
            map["synchronizedMission"] = listMission
            MigiiApiHelperV2().putWrapupMissionSynchronize(
                map,
                preferenceHelper.getInfoUser(1),
                null,
                object : ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {

                    }
                })
        } else {
            //save to storage local
            val listSavedMission = try {
                // Without a network, the saved list is read from preferences; null or malformed
                // JSON starts an empty list.
                Gson().fromJson<java.util.ArrayList<MissionSaveObject>>(
                    preferenceHelper.dataSaveMission,
                    object : TypeToken<java.util.ArrayList<MissionSaveObject>>() {
                    }.type
                ) ?: ArrayList<MissionSaveObject>()
            } catch (e: JsonSyntaxException) {
                ArrayList<MissionSaveObject>()
            }

            if (listSavedMission.isNotEmpty()) {
                var index = 0

                // any stops at the first entry with the same id, so index is that entry's position
                // when it returns true.
                val flag = listSavedMission.any { savedMission ->
                    if (savedMission.id == mission.id) {

                        // The stored entry is replaced only when it is not equal to the new one,
                        // so each mission id stays in the list once.
                        if (savedMission != mission) {
                            listSavedMission[index] = mission
                        }
                        true
                    } else {
                        index++
                        false
                    }
                }
                // An id not found in the list is appended; the whole list is then written back as
                // JSON.
                if (!flag) listSavedMission.add(mission)
            } else {
                listSavedMission.add(mission)
            }

            //set SharePrefer
            preferenceHelper.dataSaveMission = Gson().toJson(listSavedMission)
        }
    }

    private fun showBsListExam(idEvent: Int) {
        // A second tap while a sheet is open does nothing.
        if (isDialogShowing) return
        val infoUser = preferenceHelper.getInfoUser(1)
        // The sheet gets the screen height minus twice the status bar height.
        val popUpListExamOnline = BsExamOnlineRankFragment.newInstance(
            idEvent,
            preferenceHelper.heightScreen - preferenceHelper.statusBarHeight * 2,
            infoUser,
            preferenceHelper.isNightMode,
            object : VoidCallback {
                override fun execute() {
                    isDialogShowing = false
                }
            })
        // isDialogShowing is set just before show, and only the sheet's callback clears it.
        if (!popUpListExamOnline.isAdded) {
            isDialogShowing = true
            popUpListExamOnline.show(childFragmentManager, popUpListExamOnline.tag)
        }
    }

    /**
     * Renders the time left and schedules itself one second later with one second less, so each
     * call handles one tick.
     */
    fun setTimeSale(timeRemain: Int) {
        if (checkBreakCountDown) return
        if (timeRemain > 0) {
            val seconds = timeRemain
            val nextSeconds = seconds - 1
            // Splits the seconds into parts; e.g. 90061 gives 1 day, 1 hour, 1 minute and 1
            // second.
            val secondsLeft = seconds % 60
            val minutes = seconds / 60
            val minutesLeft = minutes % 60
            val hours = minutes / 60
            val hoursLeft = hours % 24
            val days = hours / 24

            var strHTML = ""
            // Singular words are used for values below 2, and parts equal to 0 are left out.
            val minInTextDay = if (days < 2) R.string.day else R.string.days
            if (days > 0) strHTML += "<b>$days</b> ${requireContext().getString(minInTextDay)} "

            val minInTextHour = if (hoursLeft < 2) R.string.hour else R.string.hours
            if (hoursLeft > 0) strHTML += "<b>$hoursLeft</b> ${requireContext().getString(minInTextHour)} "

            val minInTextMin = if (minutesLeft < 2) R.string.min else R.string.mins
            if (minutesLeft > 0) strHTML += "<b>$minutesLeft</b> ${requireContext().getString(minInTextMin)} "

            val minInTextSec = if (secondsLeft < 2) R.string.second else R.string.seconds
            // Seconds are shown only under a day, so 90061 reads "1 day 1 hour 1 min".
            if (secondsLeft > 0 && days == 0) strHTML += "<b>$secondsLeft</b> ${requireContext().getString(minInTextSec)} "

            binding!!.tvTimeExpired.text = HtmlCompat.fromHtml(
                strHTML.trim(),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            // Stops every pending tick once the fragment is destroyed.
            if (checkBreakCountDown) {
                handlerCountTime?.removeCallbacksAndMessages(null)
            } else {
                if (timeRemain < 1) {
                    binding!!.linearTime.visibility = View.GONE
                } else {
                    binding!!.linearTime.visibility = View.VISIBLE
                    // The handler uses the calling thread's looper, which is the main thread both
                    // from initUI and from the handler's own ticks.
                    if (handlerCountTime == null) handlerCountTime = Handler(Looper.myLooper()!!)
                    handlerCountTime?.postDelayed({
                        setTimeSale(nextSeconds)
                    }, 1000)
                }
            }
        } else {
            // At zero, the screen switches to the finished state and getData reloads, this time
            // without the result history.
            isShowAnswer = true
            binding!!.linearTime.visibility = View.GONE
            binding!!.tvStatus.text = "(${getText(R.string.finished)})"
            binding!!.btnJoinNow.background =
                DrawableHelper.rectangle(
                    requireContext(),
                    R.color.colorPrimary,
                    30f
                )
            binding!!.tvJoinNow.text = getText(R.string.answers_explanations)
            binding!!.tvCount.visibility = View.INVISIBLE
            getData()
        }
    }

    private val contactCallback = object : StringCallback {
        override fun execute(link: String?) {
            // Ignores link taps after destruction because requireActivity would throw on a
            // detached fragment.
            if(checkBreakCountDown) return
            if (!link.isNullOrEmpty()) {
                when(link) {
                    "contact_page" -> {
                        globalHelper.visit(requireActivity(), "https://contact.example/page")
                    }
                }
            }
        }
    }

    private fun showBsGetCertificate() {
        // Uses the same isDialogShowing guard as the rank sheet; a missing event id is passed as
        // -1.
        if (isDialogShowing) return
        val popUpGetCertificate = BsGetCertificateExamOnlineFragment.newInstance(
            eventDetail?.event_id ?: -1,
            preferenceHelper.heightScreen - preferenceHelper.statusBarHeight * 2,
            preferenceHelper.isNightMode,
            preferenceHelper,
            object : VoidCallback {
                override fun execute() {
                    isDialogShowing = false
                }
            })

        if (!popUpGetCertificate.isAdded) {
            isDialogShowing = true
            popUpGetCertificate.show(childFragmentManager, popUpGetCertificate.tag)
        }
    }

    override fun onDestroy() {
        // Set before the super call so that pending countdown ticks and late API callbacks see it
        // and return.
        checkBreakCountDown = true
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes ranking and attempts each time the screen comes back, e.g. after a practice
        // run.
        getData()
    }
}
