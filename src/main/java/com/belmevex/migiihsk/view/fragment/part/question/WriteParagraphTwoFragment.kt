/*
 * Shows a two-field writing question (title and body) whose text is typed, counted and submitted,
 * or shown read-only once the answer is revealed. The factory puts the settings in the arguments
 * bundle and stores the callbacks on the instance, and onCreate reads the bundle back into fields
 * before any view exists. Two text watchers keep stringTitle and stringAnswer in step with the
 * inputs, update the counters, report each change through callbacks and recolour the submit card.
 * The host drives layout through setHeightScreen and switches to review mode through
 * setShowAnswer, and both need the view to have been created first.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentWriteParagraphTwoBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener

class WriteParagraphTwoFragment : BaseFragment() {

    /**
     * Kept across onDestroyView so that onCreateView can return the same inflated tree and the
     * fields keep their text.
     */
    private var binding: FragmentWriteParagraphTwoBinding? = null

    private var appBarSize = 0
    /**
     * Last height passed to setHeightScreen; a single tap on the title card hides the keyboard
     * only while this is above zero.
     */
    private var screenHeight = 0
    private var isExamTest: Boolean = false
    private var isContinueExam: Boolean = false
    /**
     * The stored title and answer that are shown, read-only, when showAnswer is true or an exam is
     * being continued.
     */
    private var yourTitle = ""
    private var yourAnswer = ""
    private var flagFragment = 0
    private var submitClick: StringDoubleCallback? = null
    private var textChangeTitleListener: StringCallback? = null
    private var textChangeAnswerListener: StringCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    var showAnswer: Boolean = false
    /**
     * Live text of the answer and title inputs, written by the text watchers; submit needs both to
     * be non-empty.
     */
    var stringAnswer = ""
    var stringTitle = ""
    var nextQuesListener: VoidCallback? = null

    companion object {
        @JvmStatic
        fun newInstance(
            isExamTest: Boolean,
            flagFragment: Int,
            yourAnswer: String,
            yourTitle: String,
            submitClick: StringDoubleCallback?,
            appBarSize: Int,
            showAnswer: Boolean,
            textChangeTitleListener: StringCallback?,
            textChangeAnswerListener: StringCallback?,
            isContinueExam: Boolean,
            valueRequestListener: IntegerCallback?,
            nextQuesListener: VoidCallback?
        ): WriteParagraphTwoFragment {
            // Only the primitive and string settings go into the bundle, while the callbacks are
            // kept only as fields on this instance.
            val fragment = WriteParagraphTwoFragment()
            val bundle = Bundle()
            bundle.putInt("APP_BAR_SIZE", appBarSize)
            bundle.putInt("FLAG_FRAGMENT", flagFragment)
            bundle.putBoolean("IS_EXAM_TEST", isExamTest)
            bundle.putString("YOUR_TITLE", yourTitle)
            bundle.putString("YOUR_ANSWER", yourAnswer)
            bundle.putBoolean("SHOW_ANSWER", showAnswer)
            bundle.putBoolean("IS_CONTINUE_EXAM", isContinueExam)
            fragment.arguments = bundle
            fragment.setListener(
                submitClick,
                textChangeTitleListener,
                textChangeAnswerListener,
                valueRequestListener,
                nextQuesListener
            )
            return fragment
        }
    }

    private fun setListener(
        submitClick: StringDoubleCallback?,
        textChangeTitleListener: StringCallback?,
        textChangeAnswerListener: StringCallback?,
        valueRequestListener: IntegerCallback?,
        nextQuesListener: VoidCallback?
    ) {
        this.submitClick = submitClick
        this.textChangeTitleListener = textChangeTitleListener
        this.textChangeAnswerListener = textChangeAnswerListener
        this.valueRequestListener = valueRequestListener
        this.nextQuesListener = nextQuesListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            appBarSize = it.getInt("APP_BAR_SIZE")
            showAnswer = it.getBoolean("SHOW_ANSWER")
            isExamTest = it.getBoolean("IS_EXAM_TEST", false)
            isContinueExam = it.getBoolean("IS_CONTINUE_EXAM")
            // The two-argument getString returns "" when the key is missing, so these fields are
            // never null.
            yourAnswer = it.getString("YOUR_ANSWER", "")
            yourTitle = it.getString("YOUR_TITLE", "")
            flagFragment = it.getInt("FLAG_FRAGMENT")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a repeat call the old root is detached from its former parent first, because Android
        // will not add a view that still has a parent.
        if (binding == null) {
            binding = FragmentWriteParagraphTwoBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set right here, so UI setup and click wiring run once on the reused binding
        // and listeners are not attached twice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun setOnClick() {
        binding!!.cardSubmit.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                // In review mode the tap still animates but submits nothing.
                if (showAnswer)
                    return@scaleAnimation

                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                // Both fields must hold text; the answer is passed before the title.
                if (stringAnswer.isNotEmpty() && stringTitle.isNotEmpty())
                    submitClick?.execute(stringAnswer, stringTitle)
            }, 0.98f)
        }

        binding!!.cardNext.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                nextQuesListener?.execute()
            }, 0.98f)
        }

        binding!!.relativeCardTitle.setOnClickListener(DoubleClick(object : DoubleClickListener {
            override fun onSingleClick(v: View) {
                // A height above zero comes from setHeightScreen, so focus is cleared and the
                // keyboard hidden only after the host has reported a non-zero height.
                if (screenHeight > 0) {
                    binding!!.edtTitle.clearFocus()
                    binding!!.edtAnswer.clearFocus()
                    val imm =
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                }
            }

            override fun onDoubleClick(v: View) {
                // A double tap sends the fixed value 0 to the host through valueRequestListener.
                valueRequestListener?.execute(0)
            }
        }))
    }

    private fun initUI() {
        // The watchers are attached only when answers are hidden, so review mode never writes to
        // stringTitle or stringAnswer or fires the change callbacks.
        if (!showAnswer) {
            binding!!.edtAnswer.addTextChangedListener(textWatcher)
            binding!!.edtTitle.addTextChangedListener(textWatcherTitle)
            binding!!.tvWordsTitle.text =
                "${getString(R.string.words)} ${countCharacters(stringTitle)}"
            binding!!.tvWordsContent.text =
                "${getString(R.string.words)} ${countCharacters(stringAnswer)}"
        } else {
            binding!!.edtTitle.setText(yourTitle)
            binding!!.edtTitle.isEnabled = false
            binding!!.edtAnswer.setText(yourAnswer)
            binding!!.edtAnswer.isEnabled = false

            binding!!.tvWordsTitle.text =
                "${getString(R.string.words)} ${countCharacters(yourTitle)}"
            binding!!.tvWordsContent.text =
                "${getString(R.string.words)} ${countCharacters(yourAnswer)}"
        }
        // When answers are hidden, the watchers are already attached, so these setText calls run
        // onTextChanged and copy the restored text into stringTitle and stringAnswer, update the
        // counters and notify the host.
        if (isContinueExam) {
            binding!!.edtTitle.setText(yourTitle)
            binding!!.edtAnswer.setText(yourAnswer)
        }
        binding!!.cardNext.background =
            ContextCompat.getDrawable(this@WriteParagraphTwoFragment.requireContext(), R.drawable.bg_green_30)
        // Runs after any restored text is set, so the submit colour matches the fields' final
        // content.
        checkButton()
        if (isExamTest) {
            binding!!.cardSubmit.visibility = View.GONE
        } else {
            binding!!.cardSubmit.visibility = View.VISIBLE
        }
    }

    private fun checkButton() {
        // Gray when both fields are empty or answers are shown; green as soon as either field has
        // text, though submitting needs both.
        binding!!.cardSubmit.background = ContextCompat.getDrawable(
            requireContext(),
            if ((stringAnswer.isEmpty() && stringTitle.isEmpty()) || showAnswer) R.drawable.bg_gray_30 else R.drawable.bg_green_30
        )
    }

    fun setHeightScreen(height: Int) {
        // Does nothing until the fragment is attached; after that, binding!! assumes the view has
        // been created.
        if (!isAdded) return
        screenHeight = height
        // A height of 0 gives the container the full parent height and drops focus from both
        // inputs.
        if (height == 0) {
            binding!!.viewContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            if (binding?.edtAnswer != null)
                binding?.edtAnswer?.clearFocus()
            if (binding?.edtTitle != null)
                binding?.edtTitle?.clearFocus()
            if (!isExamTest)
                binding!!.cardSubmit.visibility = View.VISIBLE
        } else {
            if (appBarSize == 0 && isAdded)
                // Without a size from the arguments, 132 dp converted to pixels is used, and the
                // result is kept for later calls.
                appBarSize = globalHelper.convertDpToPixel(132, requireContext())
            // The container takes the given height minus the app bar, e.g. 1600 − 300 = 1300 px.
            binding!!.viewContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height - appBarSize
            )

            if (!isExamTest)
                binding!!.cardSubmit.visibility = View.VISIBLE
        }
    }

    fun setShowAnswer(showAnswer: Boolean, yourAnswer: String, yourTitle: String) {
        // The stored texts are replaced on every call, even when the mode does not change.
        this.yourAnswer = yourAnswer
        this.yourTitle = yourTitle
        // Only a change to true updates the view; a change back to false only sets the flag and
        // leaves the inputs disabled.
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                // showAnswer is already true here, so the card turns gray; if the watchers are
                // attached, the setText calls below still update the live strings and fire the
                // change callbacks.
                checkButton()

                binding!!.edtTitle.setText(yourTitle)
                binding!!.edtTitle.isEnabled = false
                binding!!.edtAnswer.setText(yourAnswer)
                binding!!.edtAnswer.isEnabled = false
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the whole field rather than the changed part, so stringAnswer always holds the
            // full current text.
            stringAnswer = binding!!.edtAnswer.text.toString()
            binding!!.tvWordsContent.text =
                "${getString(R.string.words)} ${countCharacters(stringAnswer)}"
            textChangeAnswerListener?.execute(stringAnswer)
            checkButton()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private val textWatcherTitle = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Same flow as the answer watcher, but for the title field and its own counter and
            // callback.
            stringTitle = binding!!.edtTitle.text.toString()
            binding!!.tvWordsTitle.text =
                "${getString(R.string.words)} ${countCharacters(stringTitle)}"
            textChangeTitleListener?.execute(stringTitle)
            checkButton()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    // Counts only Latin letters, digits and CJK ideographs
    private fun countCharacters(input: String): Int {
        // Every other character is removed and the rest counted, e.g. "Hi 你好!" becomes "Hi你好",
        // giving 4; spaces, punctuation and accented letters count for nothing.
        return input.replace("[^a-zA-Z0-9\u4e00-\u9fa5]".toRegex(), "").length
    }

}
