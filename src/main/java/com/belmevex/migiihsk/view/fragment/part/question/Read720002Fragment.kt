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

class Read720002Fragment : BaseFragment() {

    private var binding: FragmentRead720002Binding? = null

    private var maxHeightExplain: Int = 0
    private var posFragmentStart: Int = 0
    private var posFragment = -1
    private var sizeContentCurrent: Int = 0
    private var listTitle: MutableList<String>? = null
    private var stringTitle = ""
    private var showAnswer = false
    private var listYourChoose: ArrayList<String>? = null
    private var questionObject: PracticeJSONObject.Question? = null

    private var exeCuteTime = true
    private var transliterate: Transliterator? = null
    private var htmlHelper: HtmlHelper? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    var isShowExplain = false
    var isExpandExplain = false
    private var isHasExplain = false
    private var dYBottom = 0
    private var dY = 0
    private var setDataExplain = false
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
    private var flagFragment = 0
    private var heightCurrentExplain = 0
    private val handler = Handler()
    private var isContinueExam = false

    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            // Selections missing the text or the vertical bounds are dropped, so the word-detail
            // dialog never opens for them.
            if (content != null && top != null && bottom != null) {
                // The JavaScript bridge calls in off the UI thread, so reading view positions and
                // opening the dialog is posted to the UI thread.
                requireActivity().runOnUiThread {
                    // Sentence punctuation is stripped so the lookup key is the bare selection;
                    // "你好。" becomes "你好".
                    val key = content.replace("。", "").replace(",", "")
                        .replace("，", "").replace(".", "").replace("?", "").trim()
                    // The page reports the top edge as a string that may be fractional, such as
                    // "152.7", which becomes 152; anything unparsable falls back below.
                    val newTop: Int = try {
                        top.toFloat().toInt()
                    } catch (e: NumberFormatException) {
                        // Fall back to the on-screen position of the divider line
                        val location = IntArray(2)
                        binding!!.viewLine.getLocationOnScreen(location)
                        location[1]
                    }
                    // The last argument is always -1 from this fragment.
                    showDetailDialogClick?.execute(key, newTop, -1)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its declared default, including posFragment at -1,
        // which never equals 0 and so never starts the timer.
        arguments?.apply {
            showAnswer = this.getBoolean("IS_SHOW_ANSWER")
            posFragment = this.getInt("POS_FRAGMENT")
            posFragmentStart = this.getInt("POS_FRAGMENT_START")
            flagFragment = this.getInt("FLAG")
            sizeContentCurrent = this.getInt("SIZE_CONTENT_CURRENT")
            // Malformed question JSON leaves questionObject null; the timer lookup then receives
            // an empty kind.
            questionObject = try {
                Gson().fromJson(
                    this.getString("JSON_QUESTION", ""),
                    PracticeJSONObject.Question::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
            // An empty or malformed data payload yields a default ObjectData instead of failing.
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
            // The flag read from the data payload always replaces the "FLAG" argument read above,
            // so a data payload without the flag overrides it with that object's default.
            flagFragment = data.flagFragment
            isContinueExam = data.isContinueExam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation; a reused root must be detached from its old
        // parent before it is returned, or adding it to the new container would fail because a
        // view can have only one parent.
        if (binding == null) binding = FragmentRead720002Binding.inflate(inflater, container, false)
        else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag guards against rebuilding the UI and re-registering clicks when the kept
        // binding is reattached.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        Globals.initialize(context)
        transliterate = Globals.getTransliterator()

        htmlHelper = HtmlHelper(requireActivity(), "sentence.html")
        val jsInterface = JavaScriptInterface(textSelectCallback, null)
        binding!!.webView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            isVerticalScrollBarEnabled = false
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            // The name "JSInterface" is the object name the page script uses to call back into
            // textSelectCallback.
            addJavascriptInterface(jsInterface, "JSInterface")
        }

        binding?.edt1?.textSize = preferenceHelper.fontSizeString.toFloat()
        binding?.edt2?.textSize = preferenceHelper.fontSizeString.toFloat()
        binding?.edt3?.textSize = preferenceHelper.fontSizeString.toFloat()
        binding?.edt4?.textSize = preferenceHelper.fontSizeString.toFloat()
        binding?.edt5?.textSize = preferenceHelper.fontSizeString.toFloat()
        binding?.edt6?.textSize = preferenceHelper.fontSizeString.toFloat()

        binding!!.cardTitle.background = DrawableHelper.rectangle(
            requireContext(),
            if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
            8f
        )

        // This call must run before the title is built, because listTitle and listYourChoose are
        // dereferenced with !! below.
        getContentQuestion()

        val str = StringBuilder()
        // Each entry ends with <br> and its inner newlines become <br>; ["a\nb", "c"] gives
        // "a<br>b<br>c<br>".
        listTitle!!.forEach {
            str.append("${it.replace("\n", "<br>")}<br>")
        }

        if (str.toString().trim().isNotEmpty() && !listTitle.isNullOrEmpty()) {
            stringTitle = String.format("<span>%s</span>", str.toString())
            loadTitle(preferenceHelper.fontSizeString)
            // Text containing "[[" or "]]", or any nonzero flag, skips the asynchronous re-render
            // and keeps the plain title loaded just above.
            if (!str.toString().contains("[[") && !str.toString()
                    .contains("]]") && flagFragment == 0
            ) {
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
                            // Only the result for position 0 of type 0 with non-empty text
                            // replaces the title already loaded.
                            if (posRecyclerView == 0 && typeRecyclerView == 0 && !str.isNullOrEmpty()) {
                                stringTitle = "<span>$str</span>"
                                loadTitle(preferenceHelper.fontSizeString)
                            }
                        }
                    }
                )
            }
            binding!!.cardTitle.visibility = View.VISIBLE
        } else binding!!.cardTitle.visibility = View.GONE

        val time = globalHelper.getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            listYourChoose!!.size
        )
        // The timer is started at most once, only on the first page, outside answer review, and
        // only when the kind has a nonzero time.
        if (posFragment == 0 && !showAnswer && exeCuteTime && time != 0F) {
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }

        getMaxHeightLayoutExplain(false)
    }
}
