/*
 * Shows the hanzi theory list for one lesson at the user's HSK level, with buttons that start
 * practice games, a test and a filter. onViewCreated loads the full list from a JSON cache in
 * internal storage. When the file is missing, empty or unparsable it loads the list from TheoryDB
 * and rewrites the cache. initUI then narrows the list by level and lesson, inserts unit title
 * rows and binds the adapter. The adapter callbacks change a row's understanding level, tick or
 * note. Online signed-in users are posted to the API; otherwise both lists and the cache are
 * updated and the change is queued in preferences.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.belmevex.migiihsk.view.adapter.theory.TheoryChineseLettersAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsContentChineseLetters
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsFilterFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File

class ChineseLettersFragment : BaseFragment() {
    /**
     * Kept across view recreation: onCreateView reuses this binding instead of inflating again, so
     * the views, adapter and listeners from the first setup stay in place.
     */
    private var binding: FragmentChineseLettersBinding?=null
    private lateinit var speakTextHelper: SpeakTextHelper
    /**
     * Created once, on first setup, and used only when the JSON cache cannot supply the list.
     */
    private var theoryDB: TheoryDB?=null
    /**
     * Lesson index from the "lesson" argument; the toolbar shows lesson + 1, so lesson 0 is titled
     * as unit 1, and the value 1 unlocks the practice features in initUI.
     */
    internal var lesson: Int = 0
    /**
     * Starts at 1 and is replaced in onViewCreated from preferences, where a stored 8 is also
     * turned into 1.
     */
    private var levelHSK: Int = 1
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Filter flags read when the list is rebuilt in doneFilterListener; the listener clears them
     * all first, so at most one is true afterwards, and isAll starts true so the first view is
     * unfiltered.
     */
    internal var isAll = true
    internal var isKnown = false
    internal var isDontKnow = false
    internal var isNotSure = false
    internal var isSaved = false

    internal var bsFilterFragment: BsFilterFragment?=null
    internal var theoryChineseLettersAdapter: TheoryChineseLettersAdapter?=null
    /**
     * Rows currently shown, including the unit title rows, so every position passed back by the
     * adapter callbacks indexes this list and not listDataGame.
     */
    internal var listDataAdapter: ArrayList<ChineseLettersObject>?=null
    /**
     * Every letter for all levels and lessons; this whole list is what gets serialized back into
     * the JSON cache after a local change.
     */
    internal var listDataChineseLetters: ArrayList<ChineseLettersObject>?=null
    /**
     * Letters for the current level and lesson only, without title rows; the filter always starts
     * again from this list.
     */
    internal var listDataGame: ArrayList<ChineseLettersObject>?=null
    /**
     * Shared guard for the item bottom sheet, the note dialog and the premium dialog: while it is
     * true, none of these paths opens another one.
     */
    internal var isShowBottomSheet: Boolean = false

    /**
     * Looks in filesDir, the same directory openFileInput reads from, so a true result means
     * readJsonFromFileInternal can find the file.
     */
    private fun isFileExists(context: Context, filename: String): Boolean {
        val file = File(context.filesDir, filename)
        return file.exists()
    }

    /**
     * Any read failure is printed and turned into null, which onViewCreated handles the same way
     * as an empty file by loading from TheoryDB.
     */
    private fun readJsonFromFileInternal(context: Context, filename: String): String? {
        return try {
            context.openFileInput(filename).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a fragment made by newInstance, whose
     * bundle is empty, opens lesson 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            lesson = it.getInt("lesson")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On view recreation the old root may still be attached to its former parent; a view can
        // have only one parent, so it is detached before being returned, or attaching it again
        // would throw.
        if (binding == null) {
            binding = FragmentChineseLettersBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the binding and its views survive, this guard limits the setup to the first
        // onViewCreated of this instance; repeating it would add a second item decoration and
        // reload the data.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the toolbar below the status bar only when a positive height has been stored.
            if(preferenceHelper.statusBarHeight>0) (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            if (theoryDB==null)theoryDB = TheoryDB(requireContext())
            // Example: a stored level of 3 gives 3, a stored 8 gives 1, so the list below is
            // filtered by level 1.
            levelHSK = if(preferenceHelper.levelHSK==8) 1 else preferenceHelper.levelHSK
            // Three branches all end in initUI then setOnClick: a readable cache is parsed, while
            // an empty or unreadable file and a missing file are both rebuilt from TheoryDB and
            // written back.
            if (isFileExists(requireContext(), "data_chinese_letters.json")) {
                val jsonData = readJsonFromFileInternal(requireContext(), "data_chinese_letters.json")
                if (!jsonData.isNullOrEmpty()) {
                    try {
                        val gson = Gson()
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // ChineseLettersObject elements instead of generic maps.
                        listDataChineseLetters = gson.fromJson(readJsonFromFileInternal(requireContext(), "data_chinese_letters.json"), object : TypeToken<ArrayList<ChineseLettersObject?>?>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        // If the cached JSON cannot be parsed, the list is loaded from TheoryDB
                        // and the cache is rebuilt.
                        listDataChineseLetters = theoryDB?.getHanziiList(requireContext())
                        globalHelper.writeDataToInternal(requireActivity(),"data_chinese_letters.json",Gson().toJson(listDataChineseLetters))
                    }
                    initUI()
                    setOnClick()
                } else {
                    // The file exists but read as null or empty, so it is replaced with the
                    // database contents.
                    listDataChineseLetters = theoryDB?.getHanziiList(requireContext())
                    globalHelper.writeDataToInternal(requireActivity(),"data_chinese_letters.json",Gson().toJson(listDataChineseLetters))
                    initUI()
                    setOnClick()
                }
            } else {
                // No cache yet: the database list is loaded and serialized so later loads read the
                // file instead.
                listDataChineseLetters = theoryDB?.getHanziiList(requireContext())
                globalHelper.writeDataToInternal(requireActivity(),"data_chinese_letters.json",Gson().toJson(listDataChineseLetters))
                initUI()
                setOnClick()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        // If neither the cache nor the database produced a list, nothing is bound, speakTextHelper
        // stays uninitialized and the recycler stays empty; setOnClick still runs afterwards.
        if(listDataChineseLetters==null) return
        speakTextHelper = SpeakTextHelper()
        // The five game tiles get the same rounded background, dark or light according to the
        // night-mode preference.
        binding?.viewFlashcards?.background = if(preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.viewChooseWord?.background = if(preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.viewImportWord?.background = if(preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.viewConnectWords?.background = if(preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.viewPracticeWriting?.background = if(preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.tvTitleToolbar?.text = String.format(getString(R.string.unit_number), lesson + 1)

        // Filters by level, then by lesson. Example: with levelHSK 2 and lesson 0, only items with
        // level 2 and lesson 0 remain; listDataChineseLetters itself is left unchanged.
        listDataGame = groupObjectsByLesson(getChineseLettersWithLevelHsk(levelHSK, listDataChineseLetters!!), lesson)
        // Adds one title row before each unit's letters; the adapter is given this list, so
        // positions include the title rows.
        listDataAdapter = createSortedListWithTitles(listDataGame!!)
        theoryChineseLettersAdapter =
            TheoryChineseLettersAdapter(listDataAdapter!!, itemClickListener, speakerClickListener, saveTickListener, noteClickListener, preferenceHelper)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.setHasFixedSize(false)
        // Added only once, because initUI runs only under the first-setup guard; each further call
        // would stack another decoration.
        binding?.recyclerView?.addItemDecoration(ItemChineseLettersDecoration(requireContext()))
        binding?.recyclerView?.adapter = theoryChineseLettersAdapter

        // Lesson value 1 hides every lock icon for all users; any other lesson hides them only for
        // premium users and shows them otherwise.
        if(lesson==1) {
            binding?.ivLockPracticeWriting?.visibility = View.GONE
            binding?.ivLockConnectWords?.visibility = View.GONE
            binding?.ivLockChooseWord?.visibility = View.GONE
            binding?.ivLockImportWord?.visibility = View.GONE
            binding?.ivLockTest?.visibility = View.GONE
        } else {
            if (preferenceHelper.isPremium) {
                binding?.ivLockPracticeWriting?.visibility = View.GONE
                binding?.ivLockConnectWords?.visibility = View.GONE
                binding?.ivLockChooseWord?.visibility = View.GONE
                binding?.ivLockImportWord?.visibility = View.GONE
                binding?.ivLockTest?.visibility = View.GONE
            } else {
                binding?.ivLockPracticeWriting?.visibility = View.VISIBLE
                binding?.ivLockConnectWords?.visibility = View.VISIBLE
                binding?.ivLockChooseWord?.visibility = View.VISIBLE
                binding?.ivLockImportWord?.visibility = View.VISIBLE
                binding?.ivLockTest?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each button first plays a scale-down animation to 0.9 through AnimationHelper, and the
     * action is carried by the callback object given this fragment, so the callbacks act on the
     * fragment's internal fields.
     */
    private fun setOnClick() {
        binding?.btnBack?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, PopBackStackCallback(this@ChineseLettersFragment), 0.9f)
        }
        binding?.btnSquare?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ShowBottomSheetCallback(this@ChineseLettersFragment), 0.9f)
        }

        binding?.btnFilter?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, BottomSheetFilterCallback(this@ChineseLettersFragment), 0.9f)
        }
        binding?.viewPracticeWriting?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartPracticeWritingGameCallback(this@ChineseLettersFragment), 0.9f)
        }
        binding?.viewChooseWord?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartChooseWordGameCallback(this@ChineseLettersFragment), 0.9f)
        }

        binding?.viewImportWord?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartImportWordGameCallback(this@ChineseLettersFragment), 0.9f)
        }
        binding?.viewConnectWords?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartFillWordGameCallback(this@ChineseLettersFragment), 0.9f)
        }
        binding?.viewFlashcards?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartFlashCardGameCallback(this@ChineseLettersFragment), 0.9f)
        }
        binding?.cardTest?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartTestCallback(this@ChineseLettersFragment), 0.9f)
        }
    }
    /**
     * Returns a new list of the items whose level equals levelHsk, in input order; no match gives
     * an empty list and the input is not modified.
     */
    fun getChineseLettersWithLevelHsk(levelHsk: Int, vocabularyList: ArrayList<ChineseLettersObject>): ArrayList<ChineseLettersObject> {
        return ArrayList(vocabularyList.filter { it.level == levelHsk })
    }

    /**
     * Same as the level filter but on the lesson field; the result is a new list, so later changes
     * to it leave the input untouched.
     */
    fun groupObjectsByLesson(objects: ArrayList<ChineseLettersObject>, lessonToGroup: Int): ArrayList<ChineseLettersObject> {
        return ArrayList(objects.filter { it.lesson == lessonToGroup })
    }

    /**
     * Groups items by unitName and puts a title row before each group. mutableMapOf keeps
     * insertion order, so units appear in first-seen order and items keep their input order within
     * a unit. Example: [A(u1), B(u2), C(u1)] gives [title u1, A, C, title u2, B]. Items with a
     * null unitName are dropped, and empty input gives an empty list.
     */
    fun createSortedListWithTitles(chineseLettersList: ArrayList<ChineseLettersObject>): ArrayList<ChineseLettersObject> {
        val groupedLetters = mutableMapOf<String, MutableList<ChineseLettersObject>>()

        for (letter in chineseLettersList) {
            val unitName = letter.unitName ?: continue
            groupedLetters.getOrPut(unitName) { mutableListOf() }.add(letter)
        }

        val combinedList = mutableListOf<ChineseLettersObject>()
        for ((unitName, letters) in groupedLetters) {
            // A title row is a new object that only has unitName set and type 1; its other fields
            // keep their defaults.
            val titleItem = ChineseLettersObject()
            titleItem.unitName = unitName
            titleItem.type = 1
            combinedList.add(titleItem)
            combinedList.addAll(letters)
        }
        return ArrayList(combinedList) // Convert back to ArrayList
    }

    /**
     * Supplies an empty argument bundle, so onCreate reads lesson 0.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
            ChineseLettersFragment().apply {
                arguments = Bundle()
            }
    }

    /**
     * The value is an adapter position. The whole displayed list is serialized into the static
     * BsContentChineseLetters.jsonDataList, and the clicked row is passed on its own with its
     * position, the save listeners and a callback that receives this fragment.
     */
    private val itemClickListener = object : IntegerCallback{
        override fun execute(value: Int?) {
            value?.let { i ->
                BsContentChineseLetters.jsonDataList = (Gson().toJson(listDataAdapter))
                val bsContentChineseLetters = BsContentChineseLetters.newInstance(BsContentChineseLettersCallback(this@ChineseLettersFragment),  Gson().toJson(listDataAdapter!![i]), true, i, saveStatusListener, saveTickListener)
                // The flag is set before show, so a second tap cannot open another sheet; show can
                // throw IllegalStateException, for example after the state has been saved, and the
                // flag is then cleared so a later tap can try again.
                if(!bsContentChineseLetters.isAdded && !isShowBottomSheet) {
                    try {
                        isShowBottomSheet = true
                        bsContentChineseLetters.show(childFragmentManager, bsContentChineseLetters.tag)
                    }catch (_: IllegalStateException){
                        isShowBottomSheet = false
                    }
                }
            }
        }
    }

    /**
     * Removes every tag with a non-greedy match and then all spaces before speaking. Example:
     * "<b>你</b> 好" becomes "你好". A null word speaks an empty string.
     */
    private val speakerClickListener = object : IntegerCallback{
        override fun execute(value: Int?) {
            value?.let { i ->
                val textToSpeak = if (listDataAdapter!![i].word != null) listDataAdapter!![i].word!!.replace("<.*?>".toRegex(), "").replace(" ".toRegex(), "") else null
                speakTextHelper.speakText(requireContext(), textToSpeak?:"")
            }
        }
    }

    /**
     * Receives a new understanding level for the row at the given position. It builds a
     * TheoryInputObject that carries the new level and the row's current tick, note and level. The
     * update takes one of two paths: a signed-in user with a network connection gets an API post,
     * and every other case gets a local update.
     */
    private val saveStatusListener = object : StringIntegerCallback{
        override fun execute(status: String?, position: Int?) {
            status?.let { stt ->
                position?.let { pos ->
                    val theoryInputObject = TheoryInputObject()
                    theoryInputObject.theoryId = listDataAdapter!![pos].id.toString()
                    theoryInputObject.understandLevel = stt
                    theoryInputObject.tick = listDataAdapter!![pos].tick
                    theoryInputObject.takeNote = listDataAdapter!![pos].takeNote
                    theoryInputObject.level = listDataAdapter!![pos].level.toString()
                    // Online and signed in: a one-item list is posted under the "theoryInput" key,
                    // and the local update is left to SaveStatusCallback, which receives the
                    // position and the new level; nothing else is changed here.
                    if (NetworkHelper.isNetWork(requireContext())) {
                        if (0 != preferenceHelper.statusSignIn) {
                            val listTheoryInputObjects: ArrayList<TheoryInputObject?> = ArrayList()
                            listTheoryInputObjects.add(theoryInputObject)
                            val map: HashMap<String, Any> = HashMap<String, Any>()
                            map["theoryInput"] = listTheoryInputObjects
                            val migiiApiHelper = MigiiApiHelperV2()
                            migiiApiHelper?.postTheoryNotebook(map, preferenceHelper.getInfoUser(1), null, SaveStatusCallback(this@ChineseLettersFragment, pos, stt))
                        } else {
                            if (listDataChineseLetters != null) {
                                // The row and the matching id in the full list are both updated,
                                // because the adapter rows and the full list can be separate
                                // objects; the loop stops at the first match.
                                listDataAdapter!![pos].understandLevel = stt
                                for(i in listDataChineseLetters!!) if (i.id == listDataAdapter!![pos].id) {
                                    i.understandLevel = stt
                                    break
                                }
                                // The cache is rewritten from the full list so the change is read
                                // back on the next load.
                                globalHelper.writeDataToInternal(requireActivity(), "data_chinese_letters.json", Gson().toJson(listDataChineseLetters))
                                // Kind 0 tells the adapter that a status changed; saveTickListener
                                // passes 1 for a tick.
                                theoryChineseLettersAdapter?.setDataItemByIndex(pos, stt, 0)
                                var listSaveWord: ArrayList<TheoryInputObject>? = null
                                try {
                                    // A missing or malformed stored value leaves listSaveWord
                                    // null, and it then starts as an empty list.
                                    listSaveWord = Gson().fromJson(preferenceHelper.dataSaveWordChineseLetters, object : TypeToken<ArrayList<TheoryInputObject>?>() {}.type) as? ArrayList<TheoryInputObject>
                                } catch (_: JsonSyntaxException) {
                                }
                                var isExitsWord = false
                                if (listSaveWord == null) listSaveWord = ArrayList()
                                // An entry with the same theoryId is replaced only when its
                                // understandLevel differs. Any other case appends the object.
                                // Example: stored [{id 5, "known"}] with a new "not sure" for id 5
                                // replaces that entry. The same id with the same level appends a
                                // second entry.
                                if (listSaveWord.isNotEmpty()) {
                                    var i = 0
                                    for (value in listSaveWord) {
                                        if ((value.theoryId == theoryInputObject.theoryId) &&(value.understandLevel != theoryInputObject.understandLevel)) {
                                            listSaveWord[i] = theoryInputObject
                                            isExitsWord = true
                                            break
                                        }
                                        i += 1
                                    }
                                    if (!isExitsWord) {
                                        listSaveWord.add(theoryInputObject)
                                    }
                                } else {
                                    listSaveWord.add(theoryInputObject)
                                }
                                // The queued list is written back to preferences as JSON.
                                preferenceHelper.dataSaveWordChineseLetters = Gson().toJson(listSaveWord)
                            }
                        }
                    } else {
                        // Offline: the same local update as for an online user who is not signed
                        // in. It updates both lists, rewrites the cache, refreshes the row with
                        // kind 0 and queues the change in preferences.
                        if (listDataChineseLetters != null) {
                            listDataAdapter!![pos].understandLevel = stt
                            for(i in listDataChineseLetters!!) if (i.id == listDataAdapter!![pos].id) {
                                i.understandLevel = stt
                                break
                            }
                            globalHelper.writeDataToInternal(requireActivity(), "data_chinese_letters.json", Gson().toJson(listDataChineseLetters))
                            theoryChineseLettersAdapter?.setDataItemByIndex(pos, stt, 0)
                            var listSaveWord: ArrayList<TheoryInputObject>? = null
                            try {
                                listSaveWord = Gson().fromJson(preferenceHelper.dataSaveWordChineseLetters, object : TypeToken<ArrayList<TheoryInputObject>?>() {}.type) as? ArrayList<TheoryInputObject>
                            } catch (_: JsonSyntaxException) {
                            }
                            var isExitsWord = false
                            if (listSaveWord == null) listSaveWord = ArrayList()
                            if (listSaveWord.isNotEmpty()) {
                                var i = 0
                                for (value in listSaveWord) {
                                    if ((value.theoryId == theoryInputObject.theoryId) && (value.understandLevel != theoryInputObject.understandLevel)) {
                                        listSaveWord[i] = theoryInputObject
                                        isExitsWord = true
                                        break
                                    }
                                    i += 1
                                }
                                if (!isExitsWord) {
                                    listSaveWord.add(theoryInputObject)
                                }
                            } else {
                                listSaveWord.add(theoryInputObject)
                            }
                            preferenceHelper.dataSaveWordChineseLetters = Gson().toJson(listSaveWord)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors saveStatusListener for the tick field. It keeps the row's current understanding
     * level and sends SaveTickCallback for the API path. The local path uses adapter kind 1, and
     * queued entries are compared on tick instead of understandLevel.
     */
    private val saveTickListener = object : StringIntegerCallback{
        override fun execute(status: String?, position: Int?) {
            status?.let { stt ->
                position?.let { pos ->
                    val theoryInputObject = TheoryInputObject()
                    theoryInputObject.theoryId = listDataAdapter!![pos].id.toString()
                    theoryInputObject.tick = stt
                    theoryInputObject.understandLevel = listDataAdapter!![pos].understandLevel
                    theoryInputObject.takeNote = listDataAdapter!![pos].takeNote
                    theoryInputObject.level = listDataAdapter!![pos].level.toString()
                    if (NetworkHelper.isNetWork(requireContext())) {
                        if (0 != preferenceHelper.statusSignIn) {
                            val listTheoryInputObjects: ArrayList<TheoryInputObject?> = ArrayList()
                            listTheoryInputObjects.add(theoryInputObject)
                            val map: HashMap<String, Any> = HashMap<String, Any>()
                            map["theoryInput"] = listTheoryInputObjects
                            val migiiApiHelper = MigiiApiHelperV2()
                            migiiApiHelper?.postTheoryNotebook(map, preferenceHelper.getInfoUser(1), null, SaveTickCallback(this@ChineseLettersFragment, pos, stt))
                        } else {
                            if (listDataChineseLetters != null) {
                                listDataAdapter!![pos].tick = stt
                                for(i in listDataChineseLetters!!) if (i.id == listDataAdapter!![pos].id) {
                                    i.tick= stt
                                    break
                                }
                                globalHelper.writeDataToInternal(requireActivity(), "data_chinese_letters.json",  Gson().toJson(listDataChineseLetters))
                                theoryChineseLettersAdapter?.setDataItemByIndex(pos, stt, 1)
                                var listSaveWord: ArrayList<TheoryInputObject>? = null
                                try {
                                    // Here the parsed value is assigned without a cast; a parse
                                    // failure again leaves listSaveWord null.
                                    listSaveWord = Gson().fromJson(preferenceHelper.dataSaveWordChineseLetters, object : TypeToken<ArrayList<TheoryInputObject>?>() {}.type)
                                } catch (_: JsonSyntaxException) {
                                }
                                var isExitsWord = false
                                if (listSaveWord == null) listSaveWord = ArrayList<TheoryInputObject>()
                                if (listSaveWord.isNotEmpty()) {
                                    var i = 0
                                    for (value in listSaveWord) {
                                        // An entry with the same theoryId is replaced only when
                                        // its tick differs; otherwise the object is appended.
                                        if ((value.theoryId == theoryInputObject.theoryId) && (value.tick != theoryInputObject.tick)) {
                                            listSaveWord[i] = theoryInputObject
                                            isExitsWord = true
                                            break
                                        }
                                        i += 1
                                    }
                                    if (!isExitsWord) {
                                        listSaveWord.add(theoryInputObject)
                                    }
                                } else {
                                    listSaveWord.add(theoryInputObject)
                                }
                                preferenceHelper.dataSaveWordChineseLetters = Gson().toJson(listSaveWord)
                            }
                        }
                    } else {
                        // Offline: the same local tick update as for an online user who is not
                        // signed in, ending with the queued list saved to preferences.
                        if (listDataChineseLetters != null) {
                            listDataAdapter!![pos].tick = stt
                            for(i in listDataChineseLetters!!) if (i.id == listDataAdapter!![pos].id) {
                                i.tick= stt
                                break
                            }
                            globalHelper.writeDataToInternal(requireActivity(), "data_chinese_letters.json", Gson().toJson(listDataChineseLetters))
                            theoryChineseLettersAdapter?.setDataItemByIndex(pos, stt, 1)
                            var listSaveWord: ArrayList<TheoryInputObject>? = null
                            try {
                                listSaveWord = Gson().fromJson(preferenceHelper.dataSaveWordChineseLetters, object : TypeToken<ArrayList<TheoryInputObject>?>() {}.type)
                            } catch (_: JsonSyntaxException) { }
                            var isExitsWord = false
                            if (listSaveWord == null) listSaveWord = ArrayList<TheoryInputObject>()
                            if (listSaveWord.isNotEmpty()) {
                                var i = 0
                                for (value in listSaveWord) {
                                    if ((value.theoryId == theoryInputObject.theoryId) && (value.tick != theoryInputObject.tick)) {
                                        listSaveWord[i] = theoryInputObject
                                        isExitsWord = true
                                        break
                                    }
                                    i += 1
                                }
                                if (!isExitsWord) {
                                    listSaveWord.add(theoryInputObject)
                                }
                            } else {
                                listSaveWord.add(theoryInputObject)
                            }
                            preferenceHelper.dataSaveWordChineseLetters = Gson().toJson(listSaveWord)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null note or position does nothing. The note dialog gets a NoteEnteredCallback holding the
     * current note and the position, and a dismiss callback. The flag blocks the item sheet and
     * the premium dialog while the dialog is open.
     */
    private val noteClickListener = object : StringIntegerCallback {
        override fun execute(note: String?, position: Int?) {
            note?.let { n ->
                position?.let { pos ->
                    if(!isShowBottomSheet){
                        isShowBottomSheet = true
                        globalHelper.showDialogAddNoteChineseLetters(requireActivity(), note, NoteEnteredCallback(n, this@ChineseLettersFragment, pos), NoteClickDismissCallback(this@ChineseLettersFragment)
                        )
                    }
                }
            }
        }
    }

    /**
     * The value is the chosen filter index: 0 all, 1 known, 2 not sure, 3 don't know, and any
     * other value is saved. All flags are cleared first, so only the chosen one can be true, and a
     * false isNext leaves every flag false. Every branch sets the active icon, so the button ends
     * active for any value.
     */
    internal val doneFilterListener = object : IntegerBooleanCallback{
        override fun execute(value: Int?, isNext: Boolean?) { val checked = isNext == true
            isSaved = false
            isAll = false
            isDontKnow = false
            isNotSure = false
            isKnown = false
            binding?.btnFilter?.setBackgroundResource(R.drawable.ic_button_filter_normal)
            when (value) {
                0 -> {
                    isAll = checked
                    binding?.btnFilter?.setBackgroundResource(R.drawable.ic_button_filter_active)
                }
                1 -> {
                    isKnown = checked
                    binding?.btnFilter?.setBackgroundResource(R.drawable.ic_button_filter_active)
                }

                2 -> {
                    isNotSure = checked
                    binding?.btnFilter?.setBackgroundResource(R.drawable.ic_button_filter_active)
                }
                3 -> {
                    isDontKnow = checked
                    binding?.btnFilter?.setBackgroundResource(R.drawable.ic_button_filter_active)
                }
                else -> {
                    isSaved = checked
                    binding?.btnFilter?.setBackgroundResource(R.drawable.ic_button_filter_active)
                }
            }
            // Before the list has loaded there is nothing to refilter, so the sheet is just
            // closed.
            if (listDataGame == null || theoryChineseLettersAdapter == null) { bsFilterFragment?.dismiss(); return }
            // The saved filter, then the sort with the four flags, run on listDataGame, and title
            // rows are added last, so headers are always rebuilt for the filtered result.
            listDataAdapter = createSortedListWithTitles(SortChineseLetters.sortAndRevertAllChineseLetters(SortChineseLetters.filterChineseLetters(listDataGame, isSaved), isAll, isKnown, isNotSure, isDontKnow))
            // Kotlin's != calls ArrayList.equals, which compares contents: a different list is
            // handed to the adapter, and a list with equal contents only triggers a full refresh.
            if(theoryChineseLettersAdapter!!.getDataList()!= listDataAdapter)theoryChineseLettersAdapter!!.updateListData(listDataAdapter!!)
            else theoryChineseLettersAdapter!!.notifyDataSetChanged()
            bsFilterFragment?.dismiss()
        }
    }

    /**
     * Opens the premium lock dialog unless another sheet or dialog is open. Its first callback
     * logs "premium_scr_view" with source "theory_hanzi" and posts an event to the activity-scoped
     * view model. Only the second callback clears isShowBottomSheet.
     */
    internal fun showPremiumBottomSheet(){
        if(!isShowBottomSheet){
            isShowBottomSheet = true
            globalHelper.showDialogPremiumLock(requireActivity(),
                getString(R.string.noti_explain_premium), false,
                object : VoidCallback{
                    override fun execute() {
                        val bundle = Bundle()
                        bundle.putString("source", "theory_hanzi")
                        trackingEvent("premium_scr_view", bundle)
                        viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                    }
                },
                object : VoidCallback{
                    override fun execute() {
                        isShowBottomSheet=false
                    }
                })
        }
    }

    /**
     * Logs a screen view each time the fragment resumes. The level uses the raw preference, so a
     * stored 8 is logged as "HSK8" although the list uses level 1.
     */
    override fun onResume() {
        super.onResume()
        trackingEvent("theory_hanzi_scr_view", Bundle().apply {
            putString("level", "HSK${preferenceHelper.levelHSK}")
        })
    }
}
