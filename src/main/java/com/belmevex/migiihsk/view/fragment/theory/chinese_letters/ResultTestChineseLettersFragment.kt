/*
 * Shows the result of a Chinese-letters test. It scores the per-question results, updates each
 * word's understand level, and records the lesson as completed when the score is high enough.
 * onCreate parses the static jsonResultList into checkQuesList. onViewCreated loads the word list
 * from TheoryDB and calls initUI once. initUI groups the results by word and derives a new
 * understand level for each word. When the device is online and statusSignIn is non-zero, the
 * levels are posted to the server in one batch. Otherwise they are written to the internal data
 * file and queued in preferences. A score of 80 or more also marks the lesson done, either by a
 * server call or by posting an EventBus event and queuing the lesson locally.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultTestChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.ChineseResultObject
import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusDoneGeneralTheory
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.Locale

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

class ResultTestChineseLettersFragment : BaseFragment() {
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated layout instead
     * of inflating again.
     */
    private var binding: FragmentResultTestChineseLettersBinding? = null

    private var lesson = 0
    /**
     * Bundle.getInt returns 0 for a missing key, so this stays -1 only when the fragment has no
     * arguments at all.
     */
    private var lessonId = -1
    /**
     * Set in onViewCreated from preferenceHelper.levelHSK, with the stored value 8 replaced by 1;
     * it is sent as the lesson's level.
     */
    private var levelHSK = 1
    /**
     * One entry per answered question, so the same word can appear several times; null when
     * jsonResultList is empty or not valid JSON.
     */
    private var checkQuesList: ArrayList<ChineseResultObject>? = null
    /**
     * Full word list from TheoryDB; entries are changed in place and the whole list is written
     * back as JSON to data_chinese_letters.json.
     */
    private var listDataChineseLetters: ArrayList<ChineseLettersObject>? = null

    //local db
    private var theoryDB: TheoryDB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { b ->
            lesson = b.getInt("LESSON")
            lessonId = b.getInt("LESSON_ID")
        }
        // A parse failure is swallowed and leaves checkQuesList null, so initUI then only sets the
        // backgrounds and shows no score or progress.
        if(jsonResultList.isNotEmpty()) {
            try {
                checkQuesList = Gson().fromJson(jsonResultList, object : TypeToken<ArrayList<ChineseResultObject>?>() {}.type)
            } catch (_: JsonSyntaxException) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the binding already exists, its root is detached from any old parent first, because
        // Android throws if a view that still has a parent is added to a new container.
        if (binding == null) binding = FragmentResultTestChineseLettersBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guard flag from BaseFragment: setup, saving and network posts run once per fragment
        // instance, even when the view is re-attached after returning from the back stack.
        if (hasInitializedRootView) return
        hasInitializedRootView = true

        navController = Navigation.findNavController(view)

        //set status bar height
        if (preferenceHelper.statusBarHeight > 0)
            binding!!.root.setPadding(0, preferenceHelper.statusBarHeight, 0, 0)

        if (theoryDB == null) theoryDB = TheoryDB(requireContext())
        // A stored level of 8 is treated as level 1 for the lesson record.
        levelHSK = if (preferenceHelper.levelHSK == 8) 1 else preferenceHelper.levelHSK

        //get chinese letters data from db
        listDataChineseLetters = theoryDB?.getHanziiList(requireContext())

        //init layout
        initUI()

        //set onclick
        setOnClick()
    }

    /**
     * Everything after the two background changes runs only when checkQuesList is non-null,
     * because the chain starts with a safe call.
     */
    private fun initUI() {
        binding!!.viewResult.background = ContextCompat.getDrawable(requireContext(), if(preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16)
        binding!!.btnContinue.background = ContextCompat.getDrawable(requireContext(), if(preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_30 else R.drawable.bg_white_radius_30)
        // Results are grouped by word. Each group becomes a pair of a summary object and the
        // number of passed attempts. The summary's isPass is true if any attempt passed, and its
        // other fields come from the group's first result. For example, three results for one word
        // with two passes give a count of 2.
        checkQuesList?.groupBy { it.word }?.mapValues { entry ->
            var checkT = 0
            entry.value.forEach { data ->
                if (data.isPass == true) checkT++
            }
            val first = entry.value.first()
            ChineseResultObject(checkT > 0, first.wordId, entry.key, first.understandLevel, first.tick, first.takeNote, first.level) to checkT
        }?.values?.toMap()?.let { map ->
            val listTheoryInput = ArrayList<TheoryInputObject>()
            map.forEach { entry ->
                var understandLevel = "0"
                // The new level depends on the word's current level and its pass count. From "0"
                // or "2", 1 pass gives "2", 2 passes give "1", and 0 or 3+ passes give "3". From
                // "1", 1 pass gives "1" and anything else gives "2". From "3", 1 or 2 passes give
                // "2", 3 give "1", and 0 or 4+ give "3". Any other current level, including null,
                // leaves "0".
                when (entry.key.understandLevel) {
                    "0" -> {
                        understandLevel = when (entry.value) {
                            1 -> "2"
                            2 -> "1"
                            else -> "3"
                        }
                    }
                    "1" -> {
                        understandLevel = when (entry.value) {
                            1 -> "1"
                            else -> "2"
                        }
                    }
                    "2" -> {
                        understandLevel = when (entry.value) {
                            1 -> "2"
                            2 -> "1"
                            else -> "3"
                        }
                    }
                    "3" -> {
                        understandLevel = when (entry.value) {
                            1, 2 -> "2"
                            3 -> "1"
                            else -> "3"
                        }
                    }
                }
                // The word's id becomes theoryId, which is the key used both for matching queued
                // entries and for matching server updates back to the word list.
                val theoryInputObject = TheoryInputObject()
                theoryInputObject.theoryId = entry.key.wordId.toString()
                theoryInputObject.understandLevel = understandLevel
                theoryInputObject.tick = entry.key.tick
                theoryInputObject.takeNote = entry.key.takeNote
                theoryInputObject.level = entry.key.level.toString()

                // Online with a non-zero statusSignIn, the word is only collected for one batch
                // request after the loop. With statusSignIn 0, or offline, it is applied locally
                // right away.
                if (NetworkHelper.isNetWork(requireContext())) {
                    if (preferenceHelper.statusSignIn == 0) {
                        // Sets the level on the matching word in the in-memory list, then rewrites
                        // the entire file. The file is therefore written once for every grouped
                        // word.
                        listDataChineseLetters?.let { listData ->
                            for (data in listData) {
                                if (data.id == entry.key.wordId) {
                                    data.understandLevel = understandLevel
                                    break
                                }
                            }
                            globalHelper.writeDataToInternal(
                                requireActivity(), "data_chinese_letters.json", Gson().toJson(listData)
                            )

                            var listSaveData = ArrayList<TheoryInputObject>()
                            try {
                                // Gson returns null for an empty preference string, so the elvis
                                // fallback gives an empty list; malformed JSON keeps the initial
                                // empty list.
                                listSaveData = Gson().fromJson(
                                    preferenceHelper.dataSaveWordChineseLetters,
                                    object : TypeToken<ArrayList<TheoryInputObject>?>() {}.type
                                ) ?: ArrayList()
                            } catch (_: JsonSyntaxException) {}
                            if (listSaveData == null) listSaveData = ArrayList()
                            // An entry with the same theoryId is replaced in place only when its
                            // understandLevel differs. In every other case the new object is
                            // appended to the end of the queue.
                            if (listSaveData.isNotEmpty()) {
                                var check = false
                                // Index of the current loop element, used to overwrite that slot
                                // when a match is found.
                                var count = 0
                                for (data in listSaveData) {
                                    if (data.theoryId == theoryInputObject.theoryId) {
                                        if(data.understandLevel != theoryInputObject.understandLevel) {
                                            listSaveData[count] = theoryInputObject
                                            check = true
                                            break
                                        }
                                    }
                                    count++
                                }
                                if (!check) listSaveData.add(theoryInputObject)
                            } else {
                                listSaveData.add(theoryInputObject)
                            }

                            preferenceHelper.dataSaveWordChineseLetters = Gson().toJson(listSaveData)
                        }
                    } else {
                        listTheoryInput.add(theoryInputObject)
                    }
                } else {
                    // Offline path: the same local update and preference queue as the statusSignIn
                    // 0 branch, whatever the sign-in state.
                    listDataChineseLetters?.let { listData ->
                        for (data in listData) {
                            if (data.id == entry.key.wordId) {
                                data.understandLevel = understandLevel
                                break
                            }
                        }
                        globalHelper.writeDataToInternal(
                            requireActivity(), "data_chinese_letters.json", Gson().toJson(listData)
                        )

                        var listSaveData = ArrayList<TheoryInputObject>()
                        try {
                            listSaveData = Gson().fromJson(
                                preferenceHelper.dataSaveWordChineseLetters,
                                object : TypeToken<ArrayList<TheoryInputObject>?>() {}.type
                            ) ?: ArrayList()
                        } catch (_: JsonSyntaxException) {}
                        if (listSaveData == null) listSaveData = ArrayList()
                        if (listSaveData.isNotEmpty()) {
                            var check = false
                            var count = 0
                            for (data in listSaveData) {
                                if (data.theoryId == theoryInputObject.theoryId) {
                                    if(data.understandLevel != theoryInputObject.understandLevel) {
                                        listSaveData[count] = theoryInputObject
                                        check = true
                                        break
                                    }
                                }
                                count++
                            }
                            if (!check) listSaveData.add(theoryInputObject)
                        } else {
                            listSaveData.add(theoryInputObject)
                        }

                        preferenceHelper.dataSaveWordChineseLetters = Gson().toJson(listSaveData)
                    }
                }
            }
            // Network state is checked again here, and the batch request is sent only when at
            // least one word was collected in the loop above.
            if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0 && listTheoryInput.isNotEmpty()) {
                val params: HashMap<String, Any> = HashMap()
                params["theoryInput"] = listTheoryInput
                MigiiApiHelperV2().postTheoryNotebook(
                    params, preferenceHelper.getInfoUser(1), null,
                    object : ObjectCallback<Response<String>> {
                        override fun execute(obj: Response<String>?) {
                            // On 200 or 201, the sent levels are copied onto the matching words by
                            // comparing ids as strings, and the file is rewritten; a null level
                            // becomes "0". The isAdded check comes before requireActivity, which
                            // would throw once the fragment is detached.
                            if (obj?.code() == 200 || obj?.code() == 201) {
                                if (!isAdded) return
                                listDataChineseLetters?.let { listData ->
                                    for (data in listData) {
                                        for (d in listTheoryInput) {
                                            if (data.id.toString() == d.theoryId) data.understandLevel = d.understandLevel ?: "0"
                                        }
                                    }
                                    globalHelper.writeDataToInternal(
                                        requireActivity(), "data_chinese_letters.json", Gson().toJson(listData)
                                    )
                                }
                            }
                            else if (!isAdded) return
                            else if (obj?.code() == 500) Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                            else Toast.makeText(requireContext(), getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }

            //init progress of test
            val percent = calculateTruePercentage(checkQuesList ?: ArrayList())
            binding!!.tvPercent.text = String.format(Locale.getDefault(), "%d%%", percent)
            // A score of 0 is drawn as 1 on the bar, while the text still reads 0%.
            binding!!.pbResult.progress = if (percent > 0) percent else 1
            // Bar colour: green above 79, yellow from 50 to 79, red below 50. For example, 80 is
            // green and 79 is yellow.
            binding!!.pbResult.progressDrawable = ContextCompat.getDrawable(requireContext(),
                if (percent > 79) R.drawable.curved_progress_bar_green_v2 else if (percent > 49) R.drawable.curved_progress_bar_yellow_v1 else R.drawable.curved_progress_bar_red_v1)
            // Reaching 80% records the lesson, identified by lessonId and levelHSK, with
            // completedStatus "1".
            if (percent >= 80) {
                val theoryInputObject = TheoryInputObject()
                theoryInputObject.lessonId = lessonId.toString()
                theoryInputObject.level = levelHSK.toString()
                theoryInputObject.completedStatus = "1"
                if (NetworkHelper.isNetWork(requireContext())) {
                    if (preferenceHelper.statusSignIn != 0) {
                        // The lesson entry is appended to listTheoryInput, so this request carries
                        // the same word inputs already sent to postTheoryNotebook, plus the lesson
                        // entry.
                        listTheoryInput.add(theoryInputObject)
                        val params: HashMap<String, Any> = HashMap()
                        params["theoryInput"] = listTheoryInput
                        MigiiApiHelperV2().postTheoryLesson(
                            params, preferenceHelper.getInfoUser(1), null,
                            object : ObjectCallback<Response<String>> {
                                override fun execute(obj: Response<String>?) {
                                    // The completion event is posted on success whether or not the
                                    // fragment is still attached; isAdded is checked only on the
                                    // error branches.
                                    if (obj?.code() == 200 || obj?.code() == 201) EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.LESSONDONE, lessonId))
                                    else if (!isAdded) return
                                    else if (obj?.code() == 500) Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                                    else Toast.makeText(requireContext(), getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    } else {
                        // With statusSignIn 0, the event is posted immediately, and the lesson is
                        // queued in dataSaveLessonChineseLetters instead of being sent.
                        EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.LESSONDONE, lessonId))
                        var listSaveData = ArrayList<TheoryInputObject>()
                        try {
                            listSaveData = Gson().fromJson(
                                preferenceHelper.dataSaveLessonChineseLetters,
                                object : TypeToken<ArrayList<TheoryInputObject?>?>() {}.type
                            ) ?: ArrayList()
                        } catch (_: JsonSyntaxException) {}
                        if (listSaveData == null) listSaveData = ArrayList()
                        if (listSaveData.isNotEmpty()) {
                            var check = false
                            var count = 0
                            for (data in listSaveData) {
                                // Queued lessons are matched on both lessonId and level. A match
                                // with a different completedStatus is replaced; otherwise the new
                                // entry is appended.
                                if (data.lessonId == theoryInputObject.lessonId
                                    && data.level == theoryInputObject.level)
                                {
                                    if(data.completedStatus != theoryInputObject.completedStatus) {
                                        listSaveData[count] = theoryInputObject
                                        check = true
                                        break
                                    }
                                }
                                count++
                            }
                            if (!check) listSaveData.add(theoryInputObject)
                        } else {
                            listSaveData.add(theoryInputObject)
                        }
                        preferenceHelper.dataSaveLessonChineseLetters = Gson().toJson(listSaveData)
                    }
                } else {
                    // Offline: the event is posted and the lesson is queued the same way as in the
                    // statusSignIn 0 branch, whatever the sign-in state.
                    EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.LESSONDONE, lessonId))
                    var listSaveData = ArrayList<TheoryInputObject>()
                    try {
                        listSaveData = Gson().fromJson(
                            preferenceHelper.dataSaveLessonChineseLetters,
                            object : TypeToken<ArrayList<TheoryInputObject?>?>() {}.type
                        ) ?: ArrayList()
                    } catch (_: JsonSyntaxException) {}
                    if (listSaveData == null) listSaveData = ArrayList()
                    if (listSaveData.isNotEmpty()) {
                        var check = false
                        var count = 0
                        for (data in listSaveData) {
                            if (data.lessonId == theoryInputObject.lessonId
                                && data.level == theoryInputObject.level)
                            {
                                if(data.completedStatus != theoryInputObject.completedStatus) {
                                    listSaveData[count] = theoryInputObject
                                    check = true
                                    break
                                }
                            }
                            count++
                        }
                        if (!check) listSaveData.add(theoryInputObject)
                    } else {
                        listSaveData.add(theoryInputObject)
                    }
                    preferenceHelper.dataSaveLessonChineseLetters = Gson().toJson(listSaveData)
                }
            }
        }
    }

    private fun setOnClick() {
        // Both buttons play a scale animation at 0.9, then pop the back stack from the callback,
        // so navigation waits for the animation.
        binding?.btnBack?.setOnClickListener { v: View -> AnimationHelper.scaleAnimation(v, object : VoidCallback {
            override fun execute() {
                navController.popBackStack()
            }
        }, 0.9f) }

        binding?.btnContinue?.setOnClickListener { v: View -> AnimationHelper.scaleAnimation(v, object : VoidCallback {
            override fun execute() {
                navController.popBackStack()
            }
        }, 0.9f) }
    }

    /**
     * Returns the share of results with isPass true as a whole percent; an empty list returns 0
     * instead of dividing by zero. For example, 1 of 8 gives 12.5, and roundToInt makes it 13.
     */
    private fun calculateTruePercentage(resultList: ArrayList<ChineseResultObject>): Int {
        if (resultList.isEmpty()) return 0

        val trueCount = resultList.count { it.isPass == true }

        return (trueCount.toDouble() / resultList.size.toDouble() * 100)
            .roundToInt()
    }

    override fun onDestroy() {
        // Clears the shared results so a later instance does not reuse this test's answers.
        jsonResultList = ""
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ResultTestChineseLettersFragment {
            // An empty Bundle makes onCreate read LESSON and LESSON_ID as 0.
            return ResultTestChineseLettersFragment().apply {
                arguments = Bundle()
            }
        }

        /**
         * JSON list of question results shared through the companion object. The caller must set
         * it before this fragment's onCreate runs, because it is read only there.
         */
        var jsonResultList = ""
    }
}
