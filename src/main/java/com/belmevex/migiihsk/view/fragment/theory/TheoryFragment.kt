/*
 * Shows the theory lessons for the current HSK level as a tab-and-pager screen with a row of three
 * buttons that mirror the tabs. For levels 1–2 the pages are Chinese characters, vocabulary and
 * grammar; for other levels they are only vocabulary and grammar, so every tab index after the
 * first shifts down by one. onCreate finds pages that the child fragment manager restored and
 * reads the launch arguments. onCreateView keeps one binding across view recreation, and
 * onViewCreated does one-time setup: it posts initUI to the main thread and wires the button
 * clicks. Each button click repaints all three buttons and selects the matching tab.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTheoryBinding
import com.belmevex.migiihsk.view.adapter.theory.TheoryPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.LessonChineseLettersFragment
import com.belmevex.migiihsk.view.fragment.theory.grammar.LessonGrammarFragment
import com.belmevex.migiihsk.view.fragment.theory.vocabulary.LessonVocabularyFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself with the tab layout in initUI as its tab-selection listener; initUI also calls
 * two of the callbacks directly for the initial tabs.
 */
class TheoryFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    /**
     * Created once and reused whenever the fragment view is recreated, so views and their
     * listeners persist for the life of the fragment.
     */
    private lateinit var binding: FragmentTheoryBinding

    /**
     * Each page stays null until onCreate re-finds a restored instance or initUI creates a new
     * one, so a restored page is reused rather than duplicated.
     */
    private var lessonVocabFragment: LessonVocabularyFragment? = null
    private var lessonGrammarFragment: LessonGrammarFragment? = null
    private var lessonChineseLettersFragment: LessonChineseLettersFragment? = null
    /**
     * Passed only to the Chinese characters page; false when the argument is absent.
     */
    private var isShowGeneralTheory = false
    /**
     * Both flags pick the starting tab in initUI. The grammar block runs after the vocabulary
     * block, so if both are true the grammar tab ends up selected.
     */
    private var isSelectTabVocabulary = false
    private var isSelectTabGrammar = false

    /**
     * The mission id and code are forwarded unchanged to every page's newInstance; they are 0 and
     * "" when the arguments lack them.
     */
    private var idMission = 0
    private var codeMission = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {

        }

        // A restore happens only when a saved state exists; on a fresh start all three page fields
        // stay null until initUI.
        if (savedInstanceState != null) {
            // Pages restored by the pager adapter are tagged with the pager id and position
            if (preferenceHelper.levelHSK in 1..2) {
                // Positions follow the order initUI adds pages: with characters present,
                // vocabulary is 1 and grammar is 2. A missing tag or a fragment of another type
                // gives null through as?, and initUI then creates a new page.
                lessonChineseLettersFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as? LessonChineseLettersFragment
                lessonVocabFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1") as? LessonVocabularyFragment
                lessonGrammarFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:2") as? LessonGrammarFragment
            } else {
                // Without the characters page, vocabulary takes position 0 and grammar position 1;
                // the characters field stays null.
                lessonVocabFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as? LessonVocabularyFragment
                lessonGrammarFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1") as? LessonGrammarFragment
            }
        }
        // The arguments are read on every start, so a page that was not restored and is created
        // again after a restore gets the same flags and mission values.
        isShowGeneralTheory = arguments?.getBoolean("isShowGeneralTheory") ?: false
        isSelectTabGrammar = arguments?.getBoolean("isSelectTabGrammar") ?: false
        isSelectTabVocabulary = arguments?.getBoolean("isSelectTabVocabulary") ?: false
        // getInt returns 0 when the key is missing, so both the null-arguments case and the
        // missing-key case give 0.
        idMission = arguments?.getInt("id_mission") ?: 0
        codeMission = arguments?.getString("code_mission") ?: ""
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // On later calls the retained root view is first detached from its old parent. Returning a
        // view that still has a parent would fail when the framework adds it to the new container.
        if (!::binding.isInitialized) {
            binding = FragmentTheoryBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only while this flag is false, so a retained view is not configured twice and
        // its listeners are not added again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Stored for the back button, which pops this destination from the back stack.
            navController = Navigation.findNavController(view)

            // Pushes the toolbar content below the status bar by using its height as the top
            // margin; nothing changes when the stored height is 0.
            if (preferenceHelper.statusBarHeight > 0)
                (binding.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)

            // The block does no IO work and switches straight to Main. Hiding the loader, showing
            // the pager and running initUI therefore happen on the main thread after onViewCreated
            // has returned. The scope is not tied to the fragment lifecycle, which is why initUI
            // checks isAdded first.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    binding.pbLoading.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                    initUI()
                }
            }
            // Runs before initUI has built the tabs, but the handlers read tabs only when clicked;
            // getTabAt?.select() does nothing if the tab does not exist yet.
            setOnClick()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        // The posted call can arrive after the fragment has been detached; requireContext and
        // getString below would then throw.
        if (!isAdded) return

        binding.apply {

            // Level 8 is titled as HSK1, for example "<theory> HSK1". Any other level shows its
            // own number, so level 4 gives "<theory> HSK4".
            if (preferenceHelper.levelHSK == 8)
                tvTitleToolbar.text = "${getString(R.string.theory)} HSK${1}"
            else tvTitleToolbar.text = "${getString(R.string.theory)} HSK${preferenceHelper.levelHSK}"
            // The tabs are linked before the adapter is set; the TabLayout builds its tabs once
            // the adapter below is attached.
            tabLayout.setupWithViewPager(viewPager)

            // Insertion order fixes the pager positions, which must match the positional tags that
            // onCreate looks up.
            val fragments = mutableListOf<Fragment>()

            if (preferenceHelper.levelHSK in 1..2) {
                if (lessonChineseLettersFragment == null)
                    lessonChineseLettersFragment =
                        LessonChineseLettersFragment.newInstance(isShowGeneralTheory, idMission, codeMission)

                // The page is added only when no child fragment is registered under this
                // class-name tag. If one is found, the list gets shorter and later pages move to
                // lower positions.
                if (childFragmentManager.findFragmentByTag("LessonChineseLettersFragment") == null) {
                    // Non-null here because the line above assigns it whenever it was null.
                    fragments.add(lessonChineseLettersFragment!!)
                }
            }

            if (lessonVocabFragment == null)
                lessonVocabFragment = LessonVocabularyFragment.newInstance(idMission, codeMission)

            if (childFragmentManager.findFragmentByTag("LessonVocabularyFragment") == null) {
                fragments.add(lessonVocabFragment!!)
            }

            if (lessonGrammarFragment == null) lessonGrammarFragment =
                LessonGrammarFragment.newInstance(idMission, codeMission)
            if (childFragmentManager.findFragmentByTag("LessonGrammarFragment") == null) {
                fragments.add(lessonGrammarFragment!!)
            }

            viewPager.apply {
                // Using the child fragment manager makes the pages children of this fragment,
                // which is where onCreate looks them up after a restore.
                adapter = TheoryPagerAdapter(childFragmentManager, fragments)
                // Keeps the tab indicator in step when the user swipes between pages.
                addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            }
            tabLayout.addOnTabSelectedListener(this@TheoryFragment)
            viewPager.currentItem = 0
            // Tab labels are set here, replacing whatever titles the adapter gave. Only the first
            // tab for levels 1–2 goes through onTabSelected.
            if (preferenceHelper.levelHSK in 1..2) {
                tabLayout.getTabAt(0)?.let {
                    it.text = getString(R.string.characters_chinese)
                    onTabSelected(it)
                }
                tabLayout.getTabAt(1)?.let {
                    it.text = getString(R.string.vocabulary)
                    onTabUnselected(it)
                }
                tabLayout.getTabAt(2)?.let {
                    it.text = getString(R.string.grammar)
                    onTabUnselected(it)
                }
            } else {
                tabLayout.getTabAt(0)?.let {
                    it.text = getString(R.string.vocabulary)
                    onTabUnselected(it)
                }
                tabLayout.getTabAt(1)?.let {
                    it.text = getString(R.string.grammar)
                    onTabUnselected(it)
                }
            }

            // Default button look: the first visible button gets the primary background. That is
            // the characters button for levels 1–2 and the vocabulary button otherwise, since the
            // characters button is hidden there.
            if (preferenceHelper.levelHSK in 1..2) {
                btnChineseLetters.visibility = View.VISIBLE
                btnChineseLetters.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                // isNightMode == true treats a null preference as day mode, which gives the white
                // background and gray text.
                btnVocabulary.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                btnGrammar.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            } else {
                btnChineseLetters.visibility = View.GONE
                btnVocabulary.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                btnVocabulary.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                btnGrammar.background =
                    if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                    else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }

            // Overrides the defaults above so vocabulary looks active, then selects its tab: index
            // 1 when the characters page is present, otherwise 0.
            if (isSelectTabVocabulary) {
                btnVocabulary.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                btnChineseLetters.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                btnGrammar.background =
                    if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                    else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)

                btnVocabulary.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                btnChineseLetters.setTextColor(
                    if (preferenceHelper.isNightMode == true)
                        ContextCompat.getColor(requireContext(), R.color.colorWhite)
                    else
                        ContextCompat.getColor(requireContext(), R.color.colorGray))
                btnGrammar.setTextColor(
                    if (preferenceHelper.isNightMode == true)
                        ContextCompat.getColor(requireContext(), R.color.colorWhite)
                    else
                        ContextCompat.getColor(requireContext(), R.color.colorGray))

                if (preferenceHelper.levelHSK in 1..2) {
                    tabLayout.getTabAt(1)?.select()
                } else {
                    tabLayout.getTabAt(0)?.select()
                }
            }

            // Same as the vocabulary block but for grammar at index 2, or 1 without the characters
            // page. Because it runs last, it wins when both flags are set.
            if (isSelectTabGrammar) {
                btnGrammar.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                btnChineseLetters.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                               else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                btnVocabulary.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)

                btnGrammar.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                btnChineseLetters.setTextColor(
                    if (preferenceHelper.isNightMode == true)
                        ContextCompat.getColor(requireContext(), R.color.colorWhite)
                    else
                        ContextCompat.getColor(requireContext(), R.color.colorGray))
                btnVocabulary.setTextColor(
                    if (preferenceHelper.isNightMode == true)
                        ContextCompat.getColor(requireContext(), R.color.colorWhite)
                    else
                        ContextCompat.getColor(requireContext(), R.color.colorGray))

                if (preferenceHelper.levelHSK in 1..2) {
                    tabLayout.getTabAt(2)?.select()
                } else {
                    tabLayout.getTabAt(1)?.select()

                }
            }
        }
    }

    /**
     * Each button first plays a scale animation to 0.96 and does its work in the callback. The
     * clicked button gets the primary background with white text; the other two get the
     * night-dependent background and white or gray text.
     */
    private fun setOnClick() {
        binding.apply {
            btnBack.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        // Logs the back click before leaving, using the navController stored in
                        // onViewCreated.
                        trackerEvent("theory_click_back", "Theory_Click_Back")
                        navController.popBackStack()
                    }
                }, 0.96f)
            }

            btnChineseLetters.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        // Always selects tab 0. This button is visible only for levels 1–2, where
                        // tab 0 is the characters page.
                        btnChineseLetters.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                        btnVocabulary.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                                    else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                        btnGrammar.background =
                            if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)

                        btnChineseLetters.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))

                        btnVocabulary.setTextColor(
                            if (preferenceHelper.isNightMode == true)
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            else
                                ContextCompat.getColor(requireContext(), R.color.colorGray))

                        btnGrammar.setTextColor(
                            if (preferenceHelper.isNightMode == true)
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            else
                                ContextCompat.getColor(requireContext(), R.color.colorGray))
                        tabLayout.getTabAt(0)?.select()
                    }
                }, 0.96f)
            }
            btnVocabulary.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        btnVocabulary.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                        btnChineseLetters.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                        btnGrammar.background =
                            if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)

                        btnVocabulary.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))

                        btnChineseLetters.setTextColor(
                            if (preferenceHelper.isNightMode == true)
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            else
                                ContextCompat.getColor(requireContext(), R.color.colorGray))
                        btnGrammar.setTextColor(
                            if (preferenceHelper.isNightMode == true)
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            else
                                ContextCompat.getColor(requireContext(), R.color.colorGray))

                        // Maps the button to its tab: vocabulary is index 1 when the characters
                        // page is present, otherwise 0.
                        if (preferenceHelper.levelHSK in 1..2) {
                            tabLayout.getTabAt(1)?.select()
                        } else {
                            tabLayout.getTabAt(0)?.select()
                        }
                    }
                }, 0.96f)
            }
            btnGrammar.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        btnGrammar.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30)
                        btnChineseLetters.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                        btnVocabulary.background = if (preferenceHelper.isNightMode == true) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                                                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)

                        btnGrammar.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))

                        btnChineseLetters.setTextColor(
                            if (preferenceHelper.isNightMode == true)
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            else
                                ContextCompat.getColor(requireContext(), R.color.colorGray))
                        btnVocabulary.setTextColor(
                            if (preferenceHelper.isNightMode == true)
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            else
                                ContextCompat.getColor(requireContext(), R.color.colorGray))

                        // Grammar is index 2 when the characters page is present, otherwise 1.
                        if (preferenceHelper.levelHSK in 1..2) {
                            tabLayout.getTabAt(2)?.select()
                        } else {
                            tabLayout.getTabAt(1)?.select()

                        }
                    }
                }, 0.96f)
            }
        }
    }

    /**
     * All three callbacks are empty, so button colors change only in initUI and in the click
     * handlers; swiping between pages updates the tabs but not the buttons.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {}
}
