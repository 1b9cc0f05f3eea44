/*
 * Shows a question's explanation in a WebView and opens a word detail when the user selects text
 * in it. onCreate parses the JSON string from newInstance's arguments into an ObjectDataExplain.
 * onViewCreated configures the WebView once, then loads a first HTML version built by
 * convertExplain. For some type and kind combinations it then starts analysisExplain, whose
 * transliterator callback reloads the WebView with converted text. Text selected in the page comes
 * back through the JavaScript interface; it is stripped of punctuation and handed to
 * showDetailDialogClick.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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

    /**
     * Kept across view recreation so the same WebView and its loaded page are reused instead of
     * being inflated again.
     */
    private var binding: FragmentExplainQuestionBinding? = null
    private var objectExplain: ObjectDataExplain? = null
    private var transliterate: Transliterator? = null
    /**
     * Both values are passed to HtmlHelper.stringToTitle on every load, so changing them affects
     * each version of the page.
     */
    private var fontSize = "16"
    private var htmlHelper: HtmlHelper? = null
    private val explainColor = "rgba(255,255,255)"
    /**
     * Set by newInstance through setListener; while it is null, selections in the page are
     * ignored.
     */
    var showDetailDialogClick: ShowDetailWordCallback? = null

    /**
     * Receives selections from the WebView page through the JavaScript interface; only content,
     * top and bottom are checked for null, and the other coordinates and posRecyclerView are
     * ignored.
     */
    private val textSelectCallback: TextSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            if (content != null && top != null && bottom != null) {
                // JavaScript interface methods are invoked off the main thread, so the work is
                // posted to the UI thread.
                requireActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        var content = content
                        // Removes Chinese and ASCII sentence punctuation before the lookup, for
                        // example "你好。" becomes "你好" and "hello, world." becomes "hello world".
                        content = content.replace("。", "")
                            .replace(",", "")
                            .replace("，", "")
                            .replace(".", "")
                            .replace("？", "")
                            .replace("！", "")
                        content = content.trim()
                        if(showDetailDialogClick != null){
                            // The detail request uses a quarter of the screen height and -1 as its
                            // last argument.
                            showDetailDialogClick!!.execute(content, preferenceHelper.heightScreen/4, -1)

                        }

                    }
                })
            }
        }
    }


    private fun setListener(showDetailDialogClick: ShowDetailWordCallback?) {
        this.showDetailDialogClick = showDetailDialogClick
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a later call the cached root may still be attached to the old container, and Android
        // rejects adding a view that already has a parent, so it is detached first.
        if (binding == null) {
            binding = FragmentExplainQuestionBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments != null) {
            // A missing key yields "", and malformed JSON is swallowed below, so in both cases
            // objectExplain stays null and onViewCreated loads nothing into the WebView.
            val explainContent = requireArguments().getString(EXPLAIN_CONTENT, "")
            var explain: ObjectDataExplain? = null
            if (explainContent.isNotEmpty()) {
                try {
                    explain =
                        Gson().fromJson(explainContent, ObjectDataExplain::class.java)
                } catch (ignored: JsonSyntaxException) {
                }
            }
            objectExplain = explain
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView guards against repeating the setup and the page loads when the
        // retained binding is shown again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The page calls back into the app under the name "JSInterface"; only the selection
            // callback is supplied.
            val jsInterface = JavaScriptInterface(textSelectCallback, null)
            binding!!.webviewExplain.setBackgroundColor(Color.TRANSPARENT)
            binding!!.webviewExplain.isVerticalScrollBarEnabled = false
            binding!!.webviewExplain.settings.allowFileAccess = true
            binding!!.webviewExplain.settings.javaScriptEnabled = true
            binding!!.webviewExplain.addJavascriptInterface(jsInterface, "JSInterface")

            // Order matters here: the transliterator must exist before analysisExplain runs, and
            // htmlHelper must be created before the first loadTitle, which dereferences it.
            if (objectExplain != null) {
                Globals.initialize(requireContext())
                transliterate = Globals.getTransliterator()
                val eExplain = convertExplain()
                htmlHelper = HtmlHelper(requireActivity(), "sentence.html")
                loadTitle("<div class=\"explain_question2\">$eExplain</div>")

                // Transliteration only runs when flagFragment is 0. For type 7 it runs for every
                // kind except the four that convertExplain already renders with pinyin, and it
                // also runs for types 9 to 18.
                if (objectExplain!!.flagFragment == 0 && objectExplain != null) {
                    if (objectExplain!!.typeFragment == 7
                        && objectExplain!!.idKind != "120003"
                        && objectExplain!!.idKind != "120004"
                        && objectExplain!!.idKind != "220002"
                        && objectExplain!!.idKind != "220004"
                    ) {
                        analysisExplain()
                    }
                    when (objectExplain!!.typeFragment) {
                        9, 10, 11, 12, 13, 14, 15, 16, 17, 18 -> analysisExplain()
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun analysisExplain() {
        // Newlines become HTML breaks before conversion, so the page keeps the line structure.
        val analysisExplain =
            objectExplain!!.content.replace("\n", "<br>")

        // The pair 0, 0 is passed as the type and position, and the callback checks for that same
        // pair before replacing the page loaded earlier.
        StringHelper.convertStringNoPinyinForWebView(
            transliterate,
            analysisExplain, 0, 0, false,
            object : TransliteratorCallback {
                override fun execute(typeRecyclerView: Int, posRecyclerView: Int, str: String?) {
                    if (typeRecyclerView == 0 && posRecyclerView == 0) {
                        loadTitle("<div class=\"explain_question2\">$str</div>")
                    }
                }
            })
    }

    private fun convertExplain(): String {
        // With no parsed explanation, an empty string is returned, and onViewCreated does not
        // reach this call in that case.
        if(objectExplain == null){
            return ""
        }
        var rs = ""
        if (objectExplain != null) {
            if (objectExplain!!.typeFragment == 7) {
                // For type 7, the four listed kinds get pinyin conversion. Any other kind keeps
                // its raw content when flagFragment is 0 and otherwise has its newlines turned
                // into <br>.
                return when (objectExplain!!.idKind) {
                    "120003", "120004", "220002", "220004" -> {
                        convertStringPinyin(
                            objectExplain!!.content,
                            objectExplain!!.flagFragment
                        )
                    }
                    else ->
                        if(objectExplain!!.flagFragment == 0) {
                            objectExplain!!.content
                        } else {
                            objectExplain!!.content.replace(
                                "\n",
                                "<br>"
                            )
                        }
                }
            } else {
                when (objectExplain!!.typeFragment) {
                    // Types 1 to 6 and 8 always go through pinyin conversion, with flagFragment
                    // passed on.
                    1, 2, 3, 4, 5, 6, 8 -> rs = convertStringPinyin(
                        objectExplain!!.content,
                        objectExplain!!.flagFragment
                    )
                    9, 10, 11, 12, 13, 14, 15, 16, 17, 18
                    -> rs =
                        if (objectExplain!!.flagFragment == 0) objectExplain!!.content else objectExplain!!.content.replace(
                            "\n",
                            "<br>"
                        )
                }
            }
        }
        // Types not listed above, for example 0 or 19, leave rs empty, so the page shows an empty
        // explanation div.
        return rs
    }

    /**
     * Converts the text line by line and ends each non-empty result with <br>. For example,
     * "a\n\nb" without pinyin markers yields "a<br>b<br>" because the blank line is dropped.
     */
    private fun convertStringPinyin(explains: String, flagFragment: Int): String {
        val mStringHtml = StringBuilder()
        val explainContent = explains.split("\\n".toRegex()).toTypedArray()
        for (line in explainContent) {
            // the pinyin markers are looked for in the whole text, not only in this line
            val str = if (explains.contains("[[") && explains.contains("]]")) {
                // When markers are present, hyphens are removed from each line and the line is
                // trimmed before conversion; flagFragment 0 selects the true variant of the
                // converter.
                StringHelper().convertStringPinyinForWebView(line.replace("-", "").trim(), flagFragment == 0)
            } else {
                line
            }
            if (str.isNotEmpty()) {
                mStringHtml.append("$str<br>")
            }
        }
        return mStringHtml.toString()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadTitle(explainContent: String?) {
        // A null explanation is ignored. Otherwise the load is posted to the UI thread, because
        // WebView must be driven from the main thread and this method is also reached from the
        // transliterator callback.
        binding!!.webviewExplain.settings.javaScriptEnabled = true
        if (explainContent != null) {
            requireActivity().runOnUiThread(object : Runnable {
                override fun run() {
                    binding!!.webviewExplain.loadDataWithBaseURL(
                        null,
                        htmlHelper!!.stringToTitle(explainContent, explainColor, fontSize),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            })
        }
    }

    companion object {
        private const val EXPLAIN_CONTENT = "EXPLAIN_CONTENT"

        /**
         * The JSON travels in the arguments Bundle and is read back in onCreate, while the
         * callback is set directly on the new instance.
         */
        fun newInstance(jsonObjectExplain: String, showDetailDialogClick: ShowDetailWordCallback?) = ExplainQuestionFragment().apply {
            arguments = Bundle().apply {
                putString(EXPLAIN_CONTENT, jsonObjectExplain)
            }
            setListener(showDetailDialogClick)
        }
    }
}
