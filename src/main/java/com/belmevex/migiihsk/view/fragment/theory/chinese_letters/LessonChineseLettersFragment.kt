/*
 * Shows the Chinese-character lessons for the user's HSK level as a four-column grid, with a
 * general-theory tile first and then one tile per lesson number found in the character data. On
 * its first view it takes the character list from a JSON cache in internal storage or, failing
 * that, from TheoryDB. When online and signed in, it requests word status and then lesson status
 * before building the grid; otherwise it builds the grid straight away. The word-status callback
 * merges tick, understand-level and note values into the list and rewrites the cache, and the
 * lesson-status callback records done flags in preferences, adds to the done-word count and then
 * calls initUI. Tapping a tile navigates to general theory or to the lesson screen, and event-bus
 * messages tick tiles as lessons finish.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentLessonVocabularyBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.DataStatusLessonObject
import com.belmevex.migiihsk.model.chinese_letters.DataStatusWordObject
import com.belmevex.migiihsk.model.chinese_letters.LessonChineseObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.view.adapter.theory.vocabulary.LessonChineseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.vocabulary.LessonVocabDecoration
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusDoneGeneralTheory
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import java.io.File
import java.util.HashMap

class LessonChineseLettersFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed so that onCreateView can return the same inflated layout
     * again.
     */
    private var binding: FragmentLessonVocabularyBinding? = null
    private var adapter: LessonChineseAdapter? = null
    private var itemList: ArrayList<LessonChineseObject>? = null

    private var theoryDB: TheoryDB? = null
    /**
     * Set on the first successful onViewCreated so that loading and grid building run only once
     * per fragment instance, even when the retained view is shown again.
     */
    private var checkInit = false

    private var listDataChineseLetters: ArrayList<ChineseLettersObject>? = null
    /**
     * Defaults to 1 and is replaced from preferences in onViewCreated before any filtering or
     * request uses it.
     */
    private var levelHSK = 1
    private var isShowGeneralTheory = false
    /**
     * Only increased, by the lesson-status callback, and shown by initUI as the numerator of
     * "done/total".
     */
    private var countWordDone = 0
    private var idMission = 0
    /**
     * Compared with "theory_chinese_character" in callback to decide whether opening a lesson
     * reports mission progress.
     */
    private var codeMission = ""

    companion object {
        private const val DATA_CHINESE_LETTERS_FILE = "data_chinese_letters.json"

        /**
         * Sets the fields directly and also stores them in arguments; onCreate reads the arguments
         * back, using the current field values as defaults.
         */
        @JvmStatic
        fun newInstance(
            isShowGeneralTheory: Boolean,
            idMission: Int,
            codeMission : String
        ) =
            LessonChineseLettersFragment().apply {
                // The flags are kept in the bundle too, so they are restored if the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putBoolean("is_show_general_theory", isShowGeneralTheory)
                    putInt("id_mission", idMission)
                    putString("code_mission", codeMission)
                }
                this.isShowGeneralTheory = isShowGeneralTheory
                this.idMission = idMission
                this.codeMission = codeMission
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isShowGeneralTheory = it.getBoolean("is_show_general_theory", isShowGeneralTheory)
            idMission = it.getInt("id_mission", idMission)
            codeMission = it.getString("code_mission") ?: codeMission
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a second call the retained root may still be attached to the old container, and a
        // view with a parent cannot be added again, so it is detached first.
        if (binding == null) {
            binding = FragmentLessonVocabularyBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is skipped when isSafe reports false, and the checkInit guard below keeps a
        // returning view from rebuilding everything.
        if (!isSafe()) return
        if (checkInit) return

        checkInit = true
        // Stored in the base class so that initUI and callback can later check the current
        // destination before navigating.
        val navController = Navigation.findNavController(view)
        this.navController = navController

        if (theoryDB == null) {
            theoryDB = TheoryDB(requireContext())
        }

        // A stored level of 8 is mapped to 1, so 8 shows level 1 while, for example, 3 stays 3.
        levelHSK = if (preferenceHelper.levelHSK == 8) 1 else preferenceHelper.levelHSK

        // Three paths follow: no cache file, a cache with content, or a cache that is empty or
        // unreadable; the last is handled like a missing file.
        if (!isFileExists(requireContext(), DATA_CHINESE_LETTERS_FILE)) {
            // Offline, the TheoryDB list is written to the cache before the grid is built; online,
            // the write is left to the word-status callback.
            listDataChineseLetters = theoryDB?.getHanziiList(requireContext())
            if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                callApiDataStatus()
            } else {
                globalHelper.writeDataToInternal(
                    requireActivity(),
                    DATA_CHINESE_LETTERS_FILE,
                    Gson().toJson(listDataChineseLetters)
                )
                initUI()
            }
        } else {
            val existingDataJson =
                readJsonFromFileInternal(requireContext(), DATA_CHINESE_LETTERS_FILE)
            // readJsonFromFileInternal returns null on any read error, so an unreadable file takes
            // the else branch and is rebuilt from TheoryDB.
            if (!existingDataJson.isNullOrEmpty()) {
                // A malformed cache is replaced by the list from TheoryDB, which is written back
                // to the file.
                listDataChineseLetters = try {
                    val gson = Gson()
                    val listType = object : TypeToken<ArrayList<ChineseLettersObject>>() {}.type
                    gson.fromJson<ArrayList<ChineseLettersObject>>(
                        readJsonFromFileInternal(
                            requireContext(),
                            DATA_CHINESE_LETTERS_FILE
                        ), listType
                    )
                } catch (e: JsonSyntaxException) {
                    theoryDB?.getHanziiList(requireContext())?.also { list ->
                        globalHelper.writeDataToInternal(
                            requireActivity(),
                            DATA_CHINESE_LETTERS_FILE,
                            Gson().toJson(list)
                        )
                    }
                }
                // A readable file is not rewritten here; the word-status callback writes it again
                // only when the server sends data.
                if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                    callApiDataStatus()
                } else {
                    initUI()
                }
            } else {
                listDataChineseLetters = theoryDB?.getHanziiList(requireContext())
                if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                    callApiDataStatus()
                } else {
                    globalHelper.writeDataToInternal(
                        requireActivity(),
                        DATA_CHINESE_LETTERS_FILE,
                        Gson().toJson(listDataChineseLetters)
                    )
                    initUI()
                }
            }
        }
    }

    // Loads the word status for the current level, then the lesson status
    private fun callApiDataStatus() {
        // Both the word and lesson requests pass onPreLoadDataStatus, so the spinner stays up
        // until onPostLoadDataLessonStatus restores the title and the grid.
        MigiiApiHelperV2().getTheoryNotebook(
            1,
            999,
            levelHSK.toString(),
            "0",
            preferenceHelper.getInfoUser(1),
            onPreLoadDataStatus,
            onPostLoadDataStatus
        )
    }

    /**
     * Looks in filesDir, the same directory that openFileInput reads from.
     */
    private fun isFileExists(context: Context, fileName: String): Boolean {
        val file = File(context.filesDir, fileName)
        return file.exists()
    }

    private fun readJsonFromFileInternal(context: Context, fileName: String): String? {
        return try {
            // The use block closes the reader even if readText throws.
            context.openFileInput(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds the header text and count, the tile list and the grid; it is reached either directly
     * from onViewCreated or from the lesson-status callback.
     */
    private fun initUI() {
        if (!isSafe()) return
        binding?.cvTitle?.background = ContextCompat.getDrawable(
            requireContext(),
            if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16
        )
        binding?.ivImage?.setImageResource(R.drawable.ic_chinese_letters)
        // The format arguments are the characters label, the level and the number of characters at
        // that level, which is 0 when the list is null.
        binding?.tvTitle?.text = String.format(
            getString(R.string.new_characters_chinese),
            getString(R.string.characters_chinese),
            levelHSK,
            getChineseLettersWithLevelHsk(levelHSK, listDataChineseLetters ?: ArrayList()).size
        )
        // With a null list only the header is filled and the grid stays empty.
        if (listDataChineseLetters != null) {
            // For example, 12 done words and 40 characters at the level give "12/40".
            binding?.tvContent?.text =
                "$countWordDone/${getChineseLettersWithLevelHsk(levelHSK, listDataChineseLetters!!).size}"

            itemList = ArrayList()

            // Tile id 0 stands for general theory; callback treats 0 as that tile rather than as a
            // lesson number.
            itemList?.add(
                LessonChineseObject(
                    String.format(
                        getString(R.string.unit_number),
                        1
                    ) + ": " + getString(R.string.general_theory),
                    R.drawable.ic_chinese_letters,
                    0
                )
            )

            // Lesson numbers come in order of first appearance, which sets the tile order.
            val uniqueLessons = getUniqueLessons(
                getChineseLettersWithLevelHsk(
                    levelHSK,
                    listDataChineseLetters!!
                )
            )

            for (lesson in uniqueLessons) {
                // Each label is the radical text followed by the last character of each distinct
                // unit name; for unit names "ab" then "cd" it ends in " b, d". An empty name adds
                // nothing, but it still uses index 0, so the next name starts with ", ".
                var listName = getString(R.string.radical)

                // lesson!! throws if any character at this level has a null lesson.
                val data = getUniqueUnitNameByLesson(
                    getChineseLettersWithLevelHsk(
                        levelHSK,
                        listDataChineseLetters!!
                    ), lesson!!
                )
                for ((index, item) in data.withIndex()) {
                    listName += if (item.unitName.isNullOrEmpty()) {
                        ""
                    } else if (index == 0) {
                        " " + item.unitName?.last()
                    } else {
                        ", " + item.unitName?.last()
                    }
                }

                // The number shown is the lesson number plus one because unit 1 is the
                // general-theory tile; for example, lesson 1 is shown as unit 2.
                itemList?.add(LessonChineseObject(
                    String.format(getString(R.string.unit_number), lesson + 1)
                            + ": " + listName,
                    R.drawable.ic_chinese_letters,
                    lesson
                ))
            }

            adapter = LessonChineseAdapter(itemList!!, preferenceHelper) { lesson ->
                callback(lesson)
            }

            // Four columns with 14 dp spacing, matching the column count passed to the decoration.
            binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
            binding?.recyclerView?.addItemDecoration(
                LessonVocabDecoration(
                    4,
                    globalHelper.convertDpToPixel(14, requireContext()),
                    true
                )
            )
            binding?.recyclerView?.adapter = adapter

            // Opens general theory automatically when requested, passing the mission id and code
            // on. The destination check keeps navigate from running an action that the current
            // destination does not own, which would throw.
            if (isShowGeneralTheory && this.navController.currentDestination?.id == R.id.theoryFragment) {
                val bundle = Bundle()
                bundle.putInt("id_mission", idMission)
                bundle.putString("code_mission", codeMission)
                this.navController
                    .navigate(
                        R.id.action_theoryFragment_to_generalTheoryFragment,
                        bundle
                    )
            }
        }
    }

    /**
     * Shared by both requests: it hides the header and the grid and shows the progress bar while
     * loading.
     */
    private val onPreLoadDataStatus = VoidCallback {
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.cvTitle?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
    }

    /**
     * Statuses are merged only when data is non-empty and the message contains "successfully".
     * Characters are matched by id against theoryId, and only non-null fields are copied, as
     * strings. The lesson request is made whatever this response held.
     */
    private val onPostLoadDataStatus = ObjectCallback<DataStatusWordObject> {
        if (!isSafe()) return@ObjectCallback
        if (!it?.data.isNullOrEmpty() && it?.message?.contains("successfully") == true) {
            if (listDataChineseLetters != null) {
                listDataChineseLetters!!.forEach { hsk ->
                    it.data!!.forEach { status ->
                        if (hsk.id == status.theoryId) {
                            if (status.tick != null) {
                                hsk.tick = status.tick.toString()
                            }
                            if (status.understandLevel != null) {
                                hsk.understandLevel = status.understandLevel.toString()
                            }
                            if (status.takeNote != null) {
                                hsk.takeNote = status.takeNote.toString()
                            }
                        }
                    }
                }
                // Rewrites the cache with the merged list, so an offline start later shows the
                // same statuses.
                globalHelper.writeDataToInternal(
                    requireActivity(),
                    DATA_CHINESE_LETTERS_FILE,
                    Gson().toJson(listDataChineseLetters)
                )

            }
        }
        MigiiApiHelperV2().getTheoryLesson(
            1,
            999,
            levelHSK.toString(),
            preferenceHelper.getInfoUser(1),
            onPreLoadDataStatus,
            onPostLoadDataLessonStatus
        )
    }

    /**
     * Lesson ids "0.1" to "0.4" set the general-theory part flags. Any other id is compared as
     * text with the level's lesson numbers: for example, lessonId "3" at level 2 sets
     * "isDoneLesson-3-2" and adds the TheoryDB total for lesson 3 to countWordDone.
     */
    private val onPostLoadDataLessonStatus = ObjectCallback<DataStatusLessonObject> {
        if (!isSafe()) return@ObjectCallback
        if (!it?.data.isNullOrEmpty()) {
            if (it != null && it.message?.contains("successfully") == true) {
                it.data!!.forEach { lesson ->
                    // Lesson ids 0.1 - 0.4 are the parts of the general theory
                    when (lesson.lessonId) {
                        "0.1" -> preferenceHelper.setBoolean("isDoneViewIntroChineseCharacter", true)
                        "0.2" -> preferenceHelper.setBoolean("isDoneViewBasicChineseCharacters", true)
                        "0.3" -> preferenceHelper.setBoolean("isDoneViewTheRuleOfPenStroke", true)
                        "0.4" -> preferenceHelper.setBoolean("isDoneViewBasicRadicals50", true)
                        else -> {
                            getUniqueLessons(
                                getChineseLettersWithLevelHsk(
                                    levelHSK, listDataChineseLetters ?: ArrayList()
                                )
                            ).forEach { uniqueLesson ->
                                if (lesson.lessonId == uniqueLesson.toString()) {
                                    preferenceHelper.setBoolean(
                                        "isDoneLesson-$uniqueLesson-$levelHSK",
                                        true
                                    )
                                    countWordDone += theoryDB?.getChineseTotalByLesson(
                                        requireContext(),
                                        levelHSK,
                                        uniqueLesson ?: 0
                                    ) ?: 0
                                }
                            }
                        }
                    }
                }
            }
        }
        // Combines flags from this response with any already stored, so the all-viewed flag can be
        // set by parts finished in different sessions.
        if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") &&
            preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
            preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") &&
            preferenceHelper.getBoolean("isDoneViewBasicRadicals50")
        ) {
            preferenceHelper.setBoolean("isDoneAllView", true)
        }
        // The grid is built before the progress bar is hidden and the content is shown again, so
        // the count includes this response.
        initUI()
        binding?.progressBar?.visibility = View.GONE
        binding?.cvTitle?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Collects each lesson number once, in first-seen order; a null lesson is kept as one entry.
     */
    private fun getUniqueLessons(objects: ArrayList<ChineseLettersObject>): ArrayList<Int?> {
        return objects
            .map { it.lesson }
            .toSet()
            .toCollection(ArrayList())
    }

    /**
     * The set is local to each call, and add returns false for a name already seen, so only the
     * first character for each unit name in the lesson is kept.
     */
    private fun getUniqueUnitNameByLesson(
        objects: ArrayList<ChineseLettersObject>,
        lesson: Int
    ): ArrayList<ChineseLettersObject> {
        val uniqueIds = mutableSetOf<String?>()
        return objects
            .filter { it.lesson == lesson }
            .filter { uniqueIds.add(it.unitName) }
            .toCollection(ArrayList())
    }

    /**
     * Keeps the characters whose level equals the given level, in their original order.
     */
    private fun getChineseLettersWithLevelHsk(
        levelHSK: Int,
        listDataChineseLetters: ArrayList<ChineseLettersObject>
    ): ArrayList<ChineseLettersObject> {
        return listDataChineseLetters.filter { i ->
            i.level == levelHSK
        }.toCollection(ArrayList())
    }

    /**
     * Records one unit of progress for the mission when an id was given. Online, it sends a single
     * entry and ignores the reply; offline, it keeps the entry in a JSON list in preferences.
     */
    private fun sendMissionLunaYear() {
        if (idMission != 0) {
            val rep = MissionSaveObject()
            rep.id = idMission
            rep.mission_progress = 1
            if (NetworkHelper.isNetWork(requireContext())) {
                val listSave = ArrayList<MissionSaveObject>()
                listSave.add(rep)
                val map = HashMap<String, Any>()
                map["synchronizedMission"] = listSave
                MigiiApiHelperV2().putWrapupMissionSynchronize(
                    map,
                    preferenceHelper.getInfoUser(1),
                    null,
                    object : ObjectCallback<Response<String>> {
                        override fun execute(obj: Response<String>?) {}
                    })
            } else {
                val listSave =
                    try {
                        // Stored text that is missing, null or malformed is treated as an empty
                        // list.
                        Gson().fromJson<ArrayList<MissionSaveObject>>(
                            preferenceHelper.dataSaveMission,
                            object : TypeToken<ArrayList<MissionSaveObject?>?>() {}.type
                        ) ?: ArrayList()
                    } catch (_: JsonSyntaxException) {
                        ArrayList()
                    }
                if (!listSave.isNullOrEmpty()) {
                    // An entry with the same id is replaced; otherwise the new entry is appended,
                    // so each id appears once.
                    val find = listSave.indexOfFirst { i -> i.id == rep.id }
                    if (find != -1) {
                        if (listSave[find] != rep)
                            listSave[find] = rep
                    } else {
                        listSave.add(rep)
                    }
                } else {
                    listSave.add(rep)
                }
                preferenceHelper.dataSaveMission = Gson().toJson(listSave)
            }
        }
    }

    /**
     * Lesson 0 opens general theory; any other value, including null, opens the lesson screen, and
     * a null lesson leaves the "lesson" key out of the bundle. Both paths navigate only from
     * theoryFragment.
     */
    internal fun callback(lesson: Int?) {
        if (lesson != null && lesson == 0) {
            if (this.navController.currentDestination?.id == R.id.theoryFragment) {
                this.navController
                    .navigate(
                        R.id.action_theoryFragment_to_generalTheoryFragment
                    )
            }
        } else {
            if (this.navController.currentDestination?.id == R.id.theoryFragment) {
                // Mission progress is reported only on the lesson path and only after the
                // destination check passes.
                if (codeMission == "theory_chinese_character") {
                    sendMissionLunaYear()
                }

                val bundle = Bundle()
                lesson?.let { bundle.putInt("lesson", it) }
                this.navController
                    .navigate(
                        R.id.action_theoryFragment_to_chineseLettersFragment,
                        bundle
                    )
            }
        }
    }

    /**
     * LESSONDONE stores the same key format the lesson-status callback uses and swaps that tile's
     * icon; VIEWDONEALL marks the general-theory tile at position 0. Any other state is ignored.
     */
    override fun eventDoneGeneralTheory(data: EBusDoneGeneralTheory) {
        if (data != null) {
            when (data.stateChange) {
                EBusDoneGeneralTheory.StateChange.LESSONDONE -> {
                    preferenceHelper.setBoolean(
                        "isDoneLesson-${data.lessonId}-$levelHSK",
                        true
                    )
                    adapter?.getBindingByLessonId(data.lessonId)?.ivImage?.setImageResource(R.drawable.ic_checked)
                }

                EBusDoneGeneralTheory.StateChange.VIEWDONEALL -> {
                    preferenceHelper.setBoolean("isDoneAllView", true)
                    adapter?.getBindingByPosition(0)?.ivImage?.setImageResource(R.drawable.ic_checked)
                }

                else -> {}
            }
        }
    }
}
