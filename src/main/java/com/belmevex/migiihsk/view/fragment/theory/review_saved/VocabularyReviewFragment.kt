/*
 * Shows the user's saved vocabulary, lets them unsave words, attach notes, and pick a subset to
 * launch flashcards or one of three practice modes. On first view creation it reads the saved word
 * strings from preferenceHelper.dataSyncUser, looks up their full entries in TheoryDB, merges
 * notes stored in VocabLocalDB, then builds VocabularySavedAdapter and wires the buttons.
 * listVocabulary is shared by the adapter and every callback, and positions reported by the
 * adapter index it after initUI has reversed it. Unsaving is uploaded first when signed in and
 * stored only locally otherwise. The practice buttons pass JSON to callbacks supplied through
 * newInstance.
 */
package com.belmevex.migiihsk.view.fragment.theory.review_saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentVocabularyReviewBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObjectLocal
import com.belmevex.migiihsk.view.adapter.theory.VocabularySavedAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.theory.vocab_local.VocabLocalDB
import com.belmevex.migiihsk.viewmodel.database.theory.vocab_local.VocabLocalDBItem
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.AddNoteCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class VocabularyReviewFragment : BaseFragment() {

    /**
     * Full entries for the saved words; null until the background load finishes, so the callbacks
     * check it before indexing it.
     */
    var listVocabulary: ArrayList<TheoryVocabObject>? = null
    /**
     * Saved word strings, assigned in the loading coroutine; the same list is handed to the
     * adapter, and itemClick toggles entries in it, so it must not be touched before that load
     * completes.
     */
    lateinit var listVocabSaved: ArrayList<String>
    var adapterVocabulary: VocabularySavedAdapter? = null
    private var binding: FragmentVocabularyReviewBinding? = null
    private var speakerListener: StringCallback? = null
    private var detailWordCallback: StringCallback? = null
    private var flashCardClick: StringCallback? = null
    private var typeGameCallback: StringIntegerCallback? = null
    var theoryDB: TheoryDB? = null
    /**
     * True while the note dialog is open, so further taps cannot stack a second dialog; the
     * dialog's dismiss callback sets it back to false.
     */
    var dialogShowing = false
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Toggles the saved state of the word at the tapped position, then persists the whole saved
     * list either through the server or only in preferences, depending on sign-in status.
     */
    private val itemClick: IntegerCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == null) return
            if (listVocabulary == null || adapterVocabulary == null) return
            // Positions at or past the end of the list are dropped, as are calls made before the
            // list and adapter exist.
            if (integer >= listVocabulary!!.size) return
            globalHelper.apply {
                val item = listVocabulary!![integer]
                // A word already in the list is removed, otherwise appended; an entry with a null
                // word leaves the list unchanged but is still persisted below.
                item.word?.let { word ->
                    if (listVocabSaved.contains(word)) {
                        listVocabSaved.remove(word)
                    } else {
                        listVocabSaved.add(word)
                    }
                }
                // The payload is a single-key object whose value is the complete saved list, not
                // just the changed word.
                val jsonObject = JsonObject()
                jsonObject.add(
                    listVocab,
                    Gson().toJsonTree(listVocabSaved)
                )
                // Signed in: the local copy and the adapter are only updated once the server
                // replies, so the row does not change until then.
                if (preferenceHelper.statusSignIn != 0) {
                    MigiiApiHelper()
                        .updateSyncUser(
                            Gson().toJson(jsonObject),
                            preferenceHelper.getInfoUser(
                                1
                            ),
                            null,
                            object : StringCallback {
                                override fun execute(string: String?) {
                                    // Success is detected by the reply text containing "Success";
                                    // a null or any other reply takes the fallback branch.
                                    if (string != null && string.contains("Success")) {
                                        val dataSyncUser = preferenceHelper.dataSyncUser
                                        dataSyncUser.listVocab = listVocabSaved
                                        preferenceHelper.dataSyncUser = dataSyncUser
                                        adapterVocabulary?.setNewListVocabSavedPos(
                                            listVocabSaved,
                                            integer
                                        )
                                        // Other screens listening on the EventBus are told the
                                        // saved vocabulary changed.
                                        EventBus.getDefault()
                                            .post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                                    } else {
                                        // Sync failed: fall back to the locally stored list
                                        listVocabSaved =
                                            preferenceHelper.dataSyncUser.listVocab
                                        adapterVocabulary?.setNewListVocabSavedPos(
                                            listVocabSaved,
                                            integer
                                        )
                                    }
                                }
                            })
                } else {
                    // Signed out: the adapter and preferences are updated at once and the change
                    // event is always posted.
                    adapterVocabulary?.setNewListVocabSavedPos(
                        listVocabSaved,
                        integer
                    )
                    val dataSyncUser = preferenceHelper.dataSyncUser
                    dataSyncUser.listVocab = listVocabSaved
                    preferenceHelper.dataSyncUser = dataSyncUser
                    EventBus.getDefault()
                        .post(EBusTypeSave(EBusTypeSave.StateChange.VOCAB))
                }
            }
        }
    }

    private val noteClickListener: AddNoteCallback =
        object : AddNoteCallback {
            override fun execute(pos: Int?, word: String?, note: String?) {
                // Opens the note editor only with a known position and word and when no dialog is
                // already open; a null note is passed through so the dialog starts empty.
                if (pos != null && word != null && !dialogShowing) {
                    dialogShowing = true
                    globalHelper
                        .showDialogAddNoteVocab(
                            requireActivity(),
                            note,
                            pos,
                            word,
                            addNoteCompleteListener,
                            object : VoidCallback {
                                override fun execute() {
                                    dialogShowing = false
                                }
                            }
                        )

                }
            }
        }

    private val addNoteCompleteListener: AddNoteCallback =
        object : AddNoteCallback {
            /*
            * Handles the completion of adding a note.
            * @param pos The position of the vocabulary item.
            * @param word The word related to the note.
            * @param note The content of the note.
            */
            override fun execute(pos: Int?, word: String?, note: String?) {
                // Applies the edited note to the in-memory item and the local note store; stale
                // positions beyond the list are ignored.
                if (pos != null && word != null && listVocabulary != null && note != null) {
                    if (listVocabulary != null && pos < listVocabulary!!.size) {
                        // A non-empty note is saved as a JSON TheoryVocabObjectLocal keyed by the
                        // word; the same key is what deleteWord and the load in onViewCreated look
                        // up.
                        if (note.isNotEmpty()) {
                            listVocabulary!![pos].note = note
                            adapterVocabulary?.setNewDataPos(listVocabulary!!, pos)
                            val newObj = TheoryVocabObjectLocal()
                            newObj.word = word
                            newObj.noteVocab = note
                            val localItem =
                                VocabLocalDBItem(newObj.word!!, Gson().toJson(newObj))
                            VocabLocalDB.insertWord(requireContext(), localItem)
                        } else {
                            // Clearing the text removes the stored note entirely rather than
                            // saving an empty one.
                            listVocabulary!![pos].note = note
                            adapterVocabulary?.setNewDataPos(listVocabulary!!, pos)
                            VocabLocalDB.deleteWord(requireContext(), word)
                        }
                    }
                }
            }
        }

    /**
     * Flips the game-selection flag of one item; value2 is the flag's current state, so value2 =
     * true deselects the item and false selects it.
     */
    private val itemChooseGameClick = object : IntegerBooleanCallback {
        override fun execute(value1: Int?, value2: Boolean?) {
            if (value1 == null || value2 == null) return
            if (listVocabulary == null || listVocabulary == null) return
            if (value1 >= listVocabulary!!.size) return
            listVocabulary!![value1].isChooseGame = !value2
            var isFullyChecked = false
            // isFullyChecked ends true if at least one item is selected; return@forEach only skips
            // to the next item and does not stop the loop.
            listVocabulary!!.forEach { item ->
                if (!item.isChooseGame) return@forEach
                isFullyChecked = true
                return@forEach
            }
            // With nothing selected the select-all checkbox is unchecked; if it was checked, its
            // listener below fires and clears every flag, and if it was already unchecked no
            // listener call happens.
            if (isFullyChecked != true) {
                binding!!.checkboxTheory.isChecked = false
            }
            // Passes the updated list, whether any item is selected, and the changed position to
            // the adapter.
            adapterVocabulary?.setChoosing(listVocabulary!!, isFullyChecked, value1)
        }
    }

    /**
     * The callbacks are kept only in fields, not in the arguments Bundle, so they exist only on
     * instances built through newInstance.
     */
    private fun setListener(
        speakerListener: StringCallback?,
        detailWordCallback: StringCallback?,
        flashCardClick: StringCallback?,
        typeGameCallback: StringIntegerCallback?
    ) {
        this.speakerListener = speakerListener
        this.detailWordCallback = detailWordCallback
        this.flashCardClick = flashCardClick
        this.typeGameCallback = typeGameCallback
    }

    companion object {
        /**
         * Creates a new instance of VocabularyReviewFragment.
         *
         * @return A new instance of VocabularyReviewFragment.
         */
        @JvmStatic
        fun newInstance(
            speakerListener: StringCallback?,
            detailWordCallback: StringCallback?,
            flashCardClick: StringCallback?,
            typeGameCallback: StringIntegerCallback?
        ): VocabularyReviewFragment {
            // The arguments Bundle stays empty; all inputs arrive through setListener.
            val fragment = VocabularyReviewFragment()

            val args = Bundle()
            fragment.arguments = args

            fragment.setListener(
                speakerListener,
                detailWordCallback,
                flashCardClick,
                typeGameCallback
            )
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is created once and reused when the view is recreated; its root is first
        // detached from any old parent, because adding a view that already has a parent throws.
        if (binding == null) {
            binding = FragmentVocabularyReviewBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading and listener setup run only on the first view creation, since the reused binding
        // keeps its adapter and state.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Bottom padding is one and a half action bar heights, e.g. 100 px gives 150 px, so
            // the last rows can scroll clear of the bar.
            if (preferenceHelper.actionBarHeight > 0)
                binding!!.rvVocabularySaved.setPadding(
                    0, 0, 0,
                    preferenceHelper.actionBarHeight + preferenceHelper.actionBarHeight / 2
                )
            // TheoryDB is constructed off the main thread, then all reads and view work continue
            // on Main.
            CoroutineScope(Dispatchers.IO).launch {
                if (theoryDB == null)
                    theoryDB = TheoryDB(requireContext())
                withContext(Dispatchers.Main) {
                    // The fragment may have been detached while the IO work ran; requireContext
                    // would throw then, so the rest is skipped.
                    if (!isAdded)
                        return@withContext
                    val dataSyncUser = preferenceHelper.dataSyncUser
                    listVocabSaved =
                        dataSyncUser.listVocab
                    listVocabulary =
                        theoryDB!!.getVocabFromListWord(
                            requireContext(),
                            listVocabSaved
                        )
                    // Collects the non-null words of the loaded entries as the keys for the note
                    // lookup.
                    val listWord = ArrayList<String>()
                    listVocabulary!!.let { listItem ->
                        listItem.forEach {
                            it.word?.let { word ->
                                listWord.add(word)
                            }
                        }
                    }
                    VocabLocalDB.getTheoryFromListId(
                        requireContext(), listWord
                    )?.let { listVocabNote ->
                        if (listVocabNote.isNotEmpty()) {
                            listVocabNote.forEach { local ->
                                if (local.dataJson?.isNotEmpty() == true) {
                                    var localObj: TheoryVocabObjectLocal? = null
                                    try {
                                        // A stored row whose JSON does not parse leaves localObj
                                        // null and is skipped, so one bad row does not stop the
                                        // others.
                                        localObj = Gson().fromJson(
                                            local.dataJson,
                                            TheoryVocabObjectLocal::class.java
                                        )
                                    } catch (_: JsonSyntaxException) {
                                    }
                                    val note = localObj?.noteVocab
                                    if (note?.isNotEmpty() == true && localObj != null) {
                                        localObj.word?.let { wordLocal ->
                                            for (vocab in listVocabulary!!) {
                                                // Words are matched ignoring case and only the first
                                                // matching entry receives the note, e.g. a note
                                                // stored for "Ni" attaches to the first entry whose
                                                // word is "ni".
                                                if (vocab.word
                                                        ?.equals(wordLocal, ignoreCase = true) == true
                                                ) {
                                                    vocab.note = localObj.noteVocab!!
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Must run after listVocabulary and listVocabSaved are set, because both read
                    // them.
                    initUI()
                    setOnClick()
                }
            }
        }
    }

    fun initUI() {
        if (!isAdded) return
        // An empty saved list, or saved words with no matching entries, shows the empty-state text
        // and hides the list and the practice controls.
        if (listVocabSaved.isNotEmpty()) {
            if (!listVocabulary.isNullOrEmpty()) {
                // Reversed in place, so adapter positions and every index used by the callbacks
                // refer to this reversed order.
                listVocabulary!!.reverse()
                adapterVocabulary = VocabularySavedAdapter(
                    requireContext(),
                    listVocabulary!!,
                    speakerListener,
                    itemClick,
                    detailWordCallback,
                    listVocabSaved,
                    noteClickListener,
                    itemChooseGameClick,
                    preferenceHelper.isNightMode
                )
                binding!!.rvVocabularySaved.layoutManager =
                    LinearLayoutManager(requireContext())
                binding!!.rvVocabularySaved.adapter = adapterVocabulary
                val controller = AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.layout_animation_down
                )
                binding!!.rvVocabularySaved.layoutAnimation = controller
                // Plays the drop-in layout animation once; the next statement turns off change
                // animations so in-place updates from setNewDataPos and setChoosing do not flash
                // the row.
                binding!!.rvVocabularySaved.scheduleLayoutAnimation()

                (binding!!.rvVocabularySaved.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
                binding!!.tvNoWord.visibility = View.GONE
                binding!!.rvVocabularySaved.visibility = View.VISIBLE
                binding!!.linear1.visibility = View.VISIBLE
                binding!!.line2.visibility = View.VISIBLE
            } else {
                // Saved words exist but none resolved to an entry, so the empty state is shown.
                binding!!.linear1.visibility = View.GONE
                binding!!.line2.visibility = View.GONE
                binding!!.tvNoWord.visibility = View.VISIBLE
                binding!!.rvVocabularySaved.visibility = View.GONE
            }
        } else {
            // Nothing saved at all; same empty state as above.
            binding!!.linear1.visibility = View.GONE
            binding!!.line2.visibility = View.GONE
            binding!!.tvNoWord.visibility = View.VISIBLE
            binding!!.rvVocabularySaved.visibility = View.GONE
        }
    }

    fun setOnClick() {
        // Sends the words as a JSON string array; when the adapter reports selection mode only
        // selected items are sent, otherwise all, and selection mode with nothing selected sends
        // an empty array.
        binding!!.cardFlashCard.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (listVocabulary.isNullOrEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.no_save_vocab),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    val listWord = ArrayList<String>()

                    // Items with a null word are omitted in both branches.
                    if (adapterVocabulary != null && adapterVocabulary!!.getChoosing()) {
                        listVocabulary?.forEach {
                            if (it.isChooseGame) {
                                it.word?.let { word_ -> listWord.add(word_) }
                            }
                        }
                    } else {
                        listVocabulary?.forEach {
                            it.word?.let { word_ -> listWord.add(word_) }
                        }
                    }

                    flashCardClick?.execute(Gson().toJson(listWord))
                }
            }, 0.96f)
        }

        // Sets or clears the selection flag on every item and refreshes the adapter with the
        // matching selection mode.
        binding!!.checkboxTheory.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listVocabulary?.let { listItem ->
                    listItem.forEach {
                        it.isChooseGame = true
                    }
                    adapterVocabulary?.setNewData(listItem, true)
                }
            } else {
                listVocabulary?.let { listItem ->
                    listItem.forEach {
                        it.isChooseGame = false
                    }
                    adapterVocabulary?.setNewData(listItem, false)
                }
            }
        }

        // Sends full entries as JSON with mode 1, limited to selected items when the adapter is in
        // selection mode; an empty list shows a toast instead.
        binding!!.cardDefine.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (!listVocabulary.isNullOrEmpty()) {
                        if (adapterVocabulary != null && adapterVocabulary!!.getChoosing()) {
                            val listWord = ArrayList<TheoryVocabObject>()
                            listVocabulary?.forEach {
                                if (it.isChooseGame) {
                                    listWord.add(it)
                                }
                            }
                            typeGameCallback?.execute(Gson().toJson(listWord), 1)
                        } else {
                            typeGameCallback?.execute(Gson().toJson(listVocabulary), 1)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.no_save_vocab),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }, 0.96f)
        }
        // Same as the previous button but reports mode 2.
        binding!!.cardChooseWord.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (!listVocabulary.isNullOrEmpty()) {
                        if (adapterVocabulary != null && adapterVocabulary!!.getChoosing()) {
                            val listWord = ArrayList<TheoryVocabObject>()
                            listVocabulary?.forEach {
                                if (it.isChooseGame) {
                                    listWord.add(it)
                                }
                            }
                            typeGameCallback?.execute(Gson().toJson(listWord), 2)
                        } else {
                            typeGameCallback?.execute(Gson().toJson(listVocabulary), 2)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.no_save_vocab),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }, 0.96f)
        }
        // Same selection rules again, reporting mode 3.
        binding!!.cardListen.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (!listVocabulary.isNullOrEmpty()) {
                        if (adapterVocabulary != null && adapterVocabulary!!.getChoosing()) {
                            val listWord = ArrayList<TheoryVocabObject>()
                            listVocabulary?.forEach {
                                if (it.isChooseGame) {
                                    listWord.add(it)
                                }
                            }
                            typeGameCallback?.execute(Gson().toJson(listWord), 3)
                        } else {
                            typeGameCallback?.execute(Gson().toJson(listVocabulary), 3)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.no_save_vocab),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }, 0.96f)
        }
    }
}
