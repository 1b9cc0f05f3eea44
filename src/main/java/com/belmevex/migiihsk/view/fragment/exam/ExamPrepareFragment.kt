/*
 * Shows the pre-exam screen for one exam and lets the user start it, resume it, or open the last
 * result. The exam summary comes from the shared companion string jsonExam and the launch
 * arguments. initUi reads the AI-scoring entitlement from the stored user profile, then calls
 * loadExam, whose onPreExam and onPostExam callbacks switch the loading, error and content
 * placeholders and set statusCheck from the saved exam status list. onViewCreated runs initUi and
 * onClick only once per retained binding. The click handlers use statusCheck and
 * posQuestionContinue to pick the bundle and destination, and onDestroy clears jsonExam.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamPrepareBinding
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date

class ExamPrepareFragment : BaseFragment() {

    /**
     * Created once in onCreateView and kept for the fragment's lifetime, so returning to this
     * screen reuses the same view tree and its state.
     */
    private var binding: FragmentExamPrepareBinding? = null

    /**
     * idMission and codeMission are never read here; they are copied unchanged into every bundle
     * that starts the test.
     */
    private var idMission : Int = 0
    private var codeMission : String = ""
    /**
     * Keeps a single premium-lock dialog open at a time; the dialog's dismiss callback sets it
     * back to false.
     */
    var isShowDialogLock: Boolean = false
    /**
     * Blocks a second download-history dialog and request while one is running; it is cleared only
     * when that dialog's callback receives 0.
     */
    var dialogShowing = false

    /**
     * Selects the pass score, whether the AI switch is shown (4 to 6), whether the pass score is
     * hidden (7), the result route, and the local exam file path.
     */
    var levelHSK: Int = 1
    private var timeExpired: Long = 0
    private var titleTest: String = ""
    private var productId: String = ""
    var typeTest: Int = 0

    /**
     * Parsed from jsonExam in onCreate; it is null when jsonExam is empty or malformed, and its id
     * drives the question fetch and the status and history lookups.
     */
    var examObject: JSONExamObject.Question? = null
    /**
     * isUpgradeMia and miaTotal come from the matching premiumsExtra entry and decide whether the
     * AI scoring switch may stay on.
     */
    private var isUpgradeMia: Boolean = false
    private var miaTotal: Int = 0
    /**
     * 0 means no saved status, 1 means the exam is in progress, 2 means it is finished; only
     * onPostExam assigns it, and btnContinue branches on it.
     */
    private var statusCheck = 0
    /**
     * Question index to resume from, copied from the saved status when statusCheck becomes 1 and
     * passed as POS_CONTINUE.
     */
    private var posQuestionContinue: Int = 0

    companion object {
        /**
         * Shared by every instance and must be set before onCreate runs; onDestroy resets it to
         * empty, so a later instance that gets no fresh value ends up with a null examObject.
         */
        var jsonExam: String = ""
        @JvmStatic
        fun newInstance() = ExamPrepareFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * Scoped to the activity, so the ads and premium events set here reach observers outside this
     * fragment.
     */
    val viewModel by activityViewModels<HomeItemViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All parsing, jsonExam included, runs inside this let, so with null arguments examObject
        // stays null and initUi later shows an error and pops back.
        arguments?.let { bundle ->
            levelHSK = bundle.getInt("LEVEL_HSK", 1)
            typeTest = bundle.getInt("TYPE_TEST", 0)
            titleTest = bundle.getString("TITLE_TEST", "")

            if (jsonExam.isNotEmpty()) {
                // A JsonSyntaxException gives null here rather than a crash; the missing id is
                // then caught in initUi.
                examObject = try {
                    Gson().fromJson(jsonExam, JSONExamObject.Question::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }

            idMission = bundle.getInt("id_mission", 0)
            codeMission = bundle.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call; later calls return the kept binding so the screen keeps
        // its loaded state.
        binding = binding ?: FragmentExamPrepareBinding.inflate(inflater, container, false)
        (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag stays true for the kept binding, so navigation lookup, layout tweaks, listeners
        // and the network load run only once.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the toolbar down by the stored status bar height so it sits below the status
            // bar; a height of 0 leaves the layout as inflated.
            if (preferenceHelper.statusBarHeight > 0 && preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            onClick()
        }
    }

    private fun initUi() {
        // Without a context, resources and the profile cannot be used, so the screen leaves at
        // once.
        if (context == null) {
            navController.popBackStack()
            return
        }

        // A statusSignIn above 0 counts as signed in; otherwise every entitlement field is reset
        // to none.
        val loginStatus = preferenceHelper.statusSignIn
        if (loginStatus > 0) {
            val userObj = try {
                Gson().fromJson(
                    preferenceHelper.profileUserNewV2,
                    UserProfileObj::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }

            if (userObj != null) {
                // Every premiumsExtra entry whose productId contains "migii_hsk_mia" overwrites
                // the four fields, so when several entries match, the last one in the list wins.
                userObj.premiumsExtra?.forEach { extra ->
                    extra.productId?.let {
                        if (it.isNotEmpty()) {
                            if (it.contains("migii_hsk_mia")) {
                                isUpgradeMia = true
                                miaTotal = extra.miaTotal ?: 0
                                productId = extra.productId ?: ""
                                timeExpired = extra.timeExpired ?: 0
                            }
                        }
                    }
                }

            }
        } else {
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0
        }

        // A missing id means nothing can be fetched, so the user sees the error toast and the back
        // stack is popped.
        if (examObject?.id == null) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
        }

        binding!!.apply {
            examObject?.apply {
                tvTitle.text = titleTest
                // The exam time goes into the exam_time HTML template; the labels are then set
                // INVISIBLE, which keeps their space, until onPostExam fills and shows them.
                tvTimeExam.text = HtmlCompat.fromHtml(
                    String.format(
                        getString(R.string.exam_time), this.time
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                tvTimeExam.visibility = View.INVISIBLE
                tvNumerQuestion.visibility = View.INVISIBLE
                tvPassScore.visibility = View.INVISIBLE
                scScoreAi.visibility = View.INVISIBLE
            }
            btnStart.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
            cardReload.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
            linearContinue.visibility = View.GONE
            btnStart.visibility = View.VISIBLE
            // With no balance the stored preference is forced off, so the switch starts unchecked.
            // initUi runs before onClick, so this assignment happens before any listener is
            // attached.
            if (miaTotal == 0) {
                preferenceHelper.isAiScoresWritingTest = false
            }
            scScoreAi.isChecked = preferenceHelper.isAiScoresWritingTest
        }
        loadExam()
    }

    internal fun loadExam() {
        // Sends id 0 when the exam has no id, with the device language and the profile token;
        // onPreExam and onPostExam are passed as the callbacks that drive the placeholders.
        MigiiApiHelperV2().getQuestionTestV2(examObject?.id ?: 0, preferenceHelper.languageDevice, getAccessTokenUser(), onPreExam, onPostExam);
    }

    @SuppressLint("SetTextI18n")
    private fun onClick() {
        // Pops back after the press animation, then sends ON_INTERVAL_ADS to the shared view
        // model.
        binding!!.icBack.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }
            }, scale = 0.96f)
        }
        binding!!.btnStart.setOnClickListener {
            // Navigates only while this fragment is the current destination, so a quick second tap
            // after navigation has begun does nothing.
            navController.currentDestination?.id?.let {
                if (R.id.examPrepareFragment == it) {
                    // Stores the time the test was opened before navigating.
                    preferenceHelper.timeStampExamRouteCurrent =
                        Date().time
                    val bundle = Bundle().apply {
                        // A fresh test: examObject is re-serialized into JSON_EXAM, with no
                        // continue flag or position.
                        putString("JSON_EXAM", Gson().toJson(examObject))
                        putInt("LEVEL_HSK", levelHSK)
                        putInt("id_mission", idMission)
                        putString("code_mission", codeMission)
                    }
                    navController.navigate(
                        R.id.action_examPrepareFragment_to_examTestFragment, bundle
                    )
                }
            }
        }

        // Same action as btnStart; this copy sits in linearContinue, which replaces btnStart when
        // a saved status exists.
        binding!!.btnStart2.setOnClickListener {
            navController.currentDestination?.id?.let {
                if (R.id.examPrepareFragment == it) {
                    preferenceHelper.timeStampExamRouteCurrent =
                        Date().time
                    val bundle = Bundle().apply {
                        putString("JSON_EXAM", Gson().toJson(examObject))
                        putInt("LEVEL_HSK", levelHSK)
                        putInt("id_mission", idMission)
                        putString("code_mission", codeMission)
                    }
                    navController.navigate(
                        R.id.action_examPrepareFragment_to_examTestFragment, bundle
                    )
                }
            }
        }

        binding!!.btnContinue.setOnClickListener {
            navController.currentDestination?.id?.let {
                if (R.id.examPrepareFragment == it) {
                    // Status 0 does nothing here because linearContinue is hidden in that state.
                    when (statusCheck) {
                        1 -> {
                            // Resumes the test at posQuestionContinue by adding EXAM_CONTINUE and
                            // POS_CONTINUE to the normal start bundle.
                            val bundle = Bundle().apply {
                                putString("JSON_EXAM", Gson().toJson(examObject))
                                putBoolean("EXAM_CONTINUE", true)
                                putInt("POS_CONTINUE", posQuestionContinue)
                                putInt("LEVEL_HSK", levelHSK)
                                putInt("id_mission", idMission)
                                putString("code_mission", codeMission)
                            }
                            navController.navigate(
                                R.id.action_examPrepareFragment_to_examTestFragment, bundle
                            )
                        }
                        2 -> {
                            // -1 means no matching history entry; any valid id found below
                            // replaces it.
                            var idHistory = -1
                            if (preferenceHelper.getHisExamV2(levelHSK).isNotEmpty()) {
                                val listHistory =
                                    try {
                                        // History for this level is stored as a JSON list;
                                        // malformed JSON is treated as an empty list.
                                        Gson().fromJson<ArrayList<JsonResultPostSyncTest.User>>(
                                            preferenceHelper.getHisExamV2(levelHSK),
                                            object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
                                        )
                                    } catch (e: JsonSyntaxException) {
                                        emptyList()
                                    }
                                if (listHistory.isNotEmpty()) {
                                    // Keeps the id of the entry for this exam with the largest
                                    // result time. Because the comparison is strict and starts at
                                    // 0, ties keep the earlier entry and times of 0 or less are
                                    // never picked. Example: times 100, 250, 250 give the id of
                                    // the entry with the first 250.
                                    var maxTimeStamp = 0L
                                    for (result in listHistory) {
                                        if (result.keyId != null) {
                                            if (examObject?.id != null && result.keyId!! == examObject!!.id.toString()) {
                                                if (result.id != null
                                                    && result.result != null
                                                ) {
                                                    if (maxTimeStamp < result.result!!.time) {
                                                        maxTimeStamp = result.result!!.time
                                                        idHistory = result.id!!
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (idHistory != -1) {
                                        // The click may arrive after detachment, and
                                        // requireContext would then throw.
                                        if (!isSafe()) return@setOnClickListener
                                        // Looks for an already rebuilt result stored locally under
                                        // the history id; if one exists, the result screen opens
                                        // with no network request.
                                        val dataDB = HistoryDB.loadHistory(requireContext(), idHistory.toString())?.dataJson
                                        if (!dataDB.isNullOrEmpty()) {
                                            val bundle = Bundle().apply {
                                                putString("JSON_EXAM", Gson().toJson(examObject))
                                                putBoolean("IS_HISTORY", true)
                                                putString("ID_HISTORY", idHistory.toString())
                                                putInt("LEVEL_HSK", levelHSK)
                                                putInt("TYPE_TEST", typeTest)
                                            }
                                            // Level 7 opens the 789 certificate result route;
                                            // every other level opens the standard certificate
                                            // result route.
                                            if (levelHSK == 7) {
                                                navController.navigate(
                                                    R.id.action_examPrepareFragment_to_resultCertificateHSK789Fragment, bundle
                                                )
                                            }
                                            else {
                                                navController.navigate(
                                                    R.id.action_examPrepareFragment_to_resultCertificateHSKFragment, bundle
                                                )
                                            }
                                        } else {
                                            // No local copy, so the user's answers and the exam
                                            // questions are downloaded and merged before
                                            // navigating.
                                            if (examObject != null && examObject?.id != null) {
                                                if (!dialogShowing) {
                                                    dialogShowing = true
                                                    // Shows the download dialog and keeps the
                                                    // IntegerCallback it returns; every failure path
                                                    // calls it with 0, and the success path does so only
                                                    // when it navigates.
                                                    val callback = globalHelper.showDialogDownloadHistory(requireActivity(), object : IntegerCallback {
                                                        override fun execute(num: Int?) {
                                                            if (num != null) {
                                                                if (num == 0) {
                                                                    dialogShowing = false
                                                                }
                                                            }
                                                        }
                                                    })
                                                    // Fetches the user's synchronized answers for this
                                                    // history id, using the value returned by
                                                    // preferenceHelper.getInfoUser(1).
                                                    MigiiApiHelperV2().getUserSynchronizedPractice(
                                                        idHistory.toString(),
                                                        preferenceHelper.getInfoUser(1),
                                                        null,
                                                        object : ObjectCallback<HistoryModel> {
                                                            override fun execute(p0: HistoryModel?) {
                                                                val synModel = p0
                                                                val mapContent = synModel?.user?.content
                                                                // With no stored answers there is nothing to merge,
                                                                // so the flow ends with the error toast.
                                                                if (!mapContent.isNullOrEmpty()) {
                                                                    // Fetches the full question set again because the
                                                                    // synced history holds only answers and AI results,
                                                                    // not the questions.
                                                                    MigiiApiHelperV2().getQuestionTestV2(
                                                                        examObject!!.id!!,
                                                                        preferenceHelper.languageDevice,
                                                                        getAccessTokenUser(),
                                                                        null,
                                                                        object : ObjectCallback<String> {
                                                                            override fun execute(p0: String?) {
                                                                                if (!p0.isNullOrEmpty()) {
                                                                                    val questionExam = try {
                                                                                        Gson().fromJson(p0, JSONQuestionExam::class.java)
                                                                                    } catch (e: JsonSyntaxException) {
                                                                                        null
                                                                                    }

                                                                                    if (questionExam?.questions?.parts != null) {
                                                                                        questionExam.questions!!.parts!!.forEach { part ->
                                                                                            part.contentPart?.forEach { content ->
                                                                                                content.questions?.forEach { q ->
                                                                                                    if (q.id != null) {
                                                                                                        // Each answer is looked up by question id, and a
                                                                                                        // missing answer becomes an empty string. Each
                                                                                                        // aiResult whose questionId equals q.id is wrapped
                                                                                                        // in a ScoreWritingModel; if several match, the last
                                                                                                        // one wins.
                                                                                                        q.yourAnswer = mapContent[q.id] ?: ""
                                                                                                        synModel?.aiResult?.forEach { result ->
                                                                                                            if (result.questionId != null && result.questionId!! == q.id) {
                                                                                                                q.scoreWritingModel = ScoreWritingModel().apply {
                                                                                                                    data = result.result
                                                                                                                    status = result.status
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        // The network reply may come after the fragment has
                                                                                        // left its host, and the database write needs a
                                                                                        // context.
                                                                                        if (!isSafe()) return
                                                                                        // Saves the merged exam under the history id, so the
                                                                                        // next tap finds it in the local lookup above.
                                                                                        HistoryDB.insertHistory(
                                                                                            requireContext(),
                                                                                            HistoryDBItem(
                                                                                                idHistory.toString(),
                                                                                                Gson().toJson(questionExam)
                                                                                            )
                                                                                        )

                                                                                        // The dialog callback and the navigation both run
                                                                                        // only if the user is still on this destination;
                                                                                        // otherwise the merged data is stored but nothing
                                                                                        // else happens.
                                                                                        navController.currentDestination?.id?.let {
                                                                                            if (R.id.examPrepareFragment == it) {
                                                                                                callback.execute(0)
                                                                                                val bundle = Bundle().apply {
                                                                                                    putString("JSON_EXAM", Gson().toJson(examObject))
                                                                                                    putBoolean("IS_HISTORY", true)
                                                                                                    putString("ID_HISTORY", idHistory.toString())
                                                                                                    putInt("LEVEL_HSK", levelHSK)
                                                                                                    putInt("TYPE_TEST", typeTest)
                                                                                                }
                                                                                                if (levelHSK == 7) {
                                                                                                    navController.navigate(
                                                                                                        R.id.action_examPrepareFragment_to_resultCertificateHSK789Fragment, bundle
                                                                                                    )
                                                                                                }
                                                                                                else {
                                                                                                    navController.navigate(
                                                                                                        R.id.action_examPrepareFragment_to_resultCertificateHSKFragment, bundle
                                                                                                    )
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // The questions did not parse or had no parts; the
                                                                                        // dialog is signalled before the toast, so it also
                                                                                        // happens when the fragment is gone.
                                                                                        callback.execute(0)
                                                                                        if (!isSafe()) return
                                                                                        Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                                                                                    }

                                                                                } else {
                                                                                    // The question request returned nothing.
                                                                                    callback.execute(0)
                                                                                    if (!isSafe()) return
                                                                                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                                                                                }
                                                                            }

                                                                        }
                                                                    )
                                                                } else {
                                                                    // The synchronized history returned no answer
                                                                    // content.
                                                                    callback.execute(0)
                                                                    if (!isSafe()) return
                                                                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                                                                }
                                                            }
                                                        })
                                                }
                                            } else {
                                                // Reached only if examObject or its id is missing
                                                // when no local copy exists.
                                                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    } else {
                                        // The history list has no entry for this exam with an id
                                        // and a result.
                                        Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // The stored history JSON parsed to an empty list.
                                    Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // No history is stored for this level.
                                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        // Shown with the error placeholder; it re-runs the same fetch, which shows the loading
        // state again.
        binding!!.cardReload.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    loadExam()
                }
            }, scale = 0.96f)
        }
        binding!!.scScoreAi.apply {
            // Listens for user toggles; any switch-off made inside the listener fires it again
            // with false, and isShowDialogLock makes sure only one lock dialog opens.
            isChecked = preferenceHelper.isAiScoresWritingTest
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isUpgradeMia) {
                    if (miaTotal > 0) {
                        // && binds tighter than ||, so each level needs its own minimum balance:
                        // level 4 needs 5, level 5 needs 2, level 6 needs 1. Example: level 5 with
                        // miaTotal 3 is allowed, level 4 with miaTotal 3 is not. Other levels
                        // never pass, but the switch is hidden for them.
                        if (levelHSK == 4 && miaTotal >= 5 || levelHSK == 5 && miaTotal >= 2 || levelHSK == 6 && miaTotal >= 1) {
                            preferenceHelper.isAiScoresWritingTest = isChecked
                            // The pass score depends on whether AI scoring is on, so the label is
                            // recomputed after each accepted toggle.
                            binding!!.tvPassScore.text = HtmlCompat.fromHtml(
                                String.format(
                                    getString(R.string.score_pass_2), globalHelper.getPassScoreExam(levelHSK, preferenceHelper.isAiScoresWritingTest)
                                ), HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        } else {
                            // Not enough balance for this level: the switch and the preference are
                            // forced off and the not-enough-balance dialog is shown.
                            binding!!.scScoreAi.isChecked = false
                            preferenceHelper.isAiScoresWritingTest = binding!!.scScoreAi.isChecked
                            if (!isShowDialogLock) {
                                isShowDialogLock = true
                                // The first callback opens the upgrade sheet on tab index 1
                                // through the shared view model; the second runs on dismiss and
                                // allows the next dialog.
                                globalHelper.showDialogPremiumLock(requireActivity(),
                                    getString(R.string.is_not_enough_to_use),
                                    true,
                                    object: VoidCallback{
                                        override fun execute() {
                                            preferenceHelper.indexTabSelectBsUpgrade = 1
                                            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                                        }
                                    },
                                    object: VoidCallback {
                                        override fun execute() {
                                            isShowDialogLock = false
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        // Upgraded but with a balance of 0: same rollback, with the upgrade prompt
                        // instead.
                        binding!!.scScoreAi.isChecked = false
                        preferenceHelper.isAiScoresWritingTest = binding!!.scScoreAi.isChecked
                        if (!isShowDialogLock) {
                            isShowDialogLock = true
                            globalHelper.showDialogPremiumLock(requireActivity(),
                                getString(R.string.upgrade_mia),
                                true,
                                object: VoidCallback{
                                    override fun execute() {
                                        preferenceHelper.indexTabSelectBsUpgrade = 1
                                        viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                                    }
                                },
                                object: VoidCallback {
                                    override fun execute() {
                                        isShowDialogLock = false
                                    }
                                }
                            )
                        }
                    }

                } else {
                    // No matching upgrade entry at all: the switch cannot stay on.
                    binding!!.scScoreAi.isChecked = false
                    preferenceHelper.isAiScoresWritingTest = binding!!.scScoreAi.isChecked
                    if (!isShowDialogLock) {
                        isShowDialogLock = true
                        globalHelper.showDialogPremiumLock(requireActivity(),
                            getString(R.string.upgrade_mia),
                            true,
                            object: VoidCallback{
                                override fun execute() {
                                    preferenceHelper.indexTabSelectBsUpgrade = 1
                                    viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                                }
                            },
                            object: VoidCallback {
                                override fun execute() {
                                    isShowDialogLock = false
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Content is made INVISIBLE so the button area keeps its space, while the error text, reload
     * card and progress bar are removed with GONE.
     */
    private fun showHidePlaceHolder(content: Boolean, placeHolder: Boolean, progressBar: Boolean) {
        binding?.apply {
            this.layoutButton.visibility = if (content) View.VISIBLE else View.INVISIBLE
            this.tvError.visibility = if (placeHolder) View.VISIBLE else View.GONE
            this.cardReload.visibility = if (placeHolder) View.VISIBLE else View.GONE
            this.pbLoading.visibility = if (progressBar) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows only the content area; used after a successful load.
     */
    private fun hidePlaceholder() {
        showHidePlaceHolder(true, false, false)
    }

    /**
     * Hides both the content and the error views while the request runs.
     */
    private fun showLoadingPlaceholder() {
        showHidePlaceHolder(false, false, true)
    }

    /**
     * Sets the no_connect message first, so the shared error view shows the right text.
     */
    private fun showNoConnectPlaceholder() {
        binding?.apply {
            this.tvError.text = getString(R.string.no_connect)
        }
        showHidePlaceHolder(false, true, false)
    }

    /**
     * Same layout as the no-connect state but with the loading error message; onPostExam chooses
     * between the two by checking the network.
     */
    private fun showErrorPlaceholder() {
        binding?.apply {
            this.tvError.text = getString(R.string.loadingError)
        }
        showHidePlaceHolder(false, true, false)
    }

    /**
     * Passed to the question request as its pre-call callback.
     */
    private val onPreExam = object : VoidCallback {
        override fun execute() {
            //Show loading
            showLoadingPlaceholder()
        }
    }

    @SuppressLint("SetTextI18n")
    private val onPostExam = object : ObjectCallback<String> {
        override fun execute(p0: String?) {
            // The reply can arrive after detachment, and the binding and resources below would
            // then be used on a detached fragment.
            if (!isAdded) return
            // An empty reply falls back to a local JSON file, for premium users only. Example:
            // level 3 and exam id 42 read "MigiiHSK3/exams_42.json". Non-premium users, or an
            // empty or malformed file, give null and the error placeholder.
            val questionExam = if (p0.isNullOrEmpty() ) {
                if (preferenceHelper.isPremium){
                    val path = "MigiiHSK$levelHSK/exams_${examObject!!.id!!}.json"
                    val data = globalHelper.readData(requireActivity(), path)
                    if (data.isNotEmpty()) {
                        try {
                            Gson().fromJson(data, JSONQuestionExam::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    } else {
                        null
                    }
                }
                else null
            } else {
                try {
                    Gson().fromJson(p0, JSONQuestionExam::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            if (questionExam?.questions?.parts != null) {
                // Counts contentQuestion items, not question objects. Example: two questions
                // holding 3 and 2 items give 5.
                var total = 0
                questionExam.questions!!.parts!!.forEach {
                    it.contentPart?.forEach {
                        it.questions?.forEach {
                            it.contentQuestion?.let {
                                total += it.size
                            }
                        }
                    }
                }
                binding!!.tvTimeExam.visibility = View.VISIBLE
                binding!!.tvNumerQuestion.text = HtmlCompat.fromHtml(
                    String.format(
                        getString(R.string.exam_number_question), total
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding!!.tvNumerQuestion.visibility = View.VISIBLE

                binding!!.tvPassScore.text = HtmlCompat.fromHtml(
                    String.format(
                        getString(R.string.score_pass_2), globalHelper.getPassScoreExam(levelHSK, preferenceHelper.isAiScoresWritingTest)
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding!!.tvPassScore.visibility = View.VISIBLE

                // Level 7 never shows the pass score, even though it was just filled and shown.
                if (levelHSK == 7) {
                    binding?.tvPassScore?.visibility = View.GONE
                }
                // The AI scoring switch is shown only for levels 4 to 6, the same levels that the
                // toggle thresholds cover.
                if (levelHSK == 4 || levelHSK == 5 || levelHSK == 6) {
                    binding?.scScoreAi?.visibility = View.VISIBLE
                } else {
                    binding?.scScoreAi?.visibility = View.GONE
                }

                /*********************************** checker exam state */
                val listStatus: List<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) {
                    arrayListOf()
                } else {
                    try {
                        Gson().fromJson(
                            preferenceHelper.examStatusList,
                            object : TypeToken<List<ExamStatusObject>>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        arrayListOf()
                    }
                }
                if (listStatus.isNotEmpty()) {
                    // The first entry for this exam decides the status and the loop stops, so any
                    // later duplicates are ignored.
                    for (item in listStatus) {
                        if (item.idExam == examObject?.id) {
                            if (item.isDoing) {
                                statusCheck = 1
                                posQuestionContinue = item.posQuestionContinue
                            } else {
                                statusCheck = 2
                            }
                            break
                        }
                    }
                }

                // Status 0 shows the single start button. Statuses 1 and 2 show the continue row,
                // where btnContinue either resumes (orange) or opens the last result (green), and
                // btnStart2 always starts over.
                when (statusCheck) {
                    0 -> {
                        binding!!.btnStart.visibility = View.VISIBLE
                        binding!!.linearContinue.visibility = View.GONE
                    }
                    1 -> {
                        //continue
                        binding!!.btnStart.visibility = View.GONE
                        binding!!.linearContinue.visibility = View.VISIBLE
                        binding!!.btnContinue.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.bg_orange_30)
                        binding!!.tvContinue.text = getString(R.string.exam_continue)

                        binding!!.btnStart2.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
                        binding!!.tvStart2.text = getString(R.string.start_now)
                    }
                    2 -> {
                        //show result
                        binding!!.btnStart.visibility = View.GONE
                        binding!!.linearContinue.visibility = View.VISIBLE
                        binding!!.btnContinue.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
                        binding!!.tvContinue.text = getString(R.string.show_last_result)

                        binding!!.btnStart2.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
                        binding!!.tvStart2.text = getString(R.string.start_now)
                    }
                }
                // Content is revealed only after every label and button state above has been set.
                hidePlaceholder()
            } else {
                // Show error placeholder
                if (NetworkHelper.isNetWork(context)) {
                    showErrorPlaceholder()
                } else {
                    // Show connect error placeholder
                    showNoConnectPlaceholder()
                }
            }
        }
    }

    internal fun getAccessTokenUser(): String {
       // Parsed from the stored profile on every call; a missing, malformed or token-less profile
       // gives an empty string.
       val userObj = try {
           Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
          null
        }
       return if (userObj?.accessToken != null) userObj.accessToken.toString() else ""
    }

    override fun onDestroy() {
        // Resets the shared summary, so an exam from this screen is not picked up by a later
        // instance that was not given a new one.
        jsonExam = ""
        super.onDestroy()
    }
}
