/*
 * Runs a single typing question for a Chinese word. The word arrives as JSON and is parsed into a
 * ChineseLettersObject, which is shown as "meaning - word". The learner types an answer, and the
 * continue button works in two steps. The first tap locks the input, marks it right or wrong and
 * shows the correct answer. The second tap hands the result and the word's fields to the caller's
 * callback. A separate info button opens a bottom sheet with the word's details, guarded so only
 * one sheet opens at a time.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentImportWordChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsContentChineseLetters
import com.belmevex.migiihsk.viewmodel.listener.Integer2BooleanString4Callback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

class ImportWordChineseLettersFragment : BaseFragment() {
    /**
     * Holds the raw JSON set by newInstance; an empty value means no word gets parsed.
     */
    private var jsonQues: String = ""
    /**
     * Stays -1 until newInstance sets it; both initUI and the continue button do nothing while it
     * is -1.
     */
    var index: Int = -1
    /**
     * The result of the last check, true only when the trimmed input equals the word exactly.
     */
    var isCheckQues: Boolean = false

    var binding: FragmentImportWordChineseLettersBinding ?= null
    var chineseLettersObject: ChineseLettersObject? = null
    private var continueClickListener: Integer2BooleanString4Callback? = null
    /**
     * True while the input is non-empty, which enables the continue button.
     */
    var isClickItem: Boolean = false
    /**
     * Tells which step the continue button is in: false means the next tap checks the input, true
     * means it reports the result.
     */
    var isCheck: Boolean = false
    /**
     * Stops a second bottom sheet from opening while one is already showing.
     */
    var isShowBottomSheet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.let {
            // Malformed JSON leaves chineseLettersObject null, so initUI returns early and the
            // screen stays blank.
            if (jsonQues.isNotEmpty())
                chineseLettersObject = try {
                    Gson().fromJson(jsonQues, ChineseLettersObject::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation and reused.
        if (binding == null) {
            binding = FragmentImportWordChineseLettersBinding.inflate(inflater, container, false)
        } else {
            // A reused root may still be attached to its old container. It is detached here
            // because Android throws when a view that already has a parent is added again.
            val parent = binding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is reused, so listeners are attached only once; otherwise each recreation would
        // add another TextWatcher.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        if (chineseLettersObject == null || index == -1) return
        binding?.tvWord?.text = "${chineseLettersObject?.meaning} - ${chineseLettersObject?.word}"

        binding?.edtInput?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field greys out the button and blocks checking.
                if (s == null || s.isEmpty()) {
                    isClickItem = false
                    binding?.btnContinue?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_radius_30)
                } else {
                    isClickItem = true
                    binding?.btnContinue?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding?.edtInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                GlobalHelper.hideKeyboard(requireActivity())
                // Returning true consumes the Done action, so the default handling is skipped.
                true
            } else {
                false
            }
        }
    }

    private fun setOnClick() {
        binding?.btnContinue?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    // Taps do nothing until the field holds text. After the check the field is
                    // disabled, so the second step stays reachable.
                    if (index != -1 && isClickItem) {
                        if (!isCheck) {
                            isCheck = true
                            binding?.btnInfor?.visibility = View.VISIBLE
                            binding?.btnContinue?.text = getString(R.string.continue_text)
                            checkResultInput()
                        } else {
                            continueClickListener?.execute(isCheckQues, chineseLettersObject?.id, chineseLettersObject?.word, chineseLettersObject?.understandLevel, chineseLettersObject?.tick, chineseLettersObject?.takeNote, chineseLettersObject?.level)
                        }
                    }
                }
            }, 0.9f)
        }
        binding?.btnInfor?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (chineseLettersObject == null) return

                    // Clears the guard flag when the sheet calls back, so the info button can open
                    // it again.
                    val callback = object : VoidCallback {
                        override fun execute() {
                            isShowBottomSheet = false
                        }
                    }

                    val jsonObject = Gson().toJson(chineseLettersObject)

                    val bsContentLetters = BsContentChineseLetters.newInstance(
                        callback, jsonObject, false, index, null, null
                    )

                    if (!bsContentLetters.isAdded && !isShowBottomSheet) {
                        try {
                            // The flag is set before show so that quick repeated taps are ignored.
                            isShowBottomSheet = true
                            bsContentLetters.show(childFragmentManager, bsContentLetters.tag)
                        } catch (e: IllegalStateException) {
                            // If show fails, for example after the state is saved, the flag is
                            // reset so later taps can still try again.
                            isShowBottomSheet = false
                        }
                    }
                }

            }, 0.9f)

        }
    }

    private fun checkResultInput() {
        // The answer is trimmed before the comparison. For example, " 你好 " matches the word "你好",
        // but "你 好" does not.
        val resultInput = binding?.edtInput?.text.toString().trim()

        // Locks the field so the checked answer can no longer be changed.
        binding?.edtInput?.isFocusable = false
        binding?.edtInput?.isEnabled = false
        // Shows the correct answer label followed by the word and its pinyin between slashes, as
        // in "label 你好 /nǐ hǎo/".
        binding?.tvAnswer?.text = "${getString(R.string.correct_answer)} ${chineseLettersObject?.word} /${chineseLettersObject?.pinyin}/"

        if (resultInput == chineseLettersObject?.word) {
            isCheckQues = true
            binding?.edtInput?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        } else {
            isCheckQues = false
            binding?.edtInput?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed_4))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(jsonQues: String, index: Int, continueClickListener: Integer2BooleanString4Callback?) = ImportWordChineseLettersFragment().apply f@{
            // The values go straight into the fragment's fields; the Bundle passed as arguments is
            // left empty.
            arguments = Bundle().apply {
                this@f.jsonQues = jsonQues
                this@f.index = index
                this@f.continueClickListener = continueClickListener
            }
        }
    }
}
