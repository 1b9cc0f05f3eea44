/*
 * Shows the six HSK exam levels as a vertical list and can run an animated tutorial overlay that
 * highlights the first level's row. The binding and its root view are kept after the first
 * inflation, so the list and adapter are built once per fragment instance, guarded by the
 * inherited hasInitializedRootView flag. newInstance stores the level-click and tutorial callbacks
 * in fields; initUI hands the level-click callback to the adapter, so listeners must be set before
 * the view is first created. startTutorial needs the list's first row to be laid out; it draws its
 * overlay in a chain of delayed, animated steps, each of which stops once the fragment is no
 * longer added, while isTutorialLayout records whether the overlay is up.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamBinding
import com.belmevex.migiihsk.model.exam.ObjectExamHsk
import com.belmevex.migiihsk.view.adapter.exam.ExamHskAdapter
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.FocusShape
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class ExamFragment : BaseFragment() {

    /**
     * Set on the first onCreateView and never reset to null in this class, so later onCreateView
     * calls return the same root view with its list already populated.
     */
    private var binding: FragmentExamBinding? = null
    /**
     * Read only in initUI when the adapter is created, so replacing it after the first view
     * creation does not reach the existing adapter.
     */
    private var levelHskClick: IntegerCallback? = null
    /**
     * Called with 2 when the tutorial overlay reports onDismiss; not called when it reports
     * onClose.
     */
    private var tutorialListener: IntegerCallback? = null
    /**
     * True from the moment the overlay's custom view is inflated until it is dismissed or closed,
     * or until a delayed drawing step finds the fragment detached.
     */
    var isTutorialLayout = false

    /**
     * Plain field assignment used by newInstance; the callbacks live only in these fields, not in
     * the arguments bundle.
     */
    fun setListener(
        levelHskClick: IntegerCallback?,
        tutorialListener: IntegerCallback?
    ) {
        this.levelHskClick = levelHskClick
        this.tutorialListener = tutorialListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    /**
     * The root is detached from any previous parent before being returned, because a View that
     * still has a parent cannot be added to a new container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflater layout for first time
        if (binding == null) {
            binding = FragmentExamBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the root view is reused, this flag keeps initUI from rebuilding the list and
        // adapter each time the view is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
        }
    }

    /**
     * Builds the items in level order 1 to 6, each from a label string and a title string, so
     * adapter position 0 is HSK 1, the row the tutorial highlights.
     */
    private fun initUI() {

        val listObjExam = arrayListOf<ObjectExamHsk>()
        listObjExam.add(ObjectExamHsk(getString(R.string.hsk_1), getString(R.string.hsk_1_title)))
        listObjExam.add(ObjectExamHsk(getString(R.string.hsk_2), getString(R.string.hsk_2_title)))
        listObjExam.add(ObjectExamHsk(getString(R.string.hsk_3), getString(R.string.hsk_3_title)))
        listObjExam.add(ObjectExamHsk(getString(R.string.hsk_4), getString(R.string.hsk_4_title)))
        listObjExam.add(ObjectExamHsk(getString(R.string.hsk_5), getString(R.string.hsk_5_title)))
        listObjExam.add(ObjectExamHsk(getString(R.string.hsk_6), getString(R.string.hsk_6_title)))

        binding!!.rvExam.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter =
                ExamHskAdapter(requireContext(), listObjExam, preferenceHelper, levelHskClick)
        }
    }

    /**
     * Returns without showing anything if the fragment is not added or the first row has no bound
     * view holder. width4 is 4dp converted to pixels and serves as the unit for line thickness and
     * spacing below.
     */
    fun startTutorial() {
        if (!isAdded) return
        val width4 = globalHelper.convertDpToPixel(4, requireContext())



        // findViewHolderForAdapterPosition gives null when position 0 is not currently laid out,
        // and the safe cast also yields null for any other holder type; both cases end the call.
        val createExamHSKItemView = binding?.rvExam?.findViewHolderForAdapterPosition(0) as? ExamHskAdapter.MyViewHolder ?: return
        TutorialShowCaseView.Builder(requireActivity())
            .focusOn(createExamHSKItemView.itemView)
            .fitSystemWindows(true)
            .focusShape(FocusShape.ROUNDED_RECTANGLE)
            .customView(
                R.layout.layout_empty,
                object : OnViewInflateListener {
                    override fun onViewInflated(
                        view: View, posCenterX: Int, posCenterY: Int, width: Int, height: Int, plusX: Int, plusY: Int, plusRadius: Int
                    ) {
                        // The overlay counts as shown from here, even though its lines and text
                        // are only added after the 300 delay below.
                        isTutorialLayout = true
                        val layoutEmpty = view.findViewById<RelativeLayout>(R.id.layout_empty)!!
                        // Each deferred step checks isAdded first, because the fragment may be
                        // detached while waiting, and requireContext would then throw.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            if (!isAdded) {
                                isTutorialLayout = false
                                return@postDelayed
                            }
                            val lineVertical = View(context)
                            lineVertical.id = R.id.line_vertical
                            // Starts with zero height and a thickness of half of width4, then
                            // grows through slideViewVertical. With posCenterX 540, posCenterY
                            // 300, height 200 and width4 12, the line sits 270 from the left and
                            // 300 + 100 + 36 = 436 from the top, just below the highlighted row.
                            val lineVerticalParams =
                                RelativeLayout.LayoutParams(width4 / 2, 0)
                            lineVerticalParams.setMargins(
                                posCenterX / 2, posCenterY + height / 2 + (width4 * 3), 0, 0
                            )
                            lineVertical.layoutParams = lineVerticalParams
                            lineVertical.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.colorPrimaryDark
                                )
                            )
                            layoutEmpty.addView(lineVertical)

                            // Animates the line's height from 0 toward a fifth of the stored
                            // screen width (216 for a width of 1080), passing 250 as the duration
                            // argument; the VoidCallback passed in draws the next step.
                            GlobalHelper.slideViewVertical(
                                lineVertical, 0, preferenceHelper.widthScreen / 5, 250,
                                object : VoidCallback {
                                    override fun execute() {
                                        if (!isAdded) {
                                            isTutorialLayout = false
                                            return
                                        }
                                        // The horizontal line's RelativeLayout rules refer to the
                                        // vertical line by id, which is why both lines are given
                                        // ids; it starts at the vertical line's right edge and
                                        // shares its bottom, forming an L shape.
                                        val lineHorizontal = View(context)
                                        lineHorizontal.id = R.id.line_horizontal
                                        val lineHorizontalParams =
                                            RelativeLayout.LayoutParams(0, width4 / 2)
                                        lineHorizontalParams.addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
                                        lineHorizontalParams.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.id)
                                        lineHorizontal.layoutParams = lineHorizontalParams
                                        lineHorizontal.setBackgroundColor(
                                            ContextCompat.getColor(
                                                requireContext(), R.color.colorPrimaryDark
                                            )
                                        )
                                        layoutEmpty.addView(lineHorizontal)

                                        // Grows the horizontal line from zero width toward half
                                        // the stored screen width (540 for 1080), passing 500 as
                                        // the duration argument, then adds the title and content
                                        // text.
                                        GlobalHelper.slideViewHorizontal(
                                            lineHorizontal, 0, preferenceHelper.widthScreen / 2, 500,
                                            object :
                                                VoidCallback {
                                                override fun execute() {
                                                    if (!isAdded) {
                                                        isTutorialLayout = false
                                                        return
                                                    }
                                                    // The title sits above the horizontal line and is
                                                    // aligned to both of its ends, so its width follows
                                                    // the line; Gravity.END right-aligns the text, and
                                                    // the margins give it a left inset of 4 × width4 and
                                                    // a gap of 2 × width4 above the line.
                                                    val tvTitleParams = RelativeLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                                    )
                                                    tvTitleParams.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                                                    tvTitleParams.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                                                    tvTitleParams.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                                                    tvTitleParams.setMargins(
                                                        width4 * 4, 0, 0, width4 * 2
                                                    )
                                                    val tvTitle = TextView(context)
                                                    tvTitle.layoutParams = tvTitleParams
                                                    tvTitle.text = getString(R.string.introduce_main_title_7_1)
                                                    tvTitle.setTextColor(
                                                        ContextCompat.getColor(
                                                            requireContext(),
                                                            R.color.colorPrimaryDark
                                                        )
                                                    )
                                                    tvTitle.textSize = 17f
                                                    tvTitle.gravity = Gravity.END
                                                    // The custom font is applied only while a context
                                                    // exists; otherwise the default typeface stays.
                                                    context?.let {
                                                        tvTitle.typeface =
                                                            ResourcesCompat.getFont(
                                                                it,
                                                                R.font.svn_avo_bold
                                                            )
                                                    }
                                                    layoutEmpty.addView(tvTitle)
                                                    tvTitle.startAnimation(
                                                        AnimationUtils.loadAnimation(
                                                            activity, R.anim.fade_in_500
                                                        )
                                                    )

                                                    // The content text goes below the same line with a
                                                    // top gap of 2 × width4, using the same alignment as
                                                    // the title, so both blocks share the line's span.
                                                    val tvContentParams = RelativeLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                                    )
                                                    tvContentParams.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                                                    tvContentParams.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                                                    tvContentParams.addRule(RelativeLayout.BELOW, lineHorizontal.id)
                                                    tvContentParams.setMargins(
                                                        0, width4 * 2, 0, 0
                                                    )
                                                    val tvContent = TextView(context)
                                                    tvContent.layoutParams = tvContentParams
                                                    tvContent.text =
                                                        getString(R.string.introduce_main_content_7_1)
                                                    tvContent.setTextColor(
                                                        ContextCompat.getColor(
                                                            requireContext(), R.color.colorWhite
                                                        )
                                                    )
                                                    tvContent.textSize = 14f
                                                    tvContent.gravity = Gravity.END
                                                    context?.let {
                                                        tvContent.typeface =
                                                            ResourcesCompat.getFont(
                                                                it,
                                                                R.font.svn_avo
                                                            )
                                                    }
                                                    layoutEmpty.addView(tvContent)
                                                    tvContent.startAnimation(
                                                        AnimationUtils.loadAnimation(
                                                            activity, R.anim.fade_in_500
                                                        )
                                                    )
                                                }
                                            })
                                    }
                                })
                        }, 300)
                    }
                })
            .hasButtonClose(getString(R.string.close_guide), Direction.LEFT)
            .dismissListener(object : DismissListener {
                // Dismissal clears the flag and reports step 2 to tutorialListener, so the host
                // can move on; onClose below only clears the flag.
                override fun onDismiss(id: String) {
                    isTutorialLayout = false
                    tutorialListener?.execute(2)
                }

                override fun onClose() {
                    isTutorialLayout = false
                }
            })
            .build()
            .show()
    }

    fun onUpgradePremium() {}

    /**
     * Logs the screen-view event on every resume, not only on the first display.
     */
    override fun onResume() {
        super.onResume()
        trackingEventNoParams("exam_scr_view")
    }

    companion object {

        @JvmStatic
        fun newInstance(levelHskClick: IntegerCallback?, tutorialListener: IntegerCallback?): ExamFragment {
            val fragment = ExamFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.setListener(levelHskClick, tutorialListener)
            return fragment
        }
    }
}
