/*
 * Shows one level's vocabulary split into lessons of 20 words, with a lesson spinner above a list
 * in which each word can be saved or unsaved. The fragment gets its data from callbacks in two
 * round trips. First, initUI reads the saved words, level and lesson, then sends the level out
 * through vocabTotalListener. A count given back to setVocabTotal builds the spinner and asks
 * vocabListListener for one page. That page comes back through setVocabList. The saved words are
 * shared between this fragment and TheoryVocabAdapter, and they persist as a JSON string list in
 * preferenceHelper.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentVocabularyBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.adapter.theory.TheoryVocabAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerTripleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * The callbacks live only in fields set by newInstance, and the arguments bundle stays empty, so a
 * fragment made any other way has no data source.
 */
class VocabularyFragment : BaseFragment() {

    private var vocabTotalListener: IntegerCallback? = null
    private var vocabListListener: IntegerTripleCallback? = null
    private var speakerListener: StringCallback? = null
    private var itemClickListener: StringCallback? = null
    private var flashCardClick: VoidCallback? = null
    private var binding: FragmentVocabularyBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Filled in initUI before any list is shown; itemCLickSave reads it, so it must not run before
     * initUI.
     */
    private lateinit var listVocabSaved: ArrayList<String>

    private var lessonAdapter: SpinnerAdapter? = null
    private var theoryVocabAdapter: TheoryVocabAdapter? = null

    private var vocabList: ArrayList<TheoryVocabObject>? = null

    private var currentLevel = 0
    private var currentLesson = 0

    /**
     * Toggles the word at the tapped position: it adds an unsaved word and removes a saved one. It
     * then refreshes that row, writes the whole list back as JSON under
     * globalHelper.typeVocabulary, and signals the view model with setTypeSaved(0). A null
     * position, an out-of-range position, a detached fragment or a null word does nothing.
     */
    private val itemCLickSave = object : IntegerCallback {
        override fun execute(integer: Int?) {
            integer?.let { pos ->
                vocabList?.let { list ->
                    if (pos < list.size && isAdded) {
                        val vocabItem = list[pos].word
                        vocabItem?.let {
                            if (!listVocabSaved.contains(it)) {
                                listVocabSaved.add(it)
                            } else {
                                listVocabSaved.remove(it)
                            }
                            theoryVocabAdapter?.setNewListVocabSavedPos(listVocabSaved, pos)
                            preferenceHelper.setJsonVocabGramQuesSaved(
                                Gson().toJson(listVocabSaved),
                                globalHelper.typeVocabulary
                            )

                            viewModel.setTypeSaved(0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the callbacks; nothing is invoked here.
     */
    private fun setListener(
        vocabTotalListener: IntegerCallback?,
        vocabListListener: IntegerTripleCallback?,
        speakerListener: StringCallback?,
        itemClickListener: StringCallback?,
        flashCardClick: VoidCallback?
        ) {
        this.vocabTotalListener = vocabTotalListener
        this.vocabListListener = vocabListListener
        this.speakerListener = speakerListener
        this.itemClickListener = itemClickListener
        this.flashCardClick = flashCardClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }


    /**
     * The binding is kept across view recreation, so a second call reuses the old root after
     * detaching it from its previous parent, which a view can have only one of.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        if (binding == null) {
            binding = FragmentVocabularyBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hasInitializedRootView flag lets initUI run once per binding even when the retained
        // view is reattached.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // Type of list vocab
        val token = object : TypeToken<ArrayList<String>>() {}.type
        // An empty stored string or malformed JSON both give an empty saved list instead of
        // failing.
        listVocabSaved =
            if (preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeVocabulary).isEmpty()) {
                arrayListOf()
            } else {
                try {
                    Gson().fromJson(
                        preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeVocabulary),
                        token
                    )
                } catch (e: JsonSyntaxException) {
                    arrayListOf()
                }
            }

        currentLevel = preferenceHelper.levelHSK
        currentLesson = preferenceHelper.getLessonTheory(true)

        // Starts the first round trip; without a vocabTotalListener nothing further is loaded.
        vocabTotalListener?.execute(currentLevel)
    }

    fun setVocabTotal(countVocab: Int) {
        if (!isAdded) return
        setupLesson(countVocab)
    }

    /**
     * Rounds the word count up to whole lessons of 20, for example 45 words give 2 + 1 = 3 lessons
     * and 40 give 2. A stored lesson beyond the new range falls back to 0. With 0 words the
     * spinner is empty, no item is selected, and setupVocabList(0, 0) requests nothing.
     */
    private fun setupLesson(countVocab: Int) {
        if (!isAdded) return
        binding!!.apply {

            val totalLesson = (countVocab / 20) + (if (countVocab % 20 == 0) 0 else 1)
            if (currentLesson >= totalLesson) currentLesson = 0

            val lessonList: ArrayList<String> = arrayListOf()
            val lessonName = getString(R.string.unit_number)
            for (i in 1..totalLesson) {
                lessonList.add(String.format(lessonName, i))
            }

            // The first call makes both views visible and builds the adapter. Its selection
            // listener keeps the totalLesson of that first call. Later calls only replace the
            // lesson names and reselect.
            if (lessonAdapter == null) {
                btnSelectLesson.visibility = View.VISIBLE
                rvTheoryVocab.visibility = View.VISIBLE

                lessonAdapter = SpinnerAdapter(0)
                lessonAdapter!!.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
                    override fun onItemSelected(any: Any, title: String, position: Int) {
                        spSelectLesson.notifySelectedItem(title, position)

                        setupVocabList(position, totalLesson)
                    }
                })
                lessonAdapter!!.setItems(lessonList)
                spSelectLesson.setAdapter(lessonAdapter!!)
                // The bound check skips the selection when there are no lessons, since the item
                // list is then empty.
                if (currentLesson < totalLesson) {
                    spSelectLesson.notifySelectedItem(lessonAdapter!!.getItems()[currentLesson] as String, currentLesson)
                }

                setupVocabList(currentLesson, totalLesson)
            } else {
                lessonAdapter!!.setItems(lessonList)
                if (currentLesson < totalLesson) {
                    spSelectLesson.notifySelectedItem(lessonAdapter!!.getItems()[currentLesson] as String, currentLesson)
                }

                setupVocabList(currentLesson, totalLesson)
            }
        }
    }

     /**
      * A lesson index equal to totalLesson is ignored. Otherwise the lesson is saved and one page
      * is requested by level, size 20 and offset, for example lesson 2 asks for 20 words starting
      * at offset 40.
      */
     fun setupVocabList(lessonNumber: Int, totalLesson: Int) {
        if (lessonNumber != totalLesson) {
            if (!isAdded) return
            currentLesson = lessonNumber
            preferenceHelper.setLessonTheory(currentLesson, true)
            val offset = 20 * lessonNumber
            vocabListListener?.execute(currentLevel, 20, offset)
        }
    }

    /**
     * Clears the previous list object before switching the field to the new one.
     */
    fun setVocabList(list: ArrayList<TheoryVocabObject>) {
        if (!isAdded) return
        vocabList?.clear()
        vocabList = list

        // The first page creates the adapter with the shared saved list and the row callbacks.
        // Later pages reuse the adapter and scroll back to the top with the layout animation
        // replayed.
        if (theoryVocabAdapter == null) {
            theoryVocabAdapter = TheoryVocabAdapter(
                requireContext(),
                vocabList!!,
                listVocabSaved,
                speakerListener,
                itemClickListener,
                itemCLickSave
            )
            binding!!.rvTheoryVocab.apply {
                layoutManager =
                    LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = theoryVocabAdapter
            }
        } else {
            theoryVocabAdapter?.setNewData(vocabList!!)
            binding!!.rvTheoryVocab.apply {
                smoothScrollToPosition(0)
                scheduleLayoutAnimation()
            }
        }
    }

    private fun setOnClick() {
    }

    /**
     * The factory is the only place that supplies the callbacks, so it must be used instead of the
     * constructor.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            vocabTotalListener: IntegerCallback?,
            vocabListListener: IntegerTripleCallback?,
            speakerListener: StringCallback?,
            itemClickListener: StringCallback?,
            flashCardClick: VoidCallback?
        ) =
            VocabularyFragment().apply {
                arguments = Bundle().apply {
                }
                setListener(
                    vocabTotalListener,
                    vocabListListener,
                    speakerListener,
                    itemClickListener,
                    flashCardClick
                )
            }
    }
}
