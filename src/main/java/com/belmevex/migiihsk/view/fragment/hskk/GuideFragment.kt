/*
 * Shows a swipeable, paged guide for one lesson type, chosen by the "ID_TYPE_LESSON" argument read
 * in onCreate. onCreateView inflates the binding only once and returns the same root on every
 * later call. onViewCreated runs its setup only the first time, using the hasInitializedRootView
 * flag from BaseFragment. That setup builds numbered PageGuideFragment pages, puts them in a
 * PageGuideAdapter on the scale view pager and its dots indicator, and wires the back button to
 * the nav controller. The argument must be read before initUi runs, and the binding must exist
 * before onViewCreated touches it.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGuideBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.adapter.hskk.PageGuideAdapter

/**
 * This class never sets binding, adapter or idTypeLesson back to null or empty, so they last as
 * long as the fragment instance, across any number of view recreations.
 */
class GuideFragment : BaseFragment() {

    /**
     * Stays set after the first inflate, so when the fragment comes back, its view hierarchy and
     * the pager inside it are reused rather than rebuilt.
     */
    private var binding: FragmentGuideBinding? = null

    /**
     * Created once in initUi. It is held here so it lives exactly as long as the binding it is
     * attached to.
     */
    private var adapter: PageGuideAdapter? = null

    /**
     * With the empty default, no branch in initUi matches, so the pager gets an adapter with zero
     * pages and zero titles.
     */
    private var idTypeLesson = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to "", so idTypeLesson is never null, even when the
            // fragment has no arguments.
            idTypeLesson = it.getString("ID_TYPE_LESSON", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The first call inflates with attachToRoot false because the fragment manager attaches
        // the returned view itself. Every later call reuses the stored binding instead.
        if (binding == null) {
            binding = FragmentGuideBinding.inflate(inflater, container, false)
        } else {
            // Reused root view must be detached from its previous parent
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        // After the first call, this is the same View object each time, which is why onViewCreated
        // must guard against running its setup twice.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, running this block again would re-set the margin, rebuild
        // the adapter and re-add listeners. The flag limits it to once per fragment instance.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // The view must already sit inside a NavHost for the lookup to succeed. onClick's
            // listener uses navController, so it has to be assigned here first.
            navController = Navigation.findNavController(view)
            // A height of zero or less leaves the toolbar's layout margin alone. A positive value,
            // for example 72, sets a top margin of 72 pixels so the toolbar sits below the status
            // bar. The cast requires layoutToolBar's layout params to be Toolbar.LayoutParams;
            // otherwise it throws a ClassCastException.
            if(preferenceHelper.statusBarHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams)
                    .setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            onClick()
        }
    }

    /**
     * Fills two parallel lists in step, so the page at index i always has the title "i+1". The
     * lists must stay the same length for the adapter to pair each page with its title.
     */
    private fun initUi() {
        val fragments: MutableList<Fragment> = arrayListOf()
        val titles: MutableList<String> = arrayListOf()
        // The match is exact and case-sensitive. "HSKKTC3" yields 2 pages, "HSKKCC3" yields 16,
        // and any other value, including "", yields none.
        when(this.idTypeLesson) {
            "HSKKCC1" -> {
                // Every page in every branch is created with the same first and third arguments.
                // Only the string resource changes from page to page.
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_4), 1))
                titles.add("4")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_5), 1))
                titles.add("5")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_6), 1))
                titles.add("6")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_7), 1))
                titles.add("7")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc1_8), 1))
                titles.add("8")
            }
            "HSKKCC2" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc2_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc2_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc2_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc2_4), 1))
                titles.add("4")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc2_5), 1))
                titles.add("5")
            }
            "HSKKCC3" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_4), 1))
                titles.add("4")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_5), 1))
                titles.add("5")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_6), 1))
                titles.add("6")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_7), 1))
                titles.add("7")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_8), 1))
                titles.add("8")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_9), 1))
                titles.add("9")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_10), 1))
                titles.add("10")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_11), 1))
                titles.add("11")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_12), 1))
                titles.add("12")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_13), 1))
                titles.add("13")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_14), 1))
                titles.add("14")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_15), 1))
                titles.add("15")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskkcc3_16), 1))
                titles.add("16")
            }
            "HSKKSC1" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_4), 1))
                titles.add("4")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_5), 1))
                titles.add("5")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_6), 1))
                titles.add("6")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc1_7), 1))
                titles.add("7")
            }
            "HSKKSC2" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc2_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc2_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc2_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc2_4), 1))
                titles.add("4")
            }
            "HSKKSC3" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc3_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc3_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc3_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskksc3_4), 1))
                titles.add("4")
            }
            "HSKKTC1" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_4), 1))
                titles.add("4")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_5), 1))
                titles.add("5")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_6), 1))
                titles.add("6")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc1_7), 1))
                titles.add("7")
            }
            "HSKKTC2" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_2), 1))
                titles.add("2")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_3), 1))
                titles.add("3")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_4), 1))
                titles.add("4")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_5), 1))
                titles.add("5")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_6), 1))
                titles.add("6")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc2_7), 1))
                titles.add("7")
            }
            "HSKKTC3" -> {
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc3_1), 1))
                titles.add("1")
                fragments.add(PageGuideFragment.newInstance("",getString(R.string.guide_hskktc3_2), 1))
                titles.add("2")
            }
        }
        // childFragmentManager is used because the pages are nested inside this fragment, so their
        // lifecycle follows this fragment rather than the activity.
        adapter = PageGuideAdapter(
            childFragmentManager,
            fragments,
            titles
        )
        binding?.scaleViewPager?.adapter = adapter
        // These values are set only once, together with the adapter, and never change afterwards.
        binding?.scaleViewPager?.coverWidth = 40f
        binding?.scaleViewPager?.maxScale = 1f
        binding?.scaleViewPager?.minScale = 0.9f
        // ViewPager measures pageMargin in pixels, so the gap between pages does not scale with
        // screen density.
        binding?.scaleViewPager?.pageMargin = 80
        // This runs after the adapter is assigned, so the indicator is bound to a pager that
        // already holds its pages. The cast works because scaleViewPager is a ViewPager subtype.
        binding?.dotsIndicator?.setViewPager(binding?.scaleViewPager as ViewPager)

    }

    /**
     * Called once from onViewCreated, after navController is set, so the listener never sees an
     * unassigned controller.
     */
    private fun onClick() {
        binding?.btnBack?.setOnClickListener {
            // Pops this guide off the back stack and returns to the previous destination. The
            // binding is kept, so coming back here reuses the same view and skips setup.
            navController.popBackStack()
        }
    }

}
