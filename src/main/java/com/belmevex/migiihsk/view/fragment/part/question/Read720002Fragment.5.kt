package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Bundle
import com.belmevex.migiihsk.databinding.FragmentRead720002Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper

/**
 * Question fragment that tracks the user's answers in listYourChoose, reports a per-question time
 * once, and shows an explanation panel only when some explanation text exists for the device
 * language.
 */
class Read720002Fragment : BaseFragment() {
    private var binding: FragmentRead720002Binding? = null
    internal var questionObject: PracticeJSONObject.Question? = null
    private var listYourChoose: ArrayList<String>? = null
    private var flagFragment = 0
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null
    internal var isShowExplain = false
    private var isHasExplain = false
    private var posFragment = -1
    private var posFragmentStart = 0
    private var showAnswer = false
    private var setDataExplain = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var htmlHelper: HtmlHelper? = null
    private var stringTitle = ""
    private var dYBottom = 0
    private var sizeContentCurrent = 0
    private var exeCuteTime = true
    private var maxHeightExplain = 0
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    fun showExplainQuestion() {
        // dYBottom of 0 means the explanation height has not been measured yet, so it is measured
        // before maxHeightExplain is checked.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }
        if (!isShowExplain) {
            isShowExplain = true
            // With no measured height the panel is not shown, but isShowExplain is already true,
            // so later calls return early until hideExplain resets it.
            if (maxHeightExplain > 0) {
                // The explanation pager is built lazily, only on the first successful show.
                if (!setDataExplain) {
                    setUpViewPagerExplain()
                }
                showExplain(if (isShowExplain) 1 else 0)
            }
        }
    }

    fun hideExplain(onlyPauseAudio: Boolean = false) {
        // Returns early once the fragment is detached, so showExplain never runs without a view.
        if (!isAdded) return
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }

    fun getTextQuestion(pos: Int): String {
        // posFragment of -1 means no fixed position was given, so the caller's index is used; both
        // are 0-based, so index 0 shows "1".
        return if (posFragment == -1) {
            (pos + 1).toString()
        } else
            (posFragment + 1).toString()
    }

    /**
     * Audio text counts first, then its translation for the device language, then any content
     * item's explanation; the first hit sets isHasExplain and returns true.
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
        // Reached only when nothing matched, so this returns whatever an earlier call left in
        // isHasExplain.
        return isHasExplain
    }

    private fun loadTitle(fontSize: String) {
        val colorTitle =
            if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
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

    fun requestShowTime() {
        listYourChoose?.let {
            // A missing kind is passed as an empty string, and the number of choices is passed
            // along with it.
            val time = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "",
                it.size
            )
            // Time is reported at most once, and never in answer mode; a time of 0 is skipped and
            // leaves exeCuteTime set, so a later call can still report.
            if (!showAnswer)
                if (exeCuteTime && time != 0f) {
                    exeCuteTime = false
                    showTimeCallback?.execute(time)
                }
        }
    }

    fun getIdQuestionCurrent(): Int {
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    fun updateFontSize() {
        // Skipped until the root view exists, because loadTitle dereferences binding and
        // htmlHelper with !!.
        if (!hasInitializedRootView) return

        explainPageAdapter?.setFontSize()
        loadTitle(preferenceHelper.fontSizeString)
        // fontSizeString must parse as a float; a non-numeric value throws NumberFormatException.
        binding?.edt1?.setTextSize(preferenceHelper.fontSizeString.toFloat())
        binding?.edt2?.setTextSize(preferenceHelper.fontSizeString.toFloat())
        binding?.edt3?.setTextSize(preferenceHelper.fontSizeString.toFloat())
        binding?.edt4?.setTextSize(preferenceHelper.fontSizeString.toFloat())
        binding?.edt5?.setTextSize(preferenceHelper.fontSizeString.toFloat())
        binding?.edt6?.setTextSize(preferenceHelper.fontSizeString.toFloat())
    }

    fun updateHighLightVocabulary() {
        if (!hasInitializedRootView) return

        explainPageAdapter?.updateHighLightVocabulary()
    }

    fun checkComplete(): Boolean {
        listYourChoose?.let {
            // "-1" marks an unanswered slot, so the question is complete only when the list is
            // non-empty and holds no "-1"; a null list is also incomplete.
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
                // Plain values go in the arguments Bundle so they survive fragment re-creation;
                // the callbacks are set directly and are not restored with it.
                val bundle = Bundle()
                bundle.putBoolean("IS_SHOW_ANSWER", showAnswer)
                bundle.putInt("POS_FRAGMENT", posFragment)
                bundle.putInt("POS_FRAGMENT_START", posFragmentStart)
                bundle.putString("JSON_DATA", jsonData)
                bundle.putInt("SIZE_CONTENT_CURRENT", sizeContentCurrent)
                bundle.putString("JSON_QUESTION", jsonQuestion)
                this.arguments = bundle
                this.setListener(
                    nextFragmentCallback,
                    saveAnswerListener,
                    showTimeCallback,
                    showDetailDialogClick,
                )
            }
    }
}
