package com.belmevex.migiihsk.view.fragment.part.question

import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.score_writing.ScoreWritingPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview530002Fragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

// This part builds the score pager: it gathers the review, translation and summary
// pages for the current question's language, then wires them into the score view pager.
class ReadSentenceAndWriteParagraphFragment : BaseFragment() {

    /**
     * This is null outside the view lifecycle. The pager setup dereferences it with !!, so it must
     * be set before setUpViewPagerScore runs.
     */
    var binding: FragmentReadSentenceAndWriteParagraphBinding? = null
    /**
     * This is passed as part in every explain page built here.
     */
    private var flagFragment: Int = 0
    private var setDataScore = false
    /**
     * This becomes true once setUpViewPagerScore reaches the adapter step.
     */
    private var isHasScore = false
    private var nextQuesListener: VoidCallback? = null
    private var updateYourAnswerListener: VoidCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

    /**
     * The question whose translations and explains feed the score pages. When it is null, only the
     * review page is built.
     */
    private var questionObject: PracticeJSONObject.Question? = null
    private var scorePageAdapter: ScoreWritingPagerAdapter? = null

    /**
     * Builds one to four pages: the review page always, then at most one paragraph translation
     * page, then either one summary page or a summary page followed by a translated summary page.
     * It relies on binding being set, so it must run after the view is created and before it is
     * destroyed.
     */
    private fun setUpViewPagerScore(kindReview: String, scoreDetail: String) {
        // getString and childFragmentManager both need an attached fragment, so a call made after
        // detach does nothing instead of building pages.
        if (isAdded.not()) return
        // This is set before any page is built, so it reports that setup has started, not that any
        // explain pages were found.
        setDataScore = true
        val pagers = arrayListOf<Fragment>()
        val listTitlePager = arrayListOf<String>()

        // The review page is added unconditionally and always sits at index 0, so the pager is
        // never empty once this method gets past the isAdded check.
        pagers.add(
            MiaReview530002Fragment.newInstance(
                scoreDetail, kindReview, nextQuesListener, updateYourAnswerListener
            )
        )
        // Titles are added in step with pages. Every pagers.add must be paired with exactly one
        // listTitlePager.add in the same order, or the tab labels shift against their pages.
        listTitlePager.add(getString(R.string.mia_review))

        // When there is no question, only the review page is shown.
        questionObject?.let {
            // The translation page appears only when gTextTranslate exists and the text for the
            // device language is non-empty. An empty text for that language gives no page, and
            // there is no fallback to English for vi, ru, ko, ja or fr.
            it.general?.gTextTranslate?.let { t ->
                when (getPreferenceHelper().getLanguageDevice()) {
                    "vi" -> {
                        // Vietnamese translation. The kind of the question must be non-null once a
                        // translation exists, because it is read with !!.
                        if (t.vi.isNullOrEmpty().not()) {
                            // Translation pages use type 3 while summary pages below use type 2,
                            // so ExplainQuestionFragment can tell the two apart from the same
                            // payload shape.
                            ObjectDataExplain(
                                kindQuestion = it.kind!!,
                                titleId = 18,
                                part = flagFragment,
                                type = 3,
                                textTranslate = t.vi!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                // The explain data is passed as a JSON string, so
                                // ExplainQuestionFragment receives plain text rather than the
                                // object itself.
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                // This is at most the second page, because only one language
                                // branch runs.
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "ru" -> {
                        // Russian translation. It follows the same rule as the other languages:
                        // the page appears only when the text is non-empty.
                        if (t.ru.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                kindQuestion = it.kind!!,
                                titleId = 18,
                                part = flagFragment,
                                type = 3,
                                textTranslate = t.ru!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "ko" -> {
                        // Korean translation, under the same rule.
                        if (t.ko.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                kindQuestion = it.kind!!,
                                titleId = 18,
                                part = flagFragment,
                                type = 3,
                                textTranslate = t.ko!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "ja" -> {
                        // Japanese translation, under the same rule.
                        if (t.ja.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                kindQuestion = it.kind!!,
                                titleId = 18,
                                part = flagFragment,
                                type = 3,
                                textTranslate = t.ja!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    "fr" -> {
                        // French translation, under the same rule.
                        if (t.fr.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                kindQuestion = it.kind!!,
                                titleId = 18,
                                part = flagFragment,
                                type = 3,
                                textTranslate = t.fr!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                    else -> {
                        // Every language code not listed above, including an unset one, falls back
                        // to the English text.
                        if (t.en.isNullOrEmpty().not()) {
                            ObjectDataExplain(
                                kindQuestion = it.kind!!,
                                titleId = 18,
                                part = flagFragment,
                                type = 3,
                                textTranslate = t.en!!
                            ).let { data ->
                                val explain = Gson().toJson(data)
                                pagers.add(
                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                )
                                listTitlePager.add(getString(R.string.tras_paragraph))
                            }
                        }
                    }
                }
            }
            // Only the first content item's explain is used. A null or empty content list adds no
            // summary pages.
            it.content?.let { content ->
                if (content.isNotEmpty()) {
                    // The summary section uses the same language choice as the translation
                    // section, so both pages always come from one language.
                    content[0].explain?.let { ex ->
                        when (getPreferenceHelper().getLanguageDevice()) {
                            "vi" -> {
                                // An empty explain text for the device language adds no summary
                                // page at all.
                                if (ex.vi.isNullOrEmpty().not()) {
                                    // The dashed line on its own line separates the summary from
                                    // its translation. Without it, the whole text becomes a single
                                    // summary page.
                                    if (ex.vi!!.contains("\n--------------------\n")) {
                                        // For example, "S\n--------------------\nT" splits into
                                        // ["S", "T"]. If the separator ends the text, the split
                                        // gives ["S", ""], which still has size 2, so the
                                        // translated summary page gets empty text.
                                        val arrExplain = ex.vi!!.split("\n--------------------\n")
                                        // Exactly one separator is needed. With two or more
                                        // separators, the split has three or more parts, and the
                                        // whole unsplit text is shown as one summary page.
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                // The first part is the summary, so it goes before
                                                // its translation.
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            // The second part is labelled as the translated
                                            // summary.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }

                                        } else {
                                            // This is the case of more than one separator: the
                                            // full text is kept as one summary page, and no
                                            // translation tab is added.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = ex.vi!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        // This is the case of no separator: the full text becomes
                                        // the only summary page.
                                        ObjectDataExplain(
                                            kindQuestion = it.kind!!,
                                            titleId = 18,
                                            part = flagFragment,
                                            type = 2,
                                            textTranslate = ex.vi!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "ru" -> {
                                // Russian explain. It uses the same separator rule: exactly two
                                // parts give two pages, anything else gives one.
                                if (ex.ru.isNullOrEmpty().not()) {
                                    if (ex.ru!!.contains("\n--------------------\n")) {
                                        // The split uses the same separator string as the contains
                                        // check above. Both must change together.
                                        val arrExplain = ex.ru!!.split("\n--------------------\n")
                                        // Exactly two parts give a summary page and a translated
                                        // summary page.
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }

                                        } else {
                                            // This is the multi-separator case for Russian: a
                                            // single page holding the full text.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = ex.ru!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        // This is the no-separator case for Russian: a single page
                                        // holding the full text.
                                        ObjectDataExplain(
                                            kindQuestion = it.kind!!,
                                            titleId = 18,
                                            part = flagFragment,
                                            type = 2,
                                            textTranslate = ex.ru!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "ko" -> {
                                // Korean explain, under the same separator rule.
                                if (ex.ko.isNullOrEmpty().not()) {
                                    if (ex.ko!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.ko!!.split("\n--------------------\n")
                                        // Exactly two parts give a summary page and a translated
                                        // summary page.
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }
                                        } else {
                                            // This is the multi-separator case for Korean.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = ex.ko!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        // This is the no-separator case for Korean.
                                        ObjectDataExplain(
                                            kindQuestion = it.kind!!,
                                            titleId = 18,
                                            part = flagFragment,
                                            type = 2,
                                            textTranslate = ex.ko!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "ja" -> {
                                // Japanese explain, under the same separator rule.
                                if (ex.ja.isNullOrEmpty().not()) {
                                    if (ex.ja!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.ja!!.split("\n--------------------\n")
                                        // Exactly two parts give a summary page and a translated
                                        // summary page.
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }
                                        } else {
                                            // This is the multi-separator case for Japanese.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = ex.ja!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }
                                    } else {
                                        // This is the no-separator case for Japanese.
                                        ObjectDataExplain(
                                            kindQuestion = it.kind!!,
                                            titleId = 18,
                                            part = flagFragment,
                                            type = 2,
                                            textTranslate = ex.ja!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            "fr" -> {
                                // French explain, under the same separator rule.
                                if (ex.fr.isNullOrEmpty().not()) {
                                    if (ex.fr!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.fr!!.split("\n--------------------\n")
                                        // Exactly two parts give a summary page and a translated
                                        // summary page.
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }
                                        } else {
                                            // This is the multi-separator case for French.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = ex.fr!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        // This is the no-separator case for French.
                                        ObjectDataExplain(
                                            kindQuestion = it.kind!!,
                                            titleId = 18,
                                            part = flagFragment,
                                            type = 2,
                                            textTranslate = ex.fr!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Any language not listed above reads the English explain, the
                                // same fallback the translation section uses.
                                if (ex.en.isNullOrEmpty().not()) {
                                    if (ex.en!!.contains("\n--------------------\n")) {
                                        val arrExplain = ex.en!!.split("\n--------------------\n")
                                        // Exactly two parts give a summary page and a translated
                                        // summary page.
                                        if (arrExplain.size == 2) {
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[0]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }

                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = arrExplain[1]
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.tras_summary))
                                            }

                                        } else {
                                            // This is the multi-separator case for the fallback
                                            // language.
                                            ObjectDataExplain(
                                                kindQuestion = it.kind!!,
                                                titleId = 18,
                                                part = flagFragment,
                                                type = 2,
                                                textTranslate = ex.en!!
                                            ).let { data ->
                                                val explain = Gson().toJson(data)
                                                pagers.add(
                                                    ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                                )
                                                listTitlePager.add(getString(R.string.summary_paragraph))
                                            }
                                        }

                                    } else {
                                        // This is the no-separator case for the fallback language.
                                        ObjectDataExplain(
                                            kindQuestion = it.kind!!,
                                            titleId = 18,
                                            part = flagFragment,
                                            type = 2,
                                            textTranslate = ex.en!!
                                        ).let { data ->
                                            val explain = Gson().toJson(data)
                                            pagers.add(
                                                ExplainQuestionFragment.newInstance(explain, showDetailDialogClick)
                                            )
                                            listTitlePager.add(getString(R.string.summary_paragraph))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        // The review page was already added, so this check always passes and isHasScore becomes
        // true whenever the method gets this far.
        if (pagers.isNotEmpty()) {
            isHasScore = true
        }
        // Pages are child fragments of this fragment, so they use childFragmentManager. Their
        // lifecycle then follows this fragment, not the activity.
        scorePageAdapter =
            ScoreWritingPagerAdapter(childFragmentManager, pagers, listTitlePager)
        binding!!.viewIncludeLayoutScore.viewPagerScore.adapter = scorePageAdapter
        // The limit equals the page count, at most four, so every tab stays alive and keeps its
        // state while the user swipes between tabs.
        binding!!.viewIncludeLayoutScore.viewPagerScore.offscreenPageLimit = pagers.size
        // This keeps the tab indicator in step while the pager is being swiped.
        binding!!.viewIncludeLayoutScore.viewPagerScore.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding!!.viewIncludeLayoutScore.tabLayoutScore
            )
        )
        // The tabs are created from the adapter's titles, so this must run after the adapter is
        // set, or the tab strip comes up empty.
        binding!!.viewIncludeLayoutScore.tabLayoutScore.setupWithViewPager(binding!!.viewIncludeLayoutScore.viewPagerScore)
        // Scrollable mode lets up to four tab titles fit without squeezing them into equal fixed
        // widths.
        binding!!.viewIncludeLayoutScore.tabLayoutScore.tabMode = TabLayout.MODE_SCROLLABLE
    }
}
