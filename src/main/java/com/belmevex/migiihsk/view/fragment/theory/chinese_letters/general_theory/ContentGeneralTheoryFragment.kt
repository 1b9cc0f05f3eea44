/*
 * Shows one general-theory section as a set of swipeable pages, picked by the VIEW_ITEM argument
 * read in onCreate. onCreateView keeps one binding for the life of this fragment instance and
 * detaches its root from any earlier parent before returning it. onViewCreated runs a one-time
 * setup: it stores navController, applies status-bar padding, then calls initUI and setOnClick.
 * initUI builds one GeneralTheoryObject per page and serializes each with Gson into a
 * SubContentGeneralTheoryFragment. It hands that list to a ViewPager whose listener posts an
 * EBusDoneGeneralTheory event naming the section when the last page is selected. The back button
 * pops the navigation back stack through PopBackStackCallback, which reads the navController
 * stored here.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.general_theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentContentGeneralTheoryBinding
import com.belmevex.migiihsk.model.chinese_letters.GeneralTheoryObject
import com.belmevex.migiihsk.view.adapter.newcomer_course.PageIntroduceBeginnerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusDoneGeneralTheory
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * navController, preferenceHelper and hasInitializedRootView are used without being declared in
 * this class. navController has to stay readable from PopBackStackCallback, a separate class in
 * the same package.
 */
class ContentGeneralTheoryFragment : BaseFragment() {

    /**
     * Kept for the whole life of the fragment instance and never cleared when the view is
     * destroyed, so onCreateView can return the same inflated tree when the fragment comes back
     * from the back stack. Every later use reads this field, and its !! uses all come after
     * onCreateView has set it.
     */
    private var binding: FragmentContentGeneralTheoryBinding? = null
    /**
     * Section key. It selects the branch in both initUI and onPageSelected, so the two when blocks
     * must list the same four strings for a section to get both pages and a done event.
     */
    private var viewItem = ""

    /**
     * Runs before onCreateView, so viewItem is fixed before initUI reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to the empty default, and a null arguments bundle skips the
            // read. Either way viewItem stays empty, and initUI then shows nothing.
            viewItem = it.getString("VIEW_ITEM", "")
        }
    }

    /**
     * Returns the cached root when there is one, so pager state and listeners set up earlier
     * survive a view recreation.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call. attachToRoot is false because the fragment manager adds
        // the returned view to container itself.
        if (binding == null) {
            binding = FragmentContentGeneralTheoryBinding.inflate(inflater, container, false)
        }
        else {
            /*** Remove view from parent ***/
            val parentViewGroup = binding?.root?.parent
            // On later calls the cached root may still hang under the previous container. A View
            // can have only one parent, and adding one that already has a parent throws
            // IllegalStateException, so it is removed first.
            if (parentViewGroup is ViewGroup) {
                parentViewGroup.removeView(binding?.root)
            }
        }
        // Both branches leave binding non-null, so this !! cannot fail.
        return binding!!.root
    }

    /**
     * This setup reads the cached binding, so it works on the same views whether this is the first
     * or a repeated call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the root is reused, onViewCreated runs again on every view recreation. The flag
        // limits setup to the first run so the adapter is not rebuilt and a second page listener
        // is not added, which would post each done event twice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Stored before setOnClick wires the back button, because that click path ends in
            // PopBackStackCallback using it. findNavController searches up from view for a
            // NavController and throws if none is set.
            navController = Navigation.findNavController(view)
            // Only a positive stored height is applied. setPadding replaces all four sides, so
            // left, right and bottom padding become 0 here.
            if (preferenceHelper.statusBarHeight > 0) {
                binding!!.root.setPadding(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUI()
            // Runs after navController is assigned just above, which the back click depends on.
            setOnClick()
        }
    }

    private fun initUI() {
        // An empty key stops before any pager setup, so the adapter, indicator and page listener
        // all stay unset. An unknown non-empty key instead reaches the end with an empty list.
        if (viewItem.isEmpty()) return
        // Pages are appended in display order, so list index i is pager position i. onPageSelected
        // compares positions against the last index of this list.
        val list = ArrayList<Fragment>()
        // Each branch sets the toolbar title and fills list. A key that matches none of the four
        // strings falls through with list empty, giving a zero-page pager whose last index is -1,
        // so the done check never matches.
        when (viewItem) {
            "viewBasicChineseCharacters" -> {
                binding?.tvTitleToolbar?.text = getString(R.string.basic_chinese_characters)
                // This section has nine pages. The first carries only content, and pages two to
                // nine each pair a title and content with one drawable in img8.
                val obj1 = GeneralTheoryObject()
                obj1.content = getString(R.string.basic_chinese_characters_content_1)
                // Each page gets a fresh GeneralTheoryObject turned into a JSON string by Gson,
                // and newInstance receives only that string. Fields not assigned here are
                // serialized with whatever default GeneralTheoryObject gives them, and Gson leaves
                // out null fields by default.
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj1)))
                val obj2 = GeneralTheoryObject()
                obj2.title = getString(R.string.basic_chinese_characters_content_2)
                obj2.content = getString(R.string.basic_chinese_characters_content_3)
                // img8 holds a drawable resource id, an Int, so it goes into the JSON as a plain
                // number. Resource ids are generated per build, so the string only means something
                // inside the same build of the app.
                obj2.img8 = R.drawable.view_basic_1
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj2)))
                val obj3 = GeneralTheoryObject()
                obj3.title = getString(R.string.basic_chinese_characters_content_4)
                obj3.content = getString(R.string.basic_chinese_characters_content_5)
                obj3.img8 = R.drawable.view_basic_2
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj3)))
                val obj4 = GeneralTheoryObject()
                obj4.title = getString(R.string.basic_chinese_characters_content_6)
                obj4.content = getString(R.string.basic_chinese_characters_content_7)
                obj4.img8 = R.drawable.view_basic_3
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj4)))
                val obj5 = GeneralTheoryObject()
                obj5.title = getString(R.string.basic_chinese_characters_content_8)
                obj5.content = getString(R.string.basic_chinese_characters_content_9)
                obj5.img8 = R.drawable.view_basic_4
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj5)))
                val obj6 = GeneralTheoryObject()
                obj6.title = getString(R.string.basic_chinese_characters_content_10)
                obj6.content = getString(R.string.basic_chinese_characters_content_11)
                obj6.img8 = R.drawable.view_basic_5
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj6)))
                val obj7 = GeneralTheoryObject()
                obj7.title = getString(R.string.basic_chinese_characters_content_12)
                obj7.content = getString(R.string.basic_chinese_characters_content_13)
                obj7.img8 = R.drawable.view_basic_6
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj7)))
                val obj8 = GeneralTheoryObject()
                obj8.title = getString(R.string.basic_chinese_characters_content_14)
                obj8.content = getString(R.string.basic_chinese_characters_content_15)
                obj8.img8 = R.drawable.view_basic_7
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj8)))
                val obj9 = GeneralTheoryObject()
                obj9.title = getString(R.string.basic_chinese_characters_content_16)
                obj9.content = getString(R.string.basic_chinese_characters_content_17)
                obj9.img8 = R.drawable.view_basic_8
                // Ninth page, position 8. Selecting it posts VIEWBASICCHINESECHARACTERS.
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj9)))
            }
            "viewIntroChineseCharacter" -> {
                binding?.tvTitleToolbar?.text = getString(R.string.introduction_to_chinese_characters)
                // Five pages are added in this order: obj1, obj2, obj3, objh, obj4. That makes
                // objh the fourth page despite its name.
                val obj1 = GeneralTheoryObject()
                obj1.title = getString(R.string.what_is_chinese_character)
                obj1.content = getString(R.string.introduction_to_chinese_characters_content_1)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj1)))
                val obj2 = GeneralTheoryObject()
                obj2.title = getString(R.string.shape_of_chinese_characters)
                obj2.content = getString(R.string.introduction_to_chinese_characters_content_2)
                // obj2 fills the caption and image pairs for slots 1 to 4, each textImg string set
                // next to the drawable of the same number.
                obj2.textImg1 = getString(R.string.introduction_to_chinese_characters_content_3)
                obj2.img1 = R.drawable.general_theory_1
                obj2.textImg2 = getString(R.string.introduction_to_chinese_characters_content_4)
                obj2.img2 = R.drawable.general_theory_2
                obj2.textImg3 = getString(R.string.introduction_to_chinese_characters_content_5)
                obj2.img3 = R.drawable.general_theory_3
                obj2.textImg4 = getString(R.string.introduction_to_chinese_characters_content_6)
                obj2.img4 = R.drawable.general_theory_4
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj2)))
                val obj3 = GeneralTheoryObject()
                obj3.content = getString(R.string.introduction_to_chinese_characters_content_7)
                // obj3 uses slots 1 to 3 only.
                obj3.textImg1 = getString(R.string.introduction_to_chinese_characters_content_8)
                obj3.img1 = R.drawable.general_theory_5
                obj3.textImg2 = getString(R.string.introduction_to_chinese_characters_content_9)
                obj3.img2 = R.drawable.general_theory_6
                obj3.textImg3 = getString(R.string.introduction_to_chinese_characters_content_10)
                obj3.img3 = R.drawable.general_theory_7
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj3)))
                val objh = GeneralTheoryObject()
                objh.content = getString(R.string.introduction_to_chinese_characters_content_11)
                objh.textImg1 = getString(R.string.introduction_to_chinese_characters_content_12)
                objh.img1 = R.drawable.general_theory_8
                objh.textImg3 = getString(R.string.introduction_to_chinese_characters_content_13)
                objh.img3 = R.drawable.general_theory_9
                objh.textImg4 = getString(R.string.introduction_to_chinese_characters_content_14)
                objh.img4 = R.drawable.general_theory_10
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(objh)))
                // Last page of this section, position 4. Selecting it posts
                // VIEWINTROCHINESECHARACTER.
                val obj4 = GeneralTheoryObject()
                obj4.content = getString(R.string.introduction_to_chinese_characters_content_15)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj4)))
            }
            "viewTheRuleOfPenStroke" -> {
                binding?.tvTitleToolbar?.text = getString(R.string.the_rule_of_pen_stroke)
                // Eight pages. Each has a title, content, a single character in hanzi and its
                // stroke data in strokes.
                val obj1 = GeneralTheoryObject()
                obj1.title = getString(R.string.the_rule_of_pen_stroke_content_2)
                obj1.content = getString(R.string.the_rule_of_pen_stroke_content_1)
                obj1.hanzi = "十"
                // strokes holds a JSON document kept as a plain string. It has a strokes array of
                // path strings and a medians array with one point list per stroke, two of each
                // here. Gson writes it as an ordinary string field, so it is escaped again inside
                // the page JSON and comes back out as the same string, not as nested objects.
                obj1.strokes = "{\"strokes\": [\"M 541 450 Q 754 474 901 462 Q 935 462 940 467 Q 949 482 935 494 Q 862 560 793 538 Q 745 529 542 499 L 482 492 Q 355 479 290 469 Q 218 457 112 455 Q 97 455 96 443 Q 95 430 116 414 Q 134 401 168 388 Q 180 384 199 393 Q 215 399 292 413 Q 377 434 482 444 L 541 450 Z\", \"M 482 444 Q 482 240 478 171 Q 475 -6 495 -40 Q 511 -56 521 -34 Q 539 21 540 425 Q 540 438 541 450 L 542 499 Q 543 722 569 763 Q 576 781 555 798 Q 528 819 482 830 Q 461 836 447 821 Q 437 812 450 799 Q 480 774 482 739 Q 482 651 482 492 L 482 444 Z\"], \"medians\": [[[109, 442], [177, 422], [373, 456], [819, 505], [869, 499], [932, 476]], [[456, 811], [484, 803], [522, 767], [512, 593], [507, -33]]]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj1)))

                val obj2 = GeneralTheoryObject()
                obj2.title = getString(R.string.the_rule_of_pen_stroke_content_3)
                obj2.content = getString(R.string.the_rule_of_pen_stroke_content_4)
                obj2.hanzi = "八"
                // Two strokes and two medians, and like the first page no radStrokes key.
                obj2.strokes = "{\"strokes\": [\"M 317 465 Q 318 338 155 190 Q 136 178 79 126 Q 67 110 85 113 Q 110 114 146 137 Q 258 209 325 305 Q 368 363 406 409 Q 419 422 404 441 Q 355 486 329 484 Q 316 483 317 465 Z\", \"M 446 687 Q 507 636 530 577 Q 608 343 711 190 Q 732 163 846 151 Q 892 147 958 141 Q 983 140 984 146 Q 984 152 963 163 Q 756 269 675 396 Q 621 480 551 644 Q 530 690 483 702 Q 449 709 445 702 Q 438 692 446 687 Z\"], \"medians\": [[[331, 470], [358, 421], [291, 303], [204, 206], [143, 156], [89, 123]], [[452, 695], [484, 681], [525, 640], [645, 378], [693, 302], [755, 227], [839, 190], [978, 147]]]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj2)))

                val obj3 = GeneralTheoryObject()
                obj3.title = getString(R.string.the_rule_of_pen_stroke_content_5)
                obj3.content = getString(R.string.the_rule_of_pen_stroke_content_6)
                obj3.hanzi = "三"
                // Three entries in strokes and three in medians. This string also carries a
                // radStrokes array, which the first two pages lack.
                obj3.strokes = "{\"strokes\": [\"M 326 667 Q 283 663 312 640 Q 369 610 428 623 Q 543 641 665 661 Q 720 671 729 678 Q 739 688 735 698 Q 728 711 693 722 Q 660 731 561 701 Q 420 673 326 667 Z\", \"M 329 421 Q 304 417 332 392 Q 348 379 385 383 Q 557 405 685 416 Q 721 420 709 440 Q 694 462 657 472 Q 621 479 558 466 Q 435 441 329 421 Z\", \"M 130 165 Q 102 162 122 139 Q 140 120 163 113 Q 191 104 212 110 Q 515 179 929 157 Q 930 158 933 157 Q 960 156 967 167 Q 974 183 953 201 Q 884 255 835 246 Q 643 210 130 165 Z\"], \"medians\": [[[316, 655], [367, 645], [416, 648], [660, 692], [722, 692]], [[331, 407], [375, 405], [628, 443], [657, 443], [700, 432]], [[127, 152], [158, 142], [195, 139], [500, 178], [846, 204], [881, 200], [955, 174]]], \"radStrokes\": [0]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj3)))

                val obj4 = GeneralTheoryObject()
                obj4.title = getString(R.string.the_rule_of_pen_stroke_content_7)
                obj4.content = getString(R.string.the_rule_of_pen_stroke_content_8)
                obj4.hanzi = "妈"
                // Six strokes, six medians and a three-element radStrokes array. Nothing here
                // parses or checks this text, so a typo in it only shows up wherever the string is
                // read later.
                obj4.strokes = "{\"strokes\": [\"M 319 161 Q 353 133 395 87 Q 411 71 420 70 Q 429 70 435 81 Q 442 91 438 122 Q 432 156 349 204 L 307 228 Q 285 241 257 256 Q 236 266 239 288 Q 258 352 276 416 L 286 456 Q 308 546 328 636 Q 335 684 354 709 Q 366 731 358 744 Q 345 762 297 788 Q 276 800 260 791 Q 247 784 257 767 Q 290 719 241 447 L 233 402 Q 230 392 228 378 Q 218 326 195 287 Q 185 265 205 248 Q 248 223 284 192 L 319 161 Z\", \"M 284 192 Q 281 189 279 185 Q 245 140 144 68 Q 131 58 143 56 Q 215 49 319 161 L 349 204 Q 391 291 404 342 Q 404 384 424 437 Q 428 455 438 471 Q 448 489 432 498 Q 384 534 358 526 Q 345 522 351 507 Q 360 491 361 472 L 361 442 Q 361 430 360 416 Q 357 326 307 228 L 284 192 Z\", \"M 361 472 Q 324 465 286 456 L 241 447 Q 180 437 116 424 Q 95 420 63 423 Q 50 423 47 414 Q 44 401 52 393 Q 71 375 101 354 Q 111 350 123 357 Q 183 393 233 402 L 276 416 Q 316 429 361 442 C 390 450 390 478 361 472 Z\", \"M 723 412 Q 747 437 767 617 Q 779 672 814 706 Q 832 725 814 739 Q 795 755 740 777 Q 725 784 665 766 Q 644 766 561 741 Q 515 728 486 723 Q 470 722 467 716 Q 463 712 481 700 Q 515 684 536 693 Q 581 709 685 728 Q 703 729 710 727 Q 726 720 721 671 Q 703 490 691 453 Q 682 426 698 409 C 709 388 709 388 723 412 Z\", \"M 698 409 Q 652 403 585 389 Q 561 385 561 405 Q 564 567 580 605 Q 586 621 579 632 Q 563 648 539 659 Q 523 666 514 658 Q 507 654 515 642 Q 533 603 514 412 Q 510 396 506 378 Q 500 359 514 343 Q 533 327 552 339 Q 571 352 610 360 Q 691 379 776 385 Q 807 386 819 374 Q 829 362 816 321 Q 807 252 793 179 Q 784 124 758 87 Q 748 75 724 78 Q 690 87 662 94 Q 646 98 647 91 Q 647 85 656 78 Q 710 27 729 -8 Q 738 -27 756 -18 Q 820 18 834 88 Q 855 185 871 294 Q 878 330 898 360 Q 911 376 899 388 Q 883 409 847 430 Q 826 442 798 430 Q 762 417 729 413 Q 725 413 723 412 L 698 409 Z\", \"M 425 224 Q 412 223 409 214 Q 405 204 421 192 Q 463 162 505 178 Q 625 218 752 238 Q 770 239 770 248 Q 771 261 752 270 Q 724 283 701 277 Q 509 234 425 224 Z\"], \"medians\": [[[267, 778], [292, 759], [313, 726], [259, 427], [216, 272], [232, 251], [345, 176], [396, 133], [420, 84]], [[361, 514], [391, 489], [398, 476], [372, 322], [332, 223], [304, 179], [267, 138], [202, 87], [149, 62]], [[61, 409], [111, 389], [161, 407], [335, 450], [355, 465]], [[473, 714], [518, 709], [701, 753], [737, 745], [765, 717], [747, 656], [724, 488], [703, 421]], [[521, 650], [531, 645], [552, 616], [536, 401], [541, 370], [579, 370], [798, 407], [838, 400], [861, 373], [844, 308], [816, 143], [795, 77], [783, 58], [755, 36], [656, 87]], [[421, 210], [472, 201], [718, 256], [758, 251]]], \"radStrokes\": [0, 1, 2]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj4)))

                val obj5 = GeneralTheoryObject()
                obj5.title = getString(R.string.the_rule_of_pen_stroke_content_9)
                obj5.content = getString(R.string.the_rule_of_pen_stroke_content_10)
                obj5.hanzi = "月"
                // Four strokes and four medians, with no radStrokes key.
                obj5.strokes = "{\"strokes\": [\"M 398 390 Q 410 502 412 535 L 414 566 Q 417 717 420 735 C 422 758 422 758 405 766 Q 405 767 404 767 Q 353 791 337 787 Q 316 783 334 760 Q 373 697 357 455 Q 353 356 304 239 Q 271 154 155 37 Q 140 24 137 16 Q 136 9 148 10 Q 164 11 186 26 Q 246 69 281 112 Q 333 173 363 244 Q 382 296 394 361 L 398 390 Z\", \"M 420 735 Q 429 735 609 769 Q 631 773 637 762 Q 656 713 657 390 Q 657 128 640 101 Q 634 94 612 99 Q 581 105 549 111 Q 527 117 528 107 Q 595 55 633 16 Q 649 -3 665 -9 Q 675 -13 685 -2 Q 730 53 725 113 Q 712 321 709 657 Q 708 721 723 750 Q 736 772 723 783 Q 698 804 658 820 Q 639 827 621 820 Q 569 793 536 785 Q 493 773 405 766 C 375 763 390 730 420 735 Z\", \"M 412 535 Q 442 529 533 542 Q 587 551 594 554 Q 603 561 599 569 Q 592 579 566 587 Q 538 594 511 583 Q 487 576 462 572 Q 440 568 414 566 C 384 564 382 540 412 535 Z\", \"M 394 361 Q 428 351 561 374 Q 564 375 568 375 Q 590 379 594 382 Q 603 389 599 397 Q 592 407 566 415 Q 538 421 511 411 Q 484 404 456 397 Q 428 393 398 390 C 368 387 365 368 394 361 Z\"], \"medians\": [[[339, 773], [379, 742], [387, 685], [385, 504], [366, 342], [341, 259], [296, 169], [236, 93], [184, 43], [145, 17]], [[415, 764], [429, 752], [503, 762], [634, 796], [666, 780], [681, 758], [687, 291], [683, 93], [664, 56], [632, 63], [538, 104]], [[417, 542], [430, 550], [535, 566], [588, 564]], [[399, 368], [413, 375], [535, 394], [588, 392]]]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj5)))

                val obj6 = GeneralTheoryObject()
                obj6.title = getString(R.string.the_rule_of_pen_stroke_content_11)
                obj6.content = getString(R.string.the_rule_of_pen_stroke_content_12)
                obj6.hanzi = "国"
                // Eight strokes, eight medians and a three-element radStrokes array.
                obj6.strokes = "{\"strokes\": [\"M 282 720 Q 270 741 233 755 Q 221 762 208 757 Q 198 751 205 736 Q 229 648 231 611 Q 230 608 231 602 Q 238 308 189 137 Q 170 68 211 19 Q 223 3 236 17 Q 246 30 250 44 L 255 86 Q 259 123 261 178 Q 280 626 285 676 C 287 706 288 714 282 720 Z\", \"M 751 76 Q 772 55 799 4 Q 809 -20 825 -18 Q 838 -17 847 5 Q 877 62 852 247 Q 822 661 841 685 Q 844 692 849 697 Q 861 712 860 720 Q 859 733 825 756 Q 767 795 724 781 Q 703 777 668 770 Q 517 754 335 723 Q 307 720 282 720 C 252 719 256 670 285 676 Q 297 676 314 682 Q 327 686 450 706 Q 601 730 718 737 Q 743 738 749 726 Q 774 701 782 401 Q 789 220 792 177 Q 796 117 780 98 C 771 69 735 96 751 76 Z\", \"M 514 554 Q 664 588 667 590 Q 674 597 671 605 Q 664 615 638 623 Q 614 627 516 598 Q 438 580 376 574 Q 343 568 367 553 Q 400 532 459 544 Q 463 545 470 545 L 514 554 Z\", \"M 530 382 Q 545 386 562 388 Q 602 392 634 396 Q 644 395 653 407 Q 654 417 632 428 Q 607 447 531 427 L 483 416 Q 450 410 422 406 Q 394 403 364 399 Q 337 396 358 379 Q 392 355 416 362 Q 447 369 483 374 L 530 382 Z\", \"M 525 254 Q 526 323 530 382 L 531 427 Q 534 533 535 534 Q 523 546 514 554 C 492 574 459 573 470 545 Q 482 527 483 416 L 483 374 Q 483 323 483 246 C 483 216 525 224 525 254 Z\", \"M 483 246 Q 407 233 319 218 Q 300 215 315 199 Q 328 186 346 182 Q 367 178 382 182 Q 499 215 672 217 Q 687 216 701 217 Q 720 217 724 226 Q 728 238 713 250 Q 656 290 590 268 Q 562 262 525 254 L 483 246 Z\", \"M 672 345 Q 697 324 722 299 Q 732 289 745 290 Q 754 290 757 301 Q 761 311 754 335 Q 750 351 724 364 Q 667 388 652 383 Q 648 379 649 369 Q 652 362 672 345 Z\", \"M 250 44 Q 256 44 264 45 Q 420 70 751 76 C 781 77 799 77 780 98 Q 773 108 753 124 Q 734 137 697 131 Q 451 94 255 86 C 225 85 220 41 250 44 Z\"], \"medians\": [[[216, 745], [248, 707], [256, 623], [246, 321], [219, 96], [224, 25]], [[291, 684], [303, 700], [346, 708], [722, 759], [764, 754], [798, 723], [804, 714], [803, 582], [828, 151], [825, 102], [815, 68], [823, 1]], [[369, 565], [390, 559], [430, 560], [524, 576], [618, 601], [663, 599]], [[359, 390], [407, 382], [581, 414], [643, 409]], [[478, 546], [506, 521], [509, 442], [505, 277], [489, 254]], [[318, 208], [373, 204], [632, 246], [668, 244], [713, 231]], [[657, 375], [719, 338], [745, 302]], [[257, 50], [273, 67], [320, 72], [709, 104], [772, 98]]], \"radStrokes\": [0, 1, 7]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj6)))

                val obj7 = GeneralTheoryObject()
                obj7.title = getString(R.string.the_rule_of_pen_stroke_content_13)
                obj7.content = getString(R.string.the_rule_of_pen_stroke_content_14)
                obj7.hanzi = "小"
                // Three strokes and three medians, with no radStrokes key.
                obj7.strokes = "{\"strokes\": [\"M 499 695 Q 503 661 501 132 Q 500 110 488 101 Q 478 92 448 100 Q 414 107 383 113 Q 347 123 351 112 Q 352 105 375 91 Q 456 42 479 10 Q 504 -26 523 -25 Q 538 -26 552 11 Q 568 57 564 133 Q 531 583 572 723 Q 590 754 532 778 Q 498 797 477 789 Q 459 782 475 759 Q 497 731 499 695 Z\", \"M 266 475 Q 223 408 170 349 Q 160 339 155 320 Q 148 292 154 273 Q 158 251 185 261 Q 213 274 237 308 Q 273 357 284 404 Q 297 441 293 470 Q 289 480 283 484 Q 273 484 266 475 Z\", \"M 706 472 Q 769 411 842 323 Q 860 299 878 293 Q 888 292 897 303 Q 913 318 900 370 Q 887 431 709 508 Q 699 515 696 500 Q 695 484 706 472 Z\"], \"medians\": [[[484, 773], [501, 765], [533, 730], [525, 545], [532, 191], [528, 90], [510, 54], [459, 68], [358, 112]], [[280, 476], [254, 405], [170, 274]], [[709, 494], [800, 425], [848, 380], [866, 353], [879, 311]]]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj7)))

                val obj8 = GeneralTheoryObject()
                obj8.title = getString(R.string.the_rule_of_pen_stroke_content_15)
                obj8.content = getString(R.string.the_rule_of_pen_stroke_content_16)
                obj8.hanzi = "这"
                // Seven strokes and seven medians. This is the eighth and last page, position 7,
                // and selecting it posts VIEWTHERULEOFPENSTROKE.
                obj8.strokes = "{\"strokes\": [\"M 549 780 Q 633 696 665 698 Q 681 698 688 721 Q 688 737 674 762 Q 658 784 625 793 Q 573 812 551 814 Q 539 815 540 801 Q 539 791 549 780 Z\", \"M 712 590 Q 740 602 846 617 Q 856 616 866 631 Q 867 644 841 654 Q 807 675 733 648 Q 526 597 455 584 Q 424 578 449 560 Q 485 536 526 546 Q 587 564 666 581 L 712 590 Z\", \"M 664 357 Q 677 379 722 486 Q 731 514 747 536 Q 759 552 744 564 Q 729 579 712 590 C 688 607 659 610 666 581 Q 685 527 630 403 Q 627 400 626 395 Q 623 391 619 384 L 596 348 Q 535 273 430 224 Q 417 217 428 212 Q 441 209 478 217 Q 526 230 564 255 Q 607 280 633 313 Q 633 314 634 315 L 664 357 Z\", \"M 634 315 Q 706 252 763 187 Q 776 168 792 159 Q 804 153 815 171 Q 822 187 817 218 Q 814 263 664 357 L 619 384 Q 496 465 481 461 Q 475 460 475 447 Q 476 438 493 427 Q 547 388 596 348 L 634 315 Z\", \"M 269 726 Q 296 701 325 669 Q 340 653 358 654 Q 370 654 376 669 Q 383 685 374 720 Q 365 753 265 781 Q 247 785 240 783 Q 234 779 235 764 Q 239 751 269 726 Z\", \"M 330 197 Q 339 206 344 218 Q 356 258 312 329 Q 282 381 349 472 Q 355 481 362 488 Q 384 506 364 522 Q 345 538 309 552 Q 287 565 269 547 Q 235 525 192 509 Q 134 487 116 490 Q 109 490 106 485 Q 105 481 113 476 Q 155 455 259 494 Q 269 497 278 485 Q 300 463 278 432 Q 230 378 271 316 Q 304 258 303 226 Q 303 210 299 199 C 293 170 312 173 330 197 Z\", \"M 299 199 Q 256 202 212 187 Q 172 171 111 165 Q 104 165 101 157 Q 98 150 107 140 Q 123 121 148 109 Q 160 103 178 117 Q 254 171 328 157 Q 392 144 519 86 Q 741 -17 820 10 Q 883 32 936 69 Q 958 85 935 84 Q 713 84 593 114 Q 508 138 401 178 Q 365 193 330 197 L 299 199 Z\"], \"medians\": [[[549, 804], [644, 744], [665, 718]], [[450, 572], [514, 569], [798, 637], [854, 632]], [[674, 578], [706, 551], [706, 535], [662, 411], [625, 345], [592, 305], [535, 261], [482, 233], [433, 217]], [[483, 452], [576, 392], [715, 285], [771, 232], [798, 176]], [[245, 775], [339, 709], [357, 674]], [[113, 483], [139, 480], [176, 486], [278, 520], [293, 520], [318, 501], [313, 457], [284, 400], [277, 370], [280, 347], [308, 294], [324, 244], [321, 217], [307, 204]], [[112, 153], [157, 141], [252, 176], [307, 179], [402, 157], [583, 87], [722, 52], [814, 48], [925, 76]]], \"radStrokes\": [4, 5, 6]}"
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj8)))
            }
            "viewBasicRadicals50" -> {
                // Twenty pages in this section.
                binding?.tvTitleToolbar?.text = getString(R.string.basic_radicals_50)
                // The first three pages are plain title-and-content text.
                val obj1 = GeneralTheoryObject()
                obj1.title = getString(R.string.basic_radicals_50_content_2)
                obj1.content = getString(R.string.basic_radicals_50_content_1)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj1)))
                val obj2 = GeneralTheoryObject()
                obj2.title = getString(R.string.basic_radicals_50_content_3)
                obj2.content = getString(R.string.basic_radicals_50_content_4)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj2)))
                val obj3 = GeneralTheoryObject()
                obj3.title = getString(R.string.basic_radicals_50_content_5)
                obj3.content = getString(R.string.basic_radicals_50_content_6)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj3)))
                // From this page on, each page fills content through content5 together with the
                // drawables img5, img6 and img7. The string resources come in groups of five per
                // page, consecutive within each named set.
                val obj4 = GeneralTheoryObject()
                obj4.content = getString(R.string.natural_set_content_1)
                obj4.content2 = getString(R.string.natural_set_content_2)
                // As with img8, the img5 to img7 fields carry resource ids as numbers.
                obj4.img5 = R.drawable.natural_set_1
                obj4.content3 = getString(R.string.natural_set_content_3)
                obj4.img6 = R.drawable.natural_set_2
                obj4.content4 = getString(R.string.natural_set_content_4)
                obj4.img7 = R.drawable.natural_set_3
                obj4.content5 = getString(R.string.natural_set_content_5)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj4)))
                val obj5 = GeneralTheoryObject()
                obj5.content = getString(R.string.natural_set_content_6)
                obj5.content2 = getString(R.string.natural_set_content_7)
                obj5.img5 = R.drawable.natural_set_4
                obj5.content3 = getString(R.string.natural_set_content_8)
                obj5.img6 = R.drawable.natural_set_5
                obj5.content4 = getString(R.string.natural_set_content_9)
                obj5.img7 = R.drawable.natural_set_6
                obj5.content5 = getString(R.string.natural_set_content_10)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj5)))
                val obj6 = GeneralTheoryObject()
                obj6.content = getString(R.string.natural_set_content_11)
                obj6.content2 = getString(R.string.natural_set_content_12)
                obj6.img5 = R.drawable.natural_set_7
                obj6.content3 = getString(R.string.natural_set_content_13)
                obj6.img6 = R.drawable.natural_set_8
                obj6.content4 = getString(R.string.natural_set_content_14)
                obj6.img7 = R.drawable.natural_set_9
                obj6.content5 = getString(R.string.natural_set_content_15)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj6)))
                val obj7 = GeneralTheoryObject()
                obj7.content = getString(R.string.life_ministry_content_1)
                obj7.content2 = getString(R.string.life_ministry_content_2)
                obj7.img5 = R.drawable.life_ministry_1
                obj7.content3 = getString(R.string.life_ministry_content_3)
                obj7.img6 = R.drawable.life_ministry_2
                obj7.content4 = getString(R.string.life_ministry_content_4)
                obj7.img7 = R.drawable.life_ministry_3
                obj7.content5 = getString(R.string.life_ministry_content_5)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj7)))
                val obj8 = GeneralTheoryObject()
                obj8.content = getString(R.string.life_ministry_content_6)
                obj8.content2 = getString(R.string.life_ministry_content_7)
                obj8.img5 = R.drawable.life_ministry_4
                obj8.content3 = getString(R.string.life_ministry_content_8)
                obj8.img6 = R.drawable.life_ministry_5
                obj8.content4 = getString(R.string.life_ministry_content_9)
                obj8.img7 = R.drawable.life_ministry_6
                obj8.content5 = getString(R.string.life_ministry_content_10)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj8)))
                val obj9 = GeneralTheoryObject()
                obj9.content = getString(R.string.life_ministry_content_11)
                obj9.content2 = getString(R.string.life_ministry_content_12)
                obj9.img5 = R.drawable.life_ministry_7
                obj9.content3 = getString(R.string.life_ministry_content_13)
                obj9.img6 = R.drawable.life_ministry_8
                obj9.content4 = getString(R.string.life_ministry_content_14)
                obj9.img7 = R.drawable.life_ministry_9
                obj9.content5 = getString(R.string.life_ministry_content_15)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj9)))
                val obj10 = GeneralTheoryObject()
                obj10.content = getString(R.string.human_body_parts_content_1)
                obj10.content2 = getString(R.string.human_body_parts_content_2)
                obj10.img5 = R.drawable.human_body_parts_1
                obj10.content3 = getString(R.string.human_body_parts_content_3)
                obj10.img6 = R.drawable.human_body_parts_2
                obj10.content4 = getString(R.string.human_body_parts_content_4)
                obj10.img7 = R.drawable.human_body_parts_3
                obj10.content5 = getString(R.string.human_body_parts_content_5)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj10)))
                val obj11 = GeneralTheoryObject()
                obj11.content = getString(R.string.human_body_parts_content_6)
                obj11.content2 = getString(R.string.human_body_parts_content_7)
                obj11.img5 = R.drawable.human_body_parts_4
                obj11.content3 = getString(R.string.human_body_parts_content_8)
                obj11.img6 = R.drawable.human_body_parts_5
                obj11.content4 = getString(R.string.human_body_parts_content_9)
                obj11.img7 = R.drawable.human_body_parts_6
                obj11.content5 = getString(R.string.human_body_parts_content_10)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj11)))
                val obj12 = GeneralTheoryObject()
                obj12.content = getString(R.string.action_set_content_1)
                obj12.content2 = getString(R.string.action_set_content_2)
                obj12.img5 = R.drawable.action_set_1
                obj12.content3 = getString(R.string.action_set_content_3)
                obj12.img6 = R.drawable.action_set_2
                obj12.content4 = getString(R.string.action_set_content_4)
                obj12.img7 = R.drawable.action_set_3
                obj12.content5 = getString(R.string.action_set_content_5)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj12)))
                val obj13 = GeneralTheoryObject()
                obj13.content = getString(R.string.action_set_content_6)
                obj13.content2 = getString(R.string.action_set_content_7)
                obj13.img5 = R.drawable.action_set_4
                obj13.content3 = getString(R.string.action_set_content_8)
                obj13.img6 = R.drawable.action_set_5
                obj13.content4 = getString(R.string.action_set_content_9)
                obj13.img7 = R.drawable.action_set_6
                obj13.content5 = getString(R.string.action_set_content_10)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj13)))
                val obj14 = GeneralTheoryObject()
                obj14.content = getString(R.string.action_set_content_11)
                obj14.content2 = getString(R.string.action_set_content_12)
                obj14.img5 = R.drawable.action_set_7
                obj14.content3 = getString(R.string.action_set_content_13)
                obj14.img6 = R.drawable.action_set_8
                obj14.content4 = getString(R.string.action_set_content_14)
                obj14.img7 = R.drawable.action_set_9
                obj14.content5 = getString(R.string.action_set_content_15)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj14)))
                val obj15 = GeneralTheoryObject()
                obj15.content = getString(R.string.life_set_content_1)
                obj15.content2 = getString(R.string.life_set_content_2)
                obj15.img5 = R.drawable.life_set_1
                obj15.content3 = getString(R.string.life_set_content_3)
                obj15.img6 = R.drawable.life_set_2
                obj15.content4 = getString(R.string.life_set_content_4)
                obj15.img7 = R.drawable.life_set_3
                obj15.content5 = getString(R.string.life_set_content_5)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj15)))
                val obj16 = GeneralTheoryObject()
                obj16.content = getString(R.string.life_set_content_6)
                obj16.content2 = getString(R.string.life_set_content_7)
                obj16.img5 = R.drawable.life_set_4
                obj16.content3 = getString(R.string.life_set_content_8)
                obj16.img6 = R.drawable.life_set_5
                obj16.content4 = getString(R.string.life_set_content_9)
                obj16.img7 = R.drawable.life_set_6
                obj16.content5 = getString(R.string.life_set_content_10)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj16)))
                val obj17 = GeneralTheoryObject()
                obj17.content = getString(R.string.life_set_content_11)
                obj17.content2 = getString(R.string.life_set_content_12)
                obj17.img5 = R.drawable.life_set_7
                obj17.content3 = getString(R.string.life_set_content_13)
                obj17.img6 = R.drawable.life_set_8
                obj17.content4 = getString(R.string.life_set_content_14)
                obj17.img7 = R.drawable.life_set_9
                obj17.content5 = getString(R.string.life_set_content_15)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj17)))
                val obj18 = GeneralTheoryObject()
                obj18.content = getString(R.string.ministry_of_civilization_content_1)
                obj18.content2 = getString(R.string.ministry_of_civilization_content_2)
                obj18.img5 = R.drawable.ministry_of_civilization_1
                obj18.content3 = getString(R.string.ministry_of_civilization_content_3)
                obj18.img6 = R.drawable.ministry_of_civilization_2
                obj18.content4 = getString(R.string.ministry_of_civilization_content_4)
                obj18.img7 = R.drawable.ministry_of_civilization_3
                obj18.content5 = getString(R.string.ministry_of_civilization_content_5)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj18)))
                val obj19 = GeneralTheoryObject()
                obj19.content = getString(R.string.ministry_of_civilization_content_6)
                obj19.content2 = getString(R.string.ministry_of_civilization_content_7)
                obj19.img5 = R.drawable.ministry_of_civilization_4
                obj19.content3 = getString(R.string.ministry_of_civilization_content_8)
                obj19.img6 = R.drawable.ministry_of_civilization_5
                obj19.content4 = getString(R.string.ministry_of_civilization_content_9)
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj19)))
                val obj20 = GeneralTheoryObject()
                obj20.content = getString(R.string.ministry_of_civilization_content_10)
                obj20.content2 = getString(R.string.ministry_of_civilization_content_11)
                obj20.img5 = R.drawable.ministry_of_civilization_6
                obj20.content3 = getString(R.string.ministry_of_civilization_content_12)
                obj20.img6 = R.drawable.ministry_of_civilization_7
                obj20.content4 = getString(R.string.ministry_of_civilization_content_13)
                obj20.img7 = R.drawable.ministry_of_civilization_8
                obj20.content5 = getString(R.string.ministry_of_civilization_content_14)
                // Twentieth page, position 19. Selecting it posts VIEWBASICRADICALS50.
                list.add(SubContentGeneralTheoryFragment.newInstance(Gson().toJson(obj20)))
            }
        }

        // childFragmentManager owns the page fragments, so they follow this fragment's lifecycle
        // and are restored under it. The adapter receives fragment instances that already exist
        // rather than creating them on demand.
        binding?.viewPager?.adapter = PageIntroduceBeginnerAdapter(childFragmentManager, list)
        // Keeps one page on each side of the current one alive. ViewPager raises any value below 1
        // to 1, so this is also the smallest setting it allows.
        binding?.viewPager?.offscreenPageLimit = 1
        // The indicator is attached after the adapter is set, so it binds to a pager that already
        // has its pages. binding cannot be null here because onCreateView set it.
        binding?.dotsIndicator?.setViewPager(binding!!.viewPager)
        // ViewPager keeps every listener added to it. The hasInitializedRootView guard makes this
        // the only one added for this view.
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Scroll progress is not used. Only the final selected position matters.
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            // ViewPager calls this when a different page becomes current. It does not call it for
            // page 0 shown when the adapter is first set, so a one-page section would never report
            // done. Every section built here has at least five pages.
            override fun onPageSelected(position: Int) {
                // Reaching the last page marks this theory section as done
                if (position == binding?.viewPager?.adapter?.count?.minus(1)) {
                    // count minus one is an Int? compared with an Int, so a null binding or
                    // adapter makes the test false instead of throwing. For example, nine pages
                    // give 8, so only position 8 posts. Leaving the last page and selecting it
                    // again posts again, so subscribers can get repeats. Each key maps to its own
                    // StateChange constant, and every section passes -1 as the second argument.
                    when (viewItem) {
                        "viewBasicChineseCharacters" -> {
                            // post delivers only to subscribers registered at that moment. It is
                            // not postSticky, so a subscriber that registers later never sees this
                            // event.
                            EventBus.getDefault().post(
                                EBusDoneGeneralTheory(
                                    EBusDoneGeneralTheory.StateChange.VIEWBASICCHINESECHARACTERS,
                                    -1
                                )
                            )
                        }
                        "viewIntroChineseCharacter" -> {
                            EventBus.getDefault().post(
                                EBusDoneGeneralTheory(
                                    EBusDoneGeneralTheory.StateChange.VIEWINTROCHINESECHARACTER,
                                    -1
                                )
                            )
                        }
                        "viewTheRuleOfPenStroke" -> {
                            EventBus.getDefault().post(
                                EBusDoneGeneralTheory(
                                    EBusDoneGeneralTheory.StateChange.VIEWTHERULEOFPENSTROKE,
                                    -1
                                )
                            )
                        }
                        "viewBasicRadicals50" -> {
                            EventBus.getDefault().post(
                                EBusDoneGeneralTheory(
                                    EBusDoneGeneralTheory.StateChange.VIEWBASICRADICALS50,
                                    -1
                                )
                            )
                        }
                    }
                }
            }

            // Left empty along with onPageScrolled. The listener interface requires all three
            // methods.
            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Call only after navController is assigned, since the click ends in PopBackStackCallback
     * calling popBackStack on it.
     */
    private fun setOnClick() {
        binding?.let {
            // btnBack is reached with a safe call, so if it is null no listener is set. The click
            // passes the clicked view, a new PopBackStackCallback for this fragment and 0.9f to
            // AnimationHelper.scaleAnimation, so each click creates a fresh callback.
            it.btnBack?.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(
                    v,
                    PopBackStackCallback(this), 0.9f
                )
            }
        }
    }

    /**
     * Factory for a fresh fragment with an arguments bundle attached.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ContentGeneralTheoryFragment().apply {
            // The bundle is empty, so VIEW_ITEM is absent. viewItem reads as empty unless the
            // caller puts that key into arguments before onCreate runs.
            arguments = Bundle().apply {

            }
        }
    }
}
