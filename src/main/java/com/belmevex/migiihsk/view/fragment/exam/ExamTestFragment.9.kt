package com.belmevex.migiihsk.view.fragment.exam

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File

class ExamTestFragment : BaseFragment(),
    View.OnClickListener,
    ViewPager.OnPageChangeListener {

    var binding: FragmentExamTestBinding? = null
    var dialogShowing = false

    private var examJSONObject: JSONQuestionExam? = null

    private lateinit var examAdapter: ExamPagerAdapter

    private var posQuestionCurrent = 0
    private var isExamOnline = false
    private var isStartCountdown = false
    private var isShowAnswer = false
    /**
     * 0 means the error placeholder, 1 means loading and 2 means content is visible. onBack relies
     * on the value 2.
     */
    private var statusScreen: Int = 0

    private val dismissListener = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }
    private val quitListener = object : IntegerCallback {
        override fun execute(type: Int) {
            dialogShowing = false
            navController.popBackStack()
        }
    }

    private var theoryDB: TheoryDB?=null
    var typeQueryTextShowDetail=0


    private fun showLoadingPlaceholder() {
        statusScreen = 1
        showPlaceHolder(true, false, false)
    }

    private fun showNoConnectPlaceholder() {
        // Guards getString, which needs the fragment to be attached.
        if (!isAdded) {
            return
        }
        statusScreen = 0
        showPlaceHolder(false, false, true)
        binding!!.tvError.text = getString(R.string.no_connect)
    }

    private fun showErrorPlaceholder() {
        statusScreen = 0
        showPlaceHolder(false, false, true)
        binding!!.tvError.text = getString(R.string.loadingError)
    }

    private fun hidePlaceholder() {
        statusScreen = 2
        showPlaceHolder(false, true, false)
    }

    /**
     * Exactly one state should be true. If several are, the first in the order loading, content,
     * error wins.
     */
    private fun showPlaceHolder(
        isLoading: Boolean,
        isContent: Boolean,
        isError: Boolean
    ) {
        when {
            isLoading -> {
                binding!!.viewPager.visibility = View.GONE
                binding!!.btnReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.pbUpdateData.visibility = View.VISIBLE
            }
            isContent -> {
                binding!!.viewPager.visibility = View.VISIBLE
                binding!!.btnReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.pbUpdateData.visibility = View.GONE
            }
            isError -> {
                binding!!.viewPager.visibility = View.GONE
                binding!!.btnReload.visibility = View.VISIBLE
                binding!!.tvError.visibility = View.VISIBLE
                binding!!.pbUpdateData.visibility = View.GONE
            }
        }
    }

    /**
     * Back leaves at once while answers are shown, while the content is not on screen
     * (statusScreen not 2), or before the countdown starts. Otherwise it asks for confirmation
     * before quitting the exam.
     */
    private fun onBack() {
        if (isShowAnswer || statusScreen != 2 || !isStartCountdown) {
            navController.popBackStack()
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        } else {
            // Called so the open explanation is hidden before the quit dialog appears.
            onPause()
            // The flag stops a second dialog from stacking when back is pressed repeatedly. Both
            // listeners clear it.
            if (!dialogShowing) {
                dialogShowing = true
                globalHelper.showDialogQuitExam(
                    requireActivity(),
                    isExamOnline,
                    quitListener,
                    dismissListener
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // -1 means no current question, so there is nothing to hide.
        if(posQuestionCurrent!=-1) examAdapter.hideExplain(posQuestionCurrent, true)
    }

    /**
     * Type 0 gives the access token and type 1 gives the email. Unparseable profile JSON gives "".
     * A null profile or field gives the text "null" through toString.
     */
    private fun getInfoUser(type: Int): String {
        val profileUser: UserProfileObj?

        try {
            profileUser =
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            return ""
        }

        return when (type) {
            0 -> {
                profileUser?.accessToken.toString()
            }
            1 -> {
                profileUser?.email.toString()
            }
            else -> ""
        }
    }

    /**
     * Returns the flat index of the first unanswered question at or after posBegin, searching
     * again from the start if none is found there, or -1 when every question is complete. The
     * index counts each part as one slot before its questions, so with parts of 2 and 3 questions
     * the questions sit at 1, 2, 4, 5, 6.
     */
    private fun getPosNotCompleteV2(posBegin: Int): Int {
        var posCurrent = -1

        val listParts = examJSONObject?.questions?.parts

        if (listParts != null) {
            // Get pos current is not complete
            for (part in listParts) {
                // The part itself takes one index, which keeps the numbering in step with the
                // pager pages.
                posCurrent++

                val listContentPart = part.contentPart ?: continue
                for (contentPart in listContentPart) {
                    val exam = contentPart.questions ?: continue

                    for (question in exam) {
                        // Questions before posBegin are counted but not checked, so the index
                        // stays correct.
                        if (posBegin > ++posCurrent) {
                            continue
                        }

                        val sizeConntentQuestion = question.contentQuestion?.size ?: 0
                        val typeInput: String = question.kind ?: ""

                        if (!checkKindComplete(typeInput, question.yourAnswer, sizeConntentQuestion)) {
                            return posCurrent
                        }
                    }
                }
            }

            // Wrap around: search from the start up to posBegin
            posCurrent = -1
            // Second pass: restart numbering from -1 and check only the questions up to posBegin,
            // which the first pass skipped.
            for (part in listParts) {
                posCurrent++

                val listContentPart = part.contentPart ?: continue
                for (contentPart in listContentPart) {
                    val exam = contentPart.questions ?: continue

                    for (question in exam) {
                        // Once past posBegin, every question has been checked in one pass or the
                        // other, so nothing is left unanswered.
                        if (posBegin < ++posCurrent) {
                            return -1
                        }

                        val sizeConntentQuestion = question.contentQuestion?.size ?: 0
                        val typeInput: String = question.kind ?: ""

                        if (!checkKindComplete(typeInput, question.yourAnswer, sizeConntentQuestion)) {
                            return posCurrent
                        }
                    }
                }
            }
        }

        return -1
    }

    /**
     * Decides whether a stored answer counts as complete for a question kind. The kind is first
     * mapped to a fragment type, and each group of types stores answers differently. An unknown
     * type counts as incomplete.
     */
    private fun checkKindComplete(
        idKind: String,
        yourAnswer: String,
        sizeContentCheck: Int
    ): Boolean {
        when (globalHelper.getTypeFragmentFormIdKind(idKind)) {
            // Single choice: the answer is one integer, and empty, non-numeric or -1 all mean
            // unanswered.
            1, 2, 3, 5, 8, 9, 10 -> {
                var result: Int

                if (yourAnswer.isEmpty()) {
                    return false
                } else {
                    try {
                        result = yourAnswer.toInt()
                    } catch (e: NumberFormatException) {
                        result = -1
                    }
                }
                return result != -1
            }
            // Multi-slot integer answers: a JSON int array that must have one entry per content
            // item, with -1 marking an empty slot. For example, "[2,-1]" with 2 items is
            // incomplete.
            4, 6, 7, 13, 15, 17, 19, 21 -> {
                if (yourAnswer.isEmpty()) return false

                val type = object : TypeToken<ArrayList<Int>>() {}.type

                val listResult: ArrayList<Int> = try {
                    Gson().fromJson(yourAnswer, type)
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON becomes an empty list, which fails the size check unless the
                    // question has no content items.
                    ArrayList()
                }

                return when {
                    listResult.size != sizeContentCheck -> false
                    listResult.contains(-1) -> false
                    else -> true
                }
            }
            // Free-form answers: any non-empty text counts. An empty answer falls through to the
            // final false.
            11, 12, 14, 16, 18, 24, 25, 27 -> {
                if (yourAnswer.isNotEmpty())
                    return true
            }
            // Same rule as the integer arrays, but the entries are strings and "-1" marks an empty
            // slot.
            20, 22, 23, 26 -> {
                if (yourAnswer.isEmpty()) return false

                val type = object : TypeToken<ArrayList<String>>() {}.type

                val listResult: ArrayList<String> = try {
                    Gson().fromJson(yourAnswer, type)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }

                return when {
                    listResult.size != sizeContentCheck -> false
                    listResult.contains("-1") -> false
                    else -> true
                }
            }
        }

        return false
    }

    /**
     * Looks the word up in the downloaded theory database when its file exists, and otherwise in
     * the local one. The database file name is the zip name with ".zip" replaced by ".db".
     * typeQueryTextShowDetail records the source: 2 for downloaded, 3 for local.
     */
    fun queryWordDB(word: String) {
        if(isAdded){
            val filesPathDB = File(
                requireActivity().filesDir,
                globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
            )
            val isExistsDB = filesPathDB.exists()

            var  vocabLocal: TheoryVocabObject? = null
            var vocab: TheoryVocabObject? = null

            if(isExistsDB){
                if(theoryDB != null ){
                    vocab = theoryDB!!.getVocabFromWord(requireContext(), word)
                    if(vocab == null){
                        showNotDetailWord(word)
                    }else{
                        // Builds a minimal detail result with pinyin and a single short meaning,
                        // in the shape the detail layout expects.
                        val itemDetailNew = DetailWordHanzii.Result()
                        itemDetailNew.pinyin=vocab.piyin
                        val mean = DetailWordHanzii.Mean()
                        mean.mean = vocab.shortMean
                        val listMeans = ArrayList<DetailWordHanzii.Mean>()
                        listMeans.add(mean)
                        val content = DetailWordHanzii.Content()
                        content.means = listMeans
                        val listContent = ArrayList<DetailWordHanzii.Content>()
                        listContent.add(content)
                        itemDetailNew.content = listContent
                        if (!vocab.snym.isNullOrEmpty()) {
                            try {
                                // Synonym data is optional, and if it cannot be parsed the word is
                                // still shown without it.
                                val snym = Gson().fromJson(vocab.snym!!,DetailWordHanzii.Snym::class.java)
                                itemDetailNew.snym = snym
                            } catch (e: JsonSyntaxException) {
                                // ignore
                            }
                        }
                        this.typeQueryTextShowDetail = 2
                        setDataLayoutDetailWord(itemDetailNew)
                    }
                }else{
                    showNotDetailWord(word)
                }
            }else{
                if(theoryDB!= null){
                    vocabLocal = theoryDB!!.getVocabFromWordLocal(requireContext(), word)
                    if(vocabLocal == null){
                        showNotDetailWord(word)
                    }else{
                        val itemDetailNew = DetailWordHanzii.Result()
                        itemDetailNew.pinyin=vocabLocal.piyin
                        val mean = DetailWordHanzii.Mean()
                        mean.mean = vocabLocal.shortMean
                        val listMeans = ArrayList<DetailWordHanzii.Mean>()
                        listMeans.add(mean)
                        val content = DetailWordHanzii.Content()
                        content.means = listMeans
                        val listContent = ArrayList<DetailWordHanzii.Content>()
                        listContent.add(content)
                        itemDetailNew.content = listContent
                        if (!vocabLocal.snym.isNullOrEmpty()) {
                            try {
                                val snym = Gson().fromJson(vocabLocal.snym!!,DetailWordHanzii.Snym::class.java)
                                itemDetailNew.snym = snym
                            } catch (e: JsonSyntaxException) {
                                // ignore
                            }
                        }
                        this.typeQueryTextShowDetail = 3
                        setDataLayoutDetailWord(itemDetailNew)
                    }
                }else{
                    showNotDetailWord(word)
                }
            }
        }
    }

    /**
     * Replaces the word view with a "no result" message followed by the queried word on its own
     * line.
     */
    private fun showNotDetailWord(word: String) {
        binding!!.layoutDetailWord.tvWord.visibility = View.GONE
        binding!!.layoutDetailWord.tvNotData.visibility = View.VISIBLE
        binding!!.layoutDetailWord.tvNotData.text =
            requireContext().getString(R.string.not_result) + '\n' + word
    }
}
