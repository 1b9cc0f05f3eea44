/*
 * Shows one unit of vocabulary as a list and launches practice modes from it. initUI reads up to
 * twenty entries from TheoryDB for the current level and unit, and setVocabList merges notes kept
 * in VocabLocalDB before handing the list to TheoryVocabAdapter. The adapter reports user actions
 * back through the lambda fields at the bottom of the class: speaking, opening details, saving,
 * adding notes, choosing items and reporting. Those fields and the practice cards share the
 * mutable vocabList and the dialogShowing flag, which keeps at most one dialog open at a time.
 * Each practice card turns all entries, or only the chosen ones, into JSON and passes it to
 * gameCallback with a mode code from 0 to 4.
 */
package com.belmevex.migiihsk.view.fragment.theory.vocabulary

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
import com.belmevex.migiihsk.databinding.FragmentVocabularyBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObjectLocal
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.theory.TheoryVocabAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.game.PracticeGameFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.theory.vocab_local.VocabLocalDB
import com.belmevex.migiihsk.viewmodel.database.theory.vocab_local.VocabLocalDBItem
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.AddNoteCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Type

/**
 * listVocabSaved must be assigned in initUI before setVocabList runs, because the adapter is built
 * with it and lateinit would throw if it were read while unset.
 */
class VocabularyFragment : BaseFragment() {
    private val viewModel: HomeItemViewModel by activityViewModels()
    private var binding: FragmentVocabularyBinding? = null
    /**
     * Zero-based unit index taken from the arguments; it sets the database offset, the toolbar
     * title and the LESSON value sent to the test mode.
     */
    private var position = 0
    private var type = 0
    private var idMission = 0
    private var currentLevel = 0
    private var missionCode = ""
    lateinit var listVocabSaved: ArrayList<String>
    private lateinit var speakTextHelper: SpeakTextHelper
    private var vocabList: ArrayList<TheoryVocabObject>? = null
    private var theoryVocabAdapter: TheoryVocabAdapter? = null
    private var theoryDB: TheoryDB? = null
    /**
     * Set to true just before a dialog or sheet is shown, and back to false by that dialog's
     * dismiss callback or when show throws; every handler that opens a dialog returns early while
     * it is true.
     */
    var dialogShowing: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
            type = it.getInt("type")
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }

        // The observer uses the fragment itself as lifecycle owner. The key is reset to an empty
        // string before popping, so a value that LiveData redelivers later does not pop the back
        // stack a second time.
        viewModel.getEventBackKindPractice().observe(this) { key ->
            if (key == "ON_BACK_VOCABULARY") {
                viewModel.setEventBackKindPractice("")
                navController.popBackStack()
                viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view, so a view that is created again reuses the same layout
        // and keeps its adapter and click listeners.
        if (binding == null) {
            binding = FragmentVocabularyBinding.inflate(inflater, container, false)
        } else {
            // A reused root may still be attached to the old container, and Android throws if a
            // view that already has a parent is added elsewhere, so it is detached first.
            val parent = binding?.root?.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; while it stays true, returning to this
        // screen rebuilds nothing, because the reused binding already holds the listeners.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            initUI()

            setOnClick()
        }
    }

    private fun initUI() {
        val infoObject = preferenceHelper.dataSyncUser
        // An empty stored list is swapped for a new ArrayList; otherwise the stored list is used
        // as the saved set that the save toggle changes.
        listVocabSaved = if (infoObject.listVocab.isEmpty()) {
            ArrayList()
        } else {
            infoObject.listVocab
        }

        // A positive stored height is used as a top margin so the toolbar sits below the status
        // bar.
        if (preferenceHelper.statusBarHeight > 0) {
            val params = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
            params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }

        speakTextHelper = SpeakTextHelper()

        // A type argument of 1 always selects level 7; otherwise the stored level is used, except
        // that a stored 8 is read as 1.
        currentLevel = if (type == 1) {
            7
        } else {
            if (preferenceHelper.levelHSK == 8) 1 else preferenceHelper.levelHSK
        }

        // All five cards get the same night or day rounded background.
        binding?.cardSelect?.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.cardFlashCard?.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.cardDefine?.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.cardChooseWord?.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        binding?.cardListen?.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
        // The unit number shown is one-based: position 0 fills unit_number with 1.
        binding?.tvTitleToolbar?.text = getString(R.string.unit_number).format(position.plus(1))

        // The database is opened once per fragment instance and closed in onDestroy.
        if (theoryDB == null) {
            theoryDB = TheoryDB(requireContext())
        }

        // Passes a count of 20 and an offset of position * 20, so unit index 2 asks with 20 and
        // 40.
        theoryDB?.getVocabList(requireContext(), currentLevel, 20, position * 20)?.let {
            setVocabList(it)
        }
    }

    private fun setVocabList(list: List<TheoryVocabObject>) {
        // requireContext below would throw if the fragment were detached, so a detached fragment
        // ignores the list.
        if (!isAdded) return
        vocabList?.clear()

        // This cast is unchecked against the runtime type, so the caller must supply an actual
        // ArrayList or a ClassCastException follows.
        vocabList = list as ArrayList<TheoryVocabObject>

        val vocab = vocabList as ArrayList<TheoryVocabObject>

        // Only entries whose word is non-null are looked up in the local note store.
        val listVocab = java.util.ArrayList<String>()
        vocab.forEach {
            it.word?.let { vocab -> listVocab.add(vocab) }
        }

        val theoryList = VocabLocalDB.getTheoryFromListId(requireContext(), listVocab)
        if (theoryList!!.isNotEmpty()) {
            theoryList.forEach { vocabLocal ->
                if (!vocabLocal.dataJson.isNullOrEmpty()) {
                    // A stored record with malformed JSON stays null and is skipped, so one bad
                    // record does not stop the merge.
                    var vocabObjectLocal: TheoryVocabObjectLocal? = null
                    try {
                        vocabObjectLocal =
                            Gson().fromJson(vocabLocal.dataJson, TheoryVocabObjectLocal::class.java)
                    } catch (e: JsonSyntaxException) {
                    }
                    if (vocabObjectLocal != null && !vocabObjectLocal.noteVocab.isNullOrEmpty()) {
                        // Words are matched case-insensitively. return@let leaves the search after
                        // the first match, so when several entries share a word only the first one
                        // gets the note.
                        vocabObjectLocal.word?.let { wordLocal ->
                            vocab.forEach { v ->
                                if (v.word.equals(wordLocal, true)) {
                                    v.note = vocabObjectLocal.noteVocab!!
                                    return@let
                                }
                            }
                        }
                    }
                }
            }
        }

        // The first call builds the adapter and wires the RecyclerView. Later calls reuse the
        // adapter, scroll back to the top and replay the layout animation.
        if (theoryVocabAdapter == null) {
            theoryVocabAdapter = TheoryVocabAdapter(
                requireContext(),
                vocabList as ArrayList<TheoryVocabObject>,
                listVocabSaved,
                speakerListener,
                itemClickListener,
                itemCLickSave,
                noteClickListener,
                itemChooseGameClick,
                preferenceHelper.isNightMode,
                position + 1,
                preferenceHelper,
                globalHelper,
                itemClickReport
            )
            binding!!.rvTheoryVocab.layoutManager = LinearLayoutManager(requireContext())
            binding!!.rvTheoryVocab.setHasFixedSize(true)
            binding!!.rvTheoryVocab.adapter = theoryVocabAdapter
        } else {
            theoryVocabAdapter!!.setNewData(vocabList as ArrayList<TheoryVocabObject>)
            binding!!.rvTheoryVocab.smoothScrollToPosition(0)
            binding!!.rvTheoryVocab.scheduleLayoutAnimation()
        }
    }

    private fun setOnClick() {
        // Back also raises the interval-ads event in the shared view model, the same as the back
        // event observed in onCreate.
        binding!!.btnBack.setOnClickListener {
            navController.popBackStack()
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        }

        binding?.btnSquare?.setOnClickListener {
            // A second tap while the instruction dialog is open is ignored; the dialog's close
            // callback clears the flag.
            if (dialogShowing) return@setOnClickListener
            dialogShowing = true
            globalHelper.showDialogInstruction(requireActivity(), preferenceHelper.isNightMode, getString(R.string.you_need)) { dialogShowing = false }
        }

        // The master checkbox marks or unmarks every entry for practice and tells the adapter
        // which selection state to show.
        binding!!.checkboxTheory.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                vocabList?.apply {
                    forEach { it.isChooseGame = true }
                    theoryVocabAdapter?.setNewData(this, true)
                }
            } else {
                vocabList?.apply {
                    forEach { it.isChooseGame = false }
                    theoryVocabAdapter?.setNewData(this, false)
                }
            }
        }

        // Flash cards receive only the word strings, while the other modes receive whole entry
        // objects.
        binding!!.cardFlashCard.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                vocabList?.let { list ->
                    val listChoose: ArrayList<String> = arrayListOf()

                    // When the adapter reports that choosing is active, only the marked entries
                    // are sent; otherwise every entry with a word is. If choosing is active but
                    // nothing is marked, the JSON array is empty.
                    if (theoryVocabAdapter?.getChoosing() == true) {
                        list.forEach {
                            if (it.isChooseGame) {
                                it.word?.let { it1 -> listChoose.add(it1) }
                            }
                        }
                    } else {
                        list.forEach {
                            it.word?.let { it1 ->
                                listChoose.add(it1)
                            }
                        }
                    }

                    // Mode code 0 leads to the flash-card screen in gameCallback.
                    gameCallback.execute(Gson().toJson(listChoose), 0)
                }
            }, 0.96f)
        }

        binding!!.cardDefine.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {

                // Same rule as flash cards, but the full entry objects are serialized; mode code
                // 1.
                if (theoryVocabAdapter?.getChoosing() == true) {
                    val listChoose: ArrayList<TheoryVocabObject> = arrayListOf()
                    vocabList!!.forEach {
                        if (it.isChooseGame) {
                            listChoose.add(it)
                        }
                    }
                    gameCallback.execute(Gson().toJson(listChoose), 1)
                } else {
                    gameCallback.execute(Gson().toJson(vocabList), 1)
                }
            }, 0.96f)
        }

        // Mode code 2; it selects entries the same way as the define card.
        binding!!.cardChooseWord.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                if (theoryVocabAdapter?.getChoosing() == true) {
                    val listChoose: ArrayList<TheoryVocabObject> = arrayListOf()
                    vocabList!!.forEach {
                        if (it.isChooseGame) {
                            listChoose.add(it)
                        }
                    }
                    gameCallback.execute(Gson().toJson(listChoose), 2)
                } else {
                    gameCallback.execute(Gson().toJson(vocabList), 2)
                }
            }, 0.96f)
        }

        // Mode code 3; it selects entries the same way as the define card.
        binding!!.cardListen.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                if (theoryVocabAdapter?.getChoosing() == true) {
                    val listChoose: ArrayList<TheoryVocabObject> = arrayListOf()
                    vocabList!!.forEach {
                        if (it.isChooseGame) {
                            listChoose.add(it)
                        }
                    }
                    gameCallback.execute(Gson().toJson(listChoose), 3)
                } else {
                    gameCallback.execute(Gson().toJson(vocabList), 3)
                }
            }, 0.96f)
        }

        // The test card always sends the whole unit, whatever the current selection is.
        binding?.cardTest?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                gameCallback.execute(Gson().toJson(vocabList), 4)
            }, 0.96f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the lazy creation in initUI; the connection stays open across view
        // recreations until the fragment itself is destroyed.
        theoryDB?.closeDatabase()
    }

    private val speakerListener =
        StringCallback { key ->
            key?.apply {
                // isSafe is an extension whose body is not shown here; only a non-empty key that
                // passes it is spoken.
                if (isNotEmpty() && isSafe()) {
                    // Removes markup tags non-greedily, then removes every space. For example,
                    // "<b>ni</b> hao" becomes "nihao".
                    var text = replace("<.*?>".toRegex(), "")
                    text = text.replace(" ".toRegex(), "")
                    speakTextHelper.speakText(requireContext(), text)
                }
            }
        }

    /**
     * Receives the result of the note dialog opened by noteClickListener. The lambda's position is
     * the row index and shadows the unit index field.
     */
    private val addNoteCompleteListener =
        AddNoteCallback { position, word, note ->
            if (position != null && word != null && vocabList != null && note != null) {
                val list = vocabList!!
                // An index beyond the current list is ignored, which guards against a list that
                // changed while the dialog was open.
                if (position < list.size) {
                    // A non-empty note is saved in VocabLocalDB as JSON keyed by the word, which
                    // is the shape setVocabList parses when the unit loads again. An empty note
                    // deletes that word's record instead.
                    if (note.isNotEmpty()) {
                        list[position].note = note

                        theoryVocabAdapter?.setNewDataPos(list, position)

                        val localTheory = TheoryVocabObjectLocal()
                        localTheory.word = word
                        localTheory.noteVocab = note

                        VocabLocalDB.insertWord(
                            requireContext(),
                            VocabLocalDBItem(localTheory.word!!, Gson().toJson(localTheory))
                        )
                    } else {
                        list[position].note = note

                        theoryVocabAdapter?.setNewDataPos(list, position)

                        VocabLocalDB.deleteWord(requireContext(), word)
                    }
                }
            }
        }

    /**
     * Opens the detail sheet for a tapped row. The adapter sends the entry as JSON, and a string
     * that does not parse is ignored.
     */
    private val itemClickListener = StringCallback {
        if (it != null) {
            if (!isAdded || dialogShowing) return@StringCallback
            var dataItem: TheoryVocabObject? = null
            try {
                dataItem = Gson().fromJson(it, TheoryVocabObject::class.java)
            } catch (_: JsonSyntaxException) {
            }

            if (dataItem == null) return@StringCallback

            // means is itself a JSON string holding a list of Mean objects, so it needs a
            // TypeToken to parse into a typed list.
            val listType: Type = object : TypeToken<MutableList<TheoryVocabObject.Mean?>?>() {}.type

            var listMeans: MutableList<TheoryVocabObject.Mean?>? = null
            if (!dataItem.means.isNullOrEmpty()) {
                try {
                    listMeans = Gson().fromJson(dataItem.means, listType)
                } catch (_: JsonSyntaxException) {
                }
            }

            if (!listMeans.isNullOrEmpty()) {

                for (mean in listMeans) {

                    if (mean?.means != null) {

                        var isContainExample = false
                        // Each example reference is resolved through TheoryDB.getExample.
                        // References that return null are dropped, and the resolved objects are
                        // attached as listExamples.
                        for (item in mean.means!!) {
                            if (item?.examples != null && item.examples.isNotEmpty()) {

                                val listExample =
                                    java.util.ArrayList<TheoryVocabObject.Means.Example>()

                                for (example in item.examples) {
                                    if (example != null) {
                                        val exampleObj = theoryDB!!.getExample(requireContext(), example)
                                        if (exampleObj != null) {
                                            listExample.add(exampleObj)
                                        }
                                    }
                                }
                                item.listExamples = listExample

                                isContainExample = true
                            }
                        }

                        // means is serialized back only when some example was attached, so the
                        // sheet receives the enriched JSON. Entries without examples keep their
                        // original string.
                        if (isContainExample) {
                            dataItem.means = Gson().toJson(listMeans)
                        }
                    }
                }
            }

            // The entry travels to the sheet through a static field on BsTheoryVocabFragment, not
            // through arguments, so it must be set before the sheet is created.
            BsTheoryVocabFragment.jsonTransport = Gson().toJson(dataItem)
            val bsTheoryVocabFragment = BsTheoryVocabFragment.newInstance(
                speakerListener,
                dismissCallback,
                preferenceHelper.isNightMode
            )

            // show can throw IllegalStateException after the state has been saved; the flag is
            // then cleared so later taps still work.
            if (!bsTheoryVocabFragment.isAdded) {
                try {
                    dialogShowing = true
                    bsTheoryVocabFragment.show(
                        childFragmentManager,
                        bsTheoryVocabFragment.tag
                    )
                } catch (e: IllegalStateException) {
                    dialogShowing = false
                }
                viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
            }
        }
    }

    /**
     * Toggles whether the tapped row's word is in the saved list, identified by its index in
     * vocabList.
     */
    private val itemCLickSave =
        IntegerCallback {
            if (it != null && vocabList != null && it < vocabList!!.size) {
                if (isAdded) {
                    val word: String? = vocabList!![it].word
                    if (word != null) {
                        // The local list changes first. A signed-in user keeps the change only if
                        // the server reply contains "Success"; otherwise the list is reloaded from
                        // preferences, which undoes the toggle.
                        if (listVocabSaved.contains(word)) {
                            listVocabSaved.remove(word)
                        } else {
                            listVocabSaved.add(word)
                        }
                        val newDataJson = JsonObject()

                        // The request body is a JSON object whose key comes from
                        // globalHelper.listVocab and whose value is the whole saved list, not only
                        // the changed word.
                        newDataJson.add(
                            globalHelper.listVocab, Gson().toJsonTree(listVocabSaved)
                        )
                        if (preferenceHelper.statusSignIn != 0) {
                            MigiiApiHelper().updateSyncUser(
                                Gson().toJson(newDataJson),
                                preferenceHelper.getInfoUser(1),
                                null
                            ) { res ->
                                if (res != null && res.contains("Success")) {
                                    val infoObject = preferenceHelper.dataSyncUser
                                    infoObject.listVocab = listVocabSaved
                                    preferenceHelper.dataSyncUser = infoObject
                                    theoryVocabAdapter?.setNewListVocabSavedPos(
                                        listVocabSaved,
                                        it
                                    )
                                    // Other screens are told through EventBus that the saved
                                    // vocabulary changed.
                                    EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                                } else {
                                    listVocabSaved = preferenceHelper.dataSyncUser.listVocab
                                    theoryVocabAdapter?.setNewListVocabSavedPos(
                                        listVocabSaved,
                                        it
                                    )
                                }
                            }
                        } else {
                            // With statusSignIn equal to 0 no request is sent, and the toggle is
                            // written straight to preferences.
                            theoryVocabAdapter?.setNewListVocabSavedPos(listVocabSaved, it)

                            val infoObject = preferenceHelper.dataSyncUser
                            infoObject.listVocab = listVocabSaved
                            preferenceHelper.dataSyncUser = infoObject
                            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                        }
                    }
                }
            }
        }

    /**
     * Opens the note dialog with the row's current note. Its result goes to
     * addNoteCompleteListener, and its close callback clears dialogShowing.
     */
    private val noteClickListener: AddNoteCallback =
        AddNoteCallback { position, word, note ->
            if (position != null && word != null && !dialogShowing) {
                dialogShowing = true
                globalHelper.showDialogAddNoteVocab(
                    requireActivity(),
                    note,
                    position,
                    word,
                    addNoteCompleteListener
                ) { dialogShowing = false }
            }
        }

    private val itemClickReport: IntegerDoubleCallback =
        IntegerDoubleCallback { pos, id ->
            if (dialogShowing) return@IntegerDoubleCallback
            // A null or -1 id means there is nothing to report, so no sheet opens.
            if (id == null || id == -1) return@IntegerDoubleCallback
            dialogShowing = true
            // The report sheet receives the access token and email from getInfoUser, together with
            // a callback that clears dialogShowing.
            val reportSheet =
                ReportQuestionDialogFragment.newInstance(
                    id,
                    getInfoUser(0),
                    getInfoUser(1),
                    { dialogShowing = false },
                    true,
                    1
                )
            try {
                reportSheet.show(childFragmentManager, reportSheet.tag)
            } catch (e: IllegalStateException) {
                dialogShowing = false
            }
        }

    /**
     * Given to the detail sheet so that closing it unblocks further taps.
     */
    private val dismissCallback = VoidCallback {
        dialogShowing = false
    }

    /**
     * isChoose is the row's state before the tap, so the stored flag becomes its inverse.
     */
    private val itemChooseGameClick: IntegerBooleanCallback =
        IntegerBooleanCallback { position, isChoose ->
            if (position != null && isChoose != null && vocabList != null && position < vocabList!!.size) {
                val item = vocabList!![position]
                item.isChooseGame = !isChoose
                // When the last marked row is cleared, the master checkbox is unchecked. If it was
                // checked, this runs its listener, which clears every entry; if it was already
                // unchecked, nothing fires.
                val choosing = vocabList!!.any { it.isChooseGame }
                if (!choosing) binding!!.checkboxTheory.isChecked = false

                theoryVocabAdapter?.setChoosing(vocabList!!, choosing, position)
            }
        }

    private val gameCallback: StringIntegerCallback =
        StringIntegerCallback { listWord, type ->
            if (listWord != null && type != null) {
                if (type == 0) {
                    // Each branch navigates only while this fragment is the current destination.
                    // The action ids exist only from here, and the Navigation component throws if
                    // an action is used from a destination that does not define it; this also
                    // ignores a repeated tap after navigation has started.
                    navController.currentDestination?.let {
                        if (it.id == R.id.vocabularyFragment) {
                            val bundle = Bundle()
                            // The flash-card screen receives the words in its bundle with TYPE 1,
                            // and the mission values are forwarded.
                            bundle.putInt("TYPE", 1)
                            bundle.putString("LIST_WORD", listWord)
                            bundle.putInt("id_mission", idMission)
                            bundle.putString("code_mission", missionCode)
                            navController.navigate(
                                R.id.action_vocabularyFragment_to_theoryFlashCardFragment,
                                bundle
                            )
                        }
                    }
                } else if (type == 1) {

                    navController.currentDestination?.let {
                        if (it.id == R.id.vocabularyFragment) {
                            val bundle = Bundle()
                            // The game modes read the list from a static field on
                            // PracticeGameFragment, set just before navigating, and TYPE_GAME
                            // picks the mode. Mode 1 forwards no mission values.
                            PracticeGameFragment.jsonVocabList = listWord
                            bundle.putInt("TYPE_GAME", 1)
                            navController.navigate(
                                R.id.action_vocabularyFragment_to_practiceGameFragment,
                                bundle
                            )
                        }
                    }
                } else if (type == 2) {

                    navController.currentDestination?.let {
                        if (it.id == R.id.vocabularyFragment) {

                            val bundle = Bundle()
                            PracticeGameFragment.jsonVocabList = listWord
                            bundle.putInt("TYPE_GAME", 2)
                            bundle.putInt("id_mission", idMission)
                            bundle.putString("code_mission", missionCode)
                            navController.navigate(
                                R.id.action_vocabularyFragment_to_practiceGameFragment,
                                bundle
                            )
                        }
                    }
                } else if (type == 3) {

                    navController.currentDestination?.let {
                        if (it.id == R.id.vocabularyFragment) {

                            val bundle = Bundle()
                            PracticeGameFragment.jsonVocabList = listWord
                            bundle.putInt("TYPE_GAME", 3)
                            bundle.putInt("id_mission", idMission)
                            bundle.putString("code_mission", missionCode)
                            navController.navigate(
                                R.id.action_vocabularyFragment_to_practiceGameFragment,
                                bundle
                            )
                        }
                    }
                } else if (type == 4) {

                    navController.currentDestination?.let {
                        if (it.id == R.id.vocabularyFragment) {

                            val bundle = Bundle()
                            PracticeGameFragment.jsonVocabList = listWord
                            bundle.putInt("TYPE_GAME", 4)
                            // The test mode receives the one-based unit number as LESSON.
                            bundle.putInt("LESSON", position + 1)
                            navController.navigate(
                                R.id.action_vocabularyFragment_to_practiceGameFragment,
                                bundle
                            )
                        }
                    }
                }
            }
        }

    /**
     * Reads the stored profile JSON. Type 0 returns the access token, type 1 returns the email,
     * and any other type returns an empty string.
     */
    private fun getInfoUser(type: Int): String {
        var data = ""
        val info: UserProfileObj?
        try {
            info = Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            // A malformed profile returns an empty string instead of throwing.
            return data
        }
        when (type) {
            0 -> data = info?.accessToken.toString()
            1 -> data = info?.email.toString()
            else -> {}
        }
        return data
    }
}
