package com.belmevex.migiihsk.view.fragment.part.question

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.CommentKindWritingFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview430002Fragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview530002Fragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class SeeImageAndMakeSentenceFragment : BaseFragment() {

    private var _binding: FragmentSeeImageAndMakeSentenceBinding? = null
    /**
     * Throws if read after the view binding has been cleared. The delayed callback near the end
     * therefore reads _binding instead.
     */
    private val binding get() = _binding!!

    private var questionObject: PracticeJSONObject.Question? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var requestFragmentSignInCallback: VoidCallback? = null

    private lateinit var nextQuesListener: VoidCallback
    private lateinit var updateYourAnswerListener: VoidCallback

    private var flagFragment: Int = 0
    private var setDataExplain: Boolean = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var isHasExplain: Boolean = false
    private var showAnswer: Boolean = false

    // Builds the explanation pages (mia review, sample sentence, paragraph translation, comments)
    // and attaches them to the explain view pager.
    private fun setUpViewPagerExplain(isShowTabCmt: Boolean?) {
        // getString, requireActivity and childFragmentManager all need the fragment to be
        // attached, so building is skipped otherwise.
        if (!isAdded) return
        // Set before any page is built, so it records that a build was attempted even when no
        // pages end up being added.
        setDataExplain = true

        // These two lists are parallel. Every page added must be followed by exactly one title, or
        // the tab labels shift onto the wrong pages.
        val listFragment = ArrayList<Fragment>()
        val listTitle = ArrayList<String>()

        // The review page is only considered once answers are shown. Because it is added first, it
        // becomes the first tab.
        if (showAnswer) {
            if (questionObject?.scoreWritingModel != null) {
                // A scoring result with status true gets a review page. Any other status only
                // triggers a dialog, and only when the user actually typed an answer and scoring
                // is not still in progress.
                if (questionObject?.scoreWritingModel?.status == true) {
                    // Kind 430002 has its own review page. Every other kind goes to the 530002
                    // page, which also receives the kind string.
                    if (questionObject?.kind == "430002") {
                        listFragment.add(
                            MiaReview430002Fragment.newInstance(
                                Gson().toJson(questionObject?.scoreWritingModel)
                                        ?: "", nextQuesListener, updateYourAnswerListener
                            )
                        )
                    } else {
                        listFragment.add(
                            MiaReview530002Fragment.newInstance(
                                Gson().toJson(questionObject?.scoreWritingModel) ?: "",
                                questionObject?.kind ?: "",
                                nextQuesListener, updateYourAnswerListener
                            )
                        )
                    }
                    listTitle.add(getString(R.string.mia_review))
                } else if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !preferenceHelper.isLoadingExamAiScoring) {
                    globalHelper.showDialogNoScoreWriting(
                        requireActivity() as Activity,
                        Gson().toJson(questionObject?.scoreWritingModel),
                        questionObject?.kind ?: ""
                    )
                }
            } else if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !preferenceHelper.isLoadingExamAiScoring) {
                globalHelper.showDialogErrorMia(
                    requireActivity() as Activity,
                    getString(R.string.something_wrong)
                )
            }
        }

        // Only 430002, 530002 and 530003 get explanation pages. Any other kind can still receive
        // the review and comment pages.
        if (questionObject?.kind == "430002") {
            if (!questionObject?.content.isNullOrEmpty()) {
                // Only the first content item's explanation is used. The emptiness check above
                // guarantees index 0 exists.
                val dataExplain = questionObject?.content!![0].explain
                if (dataExplain != null) {
                    // The text is picked by device language. Any code other than vi, ko, ja or fr
                    // falls back to English. If the chosen language's text is empty, no page is
                    // added and English is not tried.
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!dataExplain.vi.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.vi!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        "ko" -> {
                            if (!dataExplain.ko.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.ko!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        "ja" -> {
                            if (!dataExplain.ja.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.ja!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        "fr" -> {
                            if (!dataExplain.fr.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.fr!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                        else -> {
                            if (!dataExplain.en.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    2,
                                    dataExplain.en!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.sample_sentence))
                            }
                        }
                    }
                }
            }
        } else if (questionObject?.kind == "530002" || questionObject?.kind == "530003") {
            if (questionObject?.general != null) {
                if (questionObject?.general!!.gText != null) {
                    val contentGText = StringBuilder()
                    // Each line gets a trailing newline. For example, ["A", "B"] becomes "A\nB\n".
                    // A non-empty list always gives a non-empty builder, even when its strings are
                    // blank, so only a null or empty list skips this page.
                    questionObject?.general!!.gText!!.forEach {
                        contentGText.append(it).append("\n")
                    }
                    if (contentGText.isNotEmpty()) {
                        val explainGson = ObjectDataExplain(
                            questionObject!!.kind!!,
                            16,
                            flagFragment,
                            4,
                            contentGText.toString()
                        )
                        listFragment.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explainGson), showDetailDialogClick
                            )
                        )
                        listTitle.add(getString(R.string.sample_sentence))
                    }
                }

                // The translated paragraph is chosen independently of gText above. Either page can
                // appear without the other, and the translation follows the same language fallback
                // to English.
                if (questionObject?.general!!.gTextTranslate != null) {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.vi.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.vi!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        "ko" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.ko.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.ko!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        "ja" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.ja.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.ja!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        "fr" -> {
                            if (!questionObject?.general!!.gTextTranslate!!.fr.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.fr!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                        else -> {
                            if (!questionObject?.general!!.gTextTranslate!!.en.isNullOrEmpty()) {
                                val explainGson = ObjectDataExplain(
                                    questionObject!!.kind!!,
                                    16,
                                    flagFragment,
                                    3,
                                    questionObject?.general!!.gTextTranslate!!.en!!
                                )
                                listFragment.add(
                                    ExplainQuestionFragment.newInstance(
                                        Gson().toJson(explainGson),
                                        showDetailDialogClick
                                    )
                                )
                                listTitle.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                }
            }
        }

        // Whether the comment page appears is decided by checkKindNotScoring. It is added after
        // all other pages so that it is always the final tab.
        if (!questionObject?.kind.isNullOrEmpty() && globalHelper.checkKindNotScoring(
                questionObject?.kind!!
            )
        ) {
            listFragment.add(
                CommentKindWritingFragment.newInstance(
                    questionObject?.id,
                    requestFragmentSignInCallback
                )
            )
            listTitle.add(getString(R.string.comment))
        }

        // This only ever sets the flag to true. With no pages, the previous value is kept.
        if (listFragment.isNotEmpty()) {
            isHasExplain = true
        }

        // A fresh adapter backed by the child fragment manager replaces any earlier one each time
        // this runs.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFragment, listTitle)
        binding.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Keeping every page offscreen-alive stops the review, explanation and comment pages from
        // being destroyed and rebuilt when swiping between tabs.
        binding.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragment.size
        binding.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.viewIncludeLayoutExplain.tabLayout
            )
        )
        binding.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding.viewIncludeLayoutExplain.viewPager)
        // Scrollable mode lets up to four tabs with long translated titles fit without squeezing.
        binding.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        if (isShowTabCmt == true) {
            // Jump to the last (comment) tab once the pager has laid out its pages
            Handler(Looper.myLooper()!!).postDelayed({
                // This runs 400 ms later, possibly after the view is gone. The safe calls turn it
                // into a no-op once _binding has been set back to null.
                _binding?.viewIncludeLayoutExplain?.viewPager?.setCurrentItem(
                    listFragment.size - 1,
                    false
                )
            }, 400)
        }
    }
}
