/*
 * Shows one vocabulary entry in a bottom sheet whose JSON comes from the shared jsonTransport
 * field rather than the arguments; only the night-mode flag goes in the bundle, where onCreate
 * uses it to pick the sheet theme. setupUI parses that JSON with Gson into a TheoryVocabObject,
 * fills the header with the word, two bracketed readings and the word annotated with its pinyin,
 * and wires the speaker button. It then appends rows in a fixed order: meanings grouped by kind,
 * the measure word, antonyms and synonyms. Several fields are JSON strings of their own that are
 * parsed a second time, and any that fail to parse are skipped. jsonTransport must be set before
 * the view is created, and onDestroy clears it unless the activity is changing configuration.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogTheoryVocabBsBinding
import com.belmevex.migiihsk.model.theory.MeasureVocabulary
import com.belmevex.migiihsk.model.theory.SnymVocabulary
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.custom_view.theory.ItemKindVocabulary
import com.belmevex.migiihsk.view.custom_view.theory.ItemViewMeanVocabulary
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class BsTheoryVocabFragment: BottomSheetDialogFragment() {
    private var binding: DialogTheoryVocabBsBinding? = null
    var speakerListener: StringCallback? = null
    private var dismissListener: VoidCallback? = null

    /**
     * Callbacks live only in fields, so an instance the system recreates has none unless this is
     * called again.
     */
    fun setListener(
        speakerListener: StringCallback?,
        dismissListener: VoidCallback?,
    ) {
        this.speakerListener = speakerListener
        this.dismissListener = dismissListener
    }

    companion object {
        // JSON of the vocabulary to show, set before the dialog is opened and cleared on destroy
        var jsonTransport = ""

        fun newInstance(
            speakerListener: StringCallback?,
            dismissListener: VoidCallback?,
            isNightMode: Boolean
        ): BsTheoryVocabFragment {
            val bundle = Bundle()
            bundle.putBoolean("IS_NIGHT_MODE", isNightMode)
            val fragment = BsTheoryVocabFragment()
            fragment.arguments = bundle
            fragment.setListener(speakerListener, dismissListener)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to false, which selects the day theme.
        val isNightMode = arguments?.getBoolean("IS_NIGHT_MODE", false) ?: false

        setStyle(STYLE_NORMAL, if (isNightMode) {
            R.style.AppBottomSheetDialogThemeNight
        } else {
            R.style.AppBottomSheetDialogTheme
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogTheoryVocabBsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    private fun setupUI() {
        // An empty jsonTransport builds nothing and leaves the close button without a listener.
        if (context == null || !isAdded || jsonTransport.isEmpty()) return
        showPlaceHolder(true, false)
        binding!!.btnClose.setOnClickListener {
            dismiss()
        }
        // 4 dp converted to pixels for this context, applied below as letter spacing on tvWord.
        val letterSpacing = GlobalHelper().convertDpToPixel(4, requireContext())

        val theoryObject = try {
            Gson().fromJson(jsonTransport, TheoryVocabObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return

        binding!!.btnSpeaker.setOnClickListener {
            // The tap goes through AnimationHelper.scaleAnimation with 0.9f, which is given the
            // callback that asks speakerListener to speak the word; a null word is sent as an
            // empty string.
            AnimationHelper.scaleAnimation(it, object: VoidCallback {
                override fun execute() {
                    speakerListener?.execute(theoryObject.word ?: "")
                }
            }, 0.9f)
        }
        when {
            // The brackets are added here, so a cnVi of "abc" shows "[abc]"; a null or empty value
            // hides the view instead of showing empty brackets.
            !theoryObject.cnVi.isNullOrEmpty() -> {
                binding?.tvCn?.apply {
                    text = "[${theoryObject.cnVi}]"
                    visibility = View.VISIBLE
                }
            }
            else -> {
                binding?.tvCn?.visibility = View.GONE
            }
        }
        when {
            !theoryObject.zhuyin.isNullOrEmpty() -> {
                binding?.tvZhuyin?.apply {
                    text = "[${theoryObject.zhuyin}]"
                    visibility = View.VISIBLE
                }
            }
            else -> {
                binding?.tvZhuyin?.visibility = View.GONE
            }
        }
        binding!!.tvTitleWord.text = theoryObject.word ?: ""

        // A word "你好" with piyin "nǐ hǎo" gives "<ruby>你好<rt>nǐ hǎo</rt></ruby>", which
        // html2Furigana turns into the text shown in tvWord.
        val htmlFuri = "<ruby>"+ (theoryObject.word ?: "") +"<rt>"+ (theoryObject.piyin ?: "") +"</rt></ruby>"
        val furi = GlobalHelper().html2Furigana(htmlFuri)
        binding!!.tvWord.text = furi
        binding!!.tvWord.apply {
            setLineSpacing(20f)
            setTextSpacing(letterSpacing.toFloat())
        }

        if (theoryObject.means != null) {
            // means holds a JSON array of Mean objects; the TypeToken keeps the generic List type
            // so Gson builds typed Mean elements.
            val typeMeans = object : TypeToken<List<TheoryVocabObject.Mean>>() {}.type
            val means = when {
                theoryObject.means!!.isNotEmpty() -> {
                    try {
                        Gson().fromJson<List<TheoryVocabObject.Mean>>(theoryObject.means, typeMeans)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }

                else -> {
                    null
                }
            }
            if (!means.isNullOrEmpty()) {
                for (mean in means) {
                    // A kind header row (type 0) is added only when kind is non-empty, followed by
                    // one ItemViewMeanVocabulary per sub-meaning.
                    val item1 = when {
                        !mean.kind.isNullOrEmpty() -> {
                            ItemKindVocabulary(requireContext()).apply {
                                setData(flag = 0, type = 0, data1 = mean.kind ?: "", data2 = "")
                            }
                        }
                        else -> { null }
                    }
                    item1?.let { binding!!.layoutContent.addView(it) }
                    if (mean.means != null) {
                        for (i in mean.means!!) {
                            val item2 = ItemViewMeanVocabulary(requireContext())
                            // Each sub-meaning is serialized back to JSON because
                            // ItemViewMeanVocabulary.setData takes it as a string.
                            val meanJson = Gson().toJson(i)
                            item2.setData(0, meanJson, speakerListener)
                            binding!!.layoutContent.addView(item2)
                        }
                    }
                }
            }
        }
        if (!theoryObject.measure.isNullOrEmpty()) {
            val measureObject = when {
                !theoryObject.measure.isNullOrEmpty() -> {
                    try {
                        Gson().fromJson<MeasureVocabulary>(theoryObject.measure, MeasureVocabulary::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                else -> { null }
            }
            measureObject?.let { measures ->
                val contentString = StringBuilder().apply {
                    if (!measures.measure.isNullOrEmpty()) append(measures.measure)
                    if (!measures.pinyin.isNullOrEmpty()) {
                        append("  [${measures.pinyin}]")
                    }
                }
                val item = ItemKindVocabulary(requireContext())
                // Type 1 marks the measure-word row, with the examples string as its second value.
                item.setData(0, 1, contentString.toString(), measures.examples ?: "")
                binding!!.layoutContent.addView(item)
            }
        }

        if (!theoryObject.snym.isNullOrEmpty()) {
            val snymObject = when {
                !theoryObject.snym.isNullOrEmpty() -> {
                    try {
                        Gson().fromJson<SnymVocabulary>(theoryObject.snym, SnymVocabulary::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                else -> { null }
            }
            if (snymObject != null) {
                snymObject.anto?.let {
                    // Each non-empty antonym is followed by two spaces, so ["大", null, "多"] gives
                    // "大  多  "; the trim check below drops a list with no non-empty entries.
                    val antoString = StringBuilder().apply {
                        for (a in it) {
                            if (!a.isNullOrEmpty()) append("$a  ")
                        }
                    }
                    if (antoString.toString().trim().isNotEmpty()) {
                        val antoItem = ItemKindVocabulary(requireContext())
                        // Type 2 is the antonym row; synonyms use type 3 below.
                        antoItem.setData(
                            flag = 0,
                            type = 2,
                            data1 = "",
                            data2 = antoString.toString()
                        )
                        binding!!.layoutContent.addView(antoItem)
                    }
                }

                snymObject.syno?.let {
                    val synoString = StringBuilder().apply {
                        for (s in it) {
                            if (!s.isNullOrEmpty()) append("$s  ")
                        }
                    }
                    if (synoString.toString().trim().isNotEmpty()) {
                        val synoItem = ItemKindVocabulary(requireContext())
                        synoItem.setData(
                            flag = 0,
                            type = 3,
                            data1 = "",
                            data2 = synoString.toString()
                        )
                        binding!!.layoutContent.addView(synoItem)
                    }
                }

            }
        }


        // Reached only when the top-level parse succeeded, even if every optional section was
        // skipped.
        showPlaceHolder(false, true)
    }

    /**
     * (true, any) shows the spinner and hides the content, (false, true) reverses it, and (false,
     * false) does nothing.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean) {
        if (isLoading) {
            binding!!.layoutContent.visibility = View.GONE
            binding!!.pbLoading.visibility = View.VISIBLE
        } else {
            if (isContent) {
                binding!!.layoutContent.visibility = View.VISIBLE
                binding!!.pbLoading.visibility = View.GONE
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // Kept across a configuration change so the recreated sheet can rebuild from the same
        // JSON; otherwise cleared so a later sheet does not show this entry.
        if (activity?.isChangingConfigurations != true) jsonTransport = ""
        super.onDestroy()
    }

}
