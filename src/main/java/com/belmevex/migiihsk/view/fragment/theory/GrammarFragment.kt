/*
 * Shows grammar theory lessons. A spinner offers a fixed number of units, and the chosen
 * zero-based index is stored in preferences and passed to an injected callback as a one-based
 * lesson number. setGrammarList receives the lesson's items: on the first call it builds the
 * RecyclerView adapter, and on later calls it replaces the adapter's data. Saved-item IDs are
 * loaded once from a JSON string in preferences into listGramSaved. That list is shared with the
 * adapter and rewritten to preferences whenever an item's save toggle fires. Both callbacks are
 * assigned only through newInstance.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGrammarBinding
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.view.adapter.theory.TheoryGrammarAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GrammarFragment : BaseFragment() {
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Number of units shown in the spinner. setupGrammarList also treats this value as an index
     * with no lesson behind it.
     */
    private val grammarLessonTotal = 2

    private var binding : FragmentGrammarBinding? = null
    private var itemClickListener: StringCallback? = null
    private var grammarListListener: IntegerCallback? = null
    private var grammarList: ArrayList<TheoryGrammarObject>? = null
    /**
     * Assigned in initUI. setGrammarList and the save toggle both read it, so calling them before
     * initUI throws UninitializedPropertyAccessException.
     */
    private lateinit var listGramSaved :ArrayList<String>
    private var currentLesson = 0
    private var theoryGrammarAdapter: TheoryGrammarAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        if(binding == null){
            binding = FragmentGrammarBinding.inflate(inflater, container, false)
        }else{
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag comes from BaseFragment and keeps initUI to one run, even when a reused
        // binding's view is created again.
        if (!hasInitializedRootView){
            hasInitializedRootView = true
            initUI()
        }
    }

    private fun initUI() {
        if (context == null) return
        // A zero-based position, used both as the spinner position and as an index into
        // adapter.items, so it must stay below grammarLessonTotal.
        currentLesson = preferenceHelper.getLessonTheory(false)

        val type: Type = object : TypeToken<ArrayList<String>>() {}.type
        // An empty string or malformed JSON falls back to an empty list. Only JsonSyntaxException
        // is caught.
        val listCurrentGrammar =
            if (preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeGrammar).isEmpty())
                ArrayList()
            else {
                try {
                    Gson().fromJson<ArrayList<String>>(
                        preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeGrammar),
                        type
                    )
                } catch (ex: JsonSyntaxException) {
                    ArrayList()
                }
            }
        listGramSaved = listCurrentGrammar

        setupLesson()
    }

    private fun setupLesson() {
        if (!isAdded) return
        val binding = binding!!
        binding.btnSelectLesson.visibility = View.VISIBLE
        binding.rvTheoryGrammar.visibility = View.VISIBLE

        val arrayString = ArrayList<String>()
        val unitNumber = getString(R.string.unit_number)

        // Titles are numbered from 1. With a total of 2, the titles are units 1 and 2 at positions
        // 0 and 1.
        for (i in 1..grammarLessonTotal) {
            val title = String.format(unitNumber, i)
            arrayString.add(title)
        }
        val adapter = SpinnerAdapter(0).apply {
            setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
                override fun onItemSelected(any: Any, title: String, position: Int) {
                    binding.spSelectLesson.notifySelectedItem(title, position)
                    setupGrammarList(position)
                }
            })
            setItems(arrayString)
        }
        binding.spSelectLesson.apply {
            setAdapter(adapter)
            notifySelectedItem(adapter.items[currentLesson] as String?, currentLesson)
        }
        // Loads the restored lesson at once, without waiting for a spinner selection.
        setupGrammarList(currentLesson)
    }

    internal fun setupGrammarList(lessonNumber: Int) {
        // Only positions below the total go through. With 2 units, positions 0 and 1 are accepted
        // and 2 is ignored.
        if (lessonNumber == grammarLessonTotal) return
        currentLesson = lessonNumber
        preferenceHelper.setLessonTheory(currentLesson, false)
        // The callback gets a one-based number, so position 0 is sent as 1.
        grammarListListener?.execute(lessonNumber + 1)
    }

    fun setGrammarList(list: List<TheoryGrammarObject>) {
        // The cast requires the caller to pass an ArrayList. Any other List implementation throws
        // ClassCastException here.
        this.grammarList = list as ArrayList<TheoryGrammarObject>
        if (theoryGrammarAdapter == null) {
            binding!!.rvTheoryGrammar.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                theoryGrammarAdapter = TheoryGrammarAdapter(
                        requireContext(),
                        grammarList!!, itemClickListener,
                        listGramSaved,
                        itemCLickSave
                    )
                adapter = theoryGrammarAdapter
            }
        } else {
            // Later lists reuse the existing adapter, then scroll back to the top and replay the
            // layout animation.
            theoryGrammarAdapter!!.setNewData(grammarList!!)
            binding!!.rvTheoryGrammar.apply {
                smoothScrollToPosition(0)
                scheduleLayoutAnimation()
            }
        }
    }

    // Toggles the saved state of the grammar item at the given position and persists the list
    private val itemCLickSave = object : IntegerCallback {
        override fun execute(pos: Int?) {
            if (pos == null) return
            if(grammarList != null && pos < grammarList!!.size && isAdded) {
                // Saved entries are keyed by the id's integer value written as a string. An item
                // with a null id makes the click do nothing.
                grammarList!![pos].id?.toInt()?.let { id ->
                    if(listGramSaved.contains(id.toString())) listGramSaved.remove(id.toString())
                    else listGramSaved.add(id.toString())

                    // The adapter gets the updated shared list and the clicked position, then the
                    // whole list is stored back as JSON under the grammar type.
                    theoryGrammarAdapter?.setNewListGramSavedPos(listGramSaved, pos)
                    preferenceHelper.setJsonVocabGramQuesSaved(Gson().toJson(listGramSaved), globalHelper.typeGrammar)
                    viewModel.setTypeSaved(2)
                }

            }
        }

    }


    companion object {
        @JvmStatic
        fun newInstance(
            grammarListListener: IntegerCallback,
            itemClickListener: StringCallback
        ) : GrammarFragment =
            GrammarFragment().apply {
                // The bundle stays empty, which matches onCreate reading nothing from arguments.
                arguments = Bundle().apply {
                }
                setListener(grammarListListener, itemClickListener)
            }
    }


    /**
     * Because the callbacks are held in plain fields, a GrammarFragment built without newInstance
     * has neither callback, and the lesson and item events go nowhere.
     */
    private fun setListener(grammarListListener: IntegerCallback, itemClickListener: StringCallback) {
        this.grammarListListener = grammarListListener
        this.itemClickListener = itemClickListener
    }
}
