/*
 * Runs one quiz step that shows a word's meaning and asks the user to pick the matching word from
 * the correct answer plus up to three others taken from a shared JSON list. newInstance sets plain
 * fields, and onCreate parses the question and, depending on isTest, one of the two companion JSON
 * strings. The first onViewCreated then builds a shuffled option list for the adapter. itemClick
 * latches the first pick and colours the rows, and the continue button later reports that result
 * through continueClickListener. The companion strings must be filled before onCreate and are
 * emptied in onDestroy.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentChooseWordChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.ChooseWordChineseLettersModel
import com.belmevex.migiihsk.view.adapter.chinese_letters.ChooseWordChineseLettersAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.ItemChineseLettersDecoration
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsContentChineseLetters
import com.belmevex.migiihsk.viewmodel.listener.Integer2BooleanString4Callback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ChooseWordChineseLettersFragment : BaseFragment() {
    /**
     * Set by newInstance directly rather than through the arguments Bundle, then parsed in
     * onCreate.
     */
    private var jsonQues: String = ""
    /**
     * -1 means unset: initUI builds nothing and continue reports nothing while it stays -1.
     */
    var index = -1
    /**
     * Chooses which companion list onCreate parses: jsonDataList when true, jsonDataAnswerList
     * otherwise.
     */
    private var isTest = false
    var continueClickListener: Integer2BooleanString4Callback? = null

    private var binding: FragmentChooseWordChineseLettersBinding? = null
    private var adapter: ChooseWordChineseLettersAdapter? = null

    var chineseLettersObject: ChineseLettersObject? = null
    private var chineseLettersList: ArrayList<ChineseLettersObject>? = null
    /**
     * Becomes true only when the first pick was right; it is the first value handed to the
     * continue callback.
     */
    var isCheckQues = false
    /**
     * Position of the correct word in the shuffled list, used to highlight it after a wrong pick.
     */
    private var correctIndex = 0
    private var listChooseWordChineseLetters = arrayListOf<ChooseWordChineseLettersModel>()

    /**
     * Blocks a second info sheet; the sheet's callback or a failed show sets it back to false.
     */
    var isShowBottomSheet = false
    /**
     * Latched on the first tap, so later taps change nothing and continue stays inert until it is
     * true.
     */
    var isClickItem: Boolean = false

    companion object {
        /**
         * Shared by all instances and read only in onCreate of a test fragment, so it must be set
         * before the fragment is created.
         */
        var jsonDataList: String = ""
        /**
         * Counterpart of jsonDataList, read when isTest is false.
         */
        var jsonDataAnswerList: String = ""
        @JvmStatic
        fun newInstance(
            jsonQues: String,
            index: Int,
            isTest: Boolean,
            continueClickListener: Integer2BooleanString4Callback?
        ) =
            ChooseWordChineseLettersFragment().apply {
                arguments = Bundle()
                this.jsonQues = jsonQues
                this.index = index
                this.isTest = isTest
                this.continueClickListener = continueClickListener
            }
    }

    // Only the first pick counts: marks the picked item and, if wrong, also highlights the correct one
    private val itemClick = object : StringIntegerCallback {
        // integer is the tapped row's position in the adapter data, and a null in either argument
        // ignores the tap.
        override fun execute(string: String?, integer: Int?) {
            if (integer != null && string != null) {
                if (!isClickItem) {
                    isClickItem = true

                    adapter?.listData?.let { listData ->
                        val model = listData[integer]
                        val binding =
                            adapter?.getBindingByPosition(integer)
                        val root = binding?.root
                        this@ChooseWordChineseLettersFragment.binding?.let { binding ->
                            binding.btnInfor.visibility = View.VISIBLE
                            binding.btnContinue.background =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.bg_primary_radius_30
                                )
                        }
                        // The row counts as correct when its word equals the string the adapter
                        // passed with the tap.
                        if (model.word == string) {
                            isCheckQues = true
                            root?.background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                        } else {
                            isCheckQues = false
                            // On a wrong pick, both rows are marked: the correct row gets the
                            // primary background and the tapped row red.
                            adapter?.getBindingByPosition(correctIndex)?.root?.background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                            root?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_radius_30)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A JSON syntax error leaves the object null, so initUI later skips building the options.
        if (jsonQues.isNotEmpty()) {
            chineseLettersObject = try {
                Gson().fromJson(jsonQues, ChineseLettersObject::class.java)
            } catch (_: JsonSyntaxException) {
                null
            }
        }
        // Only one of the two shared lists is read, so the list for this mode must be non-empty
        // before creation.
        if (isTest) {
            if (jsonDataList.isNotEmpty()) {
                chineseLettersList = try {
                    Gson().fromJson(
                        jsonDataList,
                        object : TypeToken<ArrayList<ChineseLettersObject>>() {}.type
                    )
                } catch (_: JsonSyntaxException) {
                    null
                }
            }
        } else {
            if (jsonDataAnswerList.isNotEmpty()) {
                chineseLettersList = try {
                    Gson().fromJson(
                        jsonDataAnswerList,
                        object : TypeToken<ArrayList<ChineseLettersObject>>() {}.type
                    )
                } catch (_: JsonSyntaxException) {
                    null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse the existing view, detaching it from its old parent first
        if (binding == null)
            // Inflated once; later calls detach the kept root from its old parent and return it,
            // so the options keep their state.
            binding = FragmentChooseWordChineseLettersBinding.inflate(inflater, container, false)
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is reused, so this guard keeps listeners and item decorations from being
        // added again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // If any of these is missing, the recycler gets no adapter and the screen shows only the
        // meaning.
        if (
            chineseLettersObject != null &&
            chineseLettersList != null &&
            index != -1
        ) {
            binding?.tvWord?.text = chineseLettersObject?.meaning

            // The correct word goes in first and the other options are appended after it.
            listChooseWordChineseLetters =
                arrayListOf(
                    ChooseWordChineseLettersModel(
                        chineseLettersObject?.word,
                        chineseLettersObject?.pinyin
                    )
                )
            chineseLettersList?.let {
                // Options other than the answer are added only when the list has at least three
                // entries; because the answer's own word is filtered out, a list of three that
                // contains it yields two, giving three options, while a list of two shows the
                // answer alone.
                if (it.size >= 3) {
                    it.filter { model0 -> model0.word != chineseLettersObject?.word }
                        .shuffled().take(3).forEach { model ->
                            listChooseWordChineseLetters.add(
                                ChooseWordChineseLettersModel(
                                    model.word,
                                    model.pinyin
                                )
                            )
                        }
                }
            }
            // Shuffling keeps the correct option from always being at the top.
            val shuffledList = ArrayList(listChooseWordChineseLetters.shuffled())

            // return@run only leaves the lambda for this element, so the loop goes on; for
            // example, shuffled [B, A, C, D] with answer A gives correctIndex 1.
            shuffledList.forEachIndexed { index, model ->
                run {
                    if (model.word == chineseLettersObject?.word) {
                        correctIndex = index
                        return@run
                    }
                }
            }
            // The adapter receives the shuffled list, so correctIndex and the tapped positions
            // refer to the same order.
            adapter = ChooseWordChineseLettersAdapter(
                shuffledList,
                chineseLettersObject?.word ?: "",
                preferenceHelper,
                itemClick
            )
            binding?.recyclerView?.layoutManager =
                LinearLayoutManager(
                    requireContext()
                )
            binding?.recyclerView?.addItemDecoration(
                ItemChineseLettersDecoration(
                    requireContext()
                )
            )
            binding?.recyclerView?.adapter = adapter
        }
    }

    private fun setOnClick() {
        binding?.btnContinue?.setOnClickListener {
            val fragment = this
            // The forwarding happens inside the VoidCallback handed to
            // AnimationHelper.scaleAnimation.
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Only reports after a pick, passing the pick's correctness along with the
                    // question object's fields.
                    if (index != -1 && isClickItem)
                        continueClickListener?.execute(
                            fragment.isCheckQues,
                            fragment.chineseLettersObject?.id,
                            fragment.chineseLettersObject?.word,
                            fragment.chineseLettersObject?.understandLevel,
                            fragment.chineseLettersObject?.tick,
                            fragment.chineseLettersObject?.takeNote,
                            fragment.chineseLettersObject?.level
                        )
                }

            }, 0.9f)
        }

        binding?.btnInfor?.setOnClickListener {
            val fragment = this
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Without a parsed question object there is nothing to show in the sheet.
                    chineseLettersObject ?: return
                    // A new sheet is built on every tap, so its isAdded is false at first and
                    // isShowBottomSheet is what stops duplicates.
                    val bottomSheet = BsContentChineseLetters.newInstance(
                        object : VoidCallback {
                            override fun execute() {
                                fragment.isShowBottomSheet = false
                            }
                        },
                        Gson().toJson(fragment.chineseLettersObject),
                        false,
                        fragment.index,
                        null,
                        null
                    )
                    if (!bottomSheet.isAdded && !fragment.isShowBottomSheet) {
                        // The flag is set before show and cleared if show throws
                        // IllegalStateException, so later taps can still open the sheet.
                        try {
                            fragment.isShowBottomSheet = true
                            bottomSheet.show(fragment.childFragmentManager, bottomSheet.tag)
                        } catch (_: IllegalStateException) {
                            fragment.isShowBottomSheet = false
                        }
                    }
                }

            }, 0.9f)
        }
    }

    override fun onDestroy() {
        // Destroying any instance empties both shared lists, so later fragments see no list unless
        // the caller sets it again.
        jsonDataList = ""
        jsonDataAnswerList = ""
        super.onDestroy()
    }
}
