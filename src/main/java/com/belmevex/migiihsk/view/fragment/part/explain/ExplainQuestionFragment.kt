/*
 * Shows a question's explanation as HTML in a WebView and turns text selected in the page into
 * word-lookup requests. The explanation arrives as JSON in the arguments and is parsed into
 * ObjectDataExplain in onCreate. It is rendered once through convertExplain, and for some fragment
 * types and kinds analysisExplain then segments it in the background and replaces the page.
 * loadTitle does all rendering and keeps the last HTML in myExplainContent, so the public update
 * methods can redraw after font, highlight or pinyin settings change.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExplainQuestionBinding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ExplainQuestionFragment : BaseFragment() {
    companion object {
        /**
         * The content travels as a JSON string in the Bundle, while the listener is kept only in a
         * field of this instance and is not written to the arguments.
         */
        fun newInstance(
            jsonObjectExplain: String,
            showDetailDialogClick: ShowDetailWordCallback?
        ): ExplainQuestionFragment {
            return ExplainQuestionFragment().apply {
                arguments = Bundle().apply {
                    putString("EXPLAIN_CONTENT", jsonObjectExplain)
                }
                setListener(showDetailDialogClick)
            }
        }
    }


    private var binding: FragmentExplainQuestionBinding? = null

    private var objectExplain: ObjectDataExplain? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    private fun setListener(showDetailDialogClick: ShowDetailWordCallback?) {
        this.showDetailDialogClick = showDetailDialogClick
    }

    private var fontSize = "16"
    private var myExplainContent = ""
    private var transliterate: Transliterator? = null
    private var htmlHelper: HtmlHelper? = null

    /**
     * Receives selections reported by the page script, strips sentence punctuation and asks the
     * listener to show the word, for example "你好。" becomes "你好". It passes a quarter of the screen
     * height and -1 to the listener.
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
            // left and right are not checked, and the UI work is posted to the main thread because
            // JavaScript interface calls arrive on a WebView background thread.
            if (content != null && top != null && bottom != null) {
                requireActivity().runOnUiThread {
                    val it1 = content.replace("。", "")
                        .replace(",", "").replace("，", "")
                        .replace(".", "").replace("？", "")
                        .replace("！", "").trim()
                    showDetailDialogClick?.execute(it1, preferenceHelper.heightScreen / 4, -1)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is reused when the view is recreated, so its root is first removed from any
        // old parent, since a view that still has a parent cannot be added again.
        if (binding == null) {
            binding = FragmentExplainQuestionBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val contentExplain = it.getString("EXPLAIN_CONTENT", "")
            // Empty or malformed JSON leaves objectExplain null, so onViewCreated configures the
            // WebView but loads nothing.
            objectExplain = if (contentExplain.isNotEmpty()) {
                try {
                    Gson().fromJson(contentExplain, ObjectDataExplain::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only once per retained binding, so the WebView is not configured and loaded a
        // second time.
        if (hasInitializedRootView) return
        hasInitializedRootView = true

        val jsi = JavaScriptInterface(textSelectCallback, null)

        fontSize = preferenceHelper.getFontSizeString()

        binding!!.webviewExplain.apply {
            setBackgroundColor(Color.TRANSPARENT)
            isVerticalScrollBarEnabled = false
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            // Scripts in the loaded page reach jsi through the global name JSInterface.
            addJavascriptInterface(jsi, "JSInterface")
        }

        if (objectExplain != null) {
            Globals.initialize(requireContext())
            transliterate = Globals.getTransliterator()

            // The converted text is shown at once, and for the cases below analysisExplain later
            // replaces it with segmented output.
            loadTitle("<div class=\"explain_question2\">${convertExplain()}</div>")
            if (objectExplain!!.flagFragment == 0) {
                objectExplain?.let {
                    // For example, typeFragment 7 with idKind "120005" is segmented. With "120003"
                    // it is not, because convertExplain already produced pinyin HTML for that
                    // kind.
                    if (it.typeFragment == 7 && it.idKind != "120003"
                        && it.idKind != "120004"
                        && it.idKind != "220002"
                        && it.idKind != "220004"
                    ) {
                        analysisExplain()
                    } else if (it.typeFragment == 4 && it.idKind == "310001") {
                        analysisExplain()
                    } else if (it.idKind == "510001" && (it.typeExplain == 0 || it.typeExplain == 2)) {
                        analysisExplain()
                    } else if (it.typeFragment == 9 || it.typeFragment == 10 || it.typeFragment == 11 || it.typeFragment == 12
                        || it.typeFragment == 13 || it.typeFragment == 14 || it.typeFragment == 15 || it.typeFragment == 16
                        || it.typeFragment == 17 || it.typeFragment == 18
                    ) {
                        analysisExplain()
                    }
                }
            }
        }
    }

    /**
     * Segments the raw content through StringHelper using the transliterator that Globals set up.
     * The result comes back through a callback, possibly off the main thread. If the
     * transliterator is missing, only a toast is shown.
     */
    private fun analysisExplain() {
        if (transliterate == null) {
            if (isAdded)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            return
        }
        StringHelper.convertStringNoPinyinForWebView(
            transliterate!!,
            objectExplain!!.content.replace("\n", "<br>"),
            0,
            0,
            false,
            object : TransliteratorCallback {
                override fun execute(typeRecyclerView: Int, posRecyclerView: Int, str: String?) {
                    // The call above passes 0 and 0, so only the reply for this request is
                    // rendered.
                    if (typeRecyclerView == 0 && posRecyclerView == 0) {
                        // The callback can arrive after the fragment is detached, when
                        // requireActivity would throw.
                        if (isAdded)
                            requireActivity().runOnUiThread {
                                loadTitle("<div class=\"explain_question2\">$str</div>")
                            }
                    }
                }
            }
        )
    }

    /**
     * Chooses how to build the body HTML, with newlines always turned into <br>. For typeFragment
     * 7 with one of the four listed idKinds, and for typeFragment 1–6 or 8, the text goes through
     * pinyin conversion. The remaining typeFragment 7 cases, typeFragment 4 with "310001" and
     * typeFragment 9–18 use the text as it is. Any other typeFragment gives "".
     */
    private fun convertExplain(): String {
        if (objectExplain == null) return ""
        objectExplain?.let {
            if (it.typeFragment == 7 && (it.idKind == "120003"
                    || it.idKind == "120004"
                    || it.idKind == "220002"
                    || it.idKind == "220004")
            ) {
                return convertStringPinyin(it.content.replace("\n", "<br>"), it.flagFragment)
            } else if (it.typeFragment == 7) {
                return if (it.flagFragment == 0) {
                    it.content.replace("\n", "<br>")
                } else it.content.replace("\n", "<br>")
            } else if (it.typeFragment == 4 && (it.idKind == "310001")) {
                return if (it.flagFragment == 0) {
                    it.content.replace("\n", "<br>")
                } else it.content.replace("\n", "<br>")
            } else {
                return when (it.typeFragment) {
                    1, 2, 3, 4, 5, 6, 8 -> {
                        convertStringPinyin(it.content.replace("\n", "<br>"), it.flagFragment)
                    }

                    9, 10, 11, 12, 13, 14, 15, 16, 17, 18 -> {
                        if (it.flagFragment == 0) {
                            it.content.replace("\n", "<br>")
                        } else it.content.replace("\n", "<br>")
                    }

                    else -> ""
                }
            }
        }
        return ""
    }

    /**
     * Builds the HTML line by line and ends each non-empty result with <br>. When the text holds
     * [[ and ]] markers, each piece loses its '-' characters, is trimmed and is then converted.
     * The conversion shows pinyin only when flagFragment is 0 and follows the pinyinDisplay
     * preference.
     */
    private fun convertStringPinyin(explains: String, flagFragment: Int): String {
        val builder = StringBuilder()
        val listExplain = explains.split("\\n".toRegex())
        listExplain.forEach {
            // the pinyin markers are looked up in the whole text, not in the single line
            val it1 = if (explains.contains("[[") && explains.contains("]]")) {
                StringHelper().convertStringPinyinForWebView(
                    it.replace("-", "").trim(),
                    flagFragment == 0, preferenceHelper.pinyinDisplay
                )
            } else it

            if (it1.isNotEmpty()) {
                builder.append("$it1<br>")
            }
        }
        return builder.toString()
    }

    /**
     * Renders explainContent inside the template chosen by the fontText preference, using the
     * current fontSize. Chinese text is coloured #F7A033 only when flagFragment is 0 and
     * vocabulary highlighting is on, and is white otherwise.
     */
    private fun loadTitle(explainContent: String?) {
        if (!isAdded) return
        htmlHelper = if (preferenceHelper.fontText == 0)
            HtmlHelper(requireActivity(), "sentence.html")
        else HtmlHelper(requireActivity(), "sentence_2.html")
        // Keeping the last HTML, including segmented output, lets setFontSize and
        // updateHighLightVocabulary redraw without converting again.
        myExplainContent = if (explainContent != null) explainContent else ""
        binding!!.webviewExplain.settings.javaScriptEnabled = true  // enable javascript
        val colorChinese =
            if (objectExplain != null && objectExplain!!.flagFragment == 0 && preferenceHelper.highLightVocabulary)
                "#F7A033" else "rgba(255,255,255)"
        // For null content the stored text becomes empty and the WebView keeps its old page.
        explainContent?.let {
            // WebView calls must run on the main thread, so loading is posted there and loadTitle
            // can be called from any thread.
            requireActivity().runOnUiThread {
                binding!!.webviewExplain.loadDataWithBaseURL(
                    null,
                    htmlHelper!!.stringToTitle(
                        explainContent, colorChinese,
                        fontSize, "rgba(255,255,255)"
                    ),
                    "text/html", "utf-8", null
                )
            }
        }

    }

    /**
     * Reads the new size and redraws the stored HTML, doing nothing if nothing was rendered yet.
     */
    fun setFontSize() {
        fontSize = preferenceHelper.getFontSizeString()
        if (myExplainContent.isNotEmpty()) {
            loadTitle(myExplainContent)
        }
    }

    /**
     * Redraws the stored HTML so loadTitle reads the highlight preference again.
     */
    fun updateHighLightVocabulary() {
        if (myExplainContent.isNotEmpty()) {
            loadTitle(myExplainContent)
        }
    }

    /**
     * The pinyin is built into the HTML, so the body is converted again from the parsed content.
     * Any segmented output is replaced by the unsegmented version.
     */
    fun updatePinyinDisplay() {
        loadTitle("<div class=\"explain_question2\">${convertExplain()}</div>")
    }

    /**
     * Redraws from the parsed content and then runs segmentation again under the same conditions
     * as onViewCreated, because the template changes with the fontText preference.
     */
    fun updateFontText() {
        loadTitle("<div class=\"explain_question2\">${convertExplain()}</div>")
        // When objectExplain was not parsed, segmentation is skipped.
        if (objectExplain?.flagFragment == 0) {
            objectExplain?.let {
                if (it.typeFragment == 7 && it.idKind != "120003"
                    && it.idKind != "120004"
                    && it.idKind != "220002"
                    && it.idKind != "220004"
                ) {
                    analysisExplain()
                } else if (it.typeFragment == 4 && it.idKind == "310001") {
                    analysisExplain()
                } else if (it.idKind == "510001" && (it.typeExplain == 0 || it.typeExplain == 2)) {
                    analysisExplain()
                } else if (it.typeFragment == 9 || it.typeFragment == 10 || it.typeFragment == 11 || it.typeFragment == 12
                    || it.typeFragment == 13 || it.typeFragment == 14 || it.typeFragment == 15 || it.typeFragment == 16
                    || it.typeFragment == 17 || it.typeFragment == 18
                ) {
                    analysisExplain()
                }
            }
        }
    }
}
