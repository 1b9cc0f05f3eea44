/*
 * Builds a screen for the stored HSK level with three lesson types in a three-column grid and an
 * exam list in a four-column grid. onViewCreated runs initUi and onClick once per retained view.
 * initUi reads the saved exam history, picks level 101, 102 or 103, and calls showDataTestExam,
 * whose callback parses the server JSON (or a per-level cached copy when offline), fills testList,
 * marks completed exams and builds the exam adapter. Taps on either grid show a premium dialog for
 * locked items, or otherwise navigate with a bundle. onResume re-applies history and premium state
 * to the adapters that already exist.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHskkBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.theory.vocabulary.LessonVocabObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.hskk.ExamHskkAdapter
import com.belmevex.migiihsk.view.adapter.hskk.TypeLessonHskkAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.vocabulary.LessonVocabDecoration
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HskkFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so a recreated view reuses the same inflated layout
     * instead of inflating a new one.
     */
    private var binding: FragmentHskkBinding? = null
    private var adapterTypeLesson: TypeLessonHskkAdapter? = null
    private val viewModel: HomeItemViewModel by activityViewModels()
    private var adapterExam: ExamHskkAdapter? = null
    /**
     * API level code set by initUi from levelHSK: 3 gives 101, 4 gives 102, and 5 or 6 give 103.
     * Any other level keeps the default of 101.
     */
    private var level = 101
    /**
     * Exams shown in rclExam. In this class it is only appended to, never cleared, and adapter
     * positions passed to callbackItemTopic index straight into it.
     */
    private var testList = ArrayList<JSONExamObject.Question>()
    /**
     * Mission id and code come from the fragment arguments (defaults 0 and "") and are forwarded
     * unchanged to the test screen.
     */
    private var idMission = 0
    private var missionCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // On a second onCreateView the retained root is detached from its old parent before being
        // returned, because a View that already has a parent cannot be added to another one.
        if (binding == null) {
            binding = FragmentHskkBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag stops a reattached, retained view from getting a second set of adapters, item
        // decorations and listeners.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the toolbar below the status bar by the stored pixel height. With a height of
            // 0 the layout margin is left untouched.
            if (preferenceHelper.statusBarHeight > 0) {
                if (preferenceHelper.statusBarHeight > 0) {
                    val statusParams =
                        binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                    statusParams.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
                }
            }
            initUi()
            onClick()
        }
    }

    private fun initUi() {
        // Completed-test history is stored as JSON text. Empty text or malformed JSON both give an
        // empty list, so nothing is marked complete.
        val hisExam = preferenceHelper.getHisExamV2(0)
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // JsonResultPostSyncTest.User items rather than plain maps.
        val type: Type = object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
        val examHistoryList: ArrayList<JsonResultPostSyncTest.User> = if (hisExam.isNotEmpty()) {
            try {
                Gson().fromJson(hisExam, type)
            } catch (e: JsonSyntaxException) {
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
        val iconList = ArrayList<LessonVocabObject>()
        // Icon order here must match the position mapping in callbackItemTypeLesson. A level
        // outside 3..6 leaves iconList empty and never calls showDataTestExam, so no exams load.
        when (preferenceHelper.levelHSK) {
            3 -> {
                level = 101
                binding?.tvTitle?.text = getString(R.string.hskk_elementary)
                iconList.add(
                    LessonVocabObject(getString(R.string.listen_and_repeat), R.drawable.ic_nghe_nhac_lai_hskk, 0)
                )
                iconList.add(
                    LessonVocabObject(getString(R.string.listen_and_answer), R.drawable.ic_nghe_tl_hskk, 0)
                )
                iconList.add(
                    LessonVocabObject(getString(R.string.answer_question), R.drawable.ic_tl_cau_hoi_hskk, 0)
                )
                showDataTestExam(level, examHistoryList)
            }

            4 -> {
                level = 102
                binding?.tvTitle?.text = getString(R.string.hskk_intermediate)
                iconList.add(
                    LessonVocabObject(getString(R.string.listen_and_repeat), R.drawable.ic_nghe_nhac_lai_hskk, 0)
                )
                iconList.add(
                    LessonVocabObject(getString(R.string.describe_picture), R.drawable.ic_tl_tranh_hskk, 0)
                )
                iconList.add(
                    LessonVocabObject(getString(R.string.answer_question), R.drawable.ic_tl_cau_hoi_hskk, 0)
                )
                showDataTestExam(level, examHistoryList)
            }

            5, 6 -> {
                level = 103
                binding?.tvTitle?.text = getString(R.string.hskk_advanced)
                iconList.add(
                    LessonVocabObject(getString(R.string.listen_and_repeat), R.drawable.ic_nghe_nhac_lai_hskk, 0)
                )
                iconList.add(
                    LessonVocabObject(getString(R.string.read_passage), R.drawable.ic_doc_dien_cam_hskk, 0)
                )
                iconList.add(
                    LessonVocabObject(getString(R.string.answer_question), R.drawable.ic_tl_cau_hoi_hskk, 0)
                )
                showDataTestExam(level, examHistoryList)
            }
        }

        adapterTypeLesson = TypeLessonHskkAdapter(
            iconList, preferenceHelper.isPremium, ::callbackItemTypeLesson
        )
        binding?.rclTypeLesson?.layoutManager = GridLayoutManager(requireContext(), 3)
        // Spacing of 14dp is converted to pixels for a three-column decoration whose final flag is
        // passed as true.
        binding?.rclTypeLesson?.addItemDecoration(
            LessonVocabDecoration(
                3, globalHelper.convertDpToPixel(14, requireContext()), true
            )
        )
        binding?.rclTypeLesson?.adapter = adapterTypeLesson
    }

    private fun onClick() {
        binding?.icBack?.setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * Maps a lesson-type tap to a lesson code by level and position. For example, level 4 with
     * position 1 gives "HSKKTC2". Any other level or position still navigates, but the bundle then
     * has no ID_TYPE_LESSON.
     */
    private fun callbackItemTypeLesson(position: Int?, isLock: Boolean?) {
        if (isLock == true) {

            // Locked items open the premium dialog. Its confirm action posts an event on the
            // activity-scoped view model, and its cancel action does nothing.
            globalHelper.showDialogPremiumLock(
                requireActivity(), getString(R.string.noti_explain_premium), false, {
                    viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                }, {})
        } else {
            val bundle = Bundle()
            when (preferenceHelper.levelHSK) {
                3 -> {
                    when (position) {
                        0 -> bundle.putString("ID_TYPE_LESSON", "HSKKSC1")
                        1 -> bundle.putString("ID_TYPE_LESSON", "HSKKSC2")
                        2 -> bundle.putString("ID_TYPE_LESSON", "HSKKSC3")
                    }
                }

                4 -> {
                    when (position) {
                        0 -> bundle.putString("ID_TYPE_LESSON", "HSKKTC1")
                        1 -> bundle.putString("ID_TYPE_LESSON", "HSKKTC2")
                        2 -> bundle.putString("ID_TYPE_LESSON", "HSKKTC3")
                    }
                }

                5, 6 -> {
                    when (position) {
                        0 -> bundle.putString("ID_TYPE_LESSON", "HSKKCC1")
                        1 -> bundle.putString("ID_TYPE_LESSON", "HSKKCC2")
                        2 -> bundle.putString("ID_TYPE_LESSON", "HSKKCC3")
                    }
                }
            }
            navController?.navigate(R.id.action_hskkFragment_to_getQuesHskkFragment, bundle)
        }
    }

    /**
     * Handles the login dialog result only while this fragment is still the current destination,
     * so a late result cannot navigate from another screen. Option 1 opens the sign-in screen with
     * VIEW_SIGN_IN set to 1. Any other value only logs the skip event.
     */
    private val requestLoginListener = object : IntegerCallback {
        override fun execute(option: Int?) {
            navController?.currentDestination?.let {
                if (it.id == R.id.hskkFragment) {
                    if (option == 1) {
                        trackerEvent(
                            "exam_click_dialog_sign_in_sign_in",
                            "Exam_Click_Dialog Sign in_Sign in"
                        )
                        val bundle = Bundle()
                        bundle.putInt("VIEW_SIGN_IN", option)
                        navController?.navigate(
                            R.id.action_hskkFragment_to_registerSignInFragment, bundle
                        )
                    } else {
                        trackerEvent(
                            "exam_click_dialog_sign_in_skip",
                            "Exam_Click_Dialog Sign in_Skip"
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the access token from the stored profile JSON. Malformed JSON gives "". A null profile
     * or token gives the text "null", because toString is called on a nullable value.
     */
    private fun getAccessToken(): String {
        return try {
            val user =
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            user?.accessToken.toString()
        } catch (e: JsonSyntaxException) {
            ""
        }
    }

    /**
     * Status 1 shows the loading bar and 2 hides it. Other values do nothing, and the call is
     * ignored once the fragment is detached.
     */
    private fun showLoading(status: Int) {
        if (!isAdded) return
        when (status) {
            1 -> {
                binding?.pbLoading?.visibility = View.VISIBLE
            }

            2 -> {
                binding?.pbLoading?.visibility = View.GONE
            }
        }
    }

    /**
     * The first lambda given to getListExamIds shows the loading bar. The second receives the
     * response text and builds the exam grid from it.
     */
    private fun showDataTestExam(
        level: Int, examHistoryList: ArrayList<JsonResultPostSyncTest.User>
    ) {
        val migiiApiHelper = MigiiApiHelperV2()
        migiiApiHelper.getListExamIds(level, getAccessToken(), {
            showLoading(1)
        }, {
            // The response can arrive after the fragment is detached. Returning early avoids
            // calling requireContext on a fragment that has no context.
            if (!isAdded) return@getListExamIds
            var jsonExamObject: JSONExamObject?
            if (!it.isNullOrEmpty()) {
                showLoading(2)
                jsonExamObject = try {
                    Gson().fromJson(it, JSONExamObject::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
                preferenceHelper.setJsonTestHskkByLevel(level, it)
            } else {
                // Offline: fall back to the cached exam list for this level
                jsonExamObject = if (!NetworkHelper.isNetWork(requireContext())) {
                    showLoading(2)
                    try {
                        Gson().fromJson(
                            preferenceHelper.getJsonTestHskkByLevel(level), JSONExamObject::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                } else {
                    null
                }
            }

            if (!jsonExamObject?.questions.isNullOrEmpty()) {
                // Each parsed question gets the same exam icon and is appended to testList.
                jsonExamObject?.questions?.forEach { question ->
                    question.res = R.drawable.ic_de_thi_hskk
                    testList.add(question)
                }
            }

            // The no-data label reflects all of testList, including any items already in it from
            // earlier callbacks.
            if (testList.isEmpty()) {
                binding?.tvNoData?.visibility = View.VISIBLE
            } else {
                binding?.tvNoData?.visibility = View.GONE
            }

            // A history entry marks a question complete when its keyId equals the question id as
            // text. For example, keyId "57" marks the question whose id is 57. Flags are only ever
            // set to true here.
            if (examHistoryList.isNotEmpty()) {
                examHistoryList.sortByDescending {
                    it.id
                }
                for (item in examHistoryList) {
                    testList.forEachIndexed { index, question ->
                        if (item.keyId == question.id.toString()) {
                            question.isComplete = true
                        }
                    }
                }
            }

            // The adapter is rebuilt from testList and given the current premium state each time
            // this callback runs.
            adapterExam = ExamHskkAdapter(
                testList, preferenceHelper.isPremium, ::callbackItemTopic
            )
            // Four columns with the same 14dp spacing as the lesson grid.
            binding?.rclExam?.layoutManager = GridLayoutManager(requireContext(), 4)
            binding?.rclExam?.addItemDecoration(
                LessonVocabDecoration(
                    4, globalHelper.convertDpToPixel(14, requireContext()), true
                )
            )
            binding?.rclExam?.adapter = adapterExam
        })
    }

    /**
     * Handles an exam tap. A locked item shows the premium dialog. Without stored user info, the
     * login dialog is shown and its result goes to requestLoginListener. Otherwise the exam screen
     * is opened with the lesson code, test id, title and mission data.
     */
    private fun callbackItemTopic(position: Int?, isLock: Boolean?) {
        if (isLock == true) {

            globalHelper.showDialogPremiumLock(
                requireActivity(), getString(R.string.noti_explain_premium), false, {
                    viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                }, {})
        } else {
            if (preferenceHelper.getInfoUser(1).isEmpty()) {
                globalHelper.showDialogRequestLogin(
                    requireActivity(), requestLoginListener, false, false
                )
            } else {
                val bundle = Bundle()
                // Uses the same level-and-position mapping as the lesson grid, so only exam
                // positions 0, 1 and 2 add an ID_TYPE_LESSON entry.
                when (preferenceHelper.levelHSK) {
                    3 -> {
                        when (position) {
                            0 -> bundle.putString("ID_TYPE_LESSON", "HSKKSC1")
                            1 -> bundle.putString("ID_TYPE_LESSON", "HSKKSC2")
                            2 -> bundle.putString("ID_TYPE_LESSON", "HSKKSC3")
                        }
                    }

                    4 -> {
                        when (position) {
                            0 -> bundle.putString("ID_TYPE_LESSON", "HSKKTC1")
                            1 -> bundle.putString("ID_TYPE_LESSON", "HSKKTC2")
                            2 -> bundle.putString("ID_TYPE_LESSON", "HSKKTC3")
                        }
                    }

                    5, 6 -> {
                        when (position) {
                            0 -> bundle.putString("ID_TYPE_LESSON", "HSKKCC1")
                            1 -> bundle.putString("ID_TYPE_LESSON", "HSKKCC2")
                            2 -> bundle.putString("ID_TYPE_LESSON", "HSKKCC3")
                        }
                    }
                }
                // position must be non-null and inside testList, and the question id must be
                // non-null. The !! operators throw otherwise.
                bundle.putInt("ID_TEST", testList[position!!].id!!)
                bundle.putString("TITLE", testList[position].title)
                bundle.putInt("id_mission", idMission)
                bundle.putString("code_mission", missionCode)
                navController?.navigate(R.id.action_hskkFragment_to_getTestHskkFragment, bundle)
            }
        }
    }

    /**
     * Runs on every return to this screen. It logs the view, refreshes premium state on the lesson
     * grid, and re-reads history so that tests finished elsewhere show as complete.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // The level is sent as text. For example, levelHSK 5 gives "HSK5".
        bundle.putString("level", "HSK${preferenceHelper.levelHSK}")
        trackingEvent("HSKK_scr_view", bundle)
        adapterTypeLesson?.let {
            it.updatePremium(preferenceHelper.isPremium)
        }

        val hisExam = preferenceHelper.getHisExamV2(0)

        val type: Type = object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
        val examHistoryList: ArrayList<JsonResultPostSyncTest.User> = if (hisExam.isNotEmpty()) {
            try {
                Gson().fromJson(hisExam, type)
            } catch (e: JsonSyntaxException) {
                arrayListOf()
            }
        } else {
            arrayListOf()
        }

        // Same matching as in showDataTestExam. Before the API callback has filled testList, there
        // is nothing to mark.
        if (examHistoryList.isNotEmpty()) {
            examHistoryList.sortByDescending {
                it.id
            }
            for (item in examHistoryList) {
                testList.forEachIndexed { index, question ->
                    if (item.keyId == question.id.toString()) {
                        question.isComplete = true
                    }
                }
            }
        }

        // Pushes the updated list and premium flag to the exam adapter. Nothing happens if the
        // adapter has not been built yet.
        adapterExam?.updateData(testList, preferenceHelper.isPremium)
    }
}
