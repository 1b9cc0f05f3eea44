/*
 * Shows the answer lists for one exam question as pages of a ViewPager, configured from the
 * arguments that newInstance packs into a Bundle. onCreate parses the question JSON and reads the
 * mode flags. onCreateView returns the same binding each time, and onViewCreated builds the pager
 * only once. In normal mode there are three AnswerListExamFragment pages (kinds 0, 1 and 2) under
 * tabs whose custom TextViews get a white background when selected. In listening or QR mode there
 * is a single page and the tab strip is hidden.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentKindAnswerExamQuestionBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.view.adapter.part.PagerDVAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class KindAnswerExamQuestionFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    /**
     * Null when the JSON is malformed; each page gets it serialized again with Gson, or an empty
     * string when null.
     */
    private var examObject: JSONExamObject.Question? = null
    /**
     * Set through setListener rather than the arguments Bundle, so it exists only on this instance
     * and is handed to every page.
     */
    private var answerCallback: IntegerCallback? = null
    private var indexPart = 0
    private var isHistory = false
    private var isPreview = false
    /**
     * Stays empty unless IS_HISTORY is true.
     */
    private var idHistory = ""
    private var isListen = false
    private var isAnswerQr = false
    private var isShowAnswer = false
    /**
     * Created in initUi, and the tab callbacks assign to them, so those callbacks must not run
     * before initUi.
     */
    private lateinit var tabView1: TextView
    private lateinit var tabView2: TextView
    private lateinit var tabView3: TextView
    /**
     * Kept across view recreation so the pager and its pages are not rebuilt.
     */
    private var binding: FragmentKindAnswerExamQuestionBinding? = null

    private fun setListener(answerCallback: IntegerCallback?) {
        this.answerCallback = answerCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val jsonS = it.getString("JSON_EXAM")
            // Only a JsonSyntaxException is caught; a missing string goes straight to Gson.
            examObject = try {
                Gson().fromJson(jsonS, JSONExamObject.Question::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            isHistory = it.getBoolean("IS_HISTORY", false)
            isShowAnswer = it.getBoolean("IS_SHOW_ANSWER", false)
            if (isHistory) {
                idHistory = it.getString("ID_HISTORY", "")
            }
            // Defaults to 0 when the key is absent.
            indexPart = it.getInt("INDEX_PART")
            isPreview = it.getBoolean("IS_PREVIEW", false)
            isListen = it.getBoolean("IS_LISTEN", false)
            isAnswerQr = it.getBoolean("IS_ANSWER_QR", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Reuse the existing binding, detaching its root from any previous parent
        if (binding == null) {
            binding = FragmentKindAnswerExamQuestionBinding.inflate(inflater, container, false)
        } else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; because the root view is reused, running
        // initUi again would add another adapter and more listeners to the same views.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUi()
        }
    }

    private fun initUi() {
        tabView1 = View.inflate(requireContext(), R.layout.tab_view, null) as TextView
        tabView2 = View.inflate(requireContext(), R.layout.tab_view, null) as TextView
        tabView3 = View.inflate(requireContext(), R.layout.tab_view, null) as TextView

        tabView1.text = getString(R.string.all)
        tabView2.text = getString(R.string.choose_wrong)
        tabView3.text = getString(R.string.choose_correct)
        tabView1.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)
        tabView2.background = null
        tabView3.background = null

        binding!!.apply {
            // This is linked before the adapter exists, so the tabs are created when the adapter
            // is assigned below.
            tabLayout.setupWithViewPager(viewPager)

            val adapter = PagerDVAdapter(childFragmentManager)
            // The only difference between the pages is the first argument, 0, 1 or 2; every other
            // argument is the same.
            if (!isListen && !isAnswerQr) {
                adapter.addFragment(
                    AnswerListExamFragment.newInstance(0, answerCallback, indexPart,
                        if (examObject == null) "" else Gson().toJson(
                            examObject), isHistory, idHistory, isPreview, isShowAnswer, isListen))
                adapter.addFragment(
                    AnswerListExamFragment.newInstance(1, answerCallback, indexPart,
                        if (examObject == null) "" else Gson().toJson(
                            examObject), isHistory, idHistory, isPreview, isShowAnswer, isListen))
                adapter.addFragment(
                    AnswerListExamFragment.newInstance(2, answerCallback, indexPart,
                        if (examObject == null) "" else Gson().toJson(
                            examObject), isHistory, idHistory, isPreview, isShowAnswer, isListen))
            } else {
                // Listening and QR answers show a single page without tabs
                adapter.addFragment(
                    AnswerListExamFragment.newInstance(0, answerCallback, indexPart,
                        if (examObject == null) "" else Gson().toJson(
                            examObject), isHistory, idHistory, isPreview, isShowAnswer, isListen))
                // With one page, getTabAt(1) and getTabAt(2) return null, so their styling blocks
                // below are skipped.
                binding?.tabLayout?.visibility = View.GONE
            }
            viewPager.adapter = adapter

            // The handlers are called directly because this fragment is registered as the listener
            // only afterwards; this leaves tab 0 highlighted and the others plain.
            tabLayout.getTabAt(0)?.apply {
                customView = tabView1
                onTabSelected(this)
            }
            tabLayout.getTabAt(1)?.apply {
                customView = tabView2
                onTabUnselected(this)
            }
            tabLayout.getTabAt(2)?.apply {
                customView = tabView3
                onTabUnselected(this)
            }
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            tabLayout.addOnTabSelectedListener(this@KindAnswerExamQuestionFragment)
            viewPager.currentItem = 0
            // With at most three pages, a limit of 3 keeps every page alive while swiping between
            // them.
            viewPager.offscreenPageLimit = 3
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            indexPart: Int, jsonExam: String, isHistory: Boolean, idHistory: String,
            answerCallback: IntegerCallback?, isPreview: Boolean, isShowAnswer: Boolean,
            isListen: Boolean, isAnswerQr: Boolean
        ): KindAnswerExamQuestionFragment {
            // The callback cannot go into the Bundle, so it is set on the instance after the
            // arguments.
            val fragment = KindAnswerExamQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("INDEX_PART", indexPart)
            bundle.putString("JSON_EXAM", jsonExam)
            bundle.putBoolean("IS_HISTORY", isHistory)
            bundle.putBoolean("IS_SHOW_ANSWER", isShowAnswer)
            bundle.putString("ID_HISTORY", idHistory)
            bundle.putBoolean("IS_PREVIEW", isPreview)
            bundle.putBoolean("IS_LISTEN", isListen)
            bundle.putBoolean("IS_ANSWER_QR", isAnswerQr)
            fragment.arguments = bundle
            fragment.setListener(answerCallback)
            return fragment
        }
    }

    /**
     * Gives the selected tab's custom view a fresh copy of the white rounded drawable. Positions
     * above 2 are ignored. A null tab does nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            val bg = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)
            when (tab.position) {
                0 -> tabView1.background = bg
                1 -> tabView2.background = bg
                2 -> tabView3.background = bg
            }
        }
    }

    /**
     * Removes the background from the tab's custom view so that only the selected tab stays
     * highlighted.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab != null) {
            when (tab.position) {
                0 -> tabView1.background = null
                1 -> tabView2.background = null
                2 -> tabView3.background = null
            }
        }
    }

    /**
     * Reselecting a tab keeps its highlight, so nothing needs to change.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
