package com.belmevex.migiihsk.view.fragment.part.question

import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.score_writing.ScoreWritingPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.CommentKindWritingFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview430002Fragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview530002Fragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * Hosts a question where the learner looks at an image and writes a sentence. It builds the
 * scoring area below the question as a pager of tabs, one tab per review, explanation or comment
 * page.
 */
class SeeImageAndMakeSentenceFragment : BaseFragment() {
    private var binding: FragmentSeeImageAndMakeSentenceBinding? = null
    private var questionObject: PracticeJSONObject.Question? = null

    private lateinit var nextQuesListener: VoidCallback
    private lateinit var updateYourAnswerListener: VoidCallback

    private lateinit var requestFragmentSignInCallback: VoidCallback
    private lateinit var scorePageAdapter: ScoreWritingPagerAdapter
    private lateinit var showDetailDialogClick: ShowDetailWordCallback

    private var isHasScore: Boolean = false
    private var setDataScore: Boolean = false

    private var flagFragment: Int = 0

    /**
     * Builds the score pager for one question. `kindQuestion` picks which tabs are added, and
     * `dataString` is passed unchanged to the review tab. Tabs are appended in display order, and
     * each fragment added to `list` is matched by a title added to `listTitleTab` at the same
     * index. The two lists must stay the same length, because the adapter pairs them by position.
     */
    private fun setUpViewPagerScore(kindQuestion: String, dataString: String) {
        // Without an attached host, `getString` and `childFragmentManager` would throw, so the
        // method leaves every field untouched when the fragment is detached.
        if (!isAdded) return
        // This is set before any tab is built, so it reads true even when no kind matches and the
        // pager ends up with no pages.
        setDataScore = true
        val list = ArrayList<Fragment>()
        val listTitleTab = ArrayList<String>()
        // add 1st tab
        when (kindQuestion) {
            "430002" -> {
                // For kind 430002 the review page is always the first tab. The sample sentence tab
                // follows only when the explanation text for the device language exists.
                list.add(
                    MiaReview430002Fragment.newInstance(
                        dataString, nextQuesListener, updateYourAnswerListener
                    )
                )
                listTitleTab.add(getString(R.string.mia_review))
                // Only the first content item's explanation is read; any later items in `content`
                // are ignored. A null or empty `content` list adds no sample tab.
                questionObject?.content?.let {
                    if (it.isNotEmpty()) {
                        // The language code selects one translation. Any code other than vi, fr,
                        // ko or ja falls back to English. A null or empty string for the chosen
                        // language adds no tab, and it does not fall back to English in that case.
                        it[0].explain?.let { explain ->
                            when (preferenceHelper.getLanguageDevice()) {
                                "vi" -> {
                                    explain.vi?.let { str ->
                                        if (str.isNotEmpty()) {
                                            // Sample sentence explanations use type 2 and cateType
                                            // 16. The same payload is built in every language
                                            // branch, and only `data` differs.
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    dataString = Gson().toJson(
                                                        ObjectDataExplain(
                                                            kind = kindQuestion,
                                                            cateType = 16,
                                                            flagFragment = flagFragment,
                                                            type = 2,
                                                            data = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }

                                "fr" -> {
                                    explain.fr?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    dataString = Gson().toJson(
                                                        ObjectDataExplain(
                                                            kind = kindQuestion,
                                                            cateType = 16,
                                                            flagFragment = flagFragment,
                                                            type = 2,
                                                            data = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                                "ko" -> {
                                    explain.ko?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    dataString = Gson().toJson(
                                                        ObjectDataExplain(
                                                            kind = kindQuestion,
                                                            cateType = 16,
                                                            flagFragment = flagFragment,
                                                            type = 2,
                                                            data = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                                "ja" -> {
                                    explain.ja?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    dataString = Gson().toJson(
                                                        ObjectDataExplain(
                                                            kind = kindQuestion,
                                                            cateType = 16,
                                                            flagFragment = flagFragment,
                                                            type = 2,
                                                            data = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                                else -> {
                                    explain.en?.let { str ->
                                        if (str.isNotEmpty()) {
                                            list.add(
                                                ExplainQuestionFragment.newInstance(
                                                    dataString = Gson().toJson(
                                                        ObjectDataExplain(
                                                            kind = kindQuestion,
                                                            cateType = 16,
                                                            flagFragment = flagFragment,
                                                            type = 2,
                                                            data = str
                                                        )
                                                    ),
                                                    showDetailDialogClick = showDetailDialogClick
                                                )
                                            )
                                            listTitleTab.add(getString(R.string.sample_sentence))
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            "530002",
            "530003" -> {
                // Kinds 530002 and 530003 share this review fragment, which receives the kind to
                // tell them apart. Up to three tabs can appear here: review, sample sentence, then
                // paragraph translation.
                list.add(
                    MiaReview530002Fragment.newInstance(
                        dataString,
                        kindQuestion,
                        nextQuesListener,
                        updateYourAnswerListener
                    ),
                )
                listTitleTab.add(getString(R.string.mia_review))
                // Each line of `gText` is followed by a newline, so the joined text always ends
                // with one. For example, ["A", "B"] becomes "A\nB\n".
                questionObject?.general?.gText?.let {
                    val str = StringBuilder()
                    it.forEach { text ->
                        str.append(text)
                        str.append("\n")
                    }
                    // This only checks the built string. Any line, even an empty one, adds a
                    // newline and makes it non-empty. So a list holding a single empty string
                    // still adds the tab, and only an empty list skips it.
                    if (str.isNotEmpty()) {
                        // The joined sample text uses type 4, unlike the per-language sample in
                        // the 430002 branch, which uses type 2.
                        list.add(
                            ExplainQuestionFragment.newInstance(Gson().toJson(ObjectDataExplain(
                                kind = kindQuestion,
                                cateType = 16,
                                flagFragment = flagFragment,
                                type = 4,
                                data = str.toString()
                            )), showDetailDialogClick),
                        )
                        listTitleTab.add(getString(R.string.sample_sentence))
                    }
                }
                // The paragraph translation uses type 3 and the same language selection: vi, fr,
                // ko or ja, otherwise English. A missing or empty translation in the chosen
                // language adds no tab.
                questionObject?.general?.gTextTranslate?.let {
                    when (preferenceHelper.getLanguageDevice()) {
                        "vi" -> {
                            it.vi?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            dataString = Gson().toJson(
                                                ObjectDataExplain(
                                                    kind = kindQuestion,
                                                    cateType = 16,
                                                    flagFragment = flagFragment,
                                                    type = 3,
                                                    data = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }

                        "fr" -> {
                            it.fr?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            dataString = Gson().toJson(
                                                ObjectDataExplain(
                                                    kind = kindQuestion,
                                                    cateType = 16,
                                                    flagFragment = flagFragment,
                                                    type = 3,
                                                    data = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                        "ko" -> {
                            it.ko?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            dataString = Gson().toJson(
                                                ObjectDataExplain(
                                                    kind = kindQuestion,
                                                    cateType = 16,
                                                    flagFragment = flagFragment,
                                                    type = 3,
                                                    data = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                        "ja" -> {
                            it.ja?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            dataString = Gson().toJson(
                                                ObjectDataExplain(
                                                    kind = kindQuestion,
                                                    cateType = 16,
                                                    flagFragment = flagFragment,
                                                    type = 3,
                                                    data = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                        else -> {
                            it.en?.let { str ->
                                if (str.isNotEmpty()) {
                                    list.add(
                                        ExplainQuestionFragment.newInstance(
                                            dataString = Gson().toJson(
                                                ObjectDataExplain(
                                                    kind = kindQuestion,
                                                    cateType = 16,
                                                    flagFragment = flagFragment,
                                                    type = 3,
                                                    data = str
                                                )
                                            ),
                                            showDetailDialogClick = showDetailDialogClick
                                        )
                                    )
                                    listTitleTab.add(getString(R.string.tras_paragraph))
                                }
                            }
                        }
                    }

                }
            }
            else -> {

            }
        }
        // The comment tab is added last, after all other tabs. It is added for any kind, including
        // kinds matched by neither branch above, whenever `checkKindNotScoring` accepts it. An
        // empty kind never gets a comment tab. The comment fragment gets the question id, which
        // may be null, and the sign-in request callback.
        if (kindQuestion.isNotEmpty() && globalHelper.checkKindNotScoring(kindQuestion)) {
            list.add(CommentKindWritingFragment.newInstance(questionObject?.id, requestFragmentSignInCallback))
            listTitleTab.add(getString(R.string.comment))
        }
        // `isHasScore` only ever becomes true here. A call that builds no tabs leaves an earlier
        // true value in place.
        if (list.isNotEmpty()) isHasScore = true

        // This adapter is built on the deprecated FragmentManager-based pager adapter API, and the
        // suppression covers that constructor call.
        @Suppress("DEPRECATION")
        scorePageAdapter = ScoreWritingPagerAdapter(
            childFragmentManager,
            list,
            listTitleTab
        )
        // `binding` is force-unwrapped. The `isAdded` guard does not prove a view exists, so this
        // throws if the method runs before the view is created or after it is destroyed.
        binding!!.viewIncludeLayoutScore.viewPagerScore.adapter = scorePageAdapter
        // The page limit equals the number of tabs, so every tab fragment stays alive and none is
        // recreated while swiping. With zero tabs this passes 0. ViewPager logs a warning for
        // values below 1 and uses its default instead.
        binding!!.viewIncludeLayoutScore.viewPagerScore.offscreenPageLimit = list.size
        // A new listener is registered on every call and earlier ones are not removed, so calling
        // this method repeatedly stacks tab listeners on the same pager.
        binding!!.viewIncludeLayoutScore.viewPagerScore.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutScore.tabLayoutScore)
        )
        // The tab titles come from the adapter's page titles, which is why `listTitleTab` must
        // line up with `list`.
        binding!!.viewIncludeLayoutScore.tabLayoutScore.setupWithViewPager(binding!!.viewIncludeLayoutScore.viewPagerScore)
        // Scrollable mode keeps tabs readable when up to four long titles are shown at once.
        binding!!.viewIncludeLayoutScore.tabLayoutScore.tabMode =
            TabLayout.MODE_SCROLLABLE
    }

}
