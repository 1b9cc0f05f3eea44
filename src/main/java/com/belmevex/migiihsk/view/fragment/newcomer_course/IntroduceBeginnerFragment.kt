/*
 * Shows a paged introduction whose content is chosen by the "TYPE" string passed in the fragment
 * arguments. The pages are built in code, and the progress bar and back button are wired up.
 * onCreate stores the type, and onCreateView inflates the binding or reuses the one already held.
 * onViewCreated then runs the one-time setup, in which initUI builds the page list and setOnClick
 * attaches the back action. Each page is an ObjectIntroduceBeginner turned into a JSON string with
 * Gson and wrapped in a ContentIntroduceFragment. Those fragments go to a ViewPager, whose page
 * changes drive the progress bar. The binding lives as long as the fragment, so a returning view
 * reuses the same tree and skips setup.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceBeginnerBinding
import com.belmevex.migiihsk.model.newcomer_course.ObjectIntroduceBeginner
import com.belmevex.migiihsk.view.adapter.newcomer_course.PageIntroduceBeginnerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson

/**
 * The base class supplies preferenceHelper, navController and hasInitializedRootView, which this
 * class reads and sets during view setup.
 */
class IntroduceBeginnerFragment : BaseFragment() {
    /**
     * The binding is held for the fragment's whole life and is never reset here, so every
     * onCreateView after the first returns the same view tree and the pages built earlier stay in
     * place.
     */
    var binding: FragmentIntroduceBeginnerBinding? = null
    /**
     * Selects which branch of initUI runs. If the argument is absent, or is a value no branch
     * matches, no pages are built and the title keeps its layout text.
     */
    private var type = ""

    /**
     * Reads the type before any view exists, so it is already set when initUI runs from
     * onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the type stays empty. The default passed to getString also maps
        // a missing key to empty.
        arguments?.let { bundle ->
            type = bundle.getString("TYPE", "")
        }
    }

    /**
     * Returns the root of the retained binding, inflating it only on the first call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, so the fragment framework does the attaching.
        if (binding == null) {
            binding = FragmentIntroduceBeginnerBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        // On later calls the root may still be attached to the container from the previous view.
        // The else branch detaches it first, because Android throws IllegalStateException when a
        // view that already has a parent is added to another one.
        return binding!!.root
    }

    /**
     * Runs setup only once per retained binding. A view that is recreated from the same binding
     * keeps its adapter, listener and click handler without adding duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before the work starts, so a later call skips the whole block even
        // though the view tree is the same.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // navController must be assigned here, before setOnClick, because the back click
            // handler reads it.
            navController = Navigation.findNavController(view)
            // A status bar height of zero or less means none was stored, so the toolbar keeps its
            // layout margins. Otherwise the toolbar is pushed down by that many pixels.
            if (preferenceHelper.statusBarHeight > 0) {
                // The cast assumes the toolbar's direct parent is an AppBarLayout. With any other
                // parent the layout params are of another class and this line throws.
                val params = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                // Changing the params in place takes effect at the next layout pass, which has not
                // run yet at this point in onViewCreated.
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            // initUI needs the binding and the type to be set, and it installs the page listener.
            // Keeping it inside the guard stops a second listener from being added.
            initUI()
            setOnClick()
        }
    }

    /**
     * Builds the pages for the current type, sets the title, installs the adapter and hooks the
     * progress bar to page changes. Each page is one ObjectIntroduceBeginner, built from a title
     * and a list of Data items, then serialized. The positional Data arguments are, in order: two
     * strings, a string value, a DataTable and false. After those come alternating drawable ids
     * and strings, with 0 and "" in unused slots.
     */
    private fun initUI() {
        // Page order in this list is the order shown in the pager, and its size is the divisor for
        // every progress value below.
        val dataPage = mutableListOf<Fragment>()
        // Each branch adds its pages in a fixed order: four for exam_register, six for
        // exam_structure, four for migii_features and four for hsk_introduction.
        when (type) {
            "exam_register" -> {
                // The toolbar title is set here only for a known type.
                binding!!.tvTitle.text = getString(R.string.exam_register)

                // One table whose twelve entries are all empty strings, shared by every item in
                // this branch. The items in this branch do not carry any table values.
                val dataTable = ObjectIntroduceBeginner.DataTable(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )

                // Page 1 holds a single item that carries only its first text and the string value
                // "0.1".
                val listData1 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_1_content),
                        "", "0.1", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // The page title comes from a string resource, so it follows the device locale, as
                // the item texts do.
                val objIB1 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_3_1_title),
                    listData1
                )
                // The object is turned into a JSON string with Gson. The page fragment receives
                // only that string, not the object itself.
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB1)))

                // Page 2 holds three items. Each has a title and content pair with the same value
                // "0.5".
                val listData2 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_2_title_1),
                        getString(R.string.beginner_3_2_content_1),
                        "0.5", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_2_title_2),
                        getString(R.string.beginner_3_2_content_2),
                        "0.5", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_2_title_3),
                        getString(R.string.beginner_3_2_content_3),
                        "0.5", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // The title resource used here pairs with the beginner_3_2 items above.
                val objIB2 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_3_2_title),
                    listData2
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB2)))

                val listData3 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_3_title_1),
                        getString(R.string.beginner_3_3_content_1),
                        "0.5", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // The second item on page 3 is added only when the stored device language equals
                // "vi" exactly. Any other value gives this page one item instead of two.
                if (preferenceHelper.languageDevice == "vi") {
                    listData3.add(
                        ObjectIntroduceBeginner.Data(
                            getString(R.string.beginner_3_3_title_2),
                            getString(R.string.beginner_3_3_content_2),
                            "0.5", dataTable,
                            false, 0, "", 0, "", 0, "", 0, "", 0
                        )
                    )
                }
                val objIB3 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_3_3_title),
                    listData3
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB3)))

                // Page 4 starts with a text-only item that has an empty title. The next two items
                // each fill three drawable and string slots with step images and captions.
                val listData4 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        getString(R.string.beginner_3_4_content_1),
                        "0.6", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // The second image slot here has an empty caption, while the first and third have
                // string resources. The remaining slots are 0 and "".
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_4_title_2),
                        getString(R.string.beginner_3_4_content_2),
                        "0.7", dataTable,
                        false, R.drawable.register_instruct_1_1, getString(R.string.beginner_3_4_content_3),
                        R.drawable.register_instruct_1_2, "",
                        R.drawable.register_instruct_1_3, getString(R.string.beginner_3_4_content_4),
                        0, "", 0
                    )
                )
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_3_4_title_3),
                        getString(R.string.beginner_3_4_content_5),
                        "0.7", dataTable,
                        false, R.drawable.register_instruct_2_1, getString(R.string.beginner_3_4_content_6),
                        R.drawable.register_instruct_2_2, getString(R.string.beginner_3_4_content_7),
                        R.drawable.register_instruct_2_3, getString(R.string.beginner_3_4_content_8),
                        0, "", 0
                    )
                )
                // Last page of this branch, so with four pages the progress math below gives 25,
                // 50, 75 and 100.
                val objIB4 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_3_4_title),
                    listData4
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB4)))

            }
            "exam_structure" -> {
                // Six pages follow, one per HSK level. Each page holds a single item whose texts
                // are empty and whose DataTable is filled with the level's figures.
                binding!!.tvTitle.text = getString(R.string.exam_structure)

                // The twelve table entries are passed in position order. Level 1 leaves the 3rd,
                // 6th and 9th entries empty, as level 2 does, while levels 3 to 6 fill them. The
                // last entry is always a level-specific string resource.
                val listData1 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "",
                        "0.4",
                        ObjectIntroduceBeginner.DataTable(
                            "100",
                            "100",
                            "",
                            "20",
                            "20",
                            "",
                            "17 minutes",
                            "17 minutes",
                            "",
                            "200",
                            "120",
                            getString(R.string.beginner_2_1_content)
                        ),
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // Page titles in this branch are fixed literals, not resources, so they do not
                // change with the locale.
                val objIB1 = ObjectIntroduceBeginner(
                    "HSK 1",
                    listData1
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB1)))

                val listData2 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.4",
                        ObjectIntroduceBeginner.DataTable(
                            "100",
                            "100",
                            "",
                            "25",
                            "35",
                            "",
                            "22 minutes",
                            "28 minutes",
                            "",
                            "200",
                            "120",
                            getString(R.string.beginner_2_2_content)
                        ),
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB2 = ObjectIntroduceBeginner(
                    "HSK 2",
                    listData2
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB2)))

                // Level 3 is the first table with all twelve entries filled.
                val listData3 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.4", ObjectIntroduceBeginner.DataTable(
                            "100",
                            "100",
                            "100",
                            "30",
                            "40",
                            "10",
                            "30 minutes",
                            "40 minutes",
                            "15 minutes",
                            "300",
                            "180",
                            getString(R.string.beginner_2_3_content)
                        ),
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB3 = ObjectIntroduceBeginner(
                    "HSK 3",
                    listData3
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB3)))

                val listData4 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.4", ObjectIntroduceBeginner.DataTable(
                            "100",
                            "100",
                            "100",
                            "40",
                            "45",
                            "15",
                            "40 minutes",
                            "35 minutes",
                            "15 minutes",
                            "300",
                            "180",
                            getString(R.string.beginner_2_4_content)
                        ),
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB4 = ObjectIntroduceBeginner(
                    "HSK 4",
                    listData4
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB4)))

                // Level 5 follows the same twelve-entry layout as levels 3 and 4 with its own
                // figures and content resource.
                val listData5 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData5.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.4", ObjectIntroduceBeginner.DataTable(
                            "100",
                            "100",
                            "100",
                            "45",
                            "45",
                            "15",
                            "45 minutes",
                            "35 minutes",
                            "40 minutes",
                            "300",
                            "180",
                            getString(R.string.beginner_2_5_content)
                        ),
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB5 = ObjectIntroduceBeginner(
                    "HSK 5",
                    listData5
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB5)))

                // Level 6 is the last page, so with six pages the initial progress is 100 / 6 = 16
                // and reaching this page sets (5 + 1) * 100 / 6 = 100.
                val listData6 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData6.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.4", ObjectIntroduceBeginner.DataTable(
                            "100",
                            "100",
                            "100",
                            "50",
                            "50",
                            "1",
                            "50 minutes",
                            "40 minutes",
                            "45 minutes",
                            "300",
                            "180",
                            getString(R.string.beginner_2_6_content)
                        ),
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB6 = ObjectIntroduceBeginner(
                    "HSK 6",
                    listData6
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB6)))

            }
            "migii_features" -> {
                // Four pages follow. Most items pair a title with one drawable in the first image
                // slot and leave the other slots empty.
                binding!!.tvTitle.text = getString(R.string.migii_features)

                // Same all-empty shared table as in the other text-and-image branches.
                val dataTable = ObjectIntroduceBeginner.DataTable(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )

                // Page 1 has four items, each with its own image. Only the second and fourth carry
                // content text.
                val listData1 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_1_title_1),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_3_1, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_1_title_2),
                        getString(R.string.beginner_4_1_content_1),
                        "0.7", dataTable,
                        false, R.drawable.register_instruct_3_2, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_1_title_3),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_3_3, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_1_title_4),
                        getString(R.string.beginner_4_1_content_2),
                        "0.7", dataTable,
                        false, R.drawable.register_instruct_3_4, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // The page title and its items come from the beginner_4_1 resources.
                val objIB1 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_4_1_title),
                    listData1
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB1)))

                // Page 2 has six items. The first is text only with an empty title, the next four
                // each carry an image, and the last has a title only.
                val listData2 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        getString(R.string.beginner_4_2_content_1),
                        "0.6", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_2_title_1),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_4_1, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_2_title_2),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_4_2, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_2_title_3),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_4_3, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_2_title_4),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_4_4, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_2_title_5),
                        "", "0.7", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB2 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_4_1_title),
                    listData2
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB2)))

                // Page 3 has five items, each with an image. Only the first one carries content
                // text.
                val listData3 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_3_title_1),
                        getString(R.string.beginner_4_3_content_1),
                        "0.7", dataTable,
                        false, R.drawable.register_instruct_5_1, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_3_title_2),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_5_2, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_3_title_3),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_5_3, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_3_title_4),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_5_4, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_3_title_5),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_5_5, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB3 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_4_3_title),
                    listData3
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB3)))

                // Page 4 has three title-and-image items and no content text.
                val listData4 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_4_title_1),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_6_1, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_4_title_2),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_6_2, "", 0, "", 0, "", 0, "", 0
                    )
                )
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_4_4_title_3),
                        "", "0.7", dataTable,
                        false, R.drawable.register_instruct_6_3, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB4 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_4_4_title),
                    listData4
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB4)))

            }
            "hsk_introduction" -> {
                // Four pages follow. Each holds one item that uses no images, and each page
                // differs in the string value it carries.
                binding!!.tvTitle.text = getString(R.string.hsk_introduction)

                // Same all-empty shared table as in the exam_register and migii_features branches.
                val dataTable = ObjectIntroduceBeginner.DataTable(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )

                // Pages 1 and 2 each put their content resource in the first text slot with the
                // value "0.1".
                val listData1 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData1.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_1_1_content),
                        "", "0.1", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB1 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_1_1_title),
                    listData1
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB1)))

                val listData2 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData2.add(
                    ObjectIntroduceBeginner.Data(
                        getString(R.string.beginner_1_2_content),
                        "", "0.1", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB2 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_1_2_title),
                    listData2
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB2)))

                // Pages 3 and 4 carry no item text at all, only a page title and the values "0.2"
                // and "0.3" respectively.
                val listData3 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData3.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.2", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                val objIB3 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_1_3_title),
                    listData3
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB3)))

                val listData4 = arrayListOf<ObjectIntroduceBeginner.Data>()
                listData4.add(
                    ObjectIntroduceBeginner.Data(
                        "",
                        "", "0.3", dataTable,
                        false, 0, "", 0, "", 0, "", 0, "", 0
                    )
                )
                // The title reuses the beginner_1_3 resource family with a _2 suffix, so this
                // page's heading is separate from page 3's.
                val objIB4 = ObjectIntroduceBeginner(
                    getString(R.string.beginner_1_3_title_2),
                    listData4
                )
                dataPage.add(ContentIntroduceFragment.newInstance(Gson().toJson(objIB4)))

            }
        }
        // The child fragment manager keeps the page fragments nested under this fragment, so their
        // lifecycle follows it. With an unmatched type the adapter gets an empty list and the
        // pager shows nothing.
        binding?.viewPager?.adapter =
            PageIntroduceBeginnerAdapter(childFragmentManager, dataPage)
        // Setting the limit to the page count keeps every page created after first display, so
        // swiping back does not rebuild pages from their JSON. ViewPager treats values below 1 as
        // its default of 1, which covers the empty list.
        binding?.viewPager?.offscreenPageLimit = dataPage.size
        // The two-argument setProgress with animation exists only from API 24, so older devices
        // set the value directly without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Shows the first page as already reached. With four pages this is 100 / 4 = 25, and
            // with six pages integer division gives 16. The guard avoids dividing by zero when no
            // pages were built.
            binding?.pbProgress?.setProgress(
                if (dataPage.size != 0) 100 / dataPage.size else 0,
                true
            )
        } else
            binding?.pbProgress?.progress = if (dataPage.size != 0) 100 / dataPage.size else
                0
        // The listener is added inside initUI, which the guard in onViewCreated limits to one run,
        // so only one listener ever updates the bar.
        binding?.viewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Scroll offsets are ignored, and the bar moves only when a page is settled as
            // selected.
            override fun onPageScrolled(
                p0: Int,
                p1: Float,
                p2: Int
            ) {
            }

            // The position is zero-based, so one is added to count the selected page as reached.
            override fun onPageSelected(p0: Int) {

                // Multiplying before dividing keeps integer precision and makes the last page
                // exactly 100. With six pages, position 2 gives 3 * 100 / 6 = 50 and position 5
                // gives 100. Position 0 gives the same value as the initial progress set above.
                val progress = if (dataPage.size != 0) (p0 + 1) * 100 / dataPage.size else 0

                // The same API 24 split as for the initial value applies to each page change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding?.pbProgress?.setProgress(progress, true)
                } else
                    binding?.pbProgress?.progress = progress
            }

            // Scroll state changes need no handling, since progress follows only the selected
            // page.
            override fun onPageScrollStateChanged(p0: Int) {
            }

        })
    }

    /**
     * Back button pops the navigation back stack
     */
    private fun setOnClick() {
        // Runs once from the guarded setup, after navController has been assigned in
        // onViewCreated.
        binding?.btnBack?.setOnClickListener {
            // Returns to whatever destination opened this screen. The fragment keeps its retained
            // binding, so reopening through the same instance reuses the built pages.
            navController.popBackStack()
        }
    }
}
