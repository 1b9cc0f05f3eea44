/*
 * Shows a bottom-sheet dialog with the dictionary entry for one word, fetched through
 * HanziiApiHelper. The word and a night-mode flag arrive through the argument Bundle and are read
 * in onCreate, which picks the sheet theme. onViewCreated starts the request, whose callbacks
 * drive showPlaceHolder and setupUI. setupUI parses the JSON response, matches the entry for the
 * word, and appends kind, meaning, measure, antonym and synonym rows to layoutContent. Speaker
 * taps and dismissal are passed out through the two listeners.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogTheoryVocabHanziiBsBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.theory.MeasureVocabulary
import com.belmevex.migiihsk.view.custom_view.theory.ItemKindVocabulary
import com.belmevex.migiihsk.view.custom_view.theory.ItemViewMeanHanziiVocabulary
import com.belmevex.migiihsk.viewmodel.listener.StrCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Locale

class BsTheoryVocabHanziiFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and dereferenced with !! everywhere else, so view code must run only
     * after the view has been created.
     */
    private var binding: DialogTheoryVocabHanziiBsBinding? = null
    internal var speakerListener: StringCallback? = null
    private var dismissListener: VoidCallback? = null
    private var word: String? = null
    private var isNightMode: Boolean = false

    /**
     * Stores the callbacks in fields only; newInstance calls it because they are not put into the
     * Bundle.
     */
    fun setListener(speakerListener: StringCallback?, dismissListener: VoidCallback?) {
        this.speakerListener = speakerListener
        this.dismissListener = dismissListener
    }

    companion object {
        fun newInstance(
            word: String,
            speakerListener: StringCallback?,
            dismissListener: VoidCallback?,
            isNightMode: Boolean
        ): BsTheoryVocabHanziiFragment {
            // Only the word and the night-mode flag go into the arguments; onCreate reads them
            // back under the same keys.
            val args = Bundle()
            args.putString("WORD", word)
            args.putBoolean("IS_NIGHT_MODE", isNightMode)
            val fragment = BsTheoryVocabHanziiFragment()
            fragment.arguments = args
            fragment.setListener(speakerListener, dismissListener)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            word = it.getString("WORD", "")
            isNightMode = it.getBoolean("IS_NIGHT_MODE", false)
        }
        // setStyle takes effect only if it runs before the dialog is created, which is why the
        // theme is chosen here rather than in onViewCreated.
        if (isNightMode) setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetDialogThemeNight
        )
        else setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogTheoryVocabHanziiBsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var lang = getString(R.string.language)
        val api = HanziiApiHelper()
        // The app's "ja" language value is sent as "jp"; every other value is passed through
        // unchanged.
        lang = if (lang == "ja") "jp" else lang
        // The first callback switches to the loading state; the second hands the raw response
        // string to setupUI.
        api.getDetailWord(lang, word ?: "", "word", 1, 5, {
            showPlaceHolder(true, false)
        }, {
            setupUI(it)
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setupUI(result: String?) {
        // The response can arrive after the fragment is detached, and requireContext would then
        // throw.
        if (context == null || !isAdded) return
        // An empty response returns without touching the views.
        if (result.isNullOrEmpty()) return
        binding!!.btnClose.setOnClickListener { dismiss() }
        val globalHelper = GlobalHelper()
        val paddingItem: Int = globalHelper.convertDpToPixel(4, requireContext())
        var dataResponse: DetailWordHanzii? = null
        // Malformed JSON is swallowed and leaves dataResponse null, so it is handled like a
        // missing result.
        try {
            dataResponse = Gson().fromJson(result, DetailWordHanzii::class.java)
        } catch (_: JsonSyntaxException) {
        }
        if (dataResponse == null) {
            binding!!.pbLoading.visibility = View.GONE
            binding!!.tvNotData.text = "${requireContext().getString(R.string.not_result)}\n$word"
            binding!!.tvNotData.visibility = View.VISIBLE
            return
        }

        val detail = dataResponse.result
        // A null result list shows the content area, which is still empty at this point.
        if (detail == null) {
            showPlaceHolder(false, true)
            return
        }
        if (detail.isEmpty() || detail[0] == null) return
        // Only an entry whose word exactly equals the requested word is shown; other entries in
        // the result are ignored.
        val vocab = detail.firstOrNull {
            it?.word == word
        }
        if (vocab == null) {
            binding!!.pbLoading.visibility = View.GONE
            binding!!.tvNotData.text = "${requireContext().getString(R.string.not_result)}\n$word"
            binding!!.tvNotData.visibility = View.VISIBLE
            return
        }

        binding!!.btnSpeaker.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                speakerListener?.execute(vocab.word ?: "")
            }, 0.9f)
        }
        binding!!.tvTitleWord.text = vocab.word ?: ""
        // The ruby markup puts the pinyin above the word; html2Furigana turns it into the styled
        // text shown in tvWord.
        var word = "<ruby>${vocab.word ?: ""}<rt>${vocab.pinyin ?: ""}</rt></ruby>"
        binding!!.tvWord.text = GlobalHelper().html2Furigana(word)
        binding!!.tvWord.setLineSpacing(20f)
        binding!!.tvWord.setTextSpacing(paddingItem.toFloat())

        // Only a kind string containing a comma produces a row here. For "[n], [v]" the parts
        // become "n" and "v", each is mapped by getKindWord and lowercased, giving "n , v , " and
        // then "n , v ," after the trim on the last index.
        vocab.kind?.let {
            if (it.toString().isNotEmpty() && it.toString().contains(",")) {
                val listKind = it.toString().split(Regex(","))
                val size: Int = listKind.size - 1
                var strKind = "<b><font color='#707070'><u>${getString(R.string.kind)}</u>:  </font></b>"
                listKind.forEachIndexed { index, kind ->
                    val kindWord = GlobalHelper().getKindWord(
                        requireContext(),
                        kind.trim().replace("[", "").replace("]", "")
                    )
                    strKind += "${kindWord.lowercase(Locale.ROOT)} , "
                    if (index == size) strKind = strKind.trim()

                }
                // Drop the trailing separator
                strKind = "${strKind.substring(0, strKind.length - 1)}"
                val text = TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val colorId = if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
                    setTextColor(
                        ContextCompat.getColor(requireContext(), colorId)
                    )
                    // Indents the row by four times the 4dp item padding.
                    setPadding(paddingItem.times(4), 0, 0, 0)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    this.text = HtmlCompat.fromHtml(strKind, HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                binding!!.layoutContent.addView(text)
            }
        }

        // For each content group, a header row is added when the group has a kind, followed by one
        // row per meaning. Each meaning is re-serialised to JSON and passed to the row together
        // with the speaker listener.
        vocab.content?.forEach {
            if (!it.kind.isNullOrEmpty()) {
                val itemMeanByKind =
                    ItemKindVocabulary(requireContext()).apply {
                        setData(0, 0, it.kind ?: "", "")
                    }
                binding!!.layoutContent.addView(itemMeanByKind)
            }

            it.means?.forEach { mean ->
                val itemViewMeanByKind = ItemViewMeanHanziiVocabulary(requireContext())
                val stringMean = Gson().toJson(mean)
                itemViewMeanByKind.setData(0, stringMean, speakerListener)
                binding!!.layoutContent.addView(itemViewMeanByKind)
            }
        }


        // The measure value is turned back into a string and parsed as MeasureVocabulary; a parse
        // failure leaves measure null and skips the row.
        vocab.measure?.let { measureVocabulary ->
            if (measureVocabulary.toString().isNotEmpty()) {
                var measure: MeasureVocabulary? = null
                try {
                    measure = Gson().fromJson(
                        measureVocabulary.toString(),
                        MeasureVocabulary::class.java
                    )
                } catch (_: JsonSyntaxException) {
                }

                if (measure != null) {
                    // Builds a title such as "个  [gè]", leaving out whichever part is empty.
                    val meansTitle = StringBuilder()
                    if (!measure.measure.isNullOrEmpty()) {
                        meansTitle.append("${measure.measure}")
                    }
                    if (!measure.pinyin.isNullOrEmpty()) {
                        meansTitle.append("  [${measure.pinyin}]")
                    }
                    val exms = measure.examples ?: ""
                    val itemMeanByKind =
                        ItemKindVocabulary(requireContext()).apply {
                            setData(0, 1, meansTitle.toString(), exms)
                        }
                    binding!!.layoutContent.addView(itemMeanByKind)
                }
            }
        }


        // Antonyms and synonyms each become one row, with non-empty entries joined by two spaces.
        // A row is added only if the joined text contains something besides whitespace.
        vocab.snym?.let { synonym ->
            synonym.anto?.let {
                var means = StringBuilder()
                it.forEach { anto ->
                    if (!anto.isNullOrEmpty()) means.append("${anto}  ")
                }
                if (means.toString().trim().isNotEmpty()) {
                    val itemMeanByKind =
                        ItemKindVocabulary(requireContext()).apply {
                            setData(0, 2, "", means.toString())
                        }
                    binding!!.layoutContent.addView(itemMeanByKind)
                }
            }

            synonym.syno?.let {
                var means = StringBuilder()
                it.forEach { syno ->
                    if (!syno.isNullOrEmpty()) means.append("${syno}  ")
                }
                if (means.toString().trim().isNotEmpty()) {
                    val itemMeanByKind =
                        ItemKindVocabulary(requireContext()).apply {
                            setData(0, 3, "", means.toString())
                        }
                    binding!!.layoutContent.addView(itemMeanByKind)
                }
            }
        }

        // All rows have been appended by this point, so the content replaces the spinner.
        showPlaceHolder(false, true)
    }

    /**
     * (true, any) shows the spinner and hides the content, (false, true) does the reverse, and
     * (false, false) leaves both views as they are.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean) {
        if (isLoading) {
            binding!!.layoutContent.visibility = View.GONE
            binding!!.pbLoading.visibility = View.VISIBLE
        } else if (isContent) {
            binding!!.layoutContent.visibility = View.VISIBLE
            binding!!.pbLoading.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before the base class finishes dismissing the dialog.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

}
