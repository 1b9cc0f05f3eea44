/*
 * Shows a list of missions and a paged ranking, and fetches both from the server each time the
 * fragment resumes. onViewCreated reads the signed-in user's stored profile to set the mia add-on
 * state, then builds the two RecyclerViews and the click handlers once. reloadData and
 * reloadRanking pass pre and post callbacks that switch between progress bar, content and error
 * views, fill listDataMission and listDataRanking, and start a one-second countdown to the
 * response's end time. A mission tap goes through itemClick, which checks completion and access
 * tier before navMission routes by missionCode to another destination, carrying id_mission and
 * code_mission.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentMissionBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.recap_2024.mission.MissionObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.recap_2024.mission.RankObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.recap_2024.mission.MissionAdapter
import com.belmevex.migiihsk.view.adapter.recap_2024.mission.RankingAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.Response

/**
 * The fragment keeps its inflated view across back-stack returns, so setup state lives in fields
 * and runs once, while data is reloaded on every resume.
 */
class MissionFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed so that onCreateView can hand back the same view tree
     * instead of inflating a new one.
     */
    internal var binding: FragmentMissionBinding? = null
    /**
     * Scoped to the activity, so the tab-selection events posted in navMission reach the screen
     * this fragment navigates to.
     */
    internal val viewModel by activityViewModels<HomeItemViewModel>()
    /**
     * Replaced with a new instance on every successful mission load rather than updated in place.
     */
    private var adapter: MissionAdapter? = null
    /**
     * Rebuilt on the first ranking page; internal so that the load-more callbacks can reach it
     * when appending later pages.
     */
    internal var adapterRank: RankingAdapter? = null
    /**
     * Backing list of the mission adapter; itemClick indexes it by adapter position, so it must
     * hold exactly what the adapter shows.
     */
    private val listDataMission = arrayListOf<MissionObject.Mission>()
    /**
     * Server entries plus one extra marker row flagged isTop20, inserted in onPostLoadRanking.
     */
    internal val listDataRanking = arrayListOf<RankObject.OverallRanking>()
    /**
     * Set from the stored profile in onViewCreated and read by itemClick for missions that are
     * neither free nor premium.
     */
    private var isUpgradeMia = false
    /**
     * Remaining mia count from the same profile entry; itemClick requires it to be above 0 before
     * allowing a mia mission.
     */
    private var miaTotal = 0
    private var productId = ""
    private var timeExpired = 0L
    /**
     * Seconds left until the mission period ends; setTimeSale decrements it once per tick.
     */
    private var timeRemain = 0L
    /**
     * Created on the first countdown tick and reused, so that pending ticks can be cleared before
     * a new one is posted.
     */
    private var handlerCountTime: Handler? = null
    /**
     * Paging state shared with the scroll listener and the load-more callbacks, which receive this
     * fragment.
     */
    internal var isLoading = false
    internal var isLastPage = false
    /**
     * Set to true just before a premium-lock dialog opens; while it is true, further taps on
     * locked missions open no second dialog.
     */
    internal var isShowDialog = false
    /**
     * 1-based page index; reloadRanking resets it to 1 before requesting the first page.
     */
    internal var currentPage = 1
    /**
     * Page size sent with every ranking request; it matches the index 20 where the marker row is
     * placed.
     */
    internal val limitPage = 20

    companion object {
        @JvmStatic
        fun newInstance() =
            MissionFragment().apply {
                // The bundle is empty; the fragment takes no arguments.
                arguments = Bundle().apply {
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent, so a reused root is detached from its old container
        // first; adding it while still attached would throw.
        if (binding == null) {
            binding = FragmentMissionBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the root view is reused, this guard keeps item decorations, scroll listeners and
        // click listeners from being added a second time, which would double spacing and fire
        // paging twice.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        navController = Navigation.findNavController(view)
        // A positive sign-in status means a profile is stored; otherwise the mia state is reset to
        // its defaults.
        if (preferenceHelper.statusSignIn > 0) {
            // Malformed profile JSON yields null, which leaves the mia fields unchanged.
            val userEntity = try {
                val data = preferenceHelper.profileUserNewV2
                Gson().fromJson(data, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            val listPremiumExtra = userEntity?.premiumsExtra
            // Every extra premium entry is scanned, and an entry whose productId contains the mia
            // marker overwrites the fields, so the last matching entry wins.
            listPremiumExtra?.forEach {
                if (!it.productId.isNullOrEmpty()) {
                    if (it.productId?.contains("migii_hsk_mia") == true) {
                        isUpgradeMia = true
                        // Missing values on the entry default to 0, which blocks mia missions even
                        // when isUpgradeMia is true.
                        miaTotal = it.miaTotal ?: 0
                        productId = it.productId ?: ""
                        timeExpired = it.timeExpired ?: 0L
                    }
                }
            }
        } else {
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0L
        }
        // Only the views and listeners are set up here; the first data load comes from onResume,
        // which runs after this.
        initUI()
        setOnClick()
    }

    private fun initUI() {
        // Returns early if the fragment is detached, since requireContext below would throw.
        if (!isAdded) return
        trackerEvent("event_mission_scr_view", "event_mission_scr_view")
        // The rules label is rendered from HTML so that it appears underlined.
        binding?.tvRules?.text = HtmlCompat.fromHtml("<u>Thể lệ</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding?.rvMission?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ItemMissionDecoration(requireContext()))
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
            val itemAnimator = getItemAnimator()
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The layout manager is kept in a local so that the pagination listener reads positions
        // from the same instance the list uses.
        val layoutManagerRank = LinearLayoutManager(requireContext())
        binding?.rvRank?.apply {
            setLayoutManager(layoutManagerRank)
            addItemDecoration(ItemRankDecoration(requireContext()))
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
            val itemAnimator = getItemAnimator()
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The listener gets the fragment itself so it can read and update currentPage,
            // isLoading and isLastPage.
            addOnScrollListener(MissionPaginationRecyclerView(layoutManagerRank, this@MissionFragment))
        }
    }

    private fun setOnClick() {
        // Each button first plays a short scale animation to 0.96, and the callback object then
        // performs the action.
        binding?.icBack?.setOnClickListener { view -> AnimationHelper.scaleAnimation(view, MissionNavigateBackCallback(this@MissionFragment), 0.96f) }
        binding?.btnReload?.setOnClickListener { view -> AnimationHelper.scaleAnimation(view, MissionReloadDataCallback(this@MissionFragment), 0.96f) }
        binding?.btnReload2?.setOnClickListener { view -> AnimationHelper.scaleAnimation(view, MissionReloadRankingCallback(this@MissionFragment), 0.96f) }
        binding?.tvRules?.setOnClickListener { view-> AnimationHelper.scaleAnimation(view, MissionRulesNavCallback(this@MissionFragment), 0.96f) }
    }

    /**
     * Handles a tap at an adapter position and decides, by mission type and the user's
     * entitlements, whether to start the mission or show an upgrade dialog.
     */
    private val itemClick = object : IntegerCallback {
        override fun execute(pos: Int?) {
            // A null position is ignored.
            pos?: return
            val missionObj = listDataMission[pos]
            val missionProgress = missionObj.missionProgress ?: 0
            val missionCount = missionObj.missionCount ?: 0
            // Finished missions do nothing: progress 3 with count 3 returns here, and so does a
            // mission with null progress and null count, because both default to 0 and 0 >= 0.
            if (missionProgress >= missionCount) return
            // Free missions always proceed, premium missions need the premium flag, and any other
            // type is treated as a mia mission.
            if (missionObj.missionType == "free") {
                trackerEvent("event_novip_mission_click", "event_novip_mission_click")
                navMission(missionObj)
            }else if (missionObj.missionType == "premium") {
                trackerEvent("event_vip_mission_click", "event_vip_mission_click")
                if (preferenceHelper.isPremium == true) {
                    navMission(missionObj)
                }else{
                    // The lock dialog uses the premium explanation text and false for its flag;
                    // the callbacks handle the upgrade path and the dismissal.
                    if (!isShowDialog) {
                        isShowDialog = true
                        trackerEvent("dialog_premium_scr_view", "dialog_premium_scr_view")
                        globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.noti_explain_premium), false,
                            MissionShowPremiumCallback(this@MissionFragment),
                            MissionDismissDialogCallback(this@MissionFragment)
                        )
                    }
                }
            }else{
                trackerEvent("event_vip_mission_click", "event_vip_mission_click")
                // For example, isUpgradeMia true with miaTotal 0 still shows the upgrade dialog,
                // this time with the mia text and true for its flag.
                if (isUpgradeMia == true && miaTotal > 0) {
                    navMission(missionObj)
                }else{
                    if (!isShowDialog) {
                        isShowDialog = true
                        trackerEvent("dialog_premium_scr_view", "dialog_premium_scr_view")
                        globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.upgrade_mia), true,
                            MissionUpgradePremiumCallback(this@MissionFragment),
                            MissionDismissDialogCallback(this@MissionFragment)
                        )
                    }
                }
            }
        }
    }

    /**
     * Routes a mission to its screen by missionCode; codes that match no branch do nothing. Every
     * navigation first checks that the current destination is still this fragment, because
     * NavController.navigate throws when the action is not available from the current destination,
     * for example after a quick double tap.
     */
    private fun navMission(missionObj: MissionObject.Mission) {
        missionObj.missionCode?: return
        when (missionObj.missionCode) {
            "theory_chinese_character" -> {
                // The theory database file name is derived from the device language by swapping
                // .zip for .db; if it is already in filesDir the theory screen opens directly, and
                // if not the download screen opens with POS_FRAGMENT -1.
                val fileDb = File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db"))
                if (fileDb.exists()){
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putBoolean("isShowGeneralTheory", false)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryFragment, bundle)
                    }
                }else{
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("POS_FRAGMENT", -1)
                            putBoolean("isShowGeneralTheory", false)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryDownloadFragment, bundle)
                    }
                }
            }
            "theory_chinese_character_unit1" -> {
                // Same check as above, except that the general-theory flag is true for this code.
                val fileDb = File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db"))
                if (fileDb.exists()){
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putBoolean("isShowGeneralTheory", true)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryFragment, bundle)
                    }
                }else{
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("POS_FRAGMENT", -1)
                            putBoolean("isShowGeneralTheory", true)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryDownloadFragment, bundle)
                    }
                }
            }
            "exam_test_free" -> {
                // Exam missions need a non-zero level, which is passed as LEVEL_EXAM; a null or 0
                // level shows an error toast instead.
                if (missionObj.missionLevel != null && missionObj.missionLevel != 0) {
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("LEVEL_EXAM", missionObj.missionLevel!!)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_levelExamHskFragment, bundle)
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "exam_test_pass_share" -> {
                // Same level check and the same destination as exam_test_free.
                if (missionObj.missionLevel != null && missionObj.missionLevel != 0) {
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("LEVEL_EXAM", missionObj.missionLevel!!)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_levelExamHskFragment, bundle)
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "exam_download_pdf" -> {
                // Same level check and the same destination as exam_test_free.
                if (missionObj.missionLevel != null && missionObj.missionLevel != 0) {
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("LEVEL_EXAM", missionObj.missionLevel!!)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_levelExamHskFragment, bundle)
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "hskk_practice_free", "hskk_practice_premium" -> {
                // Needs both a kind and a non-zero count. The count is stored for the kind before
                // navigating so that the question screen starts with that many questions.
                if (!missionObj.missionKind.isNullOrEmpty() && missionObj.missionCount != null && missionObj.missionCount != 0) {
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        preferenceHelper.setNumberQuestionStart(missionObj.missionKind!!, missionObj.missionCount!!)
                        val bundle = Bundle().apply{
                            putString("ID_TYPE_LESSON", missionObj.missionKind)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_getQuesHskkFragment, bundle)
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "hskk_exam_free" -> {
                // No field checks here; only the ids are passed.
                if (navController.currentDestination?.id == R.id.missionFragment) {
                    val bundle = Bundle().apply{
                        putInt("id_mission", missionObj.id ?: 0)
                        putString("code_mission", missionObj.missionCode ?: "")
                    }
                    navController.navigate(R.id.action_missionFragment_to_hskkFragment, bundle)
                }
            }
            "roadmap_practice" -> {
                if (navController.currentDestination?.id == R.id.missionFragment) {
                    val bundle = Bundle().apply{
                        // Opens the home screen on tab 2 and then posts the route-tab event
                        // through the shared view model.
                        putInt("posTabSelected", 2)
                        putInt("id_mission", missionObj.id ?: 0)
                        putString("code_mission", missionObj.missionCode ?: "")
                    }
                    navController.navigate(R.id.action_missionFragment_to_homeFragment, bundle)
                    viewModel.setEventSelectTabRoute("ON_SELECT_TAB_ROUTE")
                }
            }
            "remind_study" -> {
                if (navController.currentDestination?.id == R.id.missionFragment) {
                    val bundle = Bundle().apply{
                        // Same as roadmap_practice, but for tab 4 and the settings-tab event.
                        putInt("posTabSelected", 4)
                        putInt("id_mission", missionObj.id ?: 0)
                        putString("code_mission", missionObj.missionCode ?: "")
                    }
                    navController.navigate(R.id.action_missionFragment_to_homeFragment, bundle)
                    viewModel.setEventSelectTabSetting("ON_SELECT_TAB_SETTING")
                }
            }
            "share_event" -> {
                if (navController.currentDestination?.id == R.id.missionFragment) {
                    val bundle = Bundle().apply{
                        putInt("id_mission", missionObj.id ?: 0)
                        putString("code_mission", missionObj.missionCode ?: "")
                    }
                    navController.navigate(R.id.action_missionFragment_to_rulesMissionFragment, bundle)
                }
            }
            "exam_online_join" -> {
                if (navController.currentDestination?.id == R.id.missionFragment) {
                    val bundle = Bundle().apply{
                        putInt("id_mission", missionObj.id ?: 0)
                        putString("code_mission", missionObj.missionCode ?: "")
                    }
                    navController.navigate(R.id.action_missionFragment_to_examOnlineEventFragment, bundle)
                }
            }
            "join_Facebook" -> {
                // Progress 1 is recorded first, and then missionName is passed to
                // globalHelper.visit as the target to open.
                sendMissionLunaYear(missionObj.id ?: 0)
                globalHelper.visit(requireActivity(), missionObj.missionName ?: "")
            }
            "practice_reading_free", "practice_reading_premium" -> {
                // Needs a kind, a non-zero level and a non-zero count before any asset lookup.
                if (!missionObj.missionKind.isNullOrEmpty() && missionObj.missionLevel != null && missionObj.missionLevel != 0 && missionObj.missionCount != null && missionObj.missionCount != 0) {
                    // sub-kinds share the practice data of their base kind
                    missionObj.missionKind?.let {
                        // Rewrites the kind on the list item itself, so after one tap the mission
                        // keeps its base kind; for example, 410003_2 becomes 410003.
                        when (it){
                            "410003_1", "410003_2" -> missionObj.missionKind = "410003"
                            "420003_1", "420003_2" -> missionObj.missionKind = "420003"
                            "510002_1", "510002_2" -> missionObj.missionKind = "510002"
                        }
                    }
                    // A read failure or a missing activity gives an empty string, which leads to
                    // the error toast further down.
                    val jsonDataPlan = try { activity?.let { globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json") } ?: "" } catch (e: IOException) { "" }
                    val type = MissionItemTypeToken().getType()
                    if (jsonDataPlan.isNotEmpty()) {
                        // Asset JSON that cannot be parsed gives null, and the toast branch just
                        // below returns.
                        val listItem = try { Gson().fromJson<ArrayList<ObjectHsk>>(jsonDataPlan, type) } catch (e: JsonSyntaxException) { null }
                        listItem?:run {
                            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
                            return
                        }
                        var practiceObject: ObjectHsk.PracticeObject? = null
                        // Level n maps to index n - 1, so level 1 reads the first entry; a level
                        // past the end of the list, such as 7 with 6 entries, returns with no
                        // toast.
                        if (missionObj.missionLevel!! - 1 < listItem.size) {
                            val types = listItem[missionObj.missionLevel!! - 1].getTypes() ?: return
                            // Types with null or empty practice lists are skipped, and the first
                            // practice whose idKind equals the normalised kind is used.
                            for (typeObj in types) {
                                if (typeObj?.practiceObject.isNullOrEmpty()) continue
                                practiceObject = typeObj?.practiceObject?.firstOrNull { pracObj -> pracObj.idKind == missionObj.missionKind }
                                if (practiceObject != null) break
                            }
                            if (practiceObject == null) {
                                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                                return
                            }
                        }else{
                            return
                        }
                        if (navController.currentDestination?.id == R.id.missionFragment) {
                            // The question count is stored for the kind, and the matched practice
                            // is passed to the next screen serialised as JSON_TYPE.
                            preferenceHelper.setNumberQuestionStart(missionObj.missionKind!!, missionObj.missionCount!!)
                            val bundle = Bundle().apply{
                                putString("ID_KIND", missionObj.missionKind)
                                putString("JSON_TYPE", Gson().toJson(practiceObject))
                                putInt("id_mission", missionObj.id ?: 0)
                                putString("code_mission", missionObj.missionCode ?: "")
                            }
                            navController.navigate(R.id.action_missionFragment_to_preparePracticeFragment, bundle)
                        }
                    }else{
                        Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
                        return
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "practice_writing_free", "practice_writing_mia", "practice_writing_premium" -> {
                // Same lookup flow as the reading branch: kind normalisation, asset level index,
                // first practice with a matching idKind, then the prepare-practice screen.
                if (!missionObj.missionKind.isNullOrEmpty() && missionObj.missionLevel != null && missionObj.missionLevel != 0 && missionObj.missionCount != null && missionObj.missionCount != 0) {
                    // sub-kinds share the practice data of their base kind
                    missionObj.missionKind?.let {
                        when (it){
                            "410003_1", "410003_2" -> missionObj.missionKind = "410003"
                            "420003_1", "420003_2" -> missionObj.missionKind = "420003"
                            "510002_1", "510002_2" -> missionObj.missionKind = "510002"
                        }
                    }
                    // Asset read failures fall back to an empty string, as in the reading branch.
                    val jsonDataPlan = try { activity?.let { globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json") } ?: "" } catch (e: IOException) { "" }
                    val type = MissionItemTypeToken().getType()
                    if (jsonDataPlan.isNotEmpty()) {
                        val listItem = try { Gson().fromJson<ArrayList<ObjectHsk>>(jsonDataPlan, type) } catch (e: JsonSyntaxException) { null }
                        listItem?:run {
                            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
                            return
                        }
                        var practiceObject: ObjectHsk.PracticeObject? = null
                        // Level n reads index n - 1; a level past the end returns silently.
                        if (missionObj.missionLevel!! - 1 < listItem.size) {
                            val types = listItem[missionObj.missionLevel!! - 1].getTypes() ?: return
                            for (typeObj in types) {
                                if (typeObj?.practiceObject.isNullOrEmpty()) continue
                                practiceObject = typeObj?.practiceObject?.firstOrNull { pracObj -> pracObj.idKind == missionObj.missionKind }
                                if (practiceObject != null) break
                            }
                            if (practiceObject == null) {
                                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                                return
                            }
                        }else{
                            return
                        }
                        if (navController.currentDestination?.id == R.id.missionFragment) {
                            // The question count is stored before navigation so that the practice
                            // screen reads it.
                            preferenceHelper.setNumberQuestionStart(missionObj.missionKind!!, missionObj.missionCount!!)
                            val bundle = Bundle().apply{
                                putString("ID_KIND", missionObj.missionKind)
                                putString("JSON_TYPE", Gson().toJson(practiceObject))
                                putInt("id_mission", missionObj.id ?: 0)
                                putString("code_mission", missionObj.missionCode ?: "")
                            }
                            navController.navigate(R.id.action_missionFragment_to_preparePracticeFragment, bundle)
                        }
                    }else{
                        Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
                        return
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "practice_listening_premium", "practice_listening_free" -> {
                // Same lookup flow as the reading and writing branches, applied to the listening
                // codes.
                if (!missionObj.missionKind.isNullOrEmpty() && missionObj.missionLevel != null && missionObj.missionLevel != 0 && missionObj.missionCount != null && missionObj.missionCount != 0) {
                    // sub-kinds share the practice data of their base kind
                    missionObj.missionKind?.let {
                        when (it){
                            "410003_1", "410003_2" -> missionObj.missionKind = "410003"
                            "420003_1", "420003_2" -> missionObj.missionKind = "420003"
                            "510002_1", "510002_2" -> missionObj.missionKind = "510002"
                        }
                    }
                    // A read failure gives an empty string and ends in the toast branch below.
                    val jsonDataPlan = try { activity?.let { globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json") } ?: "" } catch (e: IOException) { "" }
                    val type = MissionItemTypeToken().getType()
                    if (jsonDataPlan.isNotEmpty()) {
                        val listItem = try { Gson().fromJson<ArrayList<ObjectHsk>>(jsonDataPlan, type) } catch (e: JsonSyntaxException) { null }
                        listItem?:run {
                            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
                            return
                        }
                        var practiceObject: ObjectHsk.PracticeObject? = null
                        // Level n reads index n - 1; a level past the end returns silently.
                        if (missionObj.missionLevel!! - 1 < listItem.size) {
                            val types = listItem[missionObj.missionLevel!! - 1].getTypes() ?: return
                            for (typeObj in types) {
                                if (typeObj?.practiceObject.isNullOrEmpty()) continue
                                practiceObject = typeObj?.practiceObject?.firstOrNull { pracObj -> pracObj.idKind == missionObj.missionKind }
                                if (practiceObject != null) break
                            }
                            if (practiceObject == null) {
                                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                                return
                            }
                        }else{
                            return
                        }
                        if (navController.currentDestination?.id == R.id.missionFragment) {
                            // The question count is stored before navigation, as in the other
                            // practice branches.
                            preferenceHelper.setNumberQuestionStart(missionObj.missionKind!!, missionObj.missionCount!!)
                            val bundle = Bundle().apply{
                                putString("ID_KIND", missionObj.missionKind)
                                putString("JSON_TYPE", Gson().toJson(practiceObject))
                                putInt("id_mission", missionObj.id ?: 0)
                                putString("code_mission", missionObj.missionCode ?: "")
                            }
                            navController.navigate(R.id.action_missionFragment_to_preparePracticeFragment, bundle)
                        }
                    }else{
                        Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
                        return
                    }
                }else{
                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_LONG).show()
                }
            }
            "theory_vocabulary_chooseword", "theory_vocabulary_speaking", "theory_vocabulary_flashcard" -> {
                // Uses the same database-file check as the character theory branch, and opens the
                // theory or download screen with the vocabulary tab selected.
                val fileDb = File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db"))
                if (fileDb.exists()){
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putBoolean("isSelectTabVocabulary", true)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryFragment, bundle)
                    }
                }else{
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("POS_FRAGMENT", -1)
                            putBoolean("isSelectTabVocabulary", true)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryDownloadFragment, bundle)
                    }
                }
            }
            "theory_grammar" -> {
                // Uses the same database-file check, but selects the grammar tab.
                val fileDb = File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db"))
                if (fileDb.exists()){
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putBoolean("isSelectTabGrammar", true)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryFragment, bundle)
                    }
                }else{
                    if (navController.currentDestination?.id == R.id.missionFragment) {
                        val bundle = Bundle().apply{
                            putInt("POS_FRAGMENT", -1)
                            putBoolean("isSelectTabGrammar", true)
                            putInt("id_mission", missionObj.id ?: 0)
                            putString("code_mission", missionObj.missionCode ?: "")
                        }
                        navController.navigate(R.id.action_missionFragment_to_theoryDownloadFragment, bundle)
                    }
                }
            }
        }
    }

    /**
     * Fetches the missions for the stored HSK level with the stored user token. Offline, it skips
     * the request and shows the no-connection message with the reload button.
     */
    internal fun reloadData() {
        if (!isAdded) return
        val isNetWork = NetworkHelper.isNetWork(requireContext())
        if (isNetWork) {
            val hsk = preferenceHelper.levelHSK
            val token = preferenceHelper.getInfoUser(1)
            val service = MigiiApiHelperV2()
            service.getWrapupMission(hsk.toString(), token, onPreLoadData, onPostLoadData)
        }else{
            binding?.progressBar?.visibility = View.GONE
            binding?.viewMission?.visibility = View.INVISIBLE
            binding?.tvError?.text = getString(R.string.no_connect)
            binding?.tvError?.visibility = View.VISIBLE
            binding?.btnReload?.visibility = View.VISIBLE
        }
    }

    /**
     * Requests the first ranking page with limitPage entries; later pages come from the scroll
     * listener through the load-more callbacks.
     */
    internal fun reloadRanking() {
        if (!isAdded) return
        val isNetWork = NetworkHelper.isNetWork(requireContext())
        if (isNetWork) {
            // Reset before the request so that a reload always starts from page 1, even after
            // scrolling.
            currentPage = 1
            val token = preferenceHelper.getInfoUser(1)
            val service = MigiiApiHelperV2()
            service.getWrapupMissionRanking(currentPage, limitPage, token, onPreLoadRanking, onPostLoadRanking)
        }else{
            binding?.progressBar2?.visibility = View.GONE
            binding?.viewRank?.visibility = View.INVISIBLE
            binding?.tvError2?.text = getString(R.string.no_connect)
            binding?.tvError2?.visibility = View.VISIBLE
            binding?.btnReload2?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs before the mission request: hides the content and any earlier error, and shows the
     * progress bar.
     */
    private val onPreLoadData = object : VoidCallback {
        override fun execute() {
            // isSafe guards every callback because responses can arrive after the fragment has
            // lost its view.
            if (!isSafe()) return
            binding?.viewMission?.visibility = View.INVISIBLE
            binding?.tvError?.visibility = View.GONE
            binding?.btnReload?.visibility = View.GONE
            binding?.progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the mission response. A 200 or 201 with a mission list fills the list, rebuilds the
     * adapter and starts the countdown; any other outcome shows an error with the reload button.
     */
    private val onPostLoadData = object : ObjectCallback<Response<MissionObject>> {
        override fun execute(`object`: Response<MissionObject>?) {
            if (!isSafe()) return
            binding?.progressBar?.visibility = View.GONE
            // A null response fails every status check and reaches the generic error branch at the
            // end.
            if (`object`?.code() == 200 || `object`?.code() == 201){
                if (`object`.body()?.missisons != null) {
                    binding?.tvError?.visibility = View.GONE
                    binding?.btnReload?.visibility = View.GONE
                    binding?.viewMission?.visibility = View.VISIBLE
                    listDataMission.clear()
                    listDataMission.addAll(`object`.body()!!.missisons!!)
                    adapter = MissionAdapter(listDataMission, itemClick)
                    binding?.rvMission?.adapter = adapter
                    // timeEnd is in epoch milliseconds; for example, 90,500 ms ahead gives 90
                    // seconds, since toSeconds truncates. A missing timeEnd makes the value
                    // negative, so setTimeSale shows nothing.
                    timeRemain = TimeUnit.MILLISECONDS.toSeconds((`object`.body()?.timeEnd?:0L) - System.currentTimeMillis())
                    setTimeSale()
                }else{
                    binding?.viewMission?.visibility = View.INVISIBLE
                    binding?.tvError?.text = getString(R.string.something_wrong)
                    binding?.tvError?.visibility = View.VISIBLE
                    binding?.btnReload?.visibility = View.VISIBLE
                }
            }
            else if (`object`?.code() == 400) {
                binding?.viewMission?.visibility = View.INVISIBLE
                // For a 400 or a 500, the status code is appended to the message.
                binding?.tvError?.text = getString(R.string.something_wrong) + " " + `object`.code()
                binding?.tvError?.visibility = View.VISIBLE
                binding?.btnReload?.visibility = View.VISIBLE
            }
            else if (`object`?.code() == 500) {
                binding?.viewMission?.visibility = View.INVISIBLE
                binding?.tvError?.text = getString(R.string.server_error) + " " + `object`.code()
                binding?.tvError?.visibility = View.VISIBLE
                binding?.btnReload?.visibility = View.VISIBLE
            }
            else{
                binding?.viewMission?.visibility = View.INVISIBLE
                binding?.tvError?.text = getString(R.string.something_wrong)
                binding?.tvError?.visibility = View.VISIBLE
                binding?.btnReload?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Used by the pagination listener for later pages, so they do not trigger the full-screen
     * loading state of the first page.
     */
    internal val onPreLoadRankingMore = MissionPreLoadCallback(this)

    internal val onPostLoadRankingMore = MissionPostLoadCallback(this)

    /**
     * Runs before the first ranking page: hides the list and any earlier error, and shows the
     * ranking progress bar.
     */
    private val onPreLoadRanking = object : VoidCallback {
        override fun execute() {
            if (!isSafe()) return
            binding?.viewRank?.visibility = View.INVISIBLE
            binding?.tvError2?.visibility = View.GONE
            binding?.btnReload2?.visibility = View.GONE
            binding?.progressBar2?.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the first ranking page: fills the list with a marker row, shows the current user's
     * own rank row, or shows an error with reload.
     */
    private val onPostLoadRanking = object : ObjectCallback<Response<RankObject>> {
        override fun execute(`object`: Response<RankObject>?) {
            if (!isSafe()) return
            binding?.progressBar2?.visibility = View.GONE
            if (`object`?.code() == 200 || `object`?.code() == 201){
                if (`object`.body()!=null) {
                    binding?.tvError2?.visibility = View.GONE
                    binding?.btnReload2?.visibility = View.GONE
                    binding?.viewRank?.visibility = View.VISIBLE
                    if (!`object`.body()?.overallRanking.isNullOrEmpty()) {
                        binding?.tvNoData?.visibility = View.GONE
                        listDataRanking.clear()
                        listDataRanking.addAll(`object`.body()?.overallRanking!!.toTypedArray())
                        // marker row placed after the top 20 entries, or at the end of a shorter list
                        val cuRanking = RankObject.OverallRanking()
                        cuRanking.isTop20 = true
                        if (listDataRanking.size < 21) {
                            listDataRanking.add(cuRanking)
                        }else {
                            listDataRanking.add(20, cuRanking)
                        }
                        adapterRank = RankingAdapter(listDataRanking)
                        binding?.rvRank?.adapter = adapterRank
                    }else{
                        // An empty ranking shows the no-data text and sets isLastPage, so no
                        // further pages are requested.
                        binding?.tvNoData?.visibility = View.VISIBLE
                        isLastPage = true
                    }
                    if (`object`.body()?.currentUserRanking!=null && `object`.body()?.currentUserRanking?.rank!=null) {
                        // Ranks 1 to 3 get a medal drawable next to the text, and any other rank
                        // is shown as a number.
                        when (`object`.body()?.currentUserRanking?.rank) {
                            1 -> binding?.tvRank?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top1_luna, 0, 0, 0)
                            2 -> binding?.tvRank?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top2_luna, 0, 0, 0)
                            3 -> binding?.tvRank?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top3_luna, 0, 0, 0)
                            else -> binding?.tvRank?.text = `object`.body()?.currentUserRanking?.rank.toString()
                        }
                        // The display name comes from the stored profile, not from the ranking
                        // response.
                        binding?.tvTitle?.text = getInfoUser(2)
                        binding?.tvPoint?.text = `object`.body()?.currentUserRanking?.totalScores.toString()
                        binding?.viewRankingMe?.visibility = View.VISIBLE
                    }else{
                        binding?.viewRankingMe?.visibility = View.GONE
                    }
                }else{
                    // A success status with no body is treated as the end of the data, and an
                    // error is shown.
                    isLastPage = true
                    binding?.viewRank?.visibility = View.INVISIBLE
                    binding?.tvError2?.text = getString(R.string.something_wrong)
                    binding?.tvError2?.visibility = View.VISIBLE
                    binding?.btnReload2?.visibility = View.VISIBLE
                }
            }
            else if (`object`?.code() == 400) {
                binding?.viewRank?.visibility = View.INVISIBLE
                binding?.tvError2?.text = getString(R.string.something_wrong) + " " + `object`.code()
                binding?.tvError2?.visibility = View.VISIBLE
                binding?.btnReload2?.visibility = View.VISIBLE
            }
            else if (`object`?.code() == 500) {
                binding?.viewRank?.visibility = View.INVISIBLE
                binding?.tvError2?.text = getString(R.string.server_error) + " " + `object`.code()
                binding?.tvError2?.visibility = View.VISIBLE
                binding?.btnReload2?.visibility = View.VISIBLE
            }
            else{
                binding?.viewRank?.visibility = View.INVISIBLE
                binding?.tvError2?.text = getString(R.string.something_wrong)
                binding?.tvError2?.visibility = View.VISIBLE
                binding?.btnReload2?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reloading on every resume refreshes mission progress after returning from a mission screen.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
        reloadRanking()
    }

    /**
     * Shows one countdown tick and schedules the next one a second later. It does nothing when no
     * time is left.
     */
    private fun setTimeSale() {
        if (!isAdded) return
        if (timeRemain <= 0) {
            return
        }
        // The value is decremented before display, so 3725 is shown as 3724 seconds: hours 3724 /
        // 3600 % 24 = 1, minutes 62 % 60 = 2, seconds 4, which reads 01:02:04.
        timeRemain--
        binding?.layoutTime?.visibility = View.VISIBLE
        val localSecond = timeRemain % 60
        var localMinutes = (timeRemain / 60)
        localMinutes %= 60
        // Hours wrap at 24, so whole days are not shown; 89,999 seconds display 00 hours.
        val hours = timeRemain / 3600 % 24
        var sHour = hours.toString()
        var sMinute = localMinutes.toString()
        var sSecond = localSecond.toString()
        if (hours < 10) {
            sHour = "0$hours"
        }
        if (localMinutes < 10) sMinute = "0$localMinutes"
        if (localSecond < 10) sSecond = "0$localSecond"

        binding?.tvHour?.text = sHour
        binding?.tvMin?.text = sMinute
        binding?.tvSecond?.text = sSecond

        // The singular label is used for values 0 and 1, and the plural for 2 and above.
        binding?.txHour?.text = getString(if (hours < 2) R.string.hour else R.string.hours)
        binding?.txMin?.text = getString(if (localMinutes < 2) R.string.min else R.string.mins)
        binding?.txSecond?.text = getString(if (localSecond < 2) R.string.second else R.string.seconds)

        // When the count reaches zero, missions are fetched again, which brings a new timeEnd.
        if (timeRemain < 1) {
            reloadData()
        }else {
            // The handler is bound to the looper of the calling thread; this method is reached
            // from UI callbacks, so ticks run where the views can be updated.
            if (handlerCountTime == null) handlerCountTime = Handler(Looper.myLooper()!!)
            // keep a single countdown running when the data is reloaded
            handlerCountTime!!.removeCallbacksAndMessages(null)
            // Each tick posts itself again, forming a chain that runs until timeRemain reaches
            // zero.
            handlerCountTime!!.postDelayed(
                { setTimeSale() }, 1000
            )
        }
    }

    /**
     * Marks a mission as done with progress 1. An id of 0 is ignored.
     */
    private fun sendMissionLunaYear(idMission: Int) {
        if (idMission==0) return
        // The same entry is sent to the server when online, or kept in preferences when offline.
        val dataSend = MissionSaveObject()
        dataSend.id = idMission
        dataSend.mission_progress = 1
        val isNetwork = NetworkHelper.isNetWork(requireContext())
        if (isNetwork) {
            // The body is a map whose synchronizedMission key holds a list with this single entry.
            val data = arrayListOf<MissionSaveObject>().apply{ add(dataSend) }
            val hashMap = hashMapOf<String, Any>().apply { put("synchronizedMission", data) }
            val service = MigiiApiHelperV2()
            // No pre-callback is passed, and any result, including a failed or null response,
            // triggers a mission reload.
            service.putWrapupMissionSynchronize(hashMap, preferenceHelper.getInfoUser(1), null, object : ObjectCallback<Response<String>>{
                override fun execute(obj: Response<String>?) {
                    reloadData()
                }
            })
        }else{
            // offline: keep the progress locally, replacing an entry with the same id
            val data = try {
                // A stored value that is null or missing parses to null and becomes an empty list;
                // malformed JSON becomes an empty list too.
                val json = preferenceHelper.dataSaveMission
                Gson().fromJson<ArrayList<MissionSaveObject>>(json, MissionSaveListTypeToken().getType()) ?: arrayListOf()
            } catch (e: JsonSyntaxException) {
                arrayListOf()
            }
            if (data.isNotEmpty()) {
                // Local flag for whether this id was already stored; it hides Fragment.isAdded
                // only inside this block.
                var isAdded = false
                val iterator = data.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val dataFor = iterator.next()
                    if (dataFor.id == dataSend.id) {
                        isAdded = true
                        // Entries are compared with !=, and the matching slot is overwritten with
                        // the new entry when the two differ.
                        if (dataFor != dataSend) {
                            data[index] = dataSend
                        }
                        break
                    }
                    index++
                }
                // An id that is not found is appended, so each id appears at most once in the
                // stored list.
                if (!isAdded) data.add(dataSend)
            }else data.add(dataSend)
            // The whole list is written back as JSON, replacing the previous value.
            preferenceHelper.dataSaveMission = Gson().toJson(data)
        }
    }

    /**
     * Returns one field of the stored profile by code: 0 for the access token, 1 for the email, 2
     * for the name, and any other code gives an empty string.
     */
    private fun getInfoUser(type: Int): String {
        // Malformed profile JSON returns an empty string at once.
        val userProfileObj = try { Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java) } catch (e: JsonSyntaxException) { return "" }
        // toString on a null profile or a null field gives the text null, not an empty string.
        return when (type) {
            0 -> userProfileObj?.accessToken.toString()
            1 -> userProfileObj?.email.toString()
            2 -> userProfileObj?.name.toString()
            else -> ""
        }
    }

}
