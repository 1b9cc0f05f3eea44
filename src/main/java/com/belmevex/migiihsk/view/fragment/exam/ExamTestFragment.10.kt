package com.belmevex.migiihsk.view.fragment.exam

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import java.util.ArrayList
import java.util.Locale

class ExamTestFragment : BaseFragment(), View.OnClickListener, ViewPager.OnPageChangeListener {

    var binding: FragmentExamTestBinding? = null
    lateinit var listVocabSaved: ArrayList<String>
    private var theoryDB: TheoryDB? = null
    private var enableClickDetailWord = false
    private var isShowDialogLock = false
    private var textShowDetail: String? = ""
    fun setDataLayoutDetailWord(detailWord: DetailWordHanzii.Result?) {
        // Hiding the progress bar and enabling clicks marks the lookup as finished;
        // showDialogDetail(false) resets the flag.
        binding!!.layoutDetailWord.pbQuickSearch.visibility = View.GONE
        enableClickDetailWord = true
        // A null result throws here; callers must pass a non-null word.
        val pronunciation = detailWord!!.pinyin
        if (pronunciation != null) {
            binding!!.layoutDetailWord.txtPron.visibility = View.VISIBLE
            binding!!.layoutDetailWord.txtPron.text = "「$pronunciation」"
        }
        val kindWords = detailWord.kind
        if (kindWords != null) {
            // Only a kind string containing a comma is rendered; a single kind without a comma
            // hides the kind line instead of showing it.
            if (!(kindWords.toString().isNotEmpty() && kindWords.toString().contains(","))) {
                binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
            } else {
                val sb = StringBuilder()
                val splitWordsKind = kindWords.toString().split(",").toTypedArray()
                sb.append("<u>").append(getString(R.string.kind)).append("</u>").append(": ")
                for (kindOfWord in splitWordsKind) {
                    // Brackets and surrounding spaces are stripped so each piece is looked up as a
                    // bare kind key, e.g. "[n" becomes "n".
                    val kWord = getGlobalHelper().getKindWord(requireContext(), kindOfWord.trim().toString().replace("[", "").replace("]", ""))
                    sb.append(kWord.lowercase(Locale.ROOT) + " , ")
                }
                // drop the trailing comma separator
                sb.deleteCharAt(sb.trim().length - 1)
                binding!!.layoutDetailWord.tvKindWord.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding!!.layoutDetailWord.tvKindWord.visibility = View.VISIBLE
            }
        }
        val content = detailWord.content
        if (!content.isNullOrEmpty()) {
            val mean = content[0].means
            if (!mean.isNullOrEmpty()) {
                val contentMean = mean[0]
                if (!contentMean.mean.isNullOrEmpty()) {
                    binding!!.layoutDetailWord.tvMean.visibility = View.VISIBLE
                    // Only the first meaning of the first content entry is shown, with semicolons
                    // turned into commas.
                    binding!!.layoutDetailWord.tvMean.text = ("◆ " + contentMean.mean?.replace(";", ","))
                }
            }
        }
        val snyms = detailWord.snym
        // Antonyms are considered only when there is no synonym list at all; an empty synonym list
        // shows neither and hides the kind line instead.
        if (snyms?.syno != null) {
            detailWord.snym?.syno?.let {
                if (it.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (item in it) {
                        sb.append("$item , ")
                    }
                    if (sb.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#3258A3"))
                        binding!!.layoutDetailWord.tvSyno.text = "◆ " + requireContext().getString(R.string.syno)
                        binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        // Same trailing-separator removal as the kind list: ["a","b"] becomes "a ,
                        // b " after the comma goes.
                        sb.deleteCharAt(sb.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = sb.toString()
                    }
                } else {
                    // This hides the kind line, not the synonym views, so synonym views keep
                    // whatever visibility they had before.
                    binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
                }
            }
        } else {
            detailWord.snym?.anto?.let {
                if (it.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (item in it) {
                        sb.append("$item , ")
                    }
                    if (sb.toString().isNotEmpty()) {
                        binding!!.layoutDetailWord.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
                        binding!!.layoutDetailWord.tvSyno.text = "◆ " + requireContext().getString(R.string.anto)
                        binding!!.layoutDetailWord.tvSyno.visibility = View.VISIBLE
                        binding!!.layoutDetailWord.tvSynos.visibility = View.VISIBLE
                        sb.deleteCharAt(sb.trim().length - 1)
                        binding!!.layoutDetailWord.tvSynos.text = sb.toString()
                    }
                } else {
                    binding!!.layoutDetailWord.tvKindWord.visibility = View.GONE
                }
            }
        }

        // The save star is shown only for words known to the vocabulary database; -1 is passed
        // through as given. The star reflects membership in listVocabSaved, which must be
        // initialised before this runs or the lateinit access throws.
        val isInLessonOrSaved = !detailWord.word.isNullOrEmpty() && theoryDB?.checkVocabularyDBDefault(requireContext(), detailWord.word!!, -1) == true
        if (isInLessonOrSaved) {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.VISIBLE
            binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), if (listVocabSaved.contains(detailWord.word!!)) R.drawable.ic_star else R.drawable.ic_unstar))
        } else {
            binding!!.layoutDetailWord.ivSaveSearch.visibility = View.GONE
        }
    }

    /**
     * Visibility is changed only when it differs, and closing also clears the pending text and
     * disables word clicks so stale taps are ignored.
     */
    private fun showDialogDetail(isShow : Boolean){
        binding?.let { v ->
            if(isShow){
                if (v.layoutDetailWord.relativeDetailWord.visibility == View.GONE){
                    v.layoutDetailWord.relativeDetailWord.visibility = View.VISIBLE
                }
            }else{
                textShowDetail = ""
                enableClickDetailWord = false
                if (v.layoutDetailWord.relativeDetailWord.visibility == View.VISIBLE){
                    v.layoutDetailWord.relativeDetailWord.visibility = View.GONE
                }
            }
        }
    }

    private fun copyToClipboard(textSelection: String) {
        // Returns early when detached, since requireActivity would throw.
        if (textSelection.isEmpty() || activity == null) return
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", textSelection)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    private fun showPremiumBottomSheet() {
        // The flag keeps repeated taps from stacking dialogs; only the dismiss callback clears it,
        // so the dialog must always report dismissal or the lock stays set.
        if (!isShowDialogLock) {
            isShowDialogLock = true
            getGlobalHelper().showDialogPremiumLock(requireActivity(), getString(R.string.noti_explain_premium), false, object : VoidCallback{
                override fun execute() {
                    // The event string is the signal the view model observers match on; changing
                    // it breaks them.
                    getViewModel().setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                }

            }, object : VoidCallback {
                override fun execute() {
                    isShowDialogLock = false
                }
            })
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
