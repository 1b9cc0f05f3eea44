/*
 * Shows one HSKK test's intro screen: it downloads the test's question JSON, shows its time and
 * question count, and offers start, reload and continue actions. onCreate reads the navigation
 * arguments, and onViewCreated runs initUi and onClick once per fragment instance. initUi sends
 * the request, which reports back through onPreExam and onPostExam; those drive the three
 * showLoading states. initUi also looks up a saved history entry for this test, which reveals the
 * Continue card. Continue either opens the result screen straight away from the local HistoryDB,
 * or first downloads the synced answers and the questions, merges them, stores them locally and
 * then opens the result screen.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGetTestHskkBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.hskk.test.TestHskkDB
import com.belmevex.migiihsk.viewmodel.database.hskk.test.TestHskkDBItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * The shared binding, the one-time setup flag, navController, preferenceHelper and globalHelper
 * come from BaseFragment and are used here before any null checks.
 */
class GetTestHskkFragment : BaseFragment() {

    /**
     * Kept across view destruction so onCreateView can return the same view tree when the fragment
     * comes back from the back stack.
     */
    var binding: FragmentGetTestHskkBinding? = null
    /**
     * Read from "ID_TEST" in onCreate and stays 0 when there are no arguments; it is the id used
     * to request questions and to match history entries.
     */
    private var idTest = 0
    private var title = ""
    private var idTypeLesson = ""
    /**
     * Set by onPostExam, and stays null when the response does not parse as a JSONQuestionExam.
     */
    var examJSONObject: JSONQuestionExam? = null
    /**
     * Stops repeated Continue taps from opening a second download dialog; only the IntegerCallback
     * given to showDialogDownloadHistory clears it, and only when it receives 0.
     */
    var isShowDialogLock = false

    /**
     * The saved history entry with the largest id whose keyId equals idTest as text; it stays null
     * when none matches, and the Continue handler reads its id, level and keyId.
     */
    var historyItem: JsonResultPostSyncTest.User? = null

    /**
     * idMission and missionCode are only passed on to the test screen when Start is tapped.
     */
    var idMission = 0
    var missionCode = ""

    /**
     * Missing keys fall back to 0 or "", and with no arguments bundle every field keeps its
     * initial value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idTest = it.getInt("ID_TEST")
            title = it.getString("TITLE", "")
            idTypeLesson = it.getString("ID_TYPE_LESSON", "")
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the binding survives, its root may still be attached to the old container; it is
        // detached first because a View can have only one parent, and adding it again would throw
        // IllegalStateException.
        if (binding == null) {
            binding = FragmentGetTestHskkBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is inherited and set once, so the API request, history lookup and click
        // listeners are not repeated when the retained view is created again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // push the toolbar below the status bar
            if (preferenceHelper.statusBarHeight > 0) (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams)
                .setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )

            initUi()
            onClick()
        }
    }

    private fun initUi() {

        // getInfoUser(0) supplies the access token; onPreExam switches the screen to loading and
        // onPostExam handles the response.
        MigiiApiHelperV2().getQuestionTestV2(
            idTest,
            preferenceHelper.languageDevice,
            getInfoUser(0),
            onPreExam,
            onPostExam
        )

        binding?.tvTitle?.text = title

        //Continue
        val paper = preferenceHelper.getHisExamV2(0)
        // A TypeToken keeps the generic element type that Gson needs for the list, because a plain
        // class literal would lose it to erasure.
        val type = object : TypeToken<ArrayList<JsonResultPostSyncTest.User?>?>() {}.type
        var listHistory = ArrayList<JsonResultPostSyncTest.User?>()
        // An empty preference string skips parsing, and malformed JSON is ignored, so in both
        // cases the list stays empty and Continue stays hidden.
        if (paper.isNotEmpty()) {
            try {
                listHistory = Gson().fromJson(paper, type)
            } catch (e: JsonSyntaxException) {
            }
        }

        if (listHistory.isNotEmpty()) {
            // Sorting by id from high to low makes the first match below the entry with the
            // largest id; for example, entries with ids 3 and 7 that both have keyId "12" pick 7
            // when idTest is 12.
            listHistory.sortByDescending { it!!.id }

            for (obj in listHistory) {
                // The match is on exact text, so idTest 12 matches keyId "12" but not "012".
                if (obj!!.keyId == idTest.toString()) {
                    historyItem = obj
                    binding?.cardContinue?.visibility = View.VISIBLE
                    break
                }
            }

        }

    }

    /**
     * Each of the four cards runs its action as the VoidCallback of AnimationHelper.scaleAnimation
     * with the 0.96 scale factor.
     */
    private fun onClick() {
        binding?.let {
            it.icBack.setOnClickListener { v -> AnimationHelper.scaleAnimation(v, object: VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f) }

            // Passes the test id, the lesson type and the mission values on to the test screen
            // under the same keys it received.
            it.cardStart.setOnClickListener { v -> AnimationHelper.scaleAnimation(v, object: VoidCallback {
                override fun execute() {
                    val bundle = Bundle()
                    bundle.putInt("ID_TEST", idTest)
                    bundle.putString("ID_TYPE_LESSON", idTypeLesson)
                    bundle.putInt("id_mission", idMission)
                    bundle.putString("code_mission", missionCode)
                    navController.navigate(R.id.action_getTestHskkFragment_to_testHskkFragment, bundle)
                }
            }, 0.96f) }

            // Repeats initUi's request with the same callbacks, so the loading, error and success
            // states are shown again.
            it.cardReload.setOnClickListener { v -> AnimationHelper.scaleAnimation(v, object: VoidCallback {
                override fun execute() {
                    MigiiApiHelperV2().getQuestionTestV2(
                        idTest,
                        preferenceHelper.languageDevice,
                        getInfoUser(0),
                        onPreExam,
                        onPostExam
                    )
                }
            }, 0.96f) }

            it.cardContinue.setOnClickListener { v -> AnimationHelper.scaleAnimation(v, object: VoidCallback {
                override fun execute() {
                    // Both id and level are required here because later steps use the id as the
                    // history key and force-unwrap the level for LEVEL_HSK.
                    if (historyItem?.id == null || historyItem?.level == null) {
                        Toast.makeText(
                            requireContext(),
                            R.string.something_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // The local history is keyed by the entry's id as text; the server is called
                    // only when no stored JSON exists for that key.
                    val history = HistoryDB.loadHistory(requireContext(), historyItem?.id.toString())
                    if (history?.dataJson.isNullOrEmpty()) {

                        if (historyItem?.keyId.isNullOrEmpty()) {
                            Toast.makeText(
                                requireContext(),
                                R.string.something_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        // keyId holds the question test id; -1 marks a keyId that does not parse
                        // as an Int, which also means a stored "-1" is rejected.
                        var idQuestion = -1
                        try {
                            idQuestion = historyItem?.keyId!!.toInt()
                        } catch (e: NumberFormatException) {
                        }
                        if (idQuestion == -1) {
                            Toast.makeText(
                                requireContext(),
                                R.string.something_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }

                        if (!isShowDialogLock) {
                            isShowDialogLock = true

                            // The returned callback is called with 0 on every exit path of the
                            // nested requests below, including a detached fragment, missing
                            // content, a failed download and success.
                            val dialogCallback = globalHelper.showDialogDownloadHistory(requireActivity(), object:
                                IntegerCallback {
                                override fun execute(i: Int?) {
                                    if (i != null && i == 0)
                                        isShowDialogLock = false
                                }
                            })

                            // Fetches the synced practice for this history id; note it uses
                            // preferenceHelper.getInfoUser(1), not this fragment's getInfoUser.
                            MigiiApiHelperV2().getUserSynchronizedPractice(
                                historyItem?.id.toString(),
                                preferenceHelper.getInfoUser(1),
                                null,
                                object:
                                    ObjectCallback<HistoryModel> {
                                    override fun execute(historyModel: HistoryModel?) {
                                        // The response can arrive after the fragment is detached,
                                        // and requireContext would then throw, so the method only
                                        // closes the dialog and returns.
                                        if (!isAdded) {
                                            dialogCallback.execute(0)
                                            return
                                        }
                                        // The practice content maps each child question id to the
                                        // user's saved answer; an empty map counts as a failure.
                                        if (historyModel?.user != null && historyModel.user!!.content != null && historyModel.user!!.content!!.isNotEmpty()) {
                                            val hmQ = historyModel.user!!.content!!

                                            // Fetches the questions for the parsed keyId using
                                            // accessTokenUser; the pre-callback is null, so the
                                            // loading state of this screen does not change.
                                            MigiiApiHelperV2().getQuestionTestV2(
                                                idQuestion,
                                                preferenceHelper.languageDevice,
                                                accessTokenUser,
                                                null,
                                                object : ObjectCallback<String> {
                                                    override fun execute(sJsonQuestionExam: String?) {
                                                        if (!isAdded) {
                                                            dialogCallback.execute(0)
                                                            return
                                                        }
                                                        if (sJsonQuestionExam.isNullOrEmpty()) {
                                                            dialogCallback.execute(0)
                                                            Toast.makeText(
                                                                requireContext(),
                                                                R.string.something_wrong,
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                            return
                                                        }

                                                        var exam: JSONQuestionExam? = null
                                                        try {
                                                            exam = Gson().fromJson(sJsonQuestionExam, JSONQuestionExam::class.java)
                                                        } catch (e: JsonSyntaxException) {
                                                        }
                                                        // Walks parts, then contentPart groups, then child
                                                        // questions; each child with an id gets the matching
                                                        // answer, or "" when it has none. For example, with
                                                        // content {55: "A"}, child 55 gets "A" and child 56
                                                        // gets "".
                                                        if (exam?.questions?.parts != null) {
                                                            for (part in exam.questions!!.parts!!) {
                                                                if (part.contentPart != null) {
                                                                    for (question in part.contentPart!!) {
                                                                        if (question.questions != null) {
                                                                            for (child in question.questions!!) {
                                                                                if (child.id != null)
                                                                                    child.yourAnswer =
                                                                                        hmQ[child.id] ?: ""
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Storing the merged exam means the next Continue
                                                            // tap takes the local branch and skips the
                                                            // downloads.
                                                            HistoryDB.insertHistory(
                                                                requireContext(),
                                                                HistoryDBItem(
                                                                    historyItem?.id.toString(),
                                                                    Gson().toJson(exam)
                                                                )
                                                            )

                                                            dialogCallback.execute(0)
                                                            val bundle = Bundle()
                                                            bundle.putBoolean("IS_HISTORY", true)
                                                            bundle.putString("TITLE_TEST", title)
                                                            bundle.putString("ID_TYPE_LESSON", idTypeLesson)
                                                            bundle.putString(
                                                                "ID_HISTORY",
                                                                historyItem?.id.toString()
                                                            )
                                                            bundle.putInt(
                                                                "LEVEL_HSK",
                                                                historyItem?.level!!
                                                            )
                                                            // Levels 101, 102 and 103 open the HSKK result
                                                            // screen, and any other level opens the certificate
                                                            // result screen; both receive the same bundle.
                                                            if (historyItem?.level == 101 || historyItem?.level == 102 || historyItem?.level == 103) {
                                                                navController.navigate(
                                                                    R.id.action_getTestHskkFragment_to_resultHskkFragment,
                                                                    bundle
                                                                )
                                                            } else {
                                                                navController.navigate(
                                                                    R.id.action_getTestHskkFragment_to_resultCertificateHSKFragment,
                                                                    bundle
                                                                )
                                                            }
                                                        } else {
                                                            dialogCallback.execute(0)
                                                            Toast.makeText(
                                                                requireContext(),
                                                                R.string.something_wrong,
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    }
                                                })
                                        } else {
                                            dialogCallback.execute(0)
                                            Toast.makeText(
                                                requireContext(),
                                                R.string.something_wrong,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                })
                        }

                    } else {
                        // The local branch builds the same bundle and makes the same level choice
                        // as the download branch, without touching the dialog or the lock.
                        val bundle = Bundle()
                        bundle.putBoolean("IS_HISTORY", true)
                        bundle.putString("TITLE_TEST", title)
                        bundle.putString("ID_TYPE_LESSON", idTypeLesson)
                        bundle.putString("ID_HISTORY", historyItem?.id.toString())
                        bundle.putInt("LEVEL_HSK", historyItem?.level!!)
                        if (historyItem?.level == 101 || historyItem?.level == 102 || historyItem?.level == 103) {
                            navController.navigate(R.id.action_getTestHskkFragment_to_resultHskkFragment, bundle)
                        } else {
                            navController.navigate(R.id.action_getTestHskkFragment_to_resultCertificateHSKFragment, bundle)
                        }
                    }
                }
            }, 0.96f) }
        }
    }

    /**
     * @param status = 1:Loading - 2:Error - 3:Success
     * */
    internal fun showLoading(status: Int) {
        // Callbacks may arrive after detach, when requireContext and getString would throw; any
        // status other than 1 to 3 changes nothing.
        if (!isAdded) return
        when (status) {
            1 -> {
                binding?.let {
                    it.pbLoading.visibility = View.VISIBLE
                    // INVISIBLE, unlike GONE, keeps the options' layout space, so the screen does
                    // not shift when they appear.
                    it.linearOption.visibility = View.INVISIBLE
                    it.cardReload.visibility = View.GONE
                    it.tvError.visibility = View.GONE
                }
            }
            2 -> {
                binding?.let {
                    it.cardReload.visibility = View.VISIBLE
                    it.tvError.visibility = View.VISIBLE
                    it.linearOption.visibility = View.INVISIBLE
                    it.pbLoading.visibility = View.GONE

                    // The error text shows no connection when the device is offline, and a generic
                    // failure message otherwise.
                    if (!NetworkHelper.isNetWork(requireContext())) {
                        it.tvError.text = getString(R.string.no_connect)
                    } else {
                        it.tvError.text = getString(R.string.something_wrong)
                    }
                }
            }
            3 -> {
                binding?.let {
                    it.linearOption.visibility = View.VISIBLE
                    it.cardReload.visibility = View.GONE
                    it.tvError.visibility = View.GONE
                    it.pbLoading.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Passed as the pre-request callback both in initUi and by the reload card.
     */
    val onPreExam = object : VoidCallback {
        override fun execute() {
            showLoading(1)
        }
    }

    /**
     * Handles the question JSON from the initial load and from reload.
     */
    val onPostExam = object : ObjectCallback<String> {
        override fun execute(sJsonQuestionExam: String?) {
            if (!isAdded) return

            // A null or empty response is treated as a failed request and shows the reload option.
            if (sJsonQuestionExam.isNullOrEmpty()) {
                showLoading(2)
                return
            }

            // The raw response is cached under idTest before parsing, so it is stored even when
            // parsing fails afterwards.
            TestHskkDB.insertTest(requireContext(), TestHskkDBItem(idTest.toString(), sJsonQuestionExam))

            var exam: JSONQuestionExam? = null
            try {
                exam = Gson().fromJson(sJsonQuestionExam, JSONQuestionExam::class.java)
            } catch (e: JsonSyntaxException) {
            }
            examJSONObject = exam

            binding?.let {
                it.tvTimeExam?.text =
                    HtmlCompat.fromHtml(
                        String.format(
                            getString(R.string.exam_time),
                            examJSONObject?.questions?.time
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

                // Only the first part is counted: the sizes of its groups' question lists are
                // added up. For example, groups of 3 and 4 questions give 7, and later parts are
                // not included.
                var countAllQuestion = 0
                if (examJSONObject?.questions?.parts?.getOrNull(0)?.contentPart != null) {
                    for (part in examJSONObject?.questions?.parts?.getOrNull(0)?.contentPart!!) {
                        countAllQuestion += part.questions?.size ?: 0
                    }
                }

                it.tvNumerQuestion?.text =
                    HtmlCompat.fromHtml(
                        String.format(
                            getString(R.string.exam_number_question),
                            countAllQuestion
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
            }

            // Success is shown for any non-empty response once the texts are filled in.
            showLoading(3)
        }
    }

    /**
     * Type 0 gives the access token and type 1 the email; any other type, or profile JSON that
     * fails to parse, gives "". Because toString is called on a nullable value, a missing profile
     * or field gives the text "null".
     */
    internal fun getInfoUser(type: Int): String {

        var token = ""
        val profile: UserProfileObj?

        try {
            profile =
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            return token
        }

        when (type) {
            0 -> {
                token = profile?.accessToken.toString()
            }
            1 -> token = profile?.email.toString()
        }
        return token
    }

    /**
     * Unlike getInfoUser(0), a missing profile or token gives "" instead of "null", and a parse
     * error is ignored.
     */
    internal val accessTokenUser: String
        get() {
            var token = ""
            var profile: UserProfileObj? = null
            try {
                profile =
                    Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
            }
            // The token is copied only when the parsed profile has a non-null access token;
            // otherwise the initial "" is returned.
            if (profile?.accessToken != null) token = profile.accessToken.toString()
            return token
        }

}
