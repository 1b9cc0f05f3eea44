/*
 * Shows a grid of vocabulary units for the current HSK level, cutting the level's word count into
 * units of 20, and a summary of how many words belong to passed units. onViewCreated builds the
 * list, adapter and grid once, reading each unit's saved quiz result as JSON from preferences.
 * onResume recounts passed words from the same keys, so the summary picks up results saved while
 * the user was on another screen. Tapping a unit passes its position and the mission id and code
 * to the vocabulary screen. A tracking entry is also added once per user after three units reach
 * 80%.
 */
package com.belmevex.migiihsk.view.fragment.theory.vocabulary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentLessonVocabularyBinding
import com.belmevex.migiihsk.model.theory.game.HistoryGameObject
import com.belmevex.migiihsk.model.theory.vocabulary.LessonVocabObject
import com.belmevex.migiihsk.view.adapter.theory.vocabulary.LessonVocabAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class LessonVocabularyFragment : BaseFragment() {

    private var adapter: LessonVocabAdapter? = null
    private var binding: FragmentLessonVocabularyBinding? = null
    private var theoryDB: TheoryDB? = null
    /**
     * Set on the first onViewCreated, so a reused view does not rebuild the list or add a second
     * item decoration, which would add the spacing twice.
     */
    private var checkInit = false
    private var countVocab = 0
    /**
     * Sum of the stored word counts of units scoring 80% or more; reset in onResume before each
     * recount.
     */
    private var countVocabChecked = 0
    /**
     * Stays 0 until onViewCreated runs, so onResume's loop is skipped until then.
     */
    private var totalLesson = 0

    private var idMission: Int = 0
    private var codeMission: String = ""

    companion object {
        @JvmStatic
        fun newInstance(idMission: Int, codeMission: String) =
            LessonVocabularyFragment().apply {
                // The mission values are also kept in the arguments bundle, so they are
                // restored if the system recreates the fragment.
                arguments = Bundle().apply {
                    putInt("id_mission", idMission)
                    putString("code_mission", codeMission)
                }
                // Kept as fields too, as fallbacks in callback when the arguments lack a value.
                this.idMission = idMission
                this.codeMission = codeMission
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives the view, so a reused root is first detached from its old parent;
        // returning a view that still has a parent would fail when it is added again.
        if (binding == null) binding = FragmentLessonVocabularyBinding.inflate(inflater, container, false)
        else (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isSafe()) return
        if (checkInit) return
        checkInit = true

        navController = Navigation.findNavController(view)

        // A stored level of 8 is treated as 1 for the count and title, while the preference keys
        // below still use the raw stored level.
        val levelHSK = if (preferenceHelper?.levelHSK == 8) 1 else preferenceHelper?.levelHSK ?: 1
        if(theoryDB == null) theoryDB = TheoryDB(requireContext())
        countVocab = theoryDB?.getVocabTotal(requireContext(), levelHSK) ?: 0

        binding?.cvTitle?.background = ContextCompat.getDrawable(
            requireContext(), if (preferenceHelper?.isNightMode == true) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16
        )

        binding?.ivImage?.setImageResource(R.drawable.ic_vocab)
        if (preferenceHelper?.languageDevice == "vi") {
            binding?.tvTitle?.text = String.format(getString(R.string.new_vocabulary), getString(R.string.vocabulary), levelHSK, countVocab)
        } else {
            binding?.tvTitle?.text = String.format(getString(R.string.new_vocabulary), getString(R.string.vocabulary2), levelHSK, countVocab)
        }

        // Ceiling division: 45 words gives 2 + 1 = 3 units, 40 words gives exactly 2.
        totalLesson = countVocab / 20 + if(countVocab % 20 == 0) 0 else 1

        val listLesson = ArrayList<LessonVocabObject>()

        if (1 <= totalLesson) {
            for (i in 1..totalLesson) {
                listLesson.add(
                    LessonVocabObject(
                        String.format(getString(R.string.unit_number), i),
                        R.drawable.ic_vocab,
                        0
                    )
                )
                // Absent or malformed JSON leaves this null, so the unit is not counted as passed.
                var historyResult: HistoryGameObject.ResultGame? = null
                try {
                    historyResult = Gson().fromJson(
                        preferenceHelper?.getString("vocab-histoty-" + preferenceHelper?.levelHSK + "-" + i),
                        HistoryGameObject.ResultGame::class.java
                    )
                } catch (_: JsonSyntaxException) { }
                val correct = historyResult?.correct
                val total = historyResult?.total
                if (correct != null && total != null) {
                    // A total of 0 gives 0% instead of dividing by zero; integer division
                    // truncates, so 17/20 gives 85 and is counted, while 15/20 gives 75 and is
                    // not.
                    val percent = if (total == 0) 0 else correct * 100 / total
                    if (percent >= 80) {
                        // Adds the unit's own stored word count, not a fixed 20.
                        countVocabChecked += preferenceHelper?.getInt("vocab-size-" + preferenceHelper?.levelHSK + "-" + i) ?: 0
                    }
                }
            }
        }

        binding?.tvContent?.text = "$countVocabChecked/$countVocab"

        // The adapter reports the tapped position, which callback forwards as a navigation
        // argument.
        adapter = LessonVocabAdapter(listLesson, preferenceHelper, 1) {
            this.callback(it)
        }
        // Four columns; the decoration uses the same span count with 14 dp spacing.
        binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
        binding?.recyclerView?.addItemDecoration(
            LessonVocabDecoration(4, globalHelper?.convertDpToPixel(14, requireContext()) ?: 0, true)
        )
        binding?.recyclerView?.adapter = adapter

        // Record the tracking event once at least three lessons are passed with 80% or more
        if (preferenceHelper?.isTracking("Attention_Theory3_Vob_" + preferenceHelper?.getInfoUser(0)) == false) {
            var countLesson = 0

            // Unit numbers start at 1, hence index + 1 in the key; this pass also stores each
            // unit's percentage on its list item, but only while the tracking flag is unset.
            for ((index, i) in listLesson.withIndex()) {

                var historyResult: HistoryGameObject.ResultGame? = null
                try {
                    historyResult = Gson().fromJson(
                        preferenceHelper?.getString("vocab-histoty-" + preferenceHelper?.levelHSK + "-" + (index+1)),
                        HistoryGameObject.ResultGame::class.java
                    )
                } catch (_: JsonSyntaxException) { }

                historyResult?.let {

                    val correct = it.correct
                    val total = it.total
                    if (correct != null && total != null) {
                        val percent = if (total == 0) 0 else correct * 100 / total
                        i.percentResult = percent

                        if (percent >= 80) {
                            countLesson++
                        }
                    }
                }
            }

            if (countLesson >= 3) {

                var listTrackingNew: ArrayList<String>? = null
                try {
                    // Appends to the existing tracking list; unreadable or absent data starts a
                    // new list.
                    listTrackingNew = Gson().fromJson(
                        preferenceHelper?.dataTracking,
                        object : TypeToken<ArrayList<String>>() {}.type
                    )
                } catch (_: JsonSyntaxException) {
                }

                if (listTrackingNew == null) listTrackingNew = arrayListOf()
                listTrackingNew.add("Attention_Theory3_Vob")
                preferenceHelper?.dataTracking = Gson().toJson(listTrackingNew)
                // The per-user flag keeps this block from running again on later visits.
                preferenceHelper?.setTracking(true, "Attention_Theory3_Vob_" + preferenceHelper?.getInfoUser(0))
            }
        }
    }

    private fun callback(position: Int?) {
        val bundle = Bundle()
        position?.let { bundle.putInt("position", it) }
        // Arguments are read first because they survive fragment recreation; the fields are the
        // fallback.
        bundle.putInt("id_mission", arguments?.getInt("id_mission", idMission) ?: idMission)
        bundle.putString("code_mission", arguments?.getString("code_mission") ?: codeMission)
        navController?.navigate(
            R.id.action_theoryFragment_to_vocabularyFragment, bundle
        )
    }

    override fun onResume() {
        super.onResume()
        // Redraws the unit cells from the adapter's current list.
        adapter?.notifyDataSetChanged()
        // Cleared first so repeated resumes do not add the same units twice.
        countVocabChecked = 0
        if (1 <= totalLesson) {
            for (i in 1..totalLesson) {
                var historyResult: HistoryGameObject.ResultGame? = null
                try {
                    historyResult = Gson().fromJson(
                        preferenceHelper?.getString("vocab-histoty-" + preferenceHelper?.levelHSK + "-" + i),
                        HistoryGameObject.ResultGame::class.java
                    )
                } catch (_: JsonSyntaxException) { }
                val correct = historyResult?.correct
                val total = historyResult?.total
                if (correct != null && total != null) {
                    val percent = if (total == 0) 0 else correct * 100 / total
                    if (percent >= 80) {
                        countVocabChecked += preferenceHelper?.getInt("vocab-size-" + preferenceHelper?.levelHSK + "-" + i) ?: 0
                    }
                }
            }
        }
        // Refreshes only the summary text; the titles and grid keep what onViewCreated built.
        binding?.tvContent?.text = "$countVocabChecked/$countVocab"
    }
}
