/*
 * Shows a four-column grid of vocabulary units for level 7, with a header of how many words are in
 * units whose saved score is at least 80 percent. onViewCreated sets everything up once: it reads
 * the word total from TheoryDB, derives the unit count, builds the unit items, sums passed-unit
 * sizes from per-unit JSON history in preferences, and may record a one-time tracking event.
 * onResume recomputes the same sum so the header updates after returning from a unit. Tapping a
 * unit calls callback, which navigates with the position and type 1.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentVocabulary789Binding
import com.belmevex.migiihsk.model.theory.game.HistoryGameObject
import com.belmevex.migiihsk.model.theory.vocabulary.LessonVocabObject
import com.belmevex.migiihsk.view.adapter.theory.vocabulary.LessonVocabAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.vocabulary.LessonVocabDecoration
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class Vocabulary789Fragment : BaseFragment() {
    /**
     * Kept across view recreation so onCreateView can hand back the same view tree instead of
     * inflating a new one.
     */
    private var binding: FragmentVocabulary789Binding ?= null

    private var adapter: LessonVocabAdapter ?= null
    private var theoryDB: TheoryDB?= null
    /**
     * Makes the setup in onViewCreated run only once per fragment instance; later calls return
     * before everything, including the back-button listener, which stays on the reused binding.
     */
    private var checkInit = false

    private var countVocab = 0
    private var totalLesson = 0
    /**
     * Sum of the stored word counts of units scoring 80 percent or more, not the number of passed
     * units.
     */
    private var countVocabChecked = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentVocabulary789Binding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (checkInit) return
        checkInit = true

        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // The toolbar is pushed down by the status bar height only when a positive height has
            // been stored.
            if (preferenceHelper.statusBarHeight > 0) {
                val toolBarParams =
                    binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
                toolBarParams.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            if (theoryDB == null) theoryDB = TheoryDB(requireContext())
            countVocab = theoryDB?.getVocabTotal(requireContext(), 7) ?: 0

            binding?.let {
                it.ivImage?.setImageResource(R.drawable.ic_vocab)
            }

            if (preferenceHelper.languageDevice == "vi")
                binding?.tvTitle?.text =
                    String.format(getString(R.string.new_vocabulary), getString(R.string.vocabulary), 789, countVocab)
            else binding?.tvTitle?.text =
                String.format(getString(R.string.new_vocabulary), getString(R.string.vocabulary2), 789, countVocab)

            // Ceiling division into units of 20 words, for example 45 words give 3 units, 40 give
            // 2, and 0 gives 0, so the loop below does not run.
            totalLesson = if (countVocab % 20 == 0) countVocab/20 else countVocab/20 + 1
            val items: ArrayList<LessonVocabObject> = arrayListOf()
            for (i in 1..totalLesson) {
                items.add(LessonVocabObject(String.format(getString(R.string.unit_number), i), R.drawable.ic_vocab, 0))

                // A missing or malformed history entry becomes null and the unit simply counts as
                // not passed.
                val result: HistoryGameObject.ResultGame ?= try {
                    Gson().fromJson(preferenceHelper.getString("vocab-histoty-7-$i"), HistoryGameObject.ResultGame::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }

                if (result?.correct != null && result.total != null) {
                    // Integer percent, truncated, for example 7 correct of 9 gives 700/9 = 77,
                    // which does not pass; a total of 0 yields 0 instead of dividing by zero.
                    val per = if (result.total == 0) 0 else result.correct!! * 100/result.total!!
                    if (per >= 80) countVocabChecked += preferenceHelper.getInt("vocab-size-7-$i")
                }
            }

            binding?.tvContent?.text = "$countVocabChecked/$countVocab"
            adapter = LessonVocabAdapter(items, preferenceHelper, 1, this::callback)
            binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
            binding?.recyclerView?.let { it.addItemDecoration(
                LessonVocabDecoration(
                4,
                globalHelper.convertDpToPixel(14, requireContext()),
                true)
            ) }
            binding?.recyclerView?.adapter = adapter

            if (!preferenceHelper.isTracking("Attention_Theory3_789_${preferenceHelper.getInfoUser(0)}")) {
                var countCheck = 0
                // Second pass over the same history keys that writes percentResult onto each item
                // with a result and counts passed units.
                for ((index, item) in items.withIndex()) {
                    val result: HistoryGameObject.ResultGame ?= try {
                        // This key uses the same fixed level 7 as above, so percentResult and the
                        // pass count come from this screen's history.
                        Gson().fromJson(preferenceHelper.getString("vocab-histoty-7-${index+1}"), HistoryGameObject.ResultGame::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    if (result?.correct != null && result.total != null) {
                        val per = if (result.total == 0) 0 else result.correct!! * 100/result.total!!
                        item.percentResult = per

                        if (per >= 80) countCheck++
                    }
                }

                // With at least three passed units the event name is appended to the JSON list in
                // dataTracking and the per-user flag is set, so the event is added only once.
                if (countCheck >= 3) {
                    val typeList = object : TypeToken<ArrayList<String>>() {}.type
                    // An absent or unparsable stored list starts over as an empty list.
                    val listTracking: ArrayList<String> = try {
                        Gson().fromJson<ArrayList<String>>(preferenceHelper.dataTracking, typeList)
                    } catch (e: JsonSyntaxException) {
                        null
                    } ?: arrayListOf()

                    listTracking.add("Attention_Theory3_789")

                    preferenceHelper.dataTracking = Gson().toJson(listTracking)
                    preferenceHelper.setTracking(true, "Attention_Theory3_789_${preferenceHelper.getInfoUser(0)}")
                }
            }
        }

        /* HANDLE ACTION */
        binding!!.btnBack.setOnClickListener { navController.popBackStack() }
    }

    /**
     * When position is null only the type is put in the bundle.
     */
    private fun callback(position: Int?) {
        val bundle = Bundle()
        position?.let { bundle.putInt("position", it) }
        bundle.putInt("type", 1)
        navController.navigate(R.id.action_vocabulary789Fragment_to_vocabularyFragment, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the grid so rows reflect any results saved while another screen was shown.
        adapter?.notifyDataSetChanged()

        // Reset before summing, otherwise each resume would add the passed sizes again, for
        // example 40 becoming 80.
        countVocabChecked = 0
        for (i in 1..totalLesson) {
            val result: HistoryGameObject.ResultGame ?= try {
                Gson().fromJson(preferenceHelper.getString("vocab-histoty-7-$i"), HistoryGameObject.ResultGame::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            if (result?.correct != null && result.total != null) {
                val per = if (result.total == 0) 0 else result.correct!! * 100/result.total!!
                if (per >= 80) countVocabChecked += preferenceHelper.getInt("vocab-size-7-$i")
            }
        }
        binding?.tvContent?.text = "$countVocabChecked/$countVocab"
    }
}
