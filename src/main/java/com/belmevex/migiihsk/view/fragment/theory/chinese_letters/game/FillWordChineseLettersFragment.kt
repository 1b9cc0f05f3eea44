/*
 * Shows a fill-in-the-blank exercise for one Chinese word. The word arrives as JSON through
 * newInstance and is parsed in onCreate; initUI then loads the matching exercise from TheoryDB and
 * lists two answer choices in a RecyclerView. The first tap on a choice locks the list, colours
 * the chosen and correct rows, and replaces the sentence texts with the translation lines. After
 * that, the continue button reports the result and the word's fields through
 * continueClickListener, and the info button opens a bottom sheet with the word's details.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentFillWordChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.ExercisesObject
import com.belmevex.migiihsk.view.adapter.chinese_letters.FillWordChineseLettersAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.ItemChineseLettersDecoration
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsContentChineseLetters
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.Integer2BooleanString4Callback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.json.JSONArray
import org.json.JSONException

class FillWordChineseLettersFragment : BaseFragment() {
    private lateinit var binding: FragmentFillWordChineseLettersBinding
    private var theoryDB: TheoryDB? = null
    private var adapter: FillWordChineseLettersAdapter? = null
    /**
     * Receives the answer result plus the word's id, word, understandLevel, tick, takeNote and
     * level when continue is pressed after a choice.
     */
    var continueClickListener: Integer2BooleanString4Callback? = null
    private var exercisesByWord: ExercisesObject? = null
    private var jsonQues: String = ""

    var chineseLettersObject: ChineseLettersObject? = null

    /**
     * Guard that keeps the info button from stacking a second bottom sheet while one is showing;
     * the sheet's callback clears it again.
     */
    var isShowBottomSheet = false

    /**
     * Set by the first tap on a choice, so later taps are ignored and continue becomes active.
     */
    var isClickItem = false
    /**
     * True only when the tapped position matches the exercise's correct answer.
     */
    var isCheckQues = false
    /**
     * Stays -1 unless newInstance supplies it; while it is -1, continue never reports. It is also
     * passed on to the bottom sheet.
     */
    var index = -1

    private var levelHSK = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // jsonQues is filled by newInstance before the fragment is created. If it is empty or
        // malformed, chineseLettersObject stays null, the exercise is looked up with an empty
        // word, and the info button does nothing.
        if (jsonQues.isNotEmpty()) {
            chineseLettersObject = try {
                Gson().fromJson(jsonQues, ChineseLettersObject::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse the existing view, detaching it from its previous parent
        if (!::binding.isInitialized) {
            // The binding is inflated only once; on later calls the same root is returned, so any
            // text and colours set earlier are kept.
            binding = FragmentFillWordChineseLettersBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the reused view keeps its state, the setup runs only once; running it again
        // would add a second item decoration and rebuild the adapter.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            if (theoryDB == null) {
                theoryDB = TheoryDB(requireContext())
            }

            // A stored level of 8 is looked up as level 1; any other value is used unchanged.
            levelHSK = if (preferenceHelper.levelHSK == 8) 1 else preferenceHelper.levelHSK

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        exercisesByWord =
            theoryDB?.getExercisesByWord(
                requireContext(),
                levelHSK,
                chineseLettersObject?.word ?: ""
            )
        // When no exercise is found, no adapter is set, so no choice can be tapped and continue
        // never reports.
        if (exercisesByWord != null) {
            binding.tvSentence.text = exercisesByWord?.sentence
            binding.tvSentencePinyin.text = exercisesByWord?.sentencePinyin

            val chooses = arrayListOf<String>()
            // answers and answersPinyin are parallel JSON arrays, and entries 0 and 1 are paired,
            // e.g. "A" and "a" become "A - a". Both strings are built before either is added, so
            // if an array is missing either of its first two entries, the list stays empty.
            try {
                val ans = JSONArray(exercisesByWord?.answers ?: "[]")
                val ansKey = JSONArray(exercisesByWord?.answersPinyin ?: "[]")
                val ans1 = ans.getString(0) + " - " + ansKey.getString(0)
                val ans2 = ans.getString(1) + " - " + ansKey.getString(1)
                chooses.add(ans1)
                chooses.add(ans2)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // itemClick receives the adapter position of the tapped choice.
            adapter = FillWordChineseLettersAdapter(chooses, preferenceHelper, itemClick)
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.addItemDecoration(
                ItemChineseLettersDecoration(
                    requireContext()
                )
            )
            binding.recyclerView.adapter = adapter
        }
    }

    private fun splitStringByNewLine(input: String): List<String> {
        return input.split("\n")
    }

    private fun setOnClick() {
        binding.btnContinue.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Reports only after a choice has been tapped and a real index was supplied.
                    if (index != -1 && isClickItem) {
                        continueClickListener?.execute(
                            isCheckQues,
                            chineseLettersObject?.id,
                            chineseLettersObject?.word,
                            chineseLettersObject?.understandLevel,
                            chineseLettersObject?.tick,
                            chineseLettersObject?.takeNote,
                            chineseLettersObject?.level
                        )
                    }
                }
            }, 0.9f)
        }
        binding.btnInfor.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (chineseLettersObject == null) return

                    val callback = object : VoidCallback {
                        override fun execute() {
                            isShowBottomSheet = false
                        }

                    }
                    val chineseLettersObjectJson = Gson().toJson(chineseLettersObject)
                    val bsContentChineseLetters = BsContentChineseLetters.newInstance(
                        callback, chineseLettersObjectJson, false, index, null, null
                    )
                    // The flag is set before show so that quick repeat taps are blocked; if show
                    // throws IllegalStateException, the flag is cleared so the button works again.
                    if (!bsContentChineseLetters.isAdded && !isShowBottomSheet) {
                        try {
                            isShowBottomSheet = true
                            bsContentChineseLetters.show(
                                childFragmentManager,
                                bsContentChineseLetters.tag
                            )
                        } catch (e: IllegalStateException) {
                            isShowBottomSheet = false
                        }
                    }
                }
            }, 0.9f)
        }
    }

    private val itemClick = object : IntegerCallback {
        override fun execute(input: Int?) {
            // Only the first non-null tap counts; the outer binding is reached through the
            // qualified this because the local binding names the tapped row.
            if (input == null || isClickItem) return
            isClickItem = true
            val binding = adapter?.getBindingByPosition(input)
            this@FillWordChineseLettersFragment.binding.btnInfor.visibility = View.VISIBLE
            this@FillWordChineseLettersFragment.binding.btnContinue.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
            // translation must hold at least three newline-separated lines: the sentence, its
            // pinyin and the meaning, e.g. "句\njù\nsentence".
            this@FillWordChineseLettersFragment.binding.tvSentence.text =
                splitStringByNewLine(exercisesByWord?.translation ?: "")[0]
            this@FillWordChineseLettersFragment.binding.tvSentencePinyin.text =
                splitStringByNewLine(exercisesByWord?.translation ?: "")[1]
            this@FillWordChineseLettersFragment.binding.tvMeaning.text =
                splitStringByNewLine(exercisesByWord?.translation ?: "")[2]
            this@FillWordChineseLettersFragment.binding.tvMeaning.visibility = View.VISIBLE

            // correctAnswer is 1-based while positions are 0-based, so correctAnswer 2 matches
            // position 1. With no exercise loaded the comparison is false and the wrong-answer
            // branch runs.
            if (input == exercisesByWord?.correctAnswer?.minus(1)) {
                isCheckQues = true
                binding?.root?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
            } else {
                isCheckQues = false
                // On a wrong answer, the correct row is highlighted (row 0 if correctAnswer is
                // null), and then the tapped row is painted red.
                adapter?.getBindingByPosition(exercisesByWord?.correctAnswer?.minus(1) ?: 0)?.root?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)

                binding?.root?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_radius_30)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQues: String,
            index: Int,
            continueClickListener: Integer2BooleanString4Callback?
        ): FillWordChineseLettersFragment {
            // The values are stored in fields instead of in the arguments Bundle, which is left
            // empty; onCreate reads jsonQues directly from its field.
            return FillWordChineseLettersFragment().apply {
                arguments = Bundle()
                this.jsonQues = jsonQues
                this.index = index
                this.continueClickListener = continueClickListener
            }
        }
    }
}
