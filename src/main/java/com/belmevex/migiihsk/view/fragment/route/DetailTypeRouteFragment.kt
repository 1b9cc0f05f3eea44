/*
 * Renders one stage of a user's study route. It reads the route JSON stored for the current HSK
 * level, target and user, and picks one route entry. It flattens that entry into Detail rows for
 * DetailTypeRouteAdapter and fills a header card with the day range, progress and latest
 * evaluation score. The host supplies callbacks through newInstance, and the adapter calls back
 * into itemEvaluateClick and requestExamTest to open practice, evaluation or exam screens and to
 * fetch exam questions on demand. initUI builds everything: onViewCreated runs it once, and
 * updateProcessPractice, updateDataEvaluate and updateDataExam reload the stored JSON and run it
 * again.
 */
package com.belmevex.migiihsk.view.fragment.route

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDetailTypeRouteBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.route.Detail
import com.belmevex.migiihsk.model.route.Detail.TypeItem
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.route.DetailTypeRouteAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.listener.DetailItemRouteClickListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ItemDetailTypeRouteListener
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Must be created through newInstance, which writes the arguments read in onCreate and installs
 * the callbacks; a bare constructor leaves every callback null, idDetailShow at -1 and posFragment
 * at 3.
 */
class DetailTypeRouteFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed so onCreateView can hand back the same root; every
     * binding!! use assumes onCreateView has already run.
     */
    private var binding: FragmentDetailTypeRouteBinding? = null
    /**
     * Sent to changeToolBarCallback once the route loads; replaced by the POS argument.
     */
    private var posFragment = 3
    /**
     * -1 selects the first route entry whose status is false; any other value selects the entry
     * whose idRoute equals it. Replaced by the ID_ROUTE_SHOW argument.
     */
    private var idDetailShow = -1
    private var routeJsonObject: RouteJSONObject? = null
    /**
     * Rows handed to the adapter, so an index here is the adapter position used by
     * itemEvaluateClick and requestExamTest. Each initUI call creates a new list.
     */
    internal var listDetail: ArrayList<Detail>? = null
    internal var adapterDetail: DetailTypeRouteAdapter? = null
    private var changeToolBarCallback: IntegerCallback? = null
    private var scrollCallback: ScrollCallback? = null
    private var detailTypeClick: DetailItemRouteClickListener? = null
    private var unlockCallback: VoidCallback? = null
    private var startFragmentExamClick: StringPositionCallback? = null
    private var restoreIdRouteCallback: IntegerCallback? = null
    /**
     * The route entry chosen by initUI; it drives the restore button and the practice kind read in
     * updateDataCurrentOne.
     */
    private var detailRouteItemShow: DetailRouteItem? = null
    /**
     * The restore dialog opens only while this is false, and the dialog's callback sets it back to
     * false.
     */
    internal var dialogShowing = false

    /**
     * Called only from newInstance, so the callbacks live in fields rather than in the arguments
     * bundle; any of them may be null, and every use goes through a safe call.
     */
    private fun setListener(
        scrollCallback: ScrollCallback?,
        changeToolBarCallback: IntegerCallback?,
        detailTypeClick: DetailItemRouteClickListener?,
        unlockCallback: VoidCallback?,
        startFragmentExamClick: StringPositionCallback?,
        restoreIdRouteCallback: IntegerCallback?
    ) {
        this.changeToolBarCallback = changeToolBarCallback
        this.scrollCallback = scrollCallback
        this.detailTypeClick = detailTypeClick
        this.unlockCallback = unlockCallback
        this.startFragmentExamClick = startFragmentExamClick
        this.restoreIdRouteCallback = restoreIdRouteCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Keys must match the ones written by newInstance.
            posFragment = it.getInt("POS")
            idDetailShow = it.getInt("ID_ROUTE_SHOW")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view may have only one parent, so a kept root is detached from its old container
        // before it is returned again; adding it while it is still attached would throw.
        if (binding == null) {
            binding = FragmentDetailTypeRouteBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retained root already holds the built UI and listeners, so everything below runs
        // once per fragment instance; later refreshes go through updateProcessPractice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
        } else {
            return
        }

        /** add đối tượng ban đầu */
        val targetRoute =
            preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        // The storage key joins level and target as level*1000+target with the user id; level 3
        // and target 2 give 3002. updateProcessPractice builds the same key.
        val typeList = TypeRouteDB.loadDataType(
            requireContext(),
            type = "${globalHelper.dataRouteDetail}_${targetRoute}_${preferenceHelper.idUser}"
        )

        // Missing or malformed JSON leaves routeJsonObject null, and then nothing below runs, so
        // the screen stays as inflated.
        if ((typeList != null) && (typeList.dataJson != null)) {
            try {
                routeJsonObject =
                    Gson().fromJson(typeList!!.dataJson, RouteJSONObject::class.java)
            } catch (e: JsonSyntaxException) {
                routeJsonObject = null
            }
        }

        if (routeJsonObject != null) {
            initUI()
            changeToolBarCallback?.execute(posFragment)
            // folY is the new scroll Y and oldFolY the previous one. The flag is true only when
            // scrolling down from a non-top position: 40 to 60 gives true, while 0 to 20 or 60 to
            // 40 give false.
            binding!!.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, folY, _, oldFolY ->
                scrollCallback?.execute(oldFolY in 1..<folY, 2)
            })

            // detailRouteItemShow is set by initUI above, so this relies on initUI running first.
            detailRouteItemShow?.let {
                // The click listener is set only when the shown entry has an idRoute.
                it.idRoute?.let { idRoute ->
                    binding!!.btnRestoreRoute.setOnClickListener { createV ->
                        AnimationHelper.scaleAnimation(
                            createV,
                            object : VoidCallback {
                                override fun execute() {
                                    // While dialogShowing is true, a tap does nothing beyond the
                                    // animation.
                                    if (!dialogShowing) {
                                        globalHelper.showDialogResetIdRoute(
                                            isRestore = false,
                                            activity = requireActivity(),
                                            kind = it.kind ?: "",
                                            callback = object : IntegerCallback {
                                                override fun execute(value: Int?) {
                                                    dialogShowing = false
                                                    // A result of 1 confirms the reset: the content is
                                                    // swapped for the loading bar and the host is asked
                                                    // to restore this idRoute.
                                                    if (value == 1) {
                                                        showPlaceHolder(isContent = false)
                                                        restoreIdRouteCallback?.execute(idRoute)
                                                    }
                                                }
                                            }
                                        )
                                    }
                                }
                            },
                            0.92f
                        )
                    }
                }

                // INVISIBLE rather than GONE keeps the button's space in the layout.
                if (it.isHasBackup) {
                    binding!!.btnRestoreRoute.visibility = View.VISIBLE
                } else {
                    binding!!.btnRestoreRoute.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Builds listDetail from routeJsonObject, creates a new adapter for it and fills the header
     * card. Entries before the shown one are only counted, and the loop stops at the first entry
     * that matches isShowType.
     */
    private fun initUI() {
        binding!!.cardTop.background = ContextCompat.getDrawable(
            requireContext(),
            if (preferenceHelper.isNightMode) {
                R.drawable.bg_black_child_radius_16
            } else {
                R.drawable.bg_white_radius_16
            }
        )

        /** xử lý lịch trình bài học */
        listDetail = ArrayList()
        // Day count of the shown entry; it sets both the day range and the progress bar maximum.
        var count = 0
        // Index, among all details of the shown entry, of its first unfinished detail.
        var posCurrent = 0
        // Index of the shown route or bonus entry in the route list; the evaluation search below
        // starts here.
        var idMark = 0
        // First day of the shown entry, found by adding up countDay of every entry before it.
        var dayStart = 1
        var dayEnd: Int
        var isShowCurrent = false
        // Number of test entries passed before the shown entry; for a shown test entry it also
        // becomes that entry's posTest.
        var posTypeTest = 0
        // Stays true only when a route list exists and no entry is chosen for display.
        var isRouteComplete = false

        routeJsonObject?.route?.route?.route?.let {
            isRouteComplete = true
            // return@lit leaves the run block, so it ends the whole loop rather than one iteration
            // and skips the dayStart addition for the shown entry.
            run lit@{
                it.forEachIndexed { index, type ->
                    val typeName = (type.type!!).trim()
                    // With no requested id, the first entry whose status is false is shown; an
                    // entry with a null status never matches.
                    val isShowType = when (idDetailShow != -1) {
                        true -> type.idRoute == idDetailShow
                        else -> type.status == false
                    }
                    if (typeName == globalHelper.detailTypeRoute || typeName == globalHelper.detailTypeBonus) {
                        if (isShowType) {
                            count = type.countDay ?: 0
                            val titleDetail = Detail()
                            titleDetail.itemType = TypeItem.TITLE

                            val kind = type.kind ?: ""
                            // These six kinds are named by getNameFromIdKindV2, and all other
                            // kinds by getNameFromIdKind.
                            titleDetail.kindName = when (kind) {
                                in listOf(
                                    "410003_1",
                                    "410003_2",
                                    "420003_1",
                                    "420003_2",
                                    "510002_1",
                                    "510002_2"
                                ) -> {
                                    GlobalHelper().getNameFromIdKindV2(context, kind)
                                }

                                else -> {
                                    GlobalHelper().getNameFromIdKind(context, kind)
                                }
                            }
                            listDetail!!.add(titleDetail)

                            // detail
                            val listProcessDayPass = ArrayList<Detail.DayPass>()
                            var detailIndex = 0
                            // Finished details get no row of their own; they feed
                            // listProcessDayPass instead.
                            type.detail?.forEach { detail ->
                                if (detail.status == true) {
                                    detail.process?.let { process ->
                                        var isDone = false
                                        var dayPass: Detail.DayPass? = null
                                        // An evaluate process records its real score. Any other
                                        // process only prepares a 100/100 entry, which is used
                                        // when the detail has no evaluate process.
                                        process.forEach { f ->
                                            when (f.type) {
                                                globalHelper.detailProcessTypeEvaluate -> {
                                                    // Inserting at index 0 orders the pass list from the
                                                    // latest detail back to the earliest.
                                                    listProcessDayPass.add(
                                                        0, Detail.DayPass(
                                                            detail.day ?: 0,
                                                            f.result?.sumScore ?: 0,
                                                            f.result?.maxScore ?: 0
                                                        )
                                                    )
                                                    isDone = true
                                                }

                                                else -> {
                                                    dayPass =
                                                        Detail.DayPass(detail.day ?: 0, 100, 100)
                                                }
                                            }
                                        }

                                        if (!isDone && dayPass != null) {
                                            listProcessDayPass.add(0, dayPass!!)
                                        }
                                    }
                                } else {
                                    // Only the first unfinished detail becomes the current row. It
                                    // is CURRENT_ONE, carrying the entry's minScore, when it still
                                    // has a practice process with status false, and CURRENT_TWO
                                    // otherwise. Later unfinished details become OTHER rows.
                                    if (!isShowCurrent) {
                                        if (detail.process?.any { f ->
                                                f.type == globalHelper.detailProcessTypePractice && f.status == false
                                            } == true) {
                                            detail.itemType = TypeItem.CURRENT_ONE
                                            detail.minScore = type.minScore ?: 0
                                            listDetail?.add(detail)
                                        } else {
                                            detail.itemType = TypeItem.CURRENT_TWO
                                            listDetail?.add(detail)
                                        }
                                        // detailIndex counts finished details too, so three
                                        // finished details before the current one give posCurrent
                                        // 3.
                                        posCurrent = detailIndex
                                        isShowCurrent = true
                                    } else {
                                        detail.itemType = TypeItem.OTHER
                                        listDetail?.add(detail)
                                    }
                                }

                                detailIndex++
                            }

                            if (listProcessDayPass.isNotEmpty()) {
                                val passDetail = Detail()
                                passDetail.itemType = TypeItem.PASS
                                passDetail.listDayPass = listProcessDayPass
                                // Index 1 places the pass summary straight after the title row
                                // added above.
                                listDetail?.add(1, passDetail)
                            }
                            detailRouteItemShow = type
                            idMark = index
                            isRouteComplete = false
                            return@lit
                        }
                    } else if (type.type == globalHelper.detailTypeTest) {
                        // A shown test entry adds one TEST row per detail with its question
                        // cleared; requestExamTest fills test in later.
                        if (isShowType) {
                            type.detail?.forEach { detail ->
                                detail.itemType = TypeItem.TEST
                                detail.posTest = posTypeTest
                                detail.test = null
                                listDetail!!.add(detail)
                            }
                            detailRouteItemShow = type
                            isRouteComplete = false
                            return@lit
                        }
                        // Counts only the test entries that are passed over.
                        posTypeTest++
                    }
                    dayStart += type.countDay ?: 0
                }
            }

            // The completion view appears only when no entry was chosen and no row was added.
            if (isRouteComplete && listDetail!!.isEmpty()) {
                binding!!.cardTop.visibility = View.GONE
                binding!!.rvRoadMap.visibility = View.GONE
                binding!!.relativeCompleteRoute.visibility = View.VISIBLE
            } else {
                binding!!.cardTop.visibility = View.VISIBLE
                binding!!.relativeCompleteRoute.visibility = View.GONE
            }
        }

        // Undoes the loading state that the restore flow sets.
        showPlaceHolder(isContent = true)

        // posKind is idMark minus the tests passed, which is the shown entry's index among
        // non-test entries: idMark 4 with one earlier test gives 3. A shown test entry leaves
        // idMark at 0, so posKind is zero or negative.
        adapterDetail = DetailTypeRouteAdapter(
            levelHSK = preferenceHelper.levelHSK,
            context = requireContext(),
            posKind = idMark - posTypeTest,
            isPremium = preferenceHelper.isPremium,
            listDetail = listDetail!!,
            itemEvaluateClick = itemEvaluateClick,
            requestExamTest = requestExamTest,
            isNightMode = preferenceHelper.isNightMode
        )

        (binding!!.rvRoadMap.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Change animations are turned off just above so single-row refreshes through setNewList
        // do not cross-fade. Nested scrolling is off so the list moves with nestedScrollView,
        // whose listener feeds scrollCallback.
        binding!!.rvRoadMap.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = adapterDetail
            visibility =
                if (listDetail?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            scheduleLayoutAnimation()
        }

        // Needs the adapterDetail and listDetail set just above.
        updateDataCurrentOne()

        binding!!.tvDayStart.text = "${requireActivity().getString(R.string.day)} $dayStart"

        // Last day of the shown entry: dayStart 13 with count 6 gives day 18.
        dayEnd = (dayStart) + count - 1
        binding!!.tvDayEnd.text = dayEnd.toString()
        binding!!.pbProcess.max = count
        // Progress is 1-based: posCurrent 2 with count 6 shows 3 of 6.
        binding!!.pbProcess.progress = posCurrent + 1
        var score = ""
        var maxScore = ""
        var day = ""
        var isSet = false

        // Walk back from the shown route to find the latest finished evaluation
        routeJsonObject?.route?.route?.route?.let {
            run lit@{
                // Entries are scanned from idMark back to the start, and each entry's details from
                // last to first. The first finished evaluate process found is therefore the latest
                // one, possibly in an earlier entry. Test entries are skipped.
                for (i in idMark downTo 0) {
                    if (i > -1 && i < it.size) {
                        if (when ((it[i].type!!).trim()) {
                                globalHelper.detailTypeRoute,
                                globalHelper.detailTypeBonus -> {
                                    true
                                }

                                else -> {
                                    false
                                }
                            }
                        ) {
                            it[i].detail?.let { details ->
                                for (k in details.size - 1 downTo 0) {
                                    details[k].process?.let { process ->
                                        for (p in process) {
                                            // p.result must be present here; a finished evaluate
                                            // process without a result throws.
                                            if (p.type == globalHelper.detailProcessTypeEvaluate && p.status == true) {
                                                score = "${p.result!!.sumScore}"
                                                maxScore = "${p.result!!.maxScore}"
                                                day = "${details[k].day}"
                                                isSet = true
                                            }

                                            if (isSet) {
                                                break
                                            }
                                        }
                                    }

                                    if (isSet) {
                                        break
                                    }
                                }
                            }
                        }

                        if (isSet) {
                            return@lit
                        }
                    }
                }
            }
        }

        // With no finished evaluation, the card shows "-" and 0/0.
        if (isSet) {
            binding!!.tvDayCurrent.text = "${requireActivity().getString(R.string.day)} $day"
            binding!!.tvScoreEvaluate.text = "$score/$maxScore"
        } else {
            binding!!.tvDayCurrent.text = "-"
            binding!!.tvScoreEvaluate.text = "0/0"
        }
    }

    /**
     * Returns an empty string when the stored profile JSON is malformed; otherwise returns the
     * string form of the stored access token.
     */
    private fun getAccessToken(): String {
        var userProfile: UserProfileObj? = null
        try {
            userProfile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            return ""
        }

        return userProfile?.accessToken.toString()
    }

    /**
     * Adapter click handler. Type 1 or 2 opens a practice or an evaluation for the detail at
     * posDetail, and type 3 starts a loaded test; any other type is ignored. A locked item only
     * triggers unlockCallback.
     */
    private val itemEvaluateClick: ItemDetailTypeRouteListener =
        object : ItemDetailTypeRouteListener {
            override fun execute(isLock: Boolean, isPractice: Boolean, type: Int, posDetail: Int) {
                if (isLock) {
                    unlockCallback?.execute()
                    return
                }

                when (type) {
                    1, 2 -> {
                        val detail = listDetail!![posDetail]
                        if (isPractice) {
                            // If the detail has no practice process, the click is dropped; the
                            // first argument true marks it as practice.
                            val data = detail.process!!.find {
                                it.type == globalHelper.detailProcessTypePractice
                            } ?: return

                            detailTypeClick?.execute(
                                true,
                                type,
                                data.practicePerDay,
                                data.time,
                                data.kind,
                                detail.day
                            )
                        } else {
                            // Same lookup for the evaluate process, with false as the first
                            // argument; a detail without one is ignored.
                            val data = detail.process!!.find {
                                it.type == globalHelper.detailProcessTypeEvaluate
                            }

                            if (data != null) {
                                detailTypeClick?.execute(
                                    false,
                                    type,
                                    data.practicePerDay,
                                    data.time,
                                    data.kind,
                                    detail.day
                                )
                            }
                        }
                    }

                    3 -> {
                        // Does nothing until requestExamTest has stored the question, and the row
                        // must be on screen for its holder to be found.
                        listDetail!![posDetail].test?.let { test ->
                            (binding!!.rvRoadMap.findViewHolderForAdapterPosition(posDetail) as? DetailTypeRouteAdapter.ViewHolderTest)?.let { holder ->
                                holder.bindingTest.apply {
                                    pbLoad.visibility = View.VISIBLE
                                    btnStart.visibility = View.INVISIBLE
                                }
                                // The loading bar shows for 1500 ms, then the button returns and
                                // the host receives the test as JSON together with its posTest.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    holder.bindingTest.apply {
                                        pbLoad.visibility = View.GONE
                                        btnStart.visibility = View.VISIBLE
                                        startFragmentExamClick?.execute(
                                            Gson().toJson(test),
                                            listDetail!![posDetail].posTest
                                        )
                                    }

                                }, 1500)
                            }

                            return
                        }
                    }
                }
            }
        }

    /**
     * Adapter callback that loads exam questions for a TEST row. Question posTest of the fetched
     * list is stored in listDetail[posDetail], and only that row is refreshed; posTest 1 with
     * three questions stores the second one.
     */
    private val requestExamTest: IntegerDoubleCallback = object : IntegerDoubleCallback {
        override fun execute(posDetail: Int?, posTest: Int?) {
            if ((posDetail == null) || (posTest == null)) {
                return
            }

            if (listDetail?.isNotEmpty() == true) {
                if (adapterDetail != null) {
                    // A parse failure, an empty question list or an out-of-range index drops the
                    // result without any change to the rows.
                    MigiiApiHelperV2().getListExamIds(
                        preferenceHelper.levelHSK,
                        getAccessToken(),
                        null,
                        object : ObjectCallback<String> {
                            override fun execute(result: String?) {
                                var exam: JSONExamObject? = null

                                try {
                                    exam = Gson().fromJson(result, JSONExamObject::class.java)
                                } catch (e: JsonSyntaxException) {
                                }

                                if (exam != null) {
                                    exam.questions?.let {
                                        if ((it.isNotEmpty()) && (posTest < it.size)) {
                                            if (posDetail < listDetail!!.size) {
                                                listDetail!![posDetail].test = it[posTest]
                                                adapterDetail?.setNewList(listDetail!!, posDetail)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Reloads the stored route with the same key as onViewCreated and rebuilds the list. When
     * nothing is stored, the earlier routeJsonObject is kept and rendered again; malformed JSON
     * clears it and skips the rebuild.
     */
    fun updateProcessPractice() {
        val targetRoute =
            preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val typeList = TypeRouteDB.loadDataType(
            requireContext(),
            type = "${globalHelper.dataRouteDetail}_${targetRoute}_${preferenceHelper.idUser}"
        )

        if (typeList != null) {
            if (typeList.dataJson != null) {
                try {
                    routeJsonObject =
                        Gson().fromJson(typeList.dataJson!!, RouteJSONObject::class.java)
                } catch (e: JsonSyntaxException) {
                    routeJsonObject = null
                }
            }
        }

        if (routeJsonObject != null) {
            initUI()
        }
    }

    /**
     * Writes the number of practice questions stored for the shown entry's kind into the first
     * CURRENT_ONE row. The kind is cut at its first underscore, so "ab_2" becomes "ab", and a kind
     * without one is used whole. An empty store, a parse failure or an empty list leaves the rows
     * unchanged.
     */
    private fun updateDataCurrentOne() {
        detailRouteItemShow?.let { route ->
            route.kind?.let { routeKind ->
                val kind = routeKind.substring(
                    0,
                    if (routeKind.contains("_")) routeKind.indexOf("_") else routeKind.length
                )
                if (preferenceHelper.getJsonPracticeRouteCurrent(kind).isEmpty()) return

                var listStudy: ArrayList<PracticeJSONObject.Question> =
                    ArrayList()

                try {
                    listStudy =
                        Gson().fromJson(
                            preferenceHelper.getJsonPracticeRouteCurrent(kind),
                            object :
                                TypeToken<ArrayList<PracticeJSONObject.Question?>?>() {}.type
                        )
                } catch (e: JsonSyntaxException) {
                }

                if (listStudy.size == 0) return

                listDetail!!.forEachIndexed { index, detail ->
                    if (detail.itemType == TypeItem.CURRENT_ONE) {
                        detail.numberQuestionPracticeComplete = listStudy.size
                        adapterDetail!!.setNewList(listDetail!!, index)
                        // This return exits updateDataCurrentOne itself, so only the first
                        // CURRENT_ONE row is updated.
                        return
                    }
                }
            }
        }
    }

    fun updateDataEvaluate() {
        // isAdded guards the reload's requireContext call, which throws once the fragment is
        // detached.
        if (!isAdded) return
        updateProcessPractice()
    }

    fun updateDataExam() {
        if (!isAdded) return
        updateProcessPractice()
    }

    /**
     * Before initUI has created the adapter, this does nothing.
     */
    fun onUpgradePremium() {
        adapterDetail?.updatePremium(preferenceHelper.isPremium)
    }

    /**
     * INVISIBLE keeps the content's size while the loading bar shows.
     */
    internal fun showPlaceHolder(isContent: Boolean) {
        when (isContent) {
            true -> {
                binding!!.linearContent.visibility = View.VISIBLE
                binding!!.pbLoading.visibility = View.GONE
            }

            else -> {
                binding!!.linearContent.visibility = View.INVISIBLE
                binding!!.pbLoading.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * The two ints go into the arguments bundle that onCreate reads; the callbacks are set
         * directly on the instance through setListener.
         */
        @JvmStatic
        fun newInstance(
            idDetailShow: Int,
            scrollCallback: ScrollCallback?,
            posFragment: Int,
            changeToolBarCallback: IntegerCallback?,
            detailTypeClick: DetailItemRouteClickListener?,
            startFragmentExamClick: StringPositionCallback?,
            unlockCallback: VoidCallback?,
            restoreIdRouteCallback: IntegerCallback?
        ) =
            DetailTypeRouteFragment().apply {
                arguments = Bundle().apply {
                    putInt("POS", posFragment)
                    putInt("ID_ROUTE_SHOW", idDetailShow)
                }

                setListener(
                    scrollCallback = scrollCallback,
                    changeToolBarCallback = changeToolBarCallback,
                    detailTypeClick = detailTypeClick,
                    unlockCallback = unlockCallback,
                    startFragmentExamClick = startFragmentExamClick,
                    restoreIdRouteCallback = restoreIdRouteCallback
                )
            }

    }

}
