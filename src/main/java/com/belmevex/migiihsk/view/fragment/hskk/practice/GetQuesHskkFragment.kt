/*
 * Sets up one HSKK speaking practice type before the user starts it. It reads the lesson id and
 * mission fields from its arguments, then fixes the question count, seconds per question, score
 * and level for that type and fills the description texts. A spinner picks how many questions to
 * fetch; the choice is stored per lesson id and drives a fetch through MigiiApiHelperV2, whose pre
 * and post callbacks move the screen between loading, error and ready via showLoading. A
 * successful response is saved in TypeLessonHskkDB under the lesson id, and the start card then
 * navigates on to the question screen.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGetQuesHskkBinding
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.hskk.practice.TypeLessonHskkDB
import com.belmevex.migiihsk.viewmodel.database.hskk.practice.TypeLessonHskkDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class GetQuesHskkFragment : BaseFragment() {

    /**
     * Kept across view destruction and handed back by onCreateView, so the state set up in initUi
     * survives a return from the next screen.
     */
    private var binding: FragmentGetQuesHskkBinding? = null
    var idMission = 0
    /**
     * Base question count for the type; the spinner offers numberQues to numberQues * 3, and the
     * stored choice is kept inside that range.
     */
    private var numberQues = 0
    /**
     * Count actually sent to the server, taken from the stored preference or from the spinner
     * selection.
     */
    var numberQuesSet = 0
    /**
     * Seconds per question; multiplied by numberQues for tvTime and passed on to the question
     * screen.
     */
    var secondQues = 0
    var idTypeLesson = ""
    private var scoresQues = 0
    var level = 101
    private var idRequestQuestion = ""
    var missionCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The same keys are written again into the bundle sent to the question screen, so the
            // mission fields carry through.
            idTypeLesson = it.getString("ID_TYPE_LESSON", "")
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A reused root may still be attached to its previous container, and Android throws if a
        // view with a parent is added again, so it is detached first.
        if (binding == null) {
            binding = FragmentGetQuesHskkBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards against running initUi again on a reused binding, which would fetch questions
        // again and register the listeners a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the top image below the status bar when its height is known; a height of zero
            // leaves the layout margins unchanged.
            if(preferenceHelper.statusBarHeight > 0) {
                (binding!!.ivPrepare.layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            onClick()
        }
    }

    private fun initUi() {
        binding!!.spQuestion.mDropDownListBackgroundDrawable = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorBackgroundChild_Day,
            4f
        )
        binding!!.scCountTime.setChecked(preferenceHelper.isTestMode)
        // Signed-in users with a non-empty user id are identified by that id; otherwise the id is
        // built from the "android_" prefix and the device's androidId.
        idRequestQuestion = if (preferenceHelper.statusSignIn != 0 && preferenceHelper.idUser.isNotEmpty()) {
            preferenceHelper.idUser
        } else {
            "android_${preferenceHelper.androidId}"
        }

        // Each lesson id fixes its own count, timing, score and level; the ids fall into three
        // prefix groups, and each group shares one level value (101, 102 or 103).
        when (idTypeLesson) {
            "HSKKSC1" -> {
                numberQues = 5
                secondQues = 37
                scoresQues = 2
                level = 101
                binding!!.tvType.text = getString(R.string.listen_and_repeat)
                binding!!.tvContent.text = getString(R.string.listen_and_repeat_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_listen_and_repeat_sc)
            }

            "HSKKSC2" -> {
                numberQues = 5
                secondQues = 37
                scoresQues = 3
                level = 101
                binding!!.tvType.text = getString(R.string.listen_and_answer)
                binding!!.tvContent.text = getString(R.string.listen_and_answer_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_listen_and_answer_sc)
            }

            "HSKKSC3" -> {
                numberQues = 1
                secondQues = 138
                scoresQues = 20
                level = 101
                binding!!.tvType.text = getString(R.string.answer_question)
                binding!!.tvContent.text = getString(R.string.answer_question_sc_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_answer_question_sc)
            }

            "HSKKTC1" -> {
                numberQues = 5
                secondQues = 53
                scoresQues = 3
                level = 102
                binding!!.tvType.text = getString(R.string.listen_and_repeat)
                binding!!.tvContent.text = getString(R.string.listen_and_repeat_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_listen_and_repeat_tc)
            }

            "HSKKTC2" -> {
                numberQues = 1
                secondQues = 212
                scoresQues = 15
                level = 102
                binding!!.tvType.text = getString(R.string.describe_picture)
                binding!!.tvContent.text = getString(R.string.describe_picture_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_describe_picture_tc)
            }

            "HSKKTC3" -> {
                numberQues = 1
                secondQues = 212
                scoresQues = 20
                level = 102
                binding!!.tvType.text = getString(R.string.answer_question)
                binding!!.tvContent.text = getString(R.string.answer_question_tc_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_answer_question_tc)
            }

            "HSKKCC1" -> {
                numberQues = 5
                secondQues = 267
                scoresQues = 10
                level = 103
                binding!!.tvType.text = getString(R.string.listen_and_repeat)
                binding!!.tvContent.text = getString(R.string.listen_and_repeat_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_listen_and_repeat_cc)
            }

            "HSKKCC2" -> {
                numberQues = 1
                secondQues = 200
                scoresQues = 20
                level = 103
                binding!!.tvType.text = getString(R.string.read_passage)
                binding!!.tvContent.text = getString(R.string.read_passage_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_read_passage_cc)
            }

            "HSKKCC3" -> {
                numberQues = 1
                secondQues = 250
                scoresQues = 25
                level = 103
                binding!!.tvType.text = getString(R.string.answer_question)
                binding!!.tvContent.text = getString(R.string.answer_question_cc_topic)
                binding!!.tvQuestionDesc.text = getString(R.string.criteria_answer_question_cc)
            }
        }

        // Total time uses the base count, not numberQuesSet, so it does not follow the spinner.
        // For HSKKSC1, 37 * 5 = 185 seconds shows as "03m 05s".
        binding!!.tvTime.text = convertSecondsToTimeString(secondQues * numberQues)

        val adapter = SpinnerAdapter(0, true)
        adapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(any: Any, title: String, position: Int) {
                // Titles are the numbers built below, so toInt normally succeeds; position + 1 is
                // used only if a title is not numeric.
                numberQuesSet = try {
                    title.toInt()
                } catch (e: NumberFormatException) {
                    (position + 1)
                }
                binding!!.spQuestion.notifySelectedItem(title, position)
                // Saved before fetching, so the next visit to this lesson type starts with the
                // same count.
                preferenceHelper.setNumberQuestionStart(idTypeLesson, numberQuesSet)
                MigiiApiHelperV2().getQuestionsPracticeV2(
                    globalHelper.getDeviceId(requireContext()),
                    "android",
                    idTypeLesson,
                    preferenceHelper.languageDevice,
                    level,
                    numberQuesSet,
                    preferenceHelper.getInfoUser(1),
                    onPrePractice,
                    onPostPractice
                )
            }
        })

        // The stored count is only reused when it lies within the allowed range
        val dataStart = preferenceHelper.getNumberQuestionStart(idTypeLesson)
        // For a five-question type the range is 5..15: a stored 8 is kept, while a stored 20 or 0
        // falls back to 5.
        numberQuesSet = if (dataStart !in numberQues..numberQues * 3) {
            numberQues
        } else {
            dataStart
        }
        // Written back so that an out-of-range value is replaced in storage too.
        preferenceHelper.setNumberQuestionStart(idTypeLesson, numberQuesSet)

        val list = arrayListOf<String>()
        // Builds "1", "2", "3" for single-question types and "5" through "15" for five-question
        // types.
        for (i in numberQues..numberQues * 3) {
            list.add(i.toString())
        }

        adapter.setItems(list)
        // The list starts at numberQues, so the item index is numberQuesSet minus 1 for
        // single-question types and minus 5 for five-question types. For example, numberQuesSet 8
        // on a five-question type selects index 3, which is the item "8".
        if (idTypeLesson == "HSKKSC3" ||
            idTypeLesson == "HSKKTC2" ||
            idTypeLesson == "HSKKTC3" ||
            idTypeLesson == "HSKKCC2" ||
            idTypeLesson == "HSKKCC3"
        ) {
            binding!!.spQuestion.setAdapter(adapter)
            binding!!.spQuestion.notifySelectedItem(adapter.items[numberQuesSet - 1] as String, numberQuesSet - 1)
        } else {
            binding!!.spQuestion.setAdapter(adapter)
            binding!!.spQuestion.notifySelectedItem(adapter.items[numberQuesSet - 5] as String, numberQuesSet - 5)
        }

        // Initial fetch with the restored count. onPrePractice switches the screen to loading, and
        // onPostPractice switches it to ready or error.
        MigiiApiHelperV2().getQuestionsPracticeV2(
            globalHelper.getDeviceId(requireContext()),
            "android",
            idTypeLesson,
            preferenceHelper.languageDevice,
            level,
            numberQuesSet,
            preferenceHelper.getInfoUser(1),
            onPrePractice,
            onPostPractice
        )
    }

    private fun onClick() {
        binding!!.ivBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f)
        }

        binding!!.cardStart.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Only the lesson id, seconds per question and mission fields are passed; the
                    // fetched question content is not put in the bundle.
                    val bundle = Bundle().apply {
                        putString("ID_TYPE_LESSON", idTypeLesson)
                        putInt("SECOND_QUES", secondQues)
                        putInt("id_mission", idMission)
                        putString("code_mission", missionCode)
                    }
                    navController.navigate(R.id.action_getQuesHskkFragment_to_quesHskkFragment, bundle)
                }
            }, 0.96f)
        }

        // Retries the fetch with the current numberQuesSet, going through the same loading and
        // result callbacks.
        binding!!.cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    MigiiApiHelperV2().getQuestionsPracticeV2(
                        globalHelper.getDeviceId(requireContext()),
                        "android",
                        idTypeLesson,
                        preferenceHelper.languageDevice,
                        level,
                        numberQuesSet,
                        preferenceHelper.getInfoUser(1),
                        onPrePractice,
                        onPostPractice
                    )
                }
            }, 0.96f)
        }

        // Toggling test mode does not fetch again. It shows loading for 1500 ms and then the ready
        // state, which re-reads isTestMode to show or hide tvTime.
        binding!!.scCountTime.setOnCheckedChangeListener { _, isChecked ->
            preferenceHelper.isTestMode = isChecked
            showLoading(1)
            Handler(Looper.getMainLooper()).postDelayed({
                // The fragment may have been detached during the delay, and showLoading needs the
                // binding and the context.
                if (!isAdded) return@postDelayed
                showLoading(3)
            }, 1500)
        }

        binding!!.viewGuide.setOnClickListener {
            val bundle = Bundle().apply {
                putString("ID_TYPE_LESSON", idTypeLesson)
            }
            navController.navigate(R.id.action_getQuesHskkFragment_to_guideFragment, bundle)
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so both callbacks exist before
     * initUi passes them to the API helper, even though they are declared below it.
     */
    private val onPrePractice = object : VoidCallback{
        override fun execute() {
            showLoading(1)
        }
    }

    private val onPostPractice = object : ObjectCallback<String>{
        override fun execute(value: String?) {
            // The response can arrive after the user has left the screen; without this check
            // requireContext would throw.
            if(!isAdded) return

            // A null or empty string is treated as a failed fetch; any non-empty value is stored
            // under idTypeLesson with no further checks here.
            if(!value.isNullOrEmpty()) {
                TypeLessonHskkDB.insertTypeLesson(requireContext(), TypeLessonHskkDBItem(idTypeLesson, value))
                showLoading(3)
            }else{
                showLoading(2)
            }
        }
    }

    /**
     * Minutes are not capped at 59, and both parts are zero-padded to at least two digits. For
     * example, 212 * 1 = 212 gives "03m 32s", and 267 * 5 = 1335 gives "22m 15s".
     */
    private fun convertSecondsToTimeString(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60

        val minutesString = minutes.toString().padStart(2, '0')
        val secondsString = remainingSeconds.toString().padStart(2, '0')

        return "${minutesString}m ${secondsString}s"
    }

    // status: 1 = loading, 2 = error, 3 = ready
    fun showLoading(status: Int) {
        // Both the delayed switch handler and the API callbacks can call this after detachment,
        // when the binding and context must not be touched.
        if(!isAdded) return

        when (status) {
            1 -> {
                // Hides both the start and reload controls while loading, so no second fetch or
                // navigation can start from this screen.
                binding!!.pbLoading.visibility = View.VISIBLE
                binding!!.cardStart.visibility = View.INVISIBLE
                binding!!.relativeOption.visibility = View.INVISIBLE
                binding!!.tvTime.visibility = View.GONE
                binding!!.cardReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
            }

            2 -> {
                binding!!.cardReload.visibility = View.VISIBLE
                binding!!.tvError.visibility = View.VISIBLE
                binding!!.cardStart.visibility = View.INVISIBLE
                binding!!.relativeOption.visibility = View.INVISIBLE
                binding!!.tvTime.visibility = View.GONE
                binding!!.pbLoading.visibility = View.GONE
                // The error text tells a lost connection apart from any other failure by checking
                // the network at the moment the error is shown.
                if(!NetworkHelper.isNetWork(requireContext())){
                    binding!!.tvError.text = getString(R.string.no_connect)
                }else{
                    binding!!.tvError.text = getString(R.string.something_wrong)
                }
            }

            3 -> {
                binding!!.cardStart.visibility = View.VISIBLE
                binding!!.relativeOption.visibility = View.VISIBLE
                // tvTime follows the test-mode switch, so the total time is shown only while test
                // mode is on.
                binding!!.tvTime.visibility = if (preferenceHelper.isTestMode) View.VISIBLE else View.GONE
                binding!!.cardReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.pbLoading.visibility = View.GONE
            }
        }
    }
}
