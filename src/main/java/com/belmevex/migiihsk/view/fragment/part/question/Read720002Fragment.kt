/*
 * Shows one reading question: its title text is rendered in a WebView, and the answer is typed as
 * a letter into six fields, with a sliding panel for a translation and per-item explanations.
 * onCreate decodes the question from the arguments. onViewCreated then runs initUI before
 * setOnClick, and initUI's getContentQuestion builds listYourChoose, the answer list every field
 * writes into. Each edit serialises that whole list to questionObject.yourAnswer and the save
 * callback, and moves on through nextFragmentCallback once no slot holds "-1". The panel's height
 * lives in heightCurrentExplain and is mirrored as bottom padding by changeHeightLayoutExplain.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRead720002Binding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import java.util.ArrayList
import com.google.gson.reflect.TypeToken
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.google.android.material.tabs.TabLayout

/**
 * Callbacks reach the fragment only through newInstance, which stores them with setListener;
 * everything else is rebuilt from the arguments Bundle in onCreate.
 */
class Read720002Fragment : BaseFragment() {
    /**
     * Kept for the fragment's whole life and reused by onCreateView, so a recreated view gets the
     * same widgets back; most methods dereference it with !!, so they may only run once
     * onCreateView has set it.
     */
    private var binding: FragmentRead720002Binding? = null
    /**
     * Height of layoutContent in pixels, written by getMaxHeightLayoutExplain(false) after the
     * first layout pass and 0 before that; showExplainQuestion opens nothing while it is 0, and
     * every panel height in showExplain and the drag handler is derived from it.
     */
    private var maxHeightExplain: Int = 0
    private var posFragmentStart: Int = 0

    /**
     * Index of this page, read from POS_FRAGMENT; it stays -1 only when the fragment has no
     * arguments. It goes back with each saved answer and with nextFragmentCallback, and only page
     * 0 starts the timer from initUI.
     */
    private var posFragment: Int = -1

    private var sizeContentCurrent: Int = 0
    /**
     * Lines of the question's general text; getContentQuestion resets it to an empty list and then
     * takes general.gText when present, and initUI joins the lines into the title HTML.
     */
    private var listTitle: List<String>? = null
    /**
     * HTML fragment the WebView renders; loadTitle wraps it in the page template each time it is
     * reloaded, so replacing it has no visible effect until loadTitle runs again.
     */
    private var stringTitle = ""

    /**
     * True in review mode, where getContentQuestion shows the stored answers coloured against the
     * correct ones and locks every field instead of prefilling one letter.
     */
    private var showAnswer = false

    /**
     * Entry i belongs to edt(i+1), with "-1" marking a slot that has no answer yet; its JSON form
     * is what gets saved and checkComplete reads it.
     */
    private var listYourChoose: ArrayList<String>? = null

    /**
     * Null when JSON_QUESTION is missing or malformed; several paths then throw through !!, so a
     * valid question is effectively required.
     */
    internal var questionObject: PracticeJSONObject.Question? = null
    /**
     * Once-only guard: whichever of initUI or requestShowTime fires showTimeCallback first clears
     * it, so the timer is started at most once per fragment.
     */
    private var exeCuteTime = true
    private var transliterate: Transliterator? = null
    private var htmlHelper: HtmlHelper? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    /**
     * Also rewritten by changeHeightLayoutExplain from the height it applies, true for any
     * non-zero height, so it tracks the padding as well as the explicit show and hide calls.
     */
    var isShowExplain = false
    /**
     * Set only by showExplain(2) and cleared by types 0 and 1; it picks the slide durations and
     * whether btnExpandExplain's animation is replayed with true when leaving the expanded state.
     */
    var isExpandExplain = false
    /**
     * Sticky once true: setUpViewPagerExplain and checkHasExplain can set it, and nothing here
     * resets it.
     */
    private var isHasExplain = false
    /**
     * Y of the drag handle with the panel closed, used as the zero line for drag heights; 0 means
     * not yet known, and it is filled by the first ACTION_DOWN or by
     * getMaxHeightLayoutExplain(true).
     */
    private var dYBottom: Int = 0
    /**
     * Offset between the handle's top and the finger's raw Y, taken at ACTION_DOWN so a move keeps
     * the grab point under the finger.
     */
    private var dY: Int = 0
    /**
     * Set at the start of setUpViewPagerExplain so the explanation pages are built only once per
     * fragment.
     */
    private var setDataExplain = false

    /**
     * The four callbacks live only in fields, not in the arguments Bundle, so a fragment the
     * system recreates from its arguments alone has all of them null and each ?. call becomes a
     * no-op.
     */
    private fun setListener(
        nextFragmentCallback: IntegerBooleanCallback?,
        saveAnswerListener: StringPositionCallback?,
        showTimeCallback: FloatCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.showDetailDialogClick = showDetailDialogClick
    }

    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    /**
     * Read from FLAG and then overwritten by ObjectData in onCreate; 0 enables the highlighted
     * title colour and the transliterator pass, and the value is forwarded into every explanation
     * page.
     */
    private var flagFragment = 0
    /**
     * Last height passed to changeHeightLayoutExplain, 0 when the panel is closed; showExplain
     * starts its slides from it and compares it with half of maxHeightExplain.
     */
    private var heightCurrentExplain = 0
    /**
     * One handler shared by all six answer watchers for their debounce posts; clearing it from one
     * field also drops whatever another field had queued.
     */
    private val handler = Handler()

    /**
     * When true, stored answers are loaded even outside review mode, so a resumed exam shows its
     * earlier input.
     */
    private var isContinueExam = false

    /**
     * Receives text selected in the WebView through the JavaScript bridge and opens the word
     * detail at the selection's vertical position.
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            // Only content, top and bottom are null-checked; left, right and posRecyclerView are
            // not read.
            if (content != null && top != null && bottom != null) {
                // Methods on a WebView JavaScript interface are called on a background thread, so
                // the view lookup and the callback are moved to the UI thread.
                requireActivity().runOnUiThread {
                    // Strips sentence punctuation before lookup: "你好。" becomes "你好", and "Hi,
                    // you?" becomes "Hi you".
                    val key = content.replace("。", "").replace(",", "")
                        .replace("，", "").replace(".", "").replace("?", "").trim()
                    // The position arrives as text; "312.8" becomes 312 by truncation, and text
                    // that does not parse falls through to the divider position below.
                    val newTop: Int = try {
                        top.toFloat().toInt()
                    } catch (e: NumberFormatException) {
                        // Fall back to the on-screen position of the divider line
                        val location = IntArray(2)
                        binding!!.viewLine.getLocationOnScreen(location)
                        location[1]
                    }
                    // The third argument is passed as -1, and nothing happens when no detail
                    // callback was supplied.
                    showDetailDialogClick?.execute(key, newTop, -1)
                }
            }
        }
    }

    /**
     * Without arguments every field keeps its declared default, so posFragment stays -1 and
     * questionObject stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            showAnswer = this.getBoolean("IS_SHOW_ANSWER")
            posFragment = this.getInt("POS_FRAGMENT")
            posFragmentStart = this.getInt("POS_FRAGMENT_START")
            flagFragment = this.getInt("FLAG")
            sizeContentCurrent = this.getInt("SIZE_CONTENT_CURRENT")
            // Gson returns null for empty input as well, so a missing JSON_QUESTION key leaves
            // questionObject null just like malformed JSON does.
            questionObject = try {
                Gson().fromJson(
                    this.getString("JSON_QUESTION", ""),
                    PracticeJSONObject.Question::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
            // Both an empty string and malformed JSON fall back to a default ObjectData, so
            // flagFragment and isContinueExam below always get a value.
            val data: ObjectData = try {
                val dataString = this.getString("JSON_DATA", "")
                if (dataString.isEmpty()) {
                    ObjectData()
                } else {
                    Gson().fromJson(
                        this.getString("JSON_DATA", ""),
                        ObjectData::class.java
                    )
                }
            } catch (e: JsonSyntaxException) {
                ObjectData()
            }
            // Replaces the FLAG value read above; newInstance never puts FLAG, so in practice the
            // value comes only from JSON_DATA.
            flagFragment = data.flagFragment
            isContinueExam = data.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a second onCreateView the old root is detached from its previous parent first,
        // because a View that still has a parent cannot be added to another one and the framework
        // would throw.
        if (binding == null) binding = FragmentRead720002Binding.inflate(inflater, container, false)
        else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Since the binding and its listeners survive view recreation, this guard keeps the
        // watchers from being attached twice; initUI must run before setOnClick so
        // getContentQuestion's setText calls happen before any TextWatcher exists and trigger no
        // save.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // Globals must be initialised before getTransliterator is asked for an instance.
        Globals.initialize(context)
        transliterate = Globals.getTransliterator()

        // loadTitle dereferences htmlHelper with !!, so it must be created here before the first
        // title load below.
        htmlHelper = HtmlHelper(requireActivity(), "sentence.html")
        // The page's script reaches textSelectCallback through the global name JSInterface; the
        // second constructor argument is passed as null.
        val jsInterface = JavaScriptInterface(textSelectCallback, null)
        binding!!.webView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            isVerticalScrollBarEnabled = false
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            addJavascriptInterface(jsInterface, "JSInterface")
        }

        // The font size preference is kept as a string and parsed as a float, so it must hold a
        // number; the textSize setter interprets the value as sp.
        binding?.edt1?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edt2?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edt3?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edt4?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edt5?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.edt6?.textSize = preferenceHelper.getFontSizeString().toFloat()

        // The title card gets a rounded rectangle of radius 8 whose colour follows night mode.
        binding!!.cardTitle.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
            8f
        )

        // Must run before the two !! reads below, since it is what sets listTitle and
        // listYourChoose.
        getContentQuestion()

        // Each line gets its newlines turned into <br> and a trailing <br>: ["a\nb", "c"] becomes
        // "a<br>b<br>c<br>".
        val str = StringBuilder()
        listTitle!!.forEach {
            str.append("${it.replace("\n", "<br>")}<br>")
        }

        // With a title present the plain version is loaded at once, so the card shows text even
        // before or without the transliterated version.
        if (str.toString().trim().isNotEmpty() && !listTitle.isNullOrEmpty()) {
            stringTitle = String.format("<span>%s</span>", str.toString())
            loadTitle(preferenceHelper.getFontSizeString())
            // Titles containing [[ or ]], or pages with a non-zero flagFragment, skip the
            // transliterator pass and keep the plain title.
            if (!str.toString().contains("[[") && !str.toString()
                    .contains("]]") && flagFragment == 0
            ) {
                // The two zeros passed here come back as typeRecyclerView and posRecyclerView, and
                // the callback only accepts that pair.
                StringHelper.convertStringNoPinyinForWebView(
                    transliterate,
                    str.toString(),
                    0,
                    0,
                    false,
                    object : TransliteratorCallback {
                        override fun execute(
                            typeRecyclerView: Int,
                            posRecyclerView: Int,
                            str: String?
                        ) {
                            // A non-empty result replaces stringTitle and reloads the page; an
                            // empty or foreign result leaves the plain title in place.
                            if (posRecyclerView == 0 && typeRecyclerView == 0 && !str.isNullOrEmpty()) {
                                stringTitle = "<span>$str</span>"
                                loadTitle(preferenceHelper.getFontSizeString())
                            }
                        }
                    }
                )
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else binding!!.cardTitle.visibility = View.GONE

        // The duration depends on the question kind and the number of answer slots, so
        // listYourChoose must already be built.
        val time = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            listYourChoose!!.size
        )
        // Only the first page starts the timer here; other pages rely on requestShowTime, and a
        // zero duration starts nothing.
        if (posFragment == 0 && !showAnswer && exeCuteTime && time != 0F) {
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }

        // Schedules the one-shot measurement of layoutContent that fills maxHeightExplain.
        getMaxHeightLayoutExplain(false)
    }

    // Wires the answer fields, the explanation panel buttons and the drag handle's touch listener.
    private fun setOnClick() {
        binding!!.apply {
            // With IME_ACTION_DONE the listener below hides the keyboard and consumes the action;
            // every other action is left to the default handling.
            edt1.imeOptions = EditorInfo.IME_ACTION_DONE
            edt1.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            // Answer field 1 writes slot 0; its debounce is 300 ms, against 500 ms for the other
            // fields.
            edt1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        // Each keystroke restarts the delay, so only the text standing 300 ms
                        // after the last edit is checked and saved; empty text is ignored
                        // entirely, leaving the slot's previous value in place.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            // Only a single capital A to G passes: "a" or "AB" turns the field red
                            // and shows tvErro, yet the text is still stored below.
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // Writing slot 0 needs listYourChoose to hold at least one entry;
                            // getContentQuestion sizes it from aCorrect.
                            listYourChoose!![0] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            // Local state and the save callback receive the same JSON, for example
                            // ["A","-1","C","-1","-1","-1"].
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            // checkComplete only looks for "-1", so a flagged, invalid letter
                            // still counts as answered; the move to the next page uses its own
                            // main-looper handler, which the shared handler's clearing cannot
                            // cancel.
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 300)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt2.imeOptions = EditorInfo.IME_ACTION_DONE
            edt2.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            // Answer field 2 writes slot 1 after a 500 ms pause, with the same letter check as
            // field 1.
            edt2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // Needs listYourChoose to have at least two entries.
                            listYourChoose!![1] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            edt3.imeOptions = EditorInfo.IME_ACTION_DONE
            edt3.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            // Answer field 3 writes slot 2; here the letter check runs on every change and only
            // the save waits for the 500 ms pause.
            edt3.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                            s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                            edt3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                            tvErro.text = getString(R.string.please_enter_a_g)
                            tvErro.visibility = View.VISIBLE
                        }else{
                            edt3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                            tvErro.visibility = View.GONE
                        }
                        // The shared handler is cleared only after the colour check, so the red or
                        // white background reflects each keystroke at once.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            listYourChoose!![2] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt4.imeOptions = EditorInfo.IME_ACTION_DONE
            edt4.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            // Answer field 4 writes slot 3 after a 500 ms pause, checking the letter inside the
            // delayed block like fields 1, 2, 5 and 6.
            edt4.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt4.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt4.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // Needs listYourChoose to have at least four entries.
                            listYourChoose!![3] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt5.imeOptions = EditorInfo.IME_ACTION_DONE
            edt5.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            // Answer field 5 writes slot 4 after a 500 ms pause.
            edt5.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt5.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt5.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // Needs listYourChoose to have at least five entries.
                            listYourChoose!![4] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt6.imeOptions = EditorInfo.IME_ACTION_DONE
            edt6.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            // Answer field 6 writes slot 5 after a 500 ms pause; it is the last slot any field
            // writes.
            edt6.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt6.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt6.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // Needs listYourChoose to have six entries; any further slots are
                            // never written by a field.
                            listYourChoose!![5] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Closing here changes only the padding, the handle's visibility and
            // heightCurrentExplain, leaving the panel's own layout height and isExpandExplain as
            // they were.
            viewIncludeLayoutExplain.imgCancel.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        changeHeightLayoutExplain(0)
                    }
                }, 0.96f)
            }

            // Sets the padding to the full measured height, again without sliding or resizing the
            // panel itself.
            viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        changeHeightLayoutExplain(maxHeightExplain)
                    }
                }, 0.96f)
            }

            // Dragging the handle resizes the explanation panel
            viewTouch.setOnTouchListener(object :
                View.OnTouchListener {
                override fun onTouch(
                    view: View?,
                    event: MotionEvent?
                ): Boolean {
                    // A missing view or event is reported as handled so the gesture is not passed
                    // on.
                    if (view == null || event == null) return true
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The handle's resting Y is captured only on the first touch, so later
                            // touches measure from the same base.
                            if (dYBottom == 0) dYBottom = view.y.toInt()
                            // Stores the grab offset: a handle at y 1500 touched at raw Y 1520
                            // gives dY = -20.
                            dY = (view.y - event.rawY).toInt()
                        }

                        MotionEvent.ACTION_UP -> {
                            // Lifting the finger commits whatever height the drag left, updating
                            // padding, visibility and heightCurrentExplain.
                            changeHeightLayoutExplain(viewIncludeLayoutExplain.root.layoutParams.height)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // New top of the handle: with dY -20 and the finger at raw Y 1020, toY
                            // is 1000.
                            val toY: Float = (dY + event.rawY)
                            // The panel opens only when the handle sits more than five times 14 dp
                            // above its base; at 3x density that is 210 px, so base 1500 needs toY
                            // below 1290.
                            if (dYBottom > toY + 5 * globalHelper.convertDpToPixel(14, requireContext())) {
                                // The height is capped at maxHeightExplain less 14 dp: with max
                                // 1200 and 42 px, a drag of 1300 becomes 1158, while a drag of 500
                                // stays 500.
                                if ((dYBottom - toY).toInt() > (maxHeightExplain - globalHelper.convertDpToPixel(
                                        14,
                                        requireContext()
                                    ))
                                ) {
                                    viewIncludeLayoutExplain.root.layoutParams.height =
                                        (maxHeightExplain - globalHelper.convertDpToPixel(
                                            14,
                                            requireContext()
                                        ))
                                } else {
                                    viewIncludeLayoutExplain.root.layoutParams.height =
                                        (dYBottom - toY).toInt()
                                }
                                viewIncludeLayoutExplain.root.requestLayout()
                            } else {
                                // Inside the 5 × 14 dp band near the base the panel collapses to
                                // height 0.
                                viewIncludeLayoutExplain.root.layoutParams.height = 0
                                viewIncludeLayoutExplain.root.requestLayout()
                            }
                        }

                        // A cancelled gesture is consumed without committing a height, so padding
                        // keeps its last committed value.
                        MotionEvent.ACTION_CANCEL -> {}

                        else -> return false
                    }
                    // Returning true for DOWN is what lets MOVE and UP reach this listener; any
                    // other action returns false.
                    return true
                }
            })
        }
    }

    private var _binding: FragmentRead720002Binding? = null

    /**
     * Loads the stored answers and the question content, fills the answer fields,
     * colours them against the correct answers, and makes the fields non-editable.
     */
    private fun getContentQuestion() {
        // Throws if binding is null, so this may only run while the view binding holds a value.
        val binding = this.binding!!
        // Resetting to an empty list keeps initUI's listTitle!! from failing when the question has
        // no general text.
        listTitle = arrayListOf()
        var arrayList: ArrayList<String>?

        val typeListString = object : TypeToken<ArrayList<String?>?>() {}.type
        arrayList = arrayListOf()

        // Stored answers are read only in review mode or when continuing an exam; malformed JSON
        // becomes an empty list, which the next step refills with "-1".
        if (showAnswer || isContinueExam) {
            if (!questionObject?.yourAnswer.isNullOrEmpty()) {
                arrayList = try {
                    Gson().fromJson<ArrayList<String>?>(questionObject?.yourAnswer, typeListString)
                } catch (e: JsonSyntaxException) {
                    arrayListOf()
                }
            }
        }

        // listYourChoose and arrayList are the same object, so the additions below modify
        // listYourChoose directly.
        listYourChoose = arrayList

        // gText replaces the empty list only when it is not null; otherwise the title stays empty
        // and initUI hides the card.
        if (questionObject?.general != null) {
            questionObject?.general?.gText.let {
                if (it != null) {
                    listTitle = it
                }
            }
        }

        // Answering mode: prepare empty slots, then prefill and lock the field that matches the
        // question's given letter.
        if (!showAnswer) {
            if (listYourChoose != null) {
                // An empty list gets one "-1" per correct answer, so six correct answers give six
                // slots; a list loaded for a continued exam is kept as it is, and content[0] with
                // its aCorrect must not be null.
                if (listYourChoose!!.isEmpty())
                    for (i in questionObject?.content!![0].aCorrect!!)
                        listYourChoose?.add("-1")
            }

            // first option letter that is not among the correct answers
            val listKey = listOf("A", "B", "C", "D", "E", "F", "G").toSet()
                .subtract(questionObject?.content!![0].aCorrect!!.toSet()).toTypedArray()


            // listKey[0] requires at least one letter of A to G to be absent from aCorrect. The
            // outer branch names that letter; the six fields then stand for the other six letters
            // in order, and the field matching qText gets qText and is locked. With A left out and
            // qText "C", edt2 shows "C" and slot 1 becomes "C".
            when (listKey[0]) {
                "A" -> {
                    // A qText equal to the left-out letter, or outside A to G, matches no inner
                    // branch, and nothing is prefilled.
                    when (questionObject?.content!![0].qText) {
                        "B" -> {
                            // The prefilled text cannot be edited once focus is removed, and
                            // because no watcher is attached yet this setText triggers no save.
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            // Copying the text into the slot means checkComplete treats this
                            // position as answered.
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "C" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "D" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "B" -> {
                    // With B left out: A goes to edt1, C to edt2, D to edt3, E to edt4, F to edt5
                    // and G to edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "C" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "D" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "C" -> {
                    // With C left out: A goes to edt1, B to edt2, D to edt3, E to edt4, F to edt5
                    // and G to edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "D" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "D" -> {
                    // With D left out: A goes to edt1, B to edt2, C to edt3, E to edt4, F to edt5
                    // and G to edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "E" -> {
                    // With E left out: A goes to edt1, B to edt2, C to edt3, D to edt4, F to edt5
                    // and G to edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "D" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "F" -> {
                    // With F left out: A goes to edt1, B to edt2, C to edt3, D to edt4, E to edt5
                    // and G to edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "D" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "E" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "G" -> {
                    // With G left out, the letters A to F fill edt1 to edt6 in order.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "D" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "E" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "F" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
            }
        } else {
            // Review mode: each stored entry is shown, with "-1" as a blank, and coloured green
            // when it equals aCorrect at the same index, red otherwise. Stored ["B","-1"] against
            // aCorrect ["B","D"] shows edt1 "B" in green and edt2 blank in red. Entries past index
            // 5 have no field and are skipped.
            listYourChoose?.forEachIndexed { i, it ->
                when (i) {
                    0 -> {
                        if (it == "-1") binding.edt1.setText("") else binding.edt1.setText(it)
                        // aCorrect must hold at least as many entries as the stored list, since it
                        // is indexed with the same i.
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt1.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt1.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    1 -> {
                        if (it == "-1") binding.edt2.setText("") else binding.edt2.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt2.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt2.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    2 -> {
                        if (it == "-1") binding.edt3.setText("") else binding.edt3.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt3.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt3.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    3 -> {
                        if (it == "-1") binding.edt4.setText("") else binding.edt4.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt4.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt4.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    4 -> {
                        if (it == "-1") binding.edt5.setText("") else binding.edt5.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt5.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt5.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    5 -> {
                        if (it == "-1") binding.edt6.setText("") else binding.edt6.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt6.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt6.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                }
            }

            // All six fields are locked in review, including those with no stored entry.
            binding.edt1.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt2.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt3.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt4.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt5.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt6.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    /**
     * The height becomes bottom padding on relativeNested so the content can scroll clear of the
     * panel; calls made after the fragment is detached, such as delayed posts from showExplain,
     * return without any change.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) {
            return
        }
        // Zero padding also means the panel is treated as closed, hiding the drag handle.
        binding!!.relativeNested.setPadding(0, 0, 0, height)
        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        // Recorded last, so showExplain's next slide starts from this height.
        heightCurrentExplain = height
    }

    /**
     * Waits for the next global layout, when sizes are known; false records layoutContent's height
     * as maxHeightExplain, true records the handle's Y as dYBottom.
     */
    private fun getMaxHeightLayoutExplain(measureDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first callback, so each call measures exactly
                // once.
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!measureDyBottom) {
                    maxHeightExplain = binding!!.layoutContent.height
                } else {
                    dYBottom = binding!!.viewTouch.y.toInt()
                }
            }
        })
    }

    //type - 0: close, 1: collapse, 2: expand
    fun showExplain(type: Int) {
        // Holds the starting height for type 1 and the target height for type 2.
        var doubleHeightExplain: Int
        val heightExplainCollapse: Int
        when (type) {
            // Close: the panel slides from its current height to 0, and the padding follows once
            // the slide is over.
            0 -> {
                // An expanded panel takes 400 ms to close, a partly open one 300 ms.
                val heightExplainClose = if (isExpandExplain) 400 else 300
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, binding!!.viewIncludeLayoutExplain.root.height, 0, heightExplainClose)
                // The padding is cleared after the same 300 or 400 ms handed to slideView, so
                // content does not jump while the panel is still visible.
                Handler(Looper.getMainLooper()).postDelayed({ changeHeightLayoutExplain(0) }, if (isExpandExplain) 400.toLong() else 300.toLong())

                if (isExpandExplain) {
                    // Leaving the expanded state replays btnExpandExplain's animation with true,
                    // the reverse of the false used when expanding.
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                }
                isExpandExplain = false
            }
            // Collapse or first open. With maxHeightExplain 1200 and nothing open, the slide goes
            // from 0 to 600 over 400 ms. From an expanded 1152 it goes from 1152 to 600 over 200
            // ms, and from 500 it closes to 0.
            1 -> {
                val expandHeightExplain = if (isExpandExplain) 200 else 400
                // The starting height is the current one, or the full height when nothing is
                // recorded.
                doubleHeightExplain = if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain
                // A panel at or below half height collapses fully
                heightExplainCollapse = if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2
                // Unless expanded, the slide starts from 0 whatever the current height is.
                doubleHeightExplain = if (!isExpandExplain) 0 else doubleHeightExplain
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, doubleHeightExplain, heightExplainCollapse, expandHeightExplain)

                // Padding is applied at once here, unlike the delayed clearing used for closing.
                changeHeightLayoutExplain(heightExplainCollapse)

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                }
                isExpandExplain = false
            }
            // Expand: with maxHeightExplain 1200 and 16 dp at 48 px, a panel at 600 grows to 1152,
            // while one at 400 stops at 600; a closed panel starts its slide from 600.
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), false))
                // The 16 dp margin keeps the expanded panel below the top edge of layoutContent.
                doubleHeightExplain = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val currentHeightExplain = maxHeightExplain / 2
                // A panel below half height only expands to half
                if (heightCurrentExplain != 0 && heightCurrentExplain < currentHeightExplain) {
                    doubleHeightExplain = currentHeightExplain
                }
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, if (heightCurrentExplain != 0) heightCurrentExplain else currentHeightExplain, doubleHeightExplain, 200)
                // Padding jumps to the target at once while the slide runs over 200 ms.
                changeHeightLayoutExplain(doubleHeightExplain)
                isExpandExplain = true
            }
        }
    }

    private fun setUpViewPagerExplain() {
        if (!isAdded) {
            return
        }
        // Set before any page is built, so even an empty adapter is not rebuilt later.
        setDataExplain = true

        val adapter = ArrayList<Fragment>()
        val title = ArrayList<String>()

        // The first page is the title's translation in the device language; an unlisted language
        // uses English, and the page is skipped when that text is missing or empty.
        val gTextTranslate = questionObject?.general?.gTextTranslate
        if (gTextTranslate != null) {
            when (preferenceHelper.languageDevice) {
                "vi" -> if (!gTextTranslate.vi.isNullOrEmpty()) {
                    // questionObject.kind must be non-null; the fourth argument is 1 for the
                    // translation page and 2 for the explanation page.
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.vi!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "en" -> if (!gTextTranslate.en.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.en!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "ja" -> if (!gTextTranslate.ja.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.ja!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "ko" -> if (!gTextTranslate.ko.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.ko!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "fr" -> if (!gTextTranslate.fr.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.fr!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "ru" -> if (!gTextTranslate.ru.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.ru!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                else -> if (!gTextTranslate.en.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.en!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
            }
        }

        // The second page joins every item's explanation in the device language, falling back to
        // English for an unlisted language, into one HTML string such as "Question 1:
        // …<br>Question 3: …<br>".
        if (questionObject?.content != null && !questionObject!!.content!!.isNullOrEmpty()) {
            var explanation = ""
            // The counter grows for every item, including items without an explanation, so each
            // number keeps its item's position.
            var i = 0
            for (question in questionObject!!.content!!) {
                i++
                question.explain?.let { explain ->
                    when (preferenceHelper.languageDevice) {
                        "vi" -> explanation += getString(R.string.question) + " " + i + ": " + explain.vi.orEmpty() + "<br>"
                        "en" -> explanation += getString(R.string.question) + " " + i + ": " + explain.en.orEmpty() + "<br>"
                        "ja" -> explanation += getString(R.string.question) + " " + i + ": " + explain.ja.orEmpty() + "<br>"
                        "ko" -> explanation += getString(R.string.question) + " " + i + ": " + explain.ko.orEmpty() + "<br>"
                        "fr" -> explanation += getString(R.string.question) + " " + i + ": " + explain.fr.orEmpty() + "<br>"
                        "ru" -> explanation += getString(R.string.question) + " " + i + ": " + explain.ru.orEmpty() + "<br>"
                        else -> explanation += getString(R.string.question) + " " + i + ": " + explain.en.orEmpty() + "<br>"
                    }
                }
            }

            // This page is added whenever content is non-empty, even if no item had an explanation
            // and the string is empty.
            val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 2, explanation)
            val explainJson = Gson().toJson(objectExplain)
            adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
            title.add(getString(R.string.explain_question))
        }

        // Once any page exists, the fragment reports having an explanation from then on.
        if (adapter.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        // Pages are managed by childFragmentManager, so they belong to this fragment rather than
        // to the activity.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, adapter, title)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // An offscreen limit equal to the page count keeps every page alive while the user
        // switches tabs.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = adapter.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout))
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Opens the explanation panel half way, building its pages on first use.
     */
    fun showExplainQuestion() {
        // A dYBottom of 0 means no drag has happened yet, so the handle's resting Y is measured at
        // the next layout.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }
        if (!isShowExplain) {
            isShowExplain = true
            // Nothing opens until layoutContent has been measured into maxHeightExplain.
            if (maxHeightExplain > 0) {
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                }
                // The flag was just set, so this always opens with type 1, the half-height state.
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    /**
     * Closes the panel with a slide when it is open; with onlyPauseAudio true the panel is left as
     * it is.
     */
    fun hideExplain(onlyPauseAudio: Boolean = false) {
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    /**
     * One-based label: pos 2 gives "3" while posFragment is -1, otherwise posFragment 4 gives "5"
     * whatever pos is.
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) {
            (pos + 1).toString()
        } else
            (posFragment + 1).toString()
    }

    /**
     * Returns true when there is audio text, a translation of it in the device language, or any
     * item explanation in that language; otherwise it falls back to the cached flag, which
     * setUpViewPagerExplain may already have set.
     */
    fun checkHasExplain(): Boolean {
        questionObject?.let {
            it.general?.let { general ->
                if (!general.gTextAudio.isNullOrEmpty()) {
                    isHasExplain = true
                    return true
                } else
                    general.gTextAudioTranslate?.let { gTextAudioTranslate ->
                        // Unknown languages fall back to the English translation
                        val hasTranslate = when (preferenceHelper.languageDevice) {
                            "en" -> !gTextAudioTranslate.en.isNullOrEmpty()
                            "vi" -> !gTextAudioTranslate.vi.isNullOrEmpty()
                            "fr" -> !gTextAudioTranslate.fr.isNullOrEmpty()
                            "ja" -> !gTextAudioTranslate.ja.isNullOrEmpty()
                            "ko" -> !gTextAudioTranslate.ko.isNullOrEmpty()
                            "ru" -> !gTextAudioTranslate.ru.isNullOrEmpty()
                            else -> !gTextAudioTranslate.en.isNullOrEmpty()
                        }
                        if (hasTranslate) {
                            isHasExplain = true
                            return true
                        }
                    }
            }
        }
        // The first item with an explanation in the device language, English for unlisted
        // languages, ends the search.
        questionObject?.content?.forEach { content ->
            content.explain?.let { explain ->
                val hasContentExplain = when (preferenceHelper.languageDevice) {
                    "en" -> !explain.en.isNullOrEmpty()
                    "vi" -> !explain.vi.isNullOrEmpty()
                    "fr" -> !explain.fr.isNullOrEmpty()
                    "ja" -> !explain.ja.isNullOrEmpty()
                    "ko" -> !explain.ko.isNullOrEmpty()
                    "ru" -> !explain.ru.isNullOrEmpty()
                    else -> !explain.en.isNullOrEmpty()
                }
                if (hasContentExplain) {
                    isHasExplain = true
                    return true
                }
            }
        }
        // Reached only when nothing above matched, so the result is whatever earlier calls stored.
        return isHasExplain
    }

    /**
     * Title colour is white in night mode and dark grey otherwise; with flagFragment 0 and
     * vocabulary highlighting on, the main colour passed to the template is replaced.
     */
    private fun loadTitle(fontSize: String) {
        val colorTitle =
            if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        // A null base URL with inline HTML; htmlHelper must have been created by initUI.
        binding!!.webView.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                if (flagFragment == 0 && preferenceHelper.highLightVocabulary) "#45736C" else colorTitle,
                fontSize,
                colorTitle
            ),
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Starts the timer for pages other than page 0; it does nothing in review mode, after the
     * timer has already started, or when the duration is 0.
     */
    fun requestShowTime() {
        listYourChoose?.let {
            val time = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "",
                it.size
            )
            if (!showAnswer)
                if (exeCuteTime && time != 0f) {
                    exeCuteTime = false
                    showTimeCallback?.execute(time)
                }
        }
    }

    /**
     * -1 marks the absence of a question.
     */
    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    /**
     * Does nothing before the view is initialised; after that it resizes the explanation pages,
     * the title and all six answer fields.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.getFontSizeString())
        binding?.edt1?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.edt2?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.edt3?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.edt4?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.edt5?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.edt6?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
    }

    /**
     * Forwarded only to the explanation pages; the title picks the setting up on its next
     * loadTitle.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.updateHighLightVocabulary()
    }

    /**
     * Null or empty lists count as incomplete, as does any "-1": ["A","-1"] gives false, while
     * ["A","x"] gives true.
     */
    fun checkComplete(): Boolean {
        listYourChoose?.let {
            if (it.isEmpty()) return false
            else {
                it.forEach { item ->
                    when (item) {
                        "-1" -> return false
                    }
                }
                return true
            }
        } ?: return false
    }

    /**
     * Factory that writes the arguments onCreate reads back and attaches the callbacks, which are
     * not part of the Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            sizeContentCurrent: Int,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
        ) =
            Read720002Fragment().apply {
                // Keys must match those read in onCreate; FLAG is not written, so flagFragment
                // comes from jsonData.
                val bundle = Bundle()
                bundle.putBoolean("IS_SHOW_ANSWER", showAnswer)
                bundle.putInt("POS_FRAGMENT", posFragment)
                bundle.putInt("POS_FRAGMENT_START", posFragmentStart)
                bundle.putString("JSON_DATA", jsonData)
                bundle.putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                bundle.putString("JSON_QUESTION", jsonQuestion)
                this.arguments = bundle
                // Runs on the new instance before it is attached, so the callbacks are in place
                // before onCreate.
                this.setListener(
                    nextFragmentCallback,
                    saveAnswerListener,
                    showTimeCallback,
                    showDetailDialogClick,
                )
            }
    }
}
