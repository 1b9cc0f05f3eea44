package com.belmevex.migiihsk.view.fragment.part.question

import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.explain.MiaReview530002Fragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class ReadSentenceAndWriteParagraphFragment : BaseFragment() {

    var binding: FragmentReadSentenceAndWriteParagraphBinding? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var flagFragment: Int = 0
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var isHasExplain = false
    private var showAnswer: Boolean = false
    private var questionObject: PracticeJSONObject.Question? = null
    private var setDataExplain = false
    private var titleExplainList: MutableList<TitleExplain>? = null


    private val nextQuesListener = object : VoidCallback {
        override fun execute() {
        }
    }

    private val updateYourAnswerListener = object : VoidCallback {
        override fun execute() {
        }
    }

    // Builds the explanation pages of the question: fills the lists of pages and
    // their titles for the review, the translation and the summaries, then wires
    // them to the view pager and its tab layout.
    private fun setUpViewPagerExplain() {
        // Returns early when the fragment is not attached, because getString, childFragmentManager
        // and requireActivity below all need a host; setDataExplain stays unchanged in that case.
        if (!isAdded) return
        // Set before any page is built so the caller can tell the pages were requested, even when
        // no page ends up being added.
        setDataExplain = true
        // A fresh list replaces any earlier one on each call; nothing in this method fills it
        // afterwards.
        titleExplainList = mutableListOf()
        // explainList and titleList are filled in lockstep: every page added is followed by
        // exactly one title, so index i of one matches index i of the other in the adapter. Adding
        // a page without its title would shift every later tab label.
        val explainList: MutableList<Fragment> = mutableListOf()
        val titleList: MutableList<String> = mutableListOf()

        // add review tab if the answer is shown
        if (showAnswer) {
            // add review
            questionObject?.scoreWritingModel?.let {
                // A status of true means a score exists, so the review page is placed first, ahead
                // of translation and summaries. A false or null status shows a dialog instead of
                // adding a page.
                if (it.status == true) {
                    // The whole scoring model travels to the review page as a JSON string, not as
                    // an object.
                    val es = Gson().toJson(questionObject?.scoreWritingModel) ?: ""
                    explainList.add(MiaReview530002Fragment.newInstance(es, questionObject?.kind ?: "", nextQuesListener, updateYourAnswerListener))
                    titleList.add(getString(R.string.mia_review))
                } else {
                    // The no-score dialog appears only when the learner actually wrote something
                    // and AI scoring is not still in progress; an empty or null answer, or a
                    // pending score, shows nothing.
                    if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !getPreferenceHelper().isLoadingExamAiScoring()) {
                        getGlobalHelper().showDialogNoScoreWriting(requireActivity(), Gson().toJson(questionObject?.scoreWritingModel), questionObject?.kind ?: "")
                    }
                }
            } ?: run{
                // With no scoring model at all, the same answer and loading checks decide whether
                // a generic error dialog is shown. No review page is added on this path either.
                if ((questionObject?.yourAnswer?.length ?: 0) > 0 && !getPreferenceHelper().isLoadingExamAiScoring())
                    getGlobalHelper().showDialogErrorMia(requireActivity(), getString(R.string.something_wrong))
            }
        }

        // add translate of paragraph
        questionObject?.general?.gTextTranslate?.let {
            // Only the translation matching the device language is used, with no fallback to
            // another language when that entry is empty. An unknown language falls back to
            // English.
            val data = it
            when (getPreferenceHelper().getLanguageDevice()) {
                "vi" -> {
                    if (!data.vi.isNullOrEmpty()) {
                        // questionObject and its kind are asserted non-null here, so a question
                        // with a translation but no kind throws. The fourth argument 3 marks a
                        // translation page, while the summary pages below pass 2.
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.vi!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }
                }
                "en" -> {
                    if (!data.en.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.en!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
                "fr" -> {
                    if (!data.fr.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.fr!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
                "ja" -> {
                    if (!data.ja.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.ja!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
                "ko" -> {
                    if (!data.ko.isNullOrEmpty() ) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.ko!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }
                }
                "ru" -> {
                    if (!data.ru.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.ru!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }
                }
                else -> {
                    if (!data.en.isNullOrEmpty()) {
                        val explain = ObjectDataExplain(
                            questionObject!!.kind!!, 18, flagFragment, 3, data.en!!
                        )
                        explainList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(explain), showDetailDialogClick
                            )
                        )
                        titleList.add(getString(R.string.tras_paragraph))
                    }

                }
            }
        }

        // add summary tabs
        questionObject?.content?.let { content ->
            if (content.isNotEmpty()) {
                // Only the first content item's explanation feeds the summary pages; any further
                // items are ignored, and an empty content list adds no summary page.
                content[0].explain?.let { explain ->
                    when (getPreferenceHelper().getLanguageDevice()) {
                        "vi" -> {
                            if (!explain.vi.isNullOrEmpty()) {
                                // An explanation may pack the summary and its translation into one
                                // string, separated by a line of twenty dashes with a newline on
                                // each side. Example: "A\n--------------------\nB" becomes a
                                // summary page "A" and a translated-summary page "B".
                                if (explain.vi!!.contains("\n--------------------\n")) {
                                    val arrSplit = explain.vi!!.split("\n--------------------\n").toTypedArray()
                                    // Exactly two parts are required. Three or more parts, from
                                    // extra separators, fall through to one summary page holding
                                    // the whole unsplit text, separators included.
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        // The first part is always titled as the summary and the
                                        // second as its translation, so the text must keep that
                                        // order around the separator.
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.vi!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    // Text without the separator becomes one summary page with no
                                    // translation tab.
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.vi!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "en" -> {
                            if (!explain.en.isNullOrEmpty()) {
                                if (explain.en!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.en!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "fr" -> {
                            if (!explain.fr.isNullOrEmpty()) {
                                if (explain.fr!!.contains("\n--------------------\n")) {
                                    val arrSplit = explain.fr!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.fr!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.fr!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "ja" -> {
                            if (!explain.ja.isNullOrEmpty()) {
                                if (explain.ja!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.ja!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.ja!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.ja!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "ko" -> {
                            if (!explain.ko.isNullOrEmpty()) {
                                if (explain.ko!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.ko!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.ko!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.ko!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        "ru" -> {
                            if (!explain.ru.isNullOrEmpty()) {
                                if (explain.ru!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.ru!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.ru!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.ru!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                        else -> {
                            // An unrecognised device language falls back to the English
                            // explanation, matching the translation fallback above. A missing
                            // English text then adds no summary page.
                            if (!explain.en.isNullOrEmpty()) {
                                if (explain.en!!.contains("\n--------------------\n")) {
                                    val arrSplit =
                                        explain.en!!.split("\n--------------------\n").toTypedArray()
                                    if (arrSplit.size == 2) {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[0])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))

                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, arrSplit[1])),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.tras_summary))
                                    } else {
                                        explainList.add(ExplainQuestionFragment.newInstance(
                                            Gson().toJson(ObjectDataExplain(
                                                questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                            showDetailDialogClick))
                                        titleList.add(getString(R.string.summary_paragraph))
                                    }
                                } else {
                                    explainList.add(ExplainQuestionFragment.newInstance(
                                        Gson().toJson(ObjectDataExplain(
                                            questionObject!!.kind!!, 18, flagFragment, 2, explain.en!!)),
                                        showDetailDialogClick))
                                    titleList.add(getString(R.string.summary_paragraph))
                                }
                            }
                        }
                    }
                }
            }
        }

        // isHasExplain is only ever set to true here, never back to false, so a later call that
        // builds no pages leaves an earlier true in place.
        if (explainList.isNotEmpty()) {
            isHasExplain = true
        }

        // The adapter is built on childFragmentManager, so the page fragments belong to this
        // fragment and follow its lifecycle.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, explainList, titleList)
        // binding is asserted non-null, so this method must run only while the view exists;
        // isAdded alone does not guarantee that.
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // Setting the limit to the page count keeps every explanation page alive once created, so
        // switching tabs never recreates them. With zero pages the limit is 0, which ViewPager
        // treats as its minimum of 1.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = explainList.size

        // A new listener is added on each call without removing the old one, so repeated calls
        // stack up listeners on the same pager.
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout)
        )
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why
        // titleList must match explainList one for one.
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        // Scrollable mode lets the up to five tabs (review, translation, two summaries) keep their
        // full labels instead of being squeezed to fit the width.
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

}
