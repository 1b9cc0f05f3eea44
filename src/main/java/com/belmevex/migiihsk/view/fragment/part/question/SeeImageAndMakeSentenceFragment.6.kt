package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class SeeImageAndMakeSentenceFragment : BaseFragment() {

    private var maxHeightExplain: Int = 0
    private var heightCurrentExplain: Int = 0
    private var flagFragment: Int = 0
    private var isHasExplain = false
    private var setDataExplain = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    var showDetailDialogClick: ShowDetailWordCallback? = null
    var binding: FragmentSeeImageAndMakeSentenceBinding? = null
    var questionObject: PracticeJSONObject.Question? = null
    var isExpandExplain = false
    var isShowScore = false

    private fun setUpViewPagerExplain2() {
        if (!isAdded) return
        // Set before any page is built, so callers treat the explanation as loaded even when no
        // tab ends up being added.
        setDataExplain = true

        val fragentList = ArrayList<Fragment>()
        val tabs = ArrayList<String>()

        // Sample sentence tab
        questionObject?.general?.gText?.let { listQuestionContent ->
            if (listQuestionContent[0]?.isNotEmpty() == true) {
                // Built only when the first gText entry is non-empty; later entries of gText are
                // never shown here.
                fragentList.add(
                    ExplainQuestionFragment.newInstance(
                        Gson().toJson(
                            ObjectDataExplain(
                                questionObject!!.kind!!,
                                16,
                                flagFragment,
                                2,
                                listQuestionContent[0]!!
                            )
                        ), showDetailDialogClick
                    )
                )
                tabs.add(getString(R.string.sample_sentence))
            }
        }

        // Translation tab
        questionObject?.general?.gTextTranslate?.let { txt ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    if (!txt.vi.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.vi!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                "ja" -> {
                    if (!txt.ja.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.ja!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                "ko" -> {
                    if (!txt.ko.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.ko!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                "fr" -> {
                    if (!txt.fr.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.fr!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
                else -> {
                    if (!txt.en.isNullOrEmpty()) {
                        fragentList.add(
                            ExplainQuestionFragment.newInstance(
                                Gson().toJson(
                                    ObjectDataExplain(
                                        questionObject!!.kind!!,
                                        9,
                                        flagFragment,
                                        1,
                                        txt.en!!
                                    )
                                ), showDetailDialogClick
                            )
                        )
                        tabs.add(getString(R.string.translate_text))
                    }
                }
            }
        }

        // xét Giải thích câu trả lời sang ngôn ngữ trên thiết bị
        var explainQuestion = ""
        var index = 0
        // index counts every content item, including those without an explanation, so the numbers
        // match question positions; e.g. items 1 and 3 explained give "1: …" and "3: …".
        questionObject?.content?.forEach { content ->
            index++
            content.explain?.let { explain ->
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        // Each entry ends with <br>, so the accumulated text is HTML with one line
                        // per question.
                        explainQuestion += getString(R.string.question) + " $index: ${explain.vi!!}<br>"
                    }
                    "ja" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.ja!!}<br>"
                    }
                    "ko" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.ko!!}<br>"
                    }
                    "fr" -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.fr!!}<br>"
                    }
                    else -> {
                        explainQuestion += getString(R.string.question) + " $index: ${explain.en!!}<br>"
                    }
                }
            }
        }
        // The explanation tab is added whenever content is non-empty, even if no item had an
        // explain object, in which case its text is empty.
        questionObject?.content?.takeIf { it.isNotEmpty() }?.let { _ ->
            fragentList.add(
                ExplainQuestionFragment.newInstance(
                    Gson().toJson(
                        ObjectDataExplain(
                            questionObject!!.kind!!,
                            9,
                            flagFragment,
                            2,
                            explainQuestion
                        )
                    ), showDetailDialogClick
                )
            )
            tabs.add(getString(R.string.explain_question))
        }

        // isHasExplain only ever turns on here; once any tab has been built it stays true even if
        // a later rebuild produces no pages.
        if (fragentList.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragentList, tabs)
        binding?.viewIncludeLayoutExplain!!.viewPager.adapter = explainPageAdapter
        // Every explanation page is kept alive (offscreen limit equals the page count), so
        // switching tabs never rebuilds them; this is bounded at three pages.
        binding?.viewIncludeLayoutExplain!!.viewPager.offscreenPageLimit = fragentList.size
        binding?.viewIncludeLayoutExplain!!.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding?.viewIncludeLayoutExplain!!.tabLayout)
        )
        binding?.viewIncludeLayoutExplain!!.tabLayout.setupWithViewPager(binding?.viewIncludeLayoutExplain!!.viewPager)
        binding?.viewIncludeLayoutExplain!!.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * type 0 closes the panel, 1 opens or shrinks it to half height, 2 expands it to near full
     * height. The keyboard is hidden first so it does not cover the panel.
     */
    internal fun showExplain(type: Int) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> { // dong lai
                // The close animation lasts 400 ms from the expanded state and 300 ms otherwise;
                // the delayed height reset below uses the same values so it runs just as the slide
                // ends.
                val duration = if (!isExpandExplain) 300 else 400
                getGlobalHelper().slideView(
                    binding?.viewIncludeLayoutExplain!!.root,
                    binding?.viewIncludeLayoutExplain!!.root.height,
                    0,
                    duration
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    changeHeightLayoutExplain(0)
                }, if (isExpandExplain) 400 else 300)
                // The expand button is animated back only when leaving the expanded state, so its
                // icon stays in step with isExpandExplain.
                if (isExpandExplain) {
                    binding?.viewIncludeLayoutExplain!!.btnExpandExplain.startAnimation(
                        getGlobalHelper().animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                // The score view and the half-height panel are not shown together.
                if (isShowScore) showScore(0)
                val duration = if (!isExpandExplain) 400 else 200
                // With maxHeightExplain 1000, a panel at 600 slides to 500, while a panel at 400
                // (at or below half) closes to 0.
                var targetHeight = maxHeightExplain / 2
                val startHeight =
                    if (heightCurrentExplain != 0) {
                        // A panel already at or below half height collapses fully
                        if (heightCurrentExplain <= targetHeight) {
                            targetHeight = 0
                        }
                        heightCurrentExplain
                    } else maxHeightExplain

                getGlobalHelper().slideView(
                    binding?.viewIncludeLayoutExplain!!.root,
                    if (!isExpandExplain) 0 else startHeight,
                    targetHeight,
                    duration
                )
                // Recorded right away, without waiting for the animation, so a second tap measures
                // against the new height.
                changeHeightLayoutExplain(targetHeight)
                if (isExpandExplain) {
                    binding?.viewIncludeLayoutExplain!!.btnExpandExplain.startAnimation(
                        getGlobalHelper().animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                binding?.viewIncludeLayoutExplain!!.btnExpandExplain.startAnimation(
                    getGlobalHelper().animate(
                        requireActivity(),
                        false
                    )
                )
                // Expanded height leaves a 16 dp gap below the maximum; e.g. 1000 px minus 16 dp
                // at density 2 (32 px) gives 968 px.
                var targetHeight =
                    maxHeightExplain - getGlobalHelper().convertDpToPixel(16, requireContext())
                val startHeight =
                    if (heightCurrentExplain != 0) {
                        // A panel below half height only grows to half on this step, so a small
                        // panel needs two expand steps to reach full size.
                        if (heightCurrentExplain < maxHeightExplain / 2) {
                            targetHeight = maxHeightExplain / 2
                        }
                        heightCurrentExplain
                    } else maxHeightExplain / 2

                getGlobalHelper().slideView(
                    binding?.viewIncludeLayoutExplain!!.root,
                    startHeight,
                    targetHeight,
                    200
                )
                changeHeightLayoutExplain(targetHeight)
                isExpandExplain = true
            }
        }
    }

}
