/*
 * Shows a title in a WebView and runs a ten-minute countdown for writing a paragraph. newInstance
 * stores the listeners in fields and the rest in arguments, which onCreate reads back. The view
 * and its binding outlive view destruction, and setup runs once per binding. The timer starts at
 * once only for parent position 0; other pages wait for startTimeCountDown. Time-out and the
 * continue button both lead to timeOutListener, a double tap sends 0 to valueRequestListener, and
 * text selected in the page reaches showDetailDialogClick through JavaScriptInterface.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentWriteParagraphOneBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener

class WriteParagraphOneFragment : BaseFragment() {

    private var timerCountdown: CountDownTimer? = null
    private var timeOutListener: VoidCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var totalTime = 0L
    /**
     * True until the first tick and again after onFinish; the continue button cancels the timer
     * only while this is false.
     */
    private var isFinishTime = true
    /**
     * Stays -1 only when no arguments exist; getInt returns 0 for a missing key.
     */
    private var posFragmentParent = -1
    private var stringTitle = ""
    private var flagFragment = 0
    private var binding: FragmentWriteParagraphOneBinding? = null
    private var transliterate: Transliterator? = null
    private var htmlHelper: HtmlHelper? = null
    private var isHighLight = false
    /**
     * Cleared on the first tick, so startTimeCountDown does nothing once the timer has ticked.
     */
    private var checkStartTime = true

    /**
     * The listeners are held in fields, not in the arguments, so an instance recreated by the
     * framework without newInstance has them null and each ?. call below does nothing.
     */
    private fun setListener(
        timeOutListener: VoidCallback?,
        valueRequestListener: IntegerCallback?,
        showDetailDialogClick: ShowDetailWordCallback?
    ) {
        this.timeOutListener = timeOutListener
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            posFragmentParent = it.getInt("POS_FRAGMENT_PARENT")
            flagFragment = it.getInt("FLAG_FRAGMENT")
            stringTitle = it.getString("STRING_TITLE", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept, so its root may still sit in the previous container; it is detached
        // first because a view can have only one parent.
        if (binding == null) {
            binding = FragmentWriteParagraphOneBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup, WebView settings and click listeners run once per binding, not on every view
        // re-creation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Globals.initialize(context)
            transliterate = Globals.getTransliterator()
            htmlHelper =
                HtmlHelper(requireActivity(), "sentence.html")

            // The page script reaches textSelectCallback under the name JSInterface; JavaScript
            // must be enabled for that bridge to work.
            val jsi = JavaScriptInterface(textSelectCallback, null)
            binding!!.webView.run {
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                addJavascriptInterface(jsi, "JSInterface")
            }

            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // Read once here and refreshed only by updateHighLightVocabulary.
        isHighLight = preferenceHelper.highLightVocabulary
        binding!!.cardContinue.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
        binding!!.cardTitle.background =
            DrawableHelper.rectangle(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night
                else R.color.colorWhite,
                8f
            )

        // A blank title hides the card and never loads the WebView.
        if (stringTitle.trim().isNotEmpty()) {
            stringTitle = String.format(
                "<span>%s</span>", stringTitle
            )
            loadTitle(preferenceHelper.getFontSizeString())
            // Conversion runs only for titles without [[ or ]] and when flagFragment is 0; the
            // unconverted title is loaded first and replaced if the callback returns text.
            if (!stringTitle.contains("[[")
                && !stringTitle.contains("]]")
                && flagFragment == 0
            ) {

                StringHelper.convertStringNoPinyinForWebView(
                    transliterate,
                    stringTitle,
                    0,
                    0,
                    false,
                    object : TransliteratorCallback {
                        override fun execute(
                            typeRecyclerView: Int,
                            posRecyclerView: Int,
                            str: String?
                        ) {
                            // Matches the 0, 0 passed above; other positions and empty results
                            // keep the title already shown.
                            if (posRecyclerView == 0 && typeRecyclerView == 0) {
                                if (!str.isNullOrEmpty()) {
                                    stringTitle = "<span>$str</span>"
                                    loadTitle(preferenceHelper.getFontSizeString())
                                }
                            }
                        }
                    })
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else {
            binding!!.cardTitle.visibility = View.GONE
        }

        // 10 minutes to write the paragraph
        totalTime = 10 * 60 * 1000L
        // Ticks every 1000 ms.
        timerCountdown = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // getString needs an attached fragment, so ticks arriving after detach are
                // skipped.
                if (!isAdded) return
                // Zero parts are left out: 605000 ms gives hours 0, minutes 10, seconds 5 and the
                // text "10m:5s", while 600000 ms gives "10m".
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                val minutes = (millisUntilFinished / (60 * 1000)).toInt() % 60
                val hours = (millisUntilFinished / (60 * 60 * 1000)).toInt()
                val sb = StringBuilder()

                if (hours > 0) {
                    sb.append("${hours}h")
                }
                if (minutes > 0) {
                    if (hours > 0) {
                        sb.append(":${minutes}m")
                    } else {
                        sb.append("${minutes}m")
                    }
                }
                if (seconds > 0) {
                    if (minutes > 0) {
                        sb.append(":${seconds}s")
                    } else {
                        sb.append("${seconds}s")
                    }
                }
                binding!!.tvTime.text = getString(R.string.time_remaining) + ": " + sb
                isFinishTime = false
                checkStartTime = false
            }

            override fun onFinish() {
                if (!isAdded) return
                isFinishTime = true
                binding!!.tvTime.text = getString(R.string.time_out)
                timerCountdown?.cancel()

                // The listener is called 1000 ms after the time-out text is set.
                Handler(Looper.getMainLooper()).postDelayed({
                    timeOutListener?.execute()
                }, 1000)
            }
        }

        // Only the page at parent position 0 starts counting when created.
        if (posFragmentParent == 0) {
            timerCountdown?.start()
        }
    }

    /**
     * Starts the timer only if it has not ticked yet.
     */
    fun startTimeCountDown() {
        if (checkStartTime)
            timerCountdown?.start()
    }

    private fun setOnClick() {
        // Single taps are ignored; a double tap sends 0 to valueRequestListener.
        binding!!.relativeParent.setOnClickListener(DoubleClick(object : DoubleClickListener {
            override fun onSingleClick(v: View) {

            }

            override fun onDoubleClick(v: View) {
                valueRequestListener?.execute(0)
            }
        }))

        // The timer is cancelled only while running and is never restarted; timeOutListener is
        // called either way.
        binding!!.cardContinue.setOnClickListener {
            if (isFinishTime) {
                timeOutListener?.execute()
            } else {
                timerCountdown?.cancel()
                timeOutListener?.execute()
            }
        }
    }

    /**
     * Initialized with the instance, before onViewCreated, so it is ready when the interface is
     * built.
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            text: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            // Selections lacking text, top or bottom are dropped; left and right are unused.
            if (text != null && top != null && bottom != null) {
                // JavaScript interface calls arrive on a WebView background thread, so the lookup
                // runs on the UI thread.
                requireActivity().runOnUiThread {
                    // Strip punctuation from the selected text before the lookup
                    val stringSelect =
                        text.replace("。", "")
                            .replace(",", "")
                            .replace("，", "")
                            .replace(".", "")
                            .replace("?", "")
                            .trim()
                    // A top of "123.7" becomes 123; an unparsable value falls back to the
                    // WebView's on-screen y.
                    var y = try {
                        top.toFloat().toInt()
                    } catch (e: NumberFormatException) {
                        val place = intArrayOf(0, 0)
                        binding!!.webView.getLocationOnScreen(place)
                        place[1]
                    }
                    showDetailDialogClick?.execute(
                        stringSelect,
                        y,
                        -1
                    )
                }
            }
        }
    }

    /**
     * Returns early before setup because loadTitle dereferences htmlHelper with !!, which is still
     * null then.
     */
    fun updateFontSize() {
        if (!hasInitializedRootView) {
            return
        }
        loadTitle(preferenceHelper.getFontSizeString())
    }

    private fun loadTitle(fontSize: String) {
        var textColor = "#303030"
        if (preferenceHelper.isNightMode) {
            textColor = "#FFFFFF"
        }
        // The fixed highlight color applies only when flagFragment is 0 and highlighting is on;
        // otherwise the title uses the text color, white in night mode.
        val titleColor = if (flagFragment == 0 && isHighLight) {
            "#45736C"
        } else {
            textColor
        }
        // Each call replaces the whole page with freshly built HTML.
        binding?.webView?.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                titleColor,
                fontSize,
                textColor
            ),
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Re-reads the preference and reloads the title, with the same early return as updateFontSize.
     */
    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) {
            return
        }
        isHighLight = preferenceHelper.highLightVocabulary
        loadTitle(preferenceHelper.getFontSizeString())
    }

    companion object {
        @JvmStatic
        fun newInstance(
            flagFragment: Int,
            stringTitle: String,
            timeOutListener: VoidCallback?,
            posFragmentParent: Int,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ) = WriteParagraphOneFragment().apply {
            // Listeners bypass the arguments Bundle, so only the position, flag and title survive
            // recreation.
            setListener(timeOutListener, valueRequestListener, showDetailDialogClick)
            arguments = Bundle().apply {
                putInt("POS_FRAGMENT_PARENT", posFragmentParent)
                putInt("FLAG_FRAGMENT", flagFragment)
                putString("STRING_TITLE", stringTitle)
            }
        }
    }
}
