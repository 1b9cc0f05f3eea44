/*
 * Shows one page of grammar entries for the current HSK level as a searchable list, with saving,
 * speech, detail and report dialogs. initUI loads up to 20 rows from TheoryDB at an offset set by
 * the page's position, keeps them in grammarList, and copies them into tempGrammarList. The
 * adapter is handed that same tempGrammarList instance, so search clears and refills it in place
 * and then notifies the adapter. Save toggles change listGramSaved, write it to preferences (after
 * a server sync when signed in) and post an EventBus notice. The shared dialogShowing flag stops a
 * second dialog opening while one is showing.
 */
package com.belmevex.migiihsk.view.fragment.theory.grammar

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGrammarBinding
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.theory.TheoryGrammarAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryGrammarFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class GrammarFragment : BaseFragment() {
    /**
     * Kept across view recreation; onCreateView reuses it by detaching the old root from its
     * parent.
     */
    private var binding: FragmentGrammarBinding? = null
    private var theoryDB: TheoryDB? = null
    private lateinit var listGramSaved: ArrayList<String>
    /**
     * The filtered list the adapter displays. Search changes its contents but never replaces it,
     * so the adapter keeps seeing the same list.
     */
    private var tempGrammarList: ArrayList<TheoryGrammarObject>? = null
    private var grammarList: ArrayList<TheoryGrammarObject>? = null
    private var theoryGrammarAdapter: TheoryGrammarAdapter? = null

    private lateinit var speakTextHelper: SpeakTextHelper

    private var currentLevel = 0
    /**
     * Zero-based page index read from the "position" argument; it sets both the database offset
     * and the title number.
     */
    private var position = 0

    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Toggles the saved state of the row at index value. Ids are stored as strings.
     */
    private val itemCLickSave = object : IntegerCallback {
        override fun execute(value: Int?) {
            // The index refers to the filtered list, which may be shorter than the full one, so it
            // is bounds-checked first.
            if (value == null || tempGrammarList == null || value >= tempGrammarList!!.size || !isAdded) return
            val obj = tempGrammarList!![value]
            val id = obj.id ?: return
            if (listGramSaved.contains(id.toString())) {
                listGramSaved.remove(id.toString())
            } else {
                listGramSaved.add(id.toString())
            }
            // Sync payload: a single key, globalHelper.listGrammar, mapped to the JSON array of
            // saved ids.
            val objData = JsonObject()
            objData.add(
                globalHelper.listGrammar, Gson().toJsonTree(listGramSaved)
            )
            //Check status login
            if (preferenceHelper.statusSignIn != 0) {
                val api = MigiiApiHelper()
                api.updateSyncUser(
                    Gson().toJson(objData),
                    preferenceHelper.getInfoUser(1),
                    null,
                ) { response ->
                    if (response != null && response.contains("Success")) {
                        // The change is stored locally only after a reply containing "Success".
                        preferenceHelper.dataSyncUser = preferenceHelper.dataSyncUser.apply {
                            listGrammar = listGramSaved
                        }

                        theoryGrammarAdapter?.setNewListGramSavedPos(listGramSaved, value)
                        EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.GRAM))
                    } else listGramSaved = preferenceHelper.dataSyncUser.listGrammar.also {
                        theoryGrammarAdapter?.setNewListGramSavedPos(it, value)
                    }
                }
            } else {
                // When signed out there is no server call: the row updates at once and the list is
                // saved locally.
                theoryGrammarAdapter?.setNewListGramSavedPos(listGramSaved, value)

                preferenceHelper.dataSyncUser = preferenceHelper.dataSyncUser.apply {
                    listGrammar = listGramSaved
                }

                EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.GRAM))
            }
        }

    }

    /**
     * value is passed to the grammar bottom sheet. Its speaker and dismiss callbacks are defined
     * below in this class.
     */
    private val itemClickListener = object : StringCallback {
        override fun execute(value: String?) {
            if (value == null) return

            if (!dialogShowing) {
                val bottomSheetTheoryGrammar = BsTheoryGrammarFragment.newInstance(
                    value, speakerListener,dismissCallback, preferenceHelper.isNightMode
                )
                if (!bottomSheetTheoryGrammar.isAdded) {
                    try {
                        // The flag is set before show. If show throws IllegalStateException, the
                        // flag is cleared so later taps still open the sheet.
                        dialogShowing = true
                        bottomSheetTheoryGrammar.show(
                            childFragmentManager, bottomSheetTheoryGrammar.tag
                        )
                    } catch (_: IllegalStateException) {
                        dialogShowing = false
                    }
                    // The interval-ads event fires after any show attempt, including one that
                    // failed.
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }
            }
        }
    }

    /**
     * Only value2 is used, as the id handed to the report dialog. Null and -1 are ignored.
     */
    private val itemClickReport =  object : IntegerDoubleCallback{
        override fun execute(value1: Int?, value2: Int?) {
            if (dialogShowing) return

            if (value2 != null && value2 != -1) {

                dialogShowing = true

                val dialog = ReportQuestionDialogFragment.newInstance(
                    value2,
                    getInfoUser(0),
                    getInfoUser(1),
                    { dialogShowing = false }, true, 2
                )
                try {
                    dialog.show(childFragmentManager, dialog.tag)
                } catch (_: IllegalStateException) {
                    dialogShowing = false
                }
            }
        }

    }

    /**
     * Runs when the grammar bottom sheet is dismissed. It releases the flag and rebinds every row.
     */
    private val dismissCallback = object : VoidCallback{
        override fun execute() {
            dialogShowing = false
            theoryGrammarAdapter?.notifyDataSetChanged()
        }
    }

    private val speakerListener = object : StringCallback {
        override fun execute(value: String?) {
            if(value == null || value.isEmpty()) return
            // The non-greedy pattern strips each tag separately, and all spaces are then removed.
            // For example, "<b>你好</b> 吗" becomes "你好吗" before it is spoken.
            val temp = Regex("<.*?>").replace(value, "")
            val temp2 = Regex(" ").replace(temp, "")
            speakTextHelper.speakText(requireContext(), temp2)
        }
    }

    /**
     * Shared by the sheet, report, instruction and back paths so that only one dialog opens at a
     * time.
     */
    var dialogShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
        // Observed with the fragment as owner, not the view. The event is reset to "" before
        // popping, so the same value is not handled again when the observer becomes active.
        viewModel.getEventBackKindPractice().observe(this) {
            when(it){
                "ON_BACK_GRAMMAR" -> {
                    viewModel.setEventBackKindPractice("")

                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = GrammarFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // On a recreated view the cached binding is returned, so the list, search text and adapter
        // survive.
        if (binding == null) {
            binding = FragmentGrammarBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hasInitializedRootView comes from BaseFragment. It makes initUI run once per fragment
        // instance even when the view is created again.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)
            initUI()
        }
    }

    private fun initUI() {
        if (context == null) return

        preferenceHelper.dataSyncUser.apply {
            // A non-empty stored list is used directly rather than copied; an empty one is
            // replaced with a new list.
            listGramSaved = if (listGrammar.isEmpty()) arrayListOf() else listGrammar
        }

        // Moves the toolbar down by the stored status bar height.
        if (preferenceHelper.statusBarHeight > 0) {
            (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(
                0, preferenceHelper.statusBarHeight, 0, 0
            )
        }

        speakTextHelper = SpeakTextHelper()
        currentLevel = preferenceHelper.levelHSK
        // The title shows a one-based number, so position 0 is shown as 1.
        binding?.tvTitleToolbar?.text = String.format(getString(R.string.unit_number), position + 1)

        tempGrammarList = arrayListOf()

        if (theoryDB == null) {
            theoryDB = TheoryDB(requireContext())
        }

        // The page size is 20. For position 2 the offset is 40, which loads rows 40 to 59 of the
        // level.
        theoryDB?.getGrammarList(requireContext(), currentLevel, 20, 20 * position)?.let {
            setGrammarList(it)
        }

        binding?.apply {
            btnBack.setOnClickListener {
                navController.popBackStack()
                viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
            }

            btnSquare.setOnClickListener {
                if(!dialogShowing) {
                    dialogShowing = true

                    globalHelper.showDialogInstruction(
                        requireActivity(),
                        preferenceHelper.isNightMode,
                        getString(R.string.you_need_2)){
                        dialogShowing = false
                    }
                }
            }

            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each keystroke rebuilds the filtered list. A row matches when its title
                    // contains the trimmed keyword, compared in lowercase with the default locale.
                    // An empty keyword restores every row.
                    tempGrammarList?.clear()
                    val keyWord =
                        s.toString().lowercase(Locale.getDefault()).trim()
                    if (keyWord.isNotEmpty()) {
                        if (grammarList != null) {
                            for (grammar in grammarList!!) {
                                if (grammar.title!!.lowercase(Locale.getDefault()).contains(keyWord)) {
                                    tempGrammarList?.add(grammar)
                                }
                            }
                        }
                        rvTheoryGrammar.adapter?.notifyDataSetChanged()
                    } else {
                        tempGrammarList?.addAll(grammarList!!)
                        rvTheoryGrammar.adapter?.notifyDataSetChanged()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    private fun setGrammarList(data: List<TheoryGrammarObject?>) {
        // Stores the full list that search filters against.
        grammarList = data as ArrayList<TheoryGrammarObject>
        // The first call builds the RecyclerView and adapter around tempGrammarList and
        // listGramSaved, both of which this fragment also changes. Later calls only replace the
        // adapter data and scroll back to the top.
        if (theoryGrammarAdapter == null) {
            binding!!.rvTheoryGrammar.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                tempGrammarList?.addAll(grammarList!!)
                theoryGrammarAdapter = TheoryGrammarAdapter(
                    requireContext(),
                    tempGrammarList!!,
                    itemClickListener,
                    listGramSaved,
                    itemCLickSave,
                    preferenceHelper.isNightMode,
                    position + 1, preferenceHelper,itemClickReport
                )
                adapter = theoryGrammarAdapter
            }
        } else {
            theoryGrammarAdapter?.setNewData(grammarList!!)
            binding!!.rvTheoryGrammar.apply {
                smoothScrollToPosition(0)
                scheduleLayoutAnimation()
            }
        }
    }

    /**
     * Parses the stored profile JSON and returns the access token for type 0 or the email for type
     * 1. Any other type, or JSON that fails to parse, gives an empty string. A null profile or
     * field gives the text "null" through toString.
     */
    private fun getInfoUser(type: Int): String {
        val obj: UserProfileObj?
        var value = ""

        try {
            val gson = Gson()
            obj = gson.fromJson(
                preferenceHelper.profileUserNewV2, UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            return value
        }

        if (type == 0) value = obj?.accessToken.toString()
        else if (type == 1) value = obj?.email.toString()
        return value
    }
}
