package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRead720002Binding
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class Read720002Fragment : BaseFragment() {
    private var binding: FragmentRead720002Binding? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var setDataExplain = false
    private var flagFragment = 0
    private val handler = Handler()
    var isShowExplain = false
    var isExpandExplain = false
    private var isHasExplain = false
    private var maxHeightExplain = 0
    private var dYBottom = 0
    private var heightCurrentExplain = 0

    private fun changeHeightLayoutExplain(height: Int) {
        // This also runs from a delayed callback in showExplain(0), which can fire after the
        // fragment is detached, so it returns early then.
        if (!isAdded) {
            return
        }
        // Bottom padding equal to the panel height lets the content scroll clear of the panel. A
        // height of 0 removes the padding and hides viewTouch.
        binding!!.relativeNested.setPadding(0, 0, 0, height)
        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = height
    }

    private fun getMaxHeightLayoutExplain(measureDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each call measures only
                // once. measureDyBottom chooses whether the panel's maximum height or viewTouch's
                // y position is recorded.
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!measureDyBottom) {
                    maxHeightExplain = binding!!.layoutContent.height
                } else {
                    dYBottom = binding!!.viewTouch.y.toInt()
                }
            }
        })
    }

    //type - 0: close, 1: collapse, 2: expand
    fun showExplain(type: Int) {
        var doubleHeightExplain: Int
        val heightExplainCollapse: Int
        when (type) {
            0 -> {
                val heightExplainClose = if (isExpandExplain) 400 else 300
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, binding!!.viewIncludeLayoutExplain.root.height, 0, heightExplainClose)
                // The delay matches the slide duration, so the bottom padding is dropped only
                // after the panel has finished sliding out: 400 ms from the expanded state, 300 ms
                // otherwise.
                Handler(Looper.getMainLooper()).postDelayed({ changeHeightLayoutExplain(0) }, if (isExpandExplain) 400.toLong() else 300.toLong())

                if (isExpandExplain) {
                    // The expand button is animated with true when leaving the expanded state.
                    // Case 2 animates it with false when entering that state.
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                }
                isExpandExplain = false
            }
            1 -> {
                // The collapse slide takes 200 ms from the expanded state and 400 ms otherwise.
                val expandHeightExplain = if (isExpandExplain) 200 else 400
                // The slide starts from the current panel height, or from maxHeightExplain when
                // the panel is closed.
                doubleHeightExplain = if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain
                // A panel at or below half height collapses fully
                heightExplainCollapse = if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2
                // When not expanded, the slide starts from 0 instead of the current height.
                doubleHeightExplain = if (!isExpandExplain) 0 else doubleHeightExplain
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, doubleHeightExplain, heightExplainCollapse, expandHeightExplain)

                changeHeightLayoutExplain(heightExplainCollapse)

                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), true))
                }
                isExpandExplain = false
            }
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), false))
                // The full height leaves a 16dp margin. With maxHeightExplain 1000 and 16dp as
                // 32px, the target is 968.
                doubleHeightExplain = maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val currentHeightExplain = maxHeightExplain / 2
                // A panel below half height only expands to half
                if (heightCurrentExplain != 0 && heightCurrentExplain < currentHeightExplain) {
                    doubleHeightExplain = currentHeightExplain
                }
                // The slide starts from the current height, or from half of maxHeightExplain when
                // the panel is closed.
                globalHelper.slideView(binding!!.viewIncludeLayoutExplain.root, if (heightCurrentExplain != 0) heightCurrentExplain else currentHeightExplain, doubleHeightExplain, 200)
                changeHeightLayoutExplain(doubleHeightExplain)
                isExpandExplain = true
            }
        }
    }

    private fun setUpViewPagerExplain() {
        if (!isAdded) {
            return
        }
        // The flag is set even when no tab ends up being built.
        setDataExplain = true

        val adapter = ArrayList<Fragment>()
        val title = ArrayList<String>()

        val gTextTranslate = questionObject?.general?.gTextTranslate
        if (gTextTranslate != null) {
            // Languages not listed here fall back to the English translation. A missing or empty
            // text for the chosen language adds no translation tab.
            when (preferenceHelper.languageDevice) {
                "vi" -> if (!gTextTranslate.vi.isNullOrEmpty()) {
                    // The translation tab passes 1 as the fourth argument, and the explanation tab
                    // passes 2.
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.vi!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "en" -> if (!gTextTranslate.en.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.en!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "ja" -> if (!gTextTranslate.ja.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.ja!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "ko" -> if (!gTextTranslate.ko.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.ko!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "fr" -> if (!gTextTranslate.fr.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.fr!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                "ru" -> if (!gTextTranslate.ru.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.ru!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
                else -> if (!gTextTranslate.en.isNullOrEmpty()) {
                    val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 1, gTextTranslate.en!!)
                    val explainJson = Gson().toJson(objectExplain)
                    adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
                    title.add(getString(R.string.translate_text))
                }
            }
        }

        // The explanation tab is added whenever content is non-empty, even if no question has an
        // explain and the text stays empty.
        if (questionObject?.content != null && !questionObject!!.content!!.isNullOrEmpty()) {
            var explanation = ""
            var i = 0
            for (question in questionObject!!.content!!) {
                // The counter advances for every question, including those without an explain, so
                // each label keeps its question's position in the list.
                i++
                question.explain?.let { explain ->
                    when (preferenceHelper.languageDevice) {
                        "vi" -> explanation += getString(R.string.question) + " " + i + ": " + explain.vi!! + "<br>"
                        "en" -> explanation += getString(R.string.question) + " " + i + ": " + explain.en!! + "<br>"
                        "ja" -> explanation += getString(R.string.question) + " " + i + ": " + explain.ja!! + "<br>"
                        "ko" -> explanation += getString(R.string.question) + " " + i + ": " + explain.ko!! + "<br>"
                        "fr" -> explanation += getString(R.string.question) + " " + i + ": " + explain.fr!! + "<br>"
                        "ru" -> explanation += getString(R.string.question) + " " + i + ": " + explain.ru!! + "<br>"
                        else -> explanation += getString(R.string.question) + " " + i + ": " + explain.en!! + "<br>"
                    }
                }
            }

            // The entries are joined with "<br>" line breaks into one text for a single tab.
            val objectExplain = ObjectDataExplain(questionObject!!.kind!!, 9, flagFragment, 2, explanation)
            val explainJson = Gson().toJson(objectExplain)
            adapter.add(ExplainQuestionFragment.newInstance(explainJson, showDetailDialogClick))
            title.add(getString(R.string.explain_question))
        }

        // Once set, isHasExplain stays true; nothing here clears it.
        if (adapter.isNotEmpty() && !isHasExplain) {
            isHasExplain = true
        }

        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, adapter, title)
        binding!!.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        // A limit equal to the tab count keeps every explanation page alive when switching tabs.
        binding!!.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = adapter.size
        binding!!.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding!!.viewIncludeLayoutExplain.tabLayout))
        binding!!.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding!!.viewIncludeLayoutExplain.viewPager)
        binding!!.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }
}
