package com.belmevex.migiihsk.view.fragment.part.question

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File

class SeeImageAndMakeSentenceFragment : BaseFragment() {

    internal var binding: FragmentSeeImageAndMakeSentenceBinding? = null

    internal var posFragment = -1

    private var isContinueExam = false

    private var requestAppBarSize: IntegerCallback? = null
    private var showTimeCallback: FloatCallback? = null
    private var downloadFileListener: DownloadFileListener? = null

    private var isExamTest = false
    internal var isUpgradeMia = false
    internal var miaTotal = 0
    private var productId = ""
    private var showAnswer = false
    private var timeExpired = 0L
    private var isShowTime = false
    private var exeCuteTime = false

    private var downloadList: MutableList<PracticeDownloadObject>? = null
    private var countDownload = 0



    internal var questionObject: PracticeJSONObject.Question? = null
    internal var stringAnswer = ""

    private var transliterate: Transliterator? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // stringAnswer mirrors the edit box so the submit and next buttons can be coloured from it
        // without reading the view.
        override fun afterTextChanged(s: Editable?) {
            stringAnswer = s?.toString() ?: ""
            binding?.tvWords?.text = getString(R.string.words) + " " + countCharacters(stringAnswer)
            checkButton()
        }
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per root view, so returning to this fragment does not re-add the text
        // watcher or re-request downloads.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            requestAppBarSize?.execute(0)

            Globals.initialize(requireContext())
            transliterate = Globals.getTransliterator()

            // With a signed-in user, the MIA upgrade fields come from the first-to-last scan of
            // premiumsExtra. When several entries contain "migii_hsk_mia", the last one wins. A
            // malformed stored profile is ignored and leaves the defaults.
            if (preferenceHelper.statusSignIn > 0) {
                var profileUserObj: UserProfileObj? = null
                try {
                    profileUserObj =
                        Gson().fromJson(
                            preferenceHelper.profileUserNewV2,
                            UserProfileObj::class.java
                        )
                } catch (e: JsonSyntaxException) {
                }
                profileUserObj?.let {
                    it.premiumsExtra?.forEach {
                        if (!it.productId.isNullOrEmpty()) {
                            if (it.productId!!.contains("migii_hsk_mia")) {
                                isUpgradeMia = true
                                miaTotal = it.miaTotal ?: 0
                                productId = it.productId ?: ""
                                timeExpired = it.timeExpired ?: 0L
                            }
                        }
                    }
                }
            } else {
                // Signed-out users always get the non-upgraded defaults.
                isUpgradeMia = false
                miaTotal = 0
                productId = ""
                timeExpired = 0L
            }



            initUI()
            setOnClick()

        }




    }

    @SuppressLint("SetTextI18n")
    internal fun initUI() {
        binding!!.cardReload.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)

        binding?.edtAnswer?.setTextSize(preferenceHelper.getFontSizeString().toFloat())
        binding?.tvShare?.setTextSize(preferenceHelper.getFontSizeString().toFloat())

        setUpImage()

        if (!showAnswer) {
            // The watcher is only attached while answering. In review mode the stored answer is
            // shown read-only and its count is displayed once.
            binding!!.edtAnswer.addTextChangedListener(textWatcher)
            binding!!.tvWords.text =
                getString(R.string.words) + " " + countCharacters(stringAnswer).toString()
        } else {
            if (questionObject?.kind == "730001" || questionObject?.kind == "730002") binding?.linearCmt?.visibility =
                View.GONE
            binding!!.edtAnswer.setText(questionObject?.yourAnswer)
            binding!!.edtAnswer.setEnabled(false)

            binding!!.tvWords.text =
                getString(R.string.words) + " " + countCharacters(questionObject?.yourAnswer ?: "")
                    .toString()

        }

        // When continuing an exam the saved answer is written into the box. In answering mode this
        // also fires the watcher, which updates stringAnswer and the count.
        if (isContinueExam) {
            binding!!.edtAnswer.setText(questionObject?.yourAnswer)
        }

        if (showAnswer) {
            binding!!.relativeBox.visibility = View.INVISIBLE
            binding!!.checkboxSubmit.isChecked = false
        } else {
            binding!!.relativeBox.visibility = View.VISIBLE
            // Posting to the community is pre-ticked only if the user chose it and is signed in.
            binding!!.checkboxSubmit.isChecked =
                preferenceHelper.isPostAnswerToTheCommunity && preferenceHelper.statusSignIn != 0
        }

        checkButton()
        getMaxHeightLayoutExplain(false)
        getMaxHeightLayoutScore(false)

        // In an exam the submit card is hidden, and the next card turns green only when an answer
        // exists.
        if (isExamTest) {
            binding!!.cardSubmit.visibility = View.GONE
            binding!!.cardNext.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (stringAnswer.isEmpty()) R.drawable.bg_gray_30 else R.drawable.bg_green_30
                )
            binding!!.linearIdea.visibility = View.INVISIBLE
            binding!!.linearCmt.visibility = View.INVISIBLE
        } else {
            binding!!.cardSubmit.visibility = View.VISIBLE
            binding!!.cardNext.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_30)
        }

        if (isShowTime) {
            binding!!.linearIdea.visibility = View.INVISIBLE
            binding!!.linearCmt.visibility = View.INVISIBLE
        }

        // This block runs last so that reviewing an exam overrides the hidden idea and comment
        // sections set above.
        if (isExamTest && showAnswer) {
            binding!!.cardNext.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((questionObject?.yourAnswer ?: "").isNotEmpty()) R.drawable.bg_green_30
                    else R.drawable.bg_gray_30
                )
            binding!!.linearIdea.visibility = View.VISIBLE
            binding!!.linearCmt.visibility = View.VISIBLE
        }

    }

    @SuppressLint("SetTextI18n")
    private fun checkButton() {
        // Submit is shown active (green) only for a non-empty answer that is not in review mode.
        binding!!.cardSubmit.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (stringAnswer.isNotEmpty() && !showAnswer) R.drawable.bg_green_30 else R.drawable.bg_gray_30
            )
    }

    private fun setUpImage() {
        getContentQuestion()

        // getContentQuestion() always replaces downloadList with a new list, so the !! here cannot
        // fail; the count is the number of images still to fetch for this question.
        countDownload = downloadList!!.size

        if (countDownload > 0) {
            showPlaceLoading()
            // Downloads are only requested when a listener is set; without one the loading
            // placeholder stays shown.
            if (!downloadList.isNullOrEmpty() && downloadFileListener != null) {
                for (downloadObject in downloadList!!) {
                    // Each queued image is requested with this fragment's position so the result
                    // can be routed back to it; questionObject and its id must be non-null here.
                    downloadFileListener!!.execute(
                        posFragment,
                        downloadObject.url,
                        downloadObject.type,
                        questionObject!!.id!!,
                        downloadObject.flag
                    )
                }
            }
        } else {
            val timeMax: Float = globalHelper.getTimeSentenceFromKind(
                questionObject?.kind ?: "",
                1
            )
            // The timer callback fires at most once, only for the fragment at position 0 while
            // answering, and only if a non-zero time is defined for this kind. exeCuteTime is
            // cleared first so a repeated setUpImage() does not start it again.
            if (posFragment == 0 && !showAnswer && exeCuteTime && timeMax != 0f) {
                exeCuteTime = false
                showTimeCallback?.execute(timeMax)
            }
            showPlaceContent()
        }
    }

    private fun getContentQuestion() {
        downloadList = mutableListOf()
        countDownload = 0
        questionObject?.let {
            it.content?.let {
                if (it.isNotEmpty()) {
                    // Only the first content item is used for the image and the text; later items
                    // are ignored.
                    val item = it[0]
                    val urlImage = item.qImage

                    if (urlImage != null) {
                        // Only an image value containing "http" is treated as remote; any other
                        // non-empty or empty value hides the image card instead.
                        if (urlImage.isNotEmpty() && urlImage.contains("http")) {
                            val type = globalHelper.getTypeDownload(0)
                            val filePath =
                                requireActivity().filesDir.toString() + "/" + type + "/" + questionObject!!.id!!
                                    .toString() + "_" + globalHelper.convertUrlName(urlImage)
                            val file = File(filePath)
                            var file_size = 0
                            try {
                                // Integer division truncates; for example a 900-byte file gives 0
                                // and a 5000-byte file gives 4.
                                file_size = (file.length() / 1024).toInt()
                            } catch (e: NumberFormatException) {
                            }

                            // A file that exists but is under 1 KB gives file_size 0 (length /
                            // 1024 truncates), so it is treated as missing: the remote URL is
                            // shown and the image is queued for download again.
                            if (file.exists()) {
                                if (file_size != 0) {
                                    setDataImage(filePath)
                                } else {
                                    setDataImage(urlImage)
                                    downloadList!!.add(
                                        PracticeDownloadObject(
                                            globalHelper.getTypeDownload(0),
                                            urlImage,
                                            -1
                                        )
                                    )
                                }
                            } else {
                                setDataImage(urlImage)
                                downloadList!!.add(
                                    PracticeDownloadObject(
                                        globalHelper.getTypeDownload(0),
                                        urlImage,
                                        -1
                                    )
                                )
                            }
                        } else {
                            binding!!.cardImage.visibility = View.GONE
                        }
                    }

                    val content = item.qText

                    if (content != null) {
                        // Line breaks in the question text are replaced by four tab characters
                        // before the title is set.
                        setDataTitle(content.replace("\n", "\t\t\t\t"))
                    }

                }
            }
        }
    }



}
