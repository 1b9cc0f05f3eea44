/*
 * Shows one Chinese character for handwriting practice: its word and pinyin as text, its stroke
 * data drawn in an SVG web view, and buttons to hear it, hide or show the guide, redraw it,
 * trigger a page request, and continue. The fragment is built by newInstance, which fills the
 * JSON, index, test flag and callback. onCreate parses the JSON into chineseLettersObject, and
 * initUI and setOnClick then wire the view from it. The page's JavaScript calls back through
 * WebAppInterface, which can mark the quiz complete and so unlock the continue button in test
 * mode.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeWritingChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.Integer2BooleanString4Callback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Every redraw chooses loadSvgTextWhite or loadSvgTextBlack from preferenceHelper.isNightMode. The
 * fourth argument is true while the guide is shown and false while it is hidden, which is how
 * isHidden is reflected in the drawing.
 */
class PracticeWritingChineseLettersFragment : BaseFragment() {

    /**
     * This is the raw JSON for one ChineseLettersObject, set only by newInstance. It stays empty
     * when no question is given, and then no object is parsed.
     */
    private var jsonQues = ""
    /**
     * A value of -1 disables the UI setup and both continue paths, so the continue callback never
     * fires.
     */
    private var index = -1
    /**
     * In test mode the continue button starts gray and does nothing until onQuizComplete sets
     * isComplete.
     */
    private var isTest = false

    lateinit var binding: FragmentPracticeWritingChineseLettersBinding
    private lateinit var speakTextHelper: SpeakTextHelper
    var chineseLettersObject: ChineseLettersObject? = null
    /**
     * This is called with seven values: true, then the object's id, word, understandLevel, tick,
     * takeNote and level.
     */
    private var continueClickListener: Integer2BooleanString4Callback? = null

    /**
     * The JvmName gives the generated getter a different JVM name from Fragment's own isHidden()
     * method, so the two signatures do not clash. The property tracks whether the eye button has
     * hidden the guide.
     */
    @get:JvmName("isHiddenWriting")
    var isHidden = false
    /**
     * Set to true only from the page via onQuizComplete. It is read only in test mode.
     */
    var isComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The body does not read the arguments bundle. The data comes from jsonQues, which
        // newInstance assigns directly.
        arguments.let {
            if (jsonQues.isNotEmpty()) {
                // Malformed JSON leaves chineseLettersObject null, and initUI then skips all
                // setup.
                chineseLettersObject = try {
                    Gson().fromJson(jsonQues, ChineseLettersObject::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view. On a second onCreateView the same root is detached from
        // its old parent so it can be returned and attached again without an "already has a
        // parent" error.
        if (!this::binding.isInitialized) {
            binding =
                FragmentPracticeWritingChineseLettersBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment. It keeps initUI and setOnClick from
        // running again when the retained root view is reused.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // speakTextHelper, the texts and the JavaScript bridge are set up only when an object was
        // parsed and index is not -1.
        chineseLettersObject?.let {
            if (index == -1) return@let
            speakTextHelper = SpeakTextHelper()

            binding.tvWord.text = it.word

            // On first load the guide is drawn visible, with the fourth argument true, which
            // matches isHidden starting false.
            if (preferenceHelper.isNightMode) {
                binding.svgView.loadSvgTextWhite(
                    it.word ?: "",
                    it.strokes ?: "",
                    true,
                    true,
                    300,
                    false,
                    preferenceHelper.isNightMode
                )
            } else {
                binding.svgView.loadSvgTextBlack(
                    it.word ?: "",
                    it.strokes ?: "",
                    true,
                    true,
                    300,
                    false,
                    preferenceHelper.isNightMode
                )
            }
            binding.tvPiyin.text = it.pinyin
            // This registers WebAppInterface under the name "Android". Page scripts call
            // onStrokeCountResult and onQuizComplete through it.
            binding.svgView.addJavascriptInterface(WebAppInterface(), "Android")

            // Outside test mode the button is primary from the start. In test mode it stays gray
            // until onQuizComplete repaints it.
            if (!isTest) {
                binding.btnContinue.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
            } else {
                binding.btnContinue.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_radius_30)
            }
        }
    }

    private fun setOnClick() {
        binding.btnContinue.setOnClickListener {
            // Each button runs its action as the callback of a 0.9f scale animation rather than
            // directly in the click handler.
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Outside test mode continue reports at once. In test mode it reports only
                    // after isComplete. Both paths send the same seven values.
                    if (!isTest) {
                        if (index == -1) return
                        continueClickListener?.execute(
                            true,
                            chineseLettersObject?.id,
                            chineseLettersObject?.word,
                            chineseLettersObject?.understandLevel,
                            chineseLettersObject?.tick,
                            chineseLettersObject?.takeNote,
                            chineseLettersObject?.level
                        )
                    } else {
                        if (index == -1) return
                        if (isComplete) {
                            continueClickListener?.execute(
                                true,
                                chineseLettersObject?.id,
                                chineseLettersObject?.word,
                                chineseLettersObject?.understandLevel,
                                chineseLettersObject?.tick,
                                chineseLettersObject?.takeNote,
                                chineseLettersObject?.level
                            )
                        }
                    }
                }
            }, 0.9f)
        }

        binding.btnSpeaker.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Text inside angle brackets and all spaces are removed before speaking, so
                    // "<b>你 好</b>" becomes "你好". A null word speaks "".
                    speakTextHelper.speakText(
                        requireContext(), chineseLettersObject?.word
                            ?.replace("<.*?>".toRegex(), "")
                            ?.replace(" ".toRegex(), "") ?: ""
                    )
                }
            }, 0.9f)
        }
        binding.btnEye.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // This toggles isHidden and swaps the eye icon. It then redraws the guide with
                    // the fourth argument set to false when hiding and true when showing.
                    if (!isHidden) {
                        isHidden = true

                        binding.btnEye.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_eye_hidden
                            )
                        )

                        if (preferenceHelper.isNightMode) {
                            binding.svgView.loadSvgTextWhite(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                false,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        } else {
                            binding.svgView.loadSvgTextBlack(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                false,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        }
                    } else {
                        isHidden = false
                        binding.btnEye.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_eye
                            )
                        )

                        if (preferenceHelper.isNightMode) {
                            binding.svgView.loadSvgTextWhite(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                true,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        } else {
                            binding.svgView.loadSvgTextBlack(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                true,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        }
                    }
                }
            }, 0.9f)
        }
        binding.btnEraser.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The eraser redraws with the same arguments the eye button last used. This
                    // keeps the current shown or hidden state and only reloads the drawing.
                    if (!isHidden) {
                        if (preferenceHelper.isNightMode) {
                            binding.svgView.loadSvgTextWhite(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                true,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        } else {
                            binding.svgView.loadSvgTextBlack(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                true,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        }
                    } else {
                        if (preferenceHelper.isNightMode) {
                            binding.svgView.loadSvgTextWhite(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                false,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        } else {
                            binding.svgView.loadSvgTextBlack(
                                chineseLettersObject?.word ?: "",
                                chineseLettersObject?.strokes ?: "",
                                true,
                                false,
                                300,
                                false,
                                preferenceHelper.isNightMode
                            )
                        }
                    }
                }
            }, 0.9f)
        }
        binding.btnPen.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The pen button only calls onAndroidRequest on the SVG view. Any result
                    // returns through WebAppInterface.
                    binding.svgView.onAndroidRequest()
                }
            }, 0.9f)
        }
    }

    // Exposed to the page's JavaScript as "Android"
    inner class WebAppInterface {
        @JavascriptInterface
        fun onStrokeCountResult(strokeCount: Int) {
            // Methods marked JavascriptInterface run on the WebView's bridge thread, not the main
            // thread. Each one therefore posts its view changes with runOnUiThread.
            requireActivity().runOnUiThread {
                // A count of 0 reloads the character through the highlight loader with the sixth
                // argument true. Any other count only calls showHighlight on the view that is
                // already loaded.
                if (strokeCount == 0) {
                    if (preferenceHelper.isNightMode) {
                        binding.svgView.loadSvgTextHighlightWhite(
                            chineseLettersObject?.word ?: "",
                            chineseLettersObject?.strokes ?: "",
                            true,
                            true,
                            300,
                            true,
                            preferenceHelper.isNightMode
                        )
                    } else {
                        binding.svgView.loadSvgTextHighlightBlack(
                            chineseLettersObject?.word ?: "",
                            chineseLettersObject?.strokes ?: "",
                            true,
                            true,
                            300,
                            true,
                            preferenceHelper.isNightMode
                        )
                    }
                } else {
                    binding.svgView.showHighlight()
                }
            }
        }

        @JavascriptInterface
        fun onQuizComplete() {
            requireActivity().runOnUiThread {
                // Marking the quiz complete is what lets the test-mode continue path fire. The
                // button turns primary to show that it now works.
                isComplete = true
                binding.btnContinue.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQues: String,
            index: Int,
            isTest: Boolean,
            continueClickListener: Integer2BooleanString4Callback?
        ) =
            PracticeWritingChineseLettersFragment().apply {
                // The bundle is empty. The fields below are assigned on the instance, and onCreate
                // parses jsonQues from them.
                arguments = Bundle().apply {
                }
                this.jsonQues = jsonQues
                this.index = index
                this.isTest = isTest
                this.continueClickListener = continueClickListener
            }
    }
}
