/*
 * Runs a two-screen onboarding flow inside one retained view. An intro screen is revealed part by
 * part and then swapped for a reminder screen, which either ends the flow or opens a time picker
 * before ending it. Each of the three animation methods is a small state machine keyed by a
 * direction flag and a step number. Every step's animation-end handler calls the next step, so one
 * call runs a whole chain. Button clicks start the outgoing chains, whose last step calls
 * finishCallback with 1. Saving with the switch on also passes the picked hour and minute to
 * remindCallback.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentOnBoarding1Binding
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Which screen and step is current is held only in view visibility and in the running animation
 * chains; no field records it.
 */
class OnBoarding1Fragment : BaseFragment() {

    companion object {
        /**
         * The arguments bundle stays empty and the callbacks go into fields. An instance made
         * without this factory therefore keeps both callbacks null, and the ?. calls below then
         * report nothing.
         */
        @JvmStatic
        fun newInstance(finishCallback: IntegerCallback?, remindCallback: IntegerDoubleCallback?) =
            OnBoarding1Fragment().apply {
                arguments = Bundle()
                setListener(finishCallback, remindCallback)
            }
    }

    /**
     * Kept across onCreateView calls, so the same views, with the visibility left by finished
     * animations, are reused when the view is created again. Every later access uses !! and
     * assumes onCreateView has already set it.
     */
    private var binding: FragmentOnBoarding1Binding? = null

    /**
     * Invoked with 1 when either reminder path reaches the end of its outgoing chain.
     */
    private var finishCallback: IntegerCallback? = null

    /**
     * Receives the picker's hour and minute, only when Save is clicked with the remind switch
     * checked.
     */
    private var remindCallback: IntegerDoubleCallback? = null
    /**
     * Called from newInstance right after construction; either argument may be null.
     */
    private fun setListener(
        finishCallback: IntegerCallback?,
        remindCallback: IntegerDoubleCallback?
    ) {
        this.finishCallback = finishCallback
        this.remindCallback = remindCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates without attaching to container; later calls reuse the earlier
        // binding instead of inflating again.
        if (binding == null) {
            binding = FragmentOnBoarding1Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        // The returned root has no parent in both cases. It is either freshly inflated with
        // attachToRoot false, or removed from its old parent just above, because adding a view
        // that still has a parent throws IllegalStateException.
        return binding!!.root
    }

    /**
     * The base call runs first; the one-time setup below depends on the flag it shares with
     * BaseFragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set here and never reset. With the retained binding, the intro chain and
        // click listeners are therefore set up only on the first view creation, and later
        // recreations keep the screen state the views already show.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initOnBoarding1()
            setOnClick()
        }
    }

    /**
     * Logs the intro view event, styles the start button and starts the intro in-chain at step 0.
     */
    private fun initOnBoarding1() {
        trackingEventNoParams("obd_scr_view")
        binding!!.layoutOnboarding11.btnStart.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_green_blue_30
        )
        animationOnBoarding1(true, 0)
    }

    /**
     * Step machine for the intro screen. With animationIn true it runs steps 0→1→2, revealing the
     * avatar, then the title with its description, then the start button. With false it runs
     * 0→1→2→3, hiding them in the same order and finally swapping to the reminder screen. A step
     * number with no branch does nothing and ends the chain.
     */
    private fun animationOnBoarding1(animationIn: Boolean, value: Int) {
        // Checked at the start of every step. A chain whose next step fires after the fragment was
        // removed stops here instead of reaching requireContext, which throws once detached.
        if (!isAdded) {
            return
        }
        if (animationIn) {
            when (value) {
                // Step 0: the avatar fades in. iv1 is made visible when that fade starts, and the
                // fade's end moves on to step 1.
                0 -> {
                    val inAnimation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_200)
                    inAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                            binding!!.layoutOnboarding11.iv1.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            animationOnBoarding1(true, 1)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    // Made visible before startAnimation so the view is drawn while it fades.
                    binding!!.layoutOnboarding11.ivAvt.visibility = View.VISIBLE
                    binding!!.layoutOnboarding11.ivAvt.startAnimation(inAnimation)
                }

                // Step 1: the title and description slide in together. The description gets its
                // own Animation instance, started from the title's start callback, so both run at
                // once.
                1 -> {
                    val desAnimation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right_300)
                    desAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                            binding!!.layoutOnboarding11.tvDes1.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(),
                                    R.anim.slide_in_right_300
                                )
                            )
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            // Waits 300 ms after the text lands before revealing the button. The
                            // isAdded check at the top of step 2 covers a fragment removed during
                            // this delay.
                            Handler(Looper.getMainLooper()).postDelayed({
                                animationOnBoarding1(true, 2)
                            }, 300)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding11.tvTitle1.visibility = View.VISIBLE
                    binding!!.layoutOnboarding11.tvDes1.visibility = View.VISIBLE
                    binding!!.layoutOnboarding11.tvTitle1.startAnimation(desAnimation)
                }

                // Step 2 ends the in-chain. Its listener does nothing, so the screen rests here
                // until btnStart is clicked.
                2 -> {
                    val inBottomUp =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_up_300)
                    inBottomUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding11.btnStart.visibility = View.VISIBLE
                    binding!!.layoutOnboarding11.btnStart.startAnimation(inBottomUp)
                }
            }
        } else {
            when (value) {
                // Out step 0: the avatar fades out and is set INVISIBLE, not GONE, when the fade
                // ends, so it keeps its layout space while the rest animate out.
                0 -> {
                    val out = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {}

                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.layoutOnboarding11.ivAvt.visibility = View.INVISIBLE
                            animationOnBoarding1(false, 1)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding11.ivAvt.startAnimation(out)
                }

                // Out step 1 mirrors in step 1. The title and description slide out together, and
                // both are hidden when the title's animation ends.
                1 -> {
                    val desOutAnimation =
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.slide_out_right_300
                        )
                    desOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                            binding!!.layoutOnboarding11.tvDes1.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(),
                                    R.anim.slide_out_right_300
                                )
                            )
                        }

                        // Hiding both views here keeps them from reappearing once the animation no
                        // longer transforms them.
                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.layoutOnboarding11.tvTitle1.visibility = View.INVISIBLE
                            binding!!.layoutOnboarding11.tvDes1.visibility = View.INVISIBLE
                            animationOnBoarding1(false, 2)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding11.tvTitle1.startAnimation(desOutAnimation)

                }

                // Out step 2: the start button drops down and is hidden before the final step.
                2 -> {
                    val outBottomDown =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_down_300)
                    outBottomDown.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.layoutOnboarding11.btnStart.visibility = View.INVISIBLE
                            animationOnBoarding1(false, 3)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding11.btnStart.startAnimation(outBottomDown)
                }

                // Out step 3 cross-fades the screens. Screen 1 fades out while screen 2 is made
                // visible and fades in at the same time. Only when screen 1's fade ends is it set
                // GONE and the reminder screen set up.
                3 -> {
                    val out = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.layoutOnboarding11.relativeOnboarding11.visibility =
                                View.GONE
                            setOnBoarding12()
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding11.relativeOnboarding11.startAnimation(out)
                    binding!!.layoutOnboarding12.relativeOnboarding12.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.relativeOnboarding12.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.fade_in_300
                        )
                    )
                }
            }
        }
    }

    /**
     * Sets up the reminder screen. It logs the view event, applies the button and icon
     * backgrounds, then starts the in-chain; every in step passes false for isNotify and never
     * reads it.
     */
    private fun setOnBoarding12() {
        trackingEventNoParams("obd_reminder_scr_view")

        binding!!.layoutOnboarding12.btnYes.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_green_blue_30
        )

        binding!!.layoutOnboarding12.btnSave.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_green_blue_30_v2
        )

        binding!!.layoutOnboarding12.btnNo.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_gray_stroke_30
        )

        binding!!.layoutOnboarding12.iconNotifyOnboard1.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_circle_blue_120
        )

        binding!!.layoutOnboarding12.iconNotifyOnboard2.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_circle_blue_120
        )

        animationOnBoarding2(true, 0, false)
    }

    /**
     * Step machine for the reminder screen. In step 0 slides in the title, description and both
     * buttons; step 1 raises the phone; step 2 fades in the notification card; step 3 fades in its
     * icon and stops. Out steps 0 to 2 hide the buttons, the phone and the card, then branch on
     * isNotify. True continues to step 3 and the time-picker chain; false finishes onboarding.
     */
    private fun animationOnBoarding2(animationIn: Boolean, value: Int, isNotify: Boolean) {
        if (!isAdded) {
            return
        }
        if (animationIn) {
            when (value) {
                // inLeft2 is started on btnYes here and on tvDes2 when the title's slide begins;
                // inRight brings btnNo in from the opposite side.
                0 -> {
                    val inLeft =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left_300)
                    val inLeft2 =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left_300)
                    val inRight =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right_300)
                    // Only the title's animation has a listener, so the chain advances once the
                    // title has finished sliding in.
                    inLeft.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.layoutOnboarding12.tvDes2.visibility = View.VISIBLE
                            binding!!.layoutOnboarding12.tvDes2.startAnimation(inLeft2)
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            animationOnBoarding2(true, 1, false)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.tvTitle2.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.tvTitle2.startAnimation(inLeft)

                    binding!!.layoutOnboarding12.btnYes.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.btnYes.startAnimation(inLeft2)

                    binding!!.layoutOnboarding12.btnNo.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.btnNo.startAnimation(inRight)
                }

                // Step 1 starts only after step 0's title slide ends, so the phone rises after the
                // text and buttons are in place.
                1 -> {
                    val bottomUp1 =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_up_500)
                    bottomUp1.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            animationOnBoarding2(true, 2, false)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.ivPhone.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.ivPhone.startAnimation(bottomUp1)
                }

                // Step 2 waits for the phone to finish rising before the notification card fades
                // in.
                2 -> {
                    val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_300)
                    fadeIn.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            animationOnBoarding2(true, 3, false)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.layoutNotify.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.layoutNotify.startAnimation(fadeIn)
                }

                // Last in step: it has no listener, so the screen waits here for Yes or No.
                3 -> {
                    val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_300)
                    binding!!.layoutOnboarding12.iconNotifyOnboard1.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.iconNotifyOnboard1.startAnimation(fadeIn)
                }
            }
        } else {
            when (value) {
                // Out step 0: btnYes slides left while btnNo slides right, the latter started from
                // outLeft's start callback. Both are hidden only when outLeft ends, and isNotify
                // is passed on unchanged.
                0 -> {
                    val outRight =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_right_500)
                    val outLeft =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left_500)
                    outLeft.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.layoutOnboarding12.btnNo.startAnimation(outRight)
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.layoutOnboarding12.btnNo.visibility = View.INVISIBLE
                            binding!!.layoutOnboarding12.btnYes.visibility = View.INVISIBLE
                            animationOnBoarding2(false, 1, isNotify)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.btnYes.startAnimation(outLeft)
                }

                // Out step 1 fades the phone out and hides it before the card goes.
                1 -> {
                    val out =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.layoutOnboarding12.ivPhone.visibility = View.INVISIBLE
                            animationOnBoarding2(false, 2, isNotify)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.ivPhone.startAnimation(out)
                }

                // Logged on both paths, because Yes and No both reach this step before the
                // isNotify branch.
                2 -> {
                    trackingEventNoParams("obd_reminder_2_scr_view")
                    val out = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.layoutOnboarding12.iconNotifyOnboard1.visibility =
                                View.INVISIBLE
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.layoutOnboarding12.layoutNotify.visibility = View.INVISIBLE
                            // The Yes path reuses tvTitle2 and tvDes2 with new text for the
                            // time-picker stage. They stay visible here and are slid out later by
                            // out step 0 of animationOnBoarding2Yes.
                            if (isNotify) {

                                binding!!.layoutOnboarding12.tvTitle2.text =
                                    getString(R.string.time_best_for_you)
                                binding!!.layoutOnboarding12.tvDes2.text =
                                    getString(R.string.time_best_for_you_des)

                                animationOnBoarding2(false, 3, true)
                            } else {
                                // No path: finishes right after the card fades, leaving tvTitle2
                                // and tvDes2 as they are.
                                finishOnBoarding1()
                            }
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.layoutNotify.startAnimation(out)
                }

                // Out step 3, reached only with isNotify true: it fades in the time-picker
                // container, then hands control to the in-chain of animationOnBoarding2Yes at step
                // 0.
                3 -> {
                    val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_300)
                    fadeIn.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            animationOnBoarding2Yes(true, 0)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }

                    })

                    binding!!.layoutOnboarding12.layoutTimePicker.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.layoutTimePicker.startAnimation(fadeIn)
                }
            }
        }
    }

    /**
     * Step machine for the time-picker stage reached from Yes. In step 0 raises Save; 1 slides in
     * the save-time text; 2 fades in the picker card after setTimePicker fills it; 3 raises the
     * second phone; 4 fades in the second card; 5 fades in its icon and stops until Save is
     * clicked. Out steps 0 to 4 hide these parts, and the last one calls finishOnBoarding1.
     */
    private fun animationOnBoarding2Yes(animationIn: Boolean, value: Int) {
        if (!isAdded) {
            return
        }
        if (animationIn) {
            when (value) {
                0 -> {
                    val inBottomUp =
                        AnimationUtils.loadAnimation(context, R.anim.bottom_up_300)
                    inBottomUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            animationOnBoarding2Yes(true, 1)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.btnSave.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.btnSave.startAnimation(
                        inBottomUp
                    )
                }

                1 -> {
                    val inRight =
                        AnimationUtils.loadAnimation(context, R.anim.slide_in_right_300)
                    inRight.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            animationOnBoarding2Yes(true, 2)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.tvDesSaveTime.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.tvDesSaveTime.startAnimation(inRight)
                }

                // Step 2 runs after the save-time text has slid in, so the picker appears third.
                2 -> {
                    val fadeIn =
                        AnimationUtils.loadAnimation(context, R.anim.fade_in_300)
                    fadeIn.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            animationOnBoarding2Yes(true, 3)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.cardTimePicker.visibility = View.VISIBLE
                    // Called before the card's fade starts, so the picker and tvTimeSave already
                    // show the current time when the card appears. It also installs the picker's
                    // listener each time this step runs.
                    setTimePicker()
                    binding!!.layoutOnboarding12.cardTimePicker.startAnimation(fadeIn)
                }

                // Step 3 raises the second phone image once the picker card is shown.
                3 -> {
                    val bottomUp1 =
                        AnimationUtils.loadAnimation(context, R.anim.bottom_up_300)
                    bottomUp1.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            animationOnBoarding2Yes(true, 4)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.ivPhone2.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.ivPhone2.startAnimation(bottomUp1)
                }

                // Step 4 fades in the second notification card after the phone has risen.
                4 -> {
                    val inFade =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_300)
                    inFade.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            animationOnBoarding2Yes(true, 5)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.layoutNotify2.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.layoutNotify2.startAnimation(
                        inFade
                    )
                }

                // Last in step: it has no listener, so the stage rests here until Save is clicked.
                5 -> {
                    val fadeIn =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_300)
                    binding!!.layoutOnboarding12.iconNotifyOnboard2.visibility = View.VISIBLE
                    binding!!.layoutOnboarding12.iconNotifyOnboard2.startAnimation(fadeIn)
                }
            }
        } else {
            when (value) {
                // Out step 0 removes the texts set in out step 2 of animationOnBoarding2. The
                // title slides right while the description slides left, and both are hidden when
                // the title's animation ends.
                0 -> {
                    val outRight =
                        AnimationUtils.loadAnimation(context, R.anim.slide_out_right_300)
                    val outLeft =
                        AnimationUtils.loadAnimation(context, R.anim.slide_out_left_300)
                    outRight.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.layoutOnboarding12.tvDes2.startAnimation(outLeft)
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.layoutOnboarding12.tvTitle2.visibility = View.INVISIBLE
                            binding!!.layoutOnboarding12.tvDes2.visibility = View.INVISIBLE
                            animationOnBoarding2Yes(false, 1)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })

                    binding!!.layoutOnboarding12.tvTitle2.startAnimation(
                        outRight
                    )
                }

                // Out step 1: Save slides right while the save-time text drops down. Both are
                // hidden when Save's animation ends.
                1 -> {
                    val out =
                        AnimationUtils.loadAnimation(context, R.anim.slide_out_right_300)
                    val bottomDown =
                        AnimationUtils.loadAnimation(context, R.anim.bottom_down_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            binding!!.layoutOnboarding12.tvDesSaveTime.startAnimation(bottomDown)
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.layoutOnboarding12.btnSave.visibility = View.INVISIBLE
                            binding!!.layoutOnboarding12.tvDesSaveTime.visibility = View.INVISIBLE
                            animationOnBoarding2Yes(false, 2)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }
                    })
                    binding!!.layoutOnboarding12.btnSave.startAnimation(out)
                }

                // Out step 2 fades the second card and hides both it and its icon.
                2 -> {
                    val out =
                        AnimationUtils.loadAnimation(context, R.anim.fade_out_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.layoutOnboarding12.iconNotifyOnboard2.visibility =
                                View.INVISIBLE
                            binding!!.layoutOnboarding12.layoutNotify2.visibility = View.INVISIBLE
                            animationOnBoarding2Yes(false, 3)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.layoutNotify2.startAnimation(out)
                }

                // Out step 3 drops the second phone image and hides it.
                3 -> {
                    val out =
                        AnimationUtils.loadAnimation(context, R.anim.bottom_down_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.layoutOnboarding12.ivPhone2.visibility = View.INVISIBLE
                            animationOnBoarding2Yes(false, 4)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.ivPhone2.startAnimation(out)
                }

                // Final out step: hides the picker card and then finishes the flow.
                4 -> {
                    val out =
                        AnimationUtils.loadAnimation(context, R.anim.fade_out_300)
                    out.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.layoutOnboarding12.cardTimePicker.visibility = View.INVISIBLE
                            finishOnBoarding1()
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.layoutOnboarding12.cardTimePicker.startAnimation(out)
                }
            }
        }
    }

    /**
     * Wires each button to the out-chain of its stage; any tracking event fires before the chain
     * starts.
     */
    private fun setOnClick() {
        binding!!.layoutOnboarding11.btnStart.setOnClickListener {
            trackingEventNoParams("obd_scr_start_click")
            animationOnBoarding1(false, 0)
        }

        // Passing isNotify true makes the out-chain continue into the time-picker stage instead of
        // finishing.
        binding!!.layoutOnboarding12.btnYes.setOnClickListener {
            animationOnBoarding2(false, 0, true)
        }

        // With isNotify false the out-chain ends in finishOnBoarding1, and no reminder time is
        // reported.
        binding!!.layoutOnboarding12.btnNo.setOnClickListener {
            trackingEventNoParams("obd_reminder_scr_skip_click")
            animationOnBoarding2(false, 0, false)
        }

        binding!!.layoutOnboarding12.btnSave.setOnClickListener {
            // The switch state is stored whether or not it is on, so turning it off saves false.
            preferenceHelper.isNotifyStudyRemind = binding!!.layoutOnboarding12.scRemind.isChecked
            if (binding!!.layoutOnboarding12.scRemind.isChecked) {
                trackingEvent("obd_reminder_2_save_click",
                    Bundle().apply {
                        // The parameter joins the click-time clock and the shown time. For
                        // example, a click at 08:15 with 21:00 shown gives "08:15-21:00".
                        putString("time", "${getCurrentTime()}-${binding!!.layoutOnboarding12.tvTimeSave.text}")
                    })
                // Hour and minute are read from the picker itself, not parsed from tvTimeSave; the
                // picker listener keeps the two matching.
                remindCallback?.execute(binding!!.layoutOnboarding12.timePicker.hour, binding!!.layoutOnboarding12.timePicker.minute)
            } else {
                trackingEventNoParams("obd_reminder_2_off_click")
            }
            // Runs for both switch states, so either choice ends the flow through the time-picker
            // out-chain.
            animationOnBoarding2Yes(false, 0)
        }
    }

    /**
     * Returns the current local time as two-digit 24-hour text, for example 08:15.
     */
    private fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Single exit point for both reminder paths; the value passed is always 1.
     */
    private fun finishOnBoarding1() {
        finishCallback?.execute(1)
    }



    /**
     * Seeds the picker and tvTimeSave with the device's current time. It then installs a listener
     * that rewrites tvTimeSave whenever a new time is selected.
     */
    private fun setTimePicker() {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val currentTime: String = sdf.format(Date())

        binding!!.layoutOnboarding12.tvTimeSave.text = currentTime

        // "HH:mm" gives two numeric parts: "09:05" becomes ["09", "05"], then hour 9 and minute 5,
        // since toInt accepts the leading zero.
        val parts =
            currentTime.split(":".toRegex()).toTypedArray()
        // The else branch and the empty catches fall back to 0 for any text that does not split
        // into two parseable parts.
        if (parts.size == 2) {
            var hour = 0
            var minute = 0
            try {
                hour = parts[0].toInt()
            } catch (e: NumberFormatException) {
                // ignored, default to 0
            }

            try {
                minute = parts[1].toInt()
            } catch (e: NumberFormatException) {
                // ignored, default to 0
            }
            binding!!.layoutOnboarding12.timePicker.hour = hour
            binding!!.layoutOnboarding12.timePicker.minute = minute
        } else {
            binding!!.layoutOnboarding12.timePicker.hour = 0
            binding!!.layoutOnboarding12.timePicker.minute = 0
        }

        binding!!.layoutOnboarding12.timePicker.setTimeSelectListener(object :
            TimePicker.TimeSelectListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // Zero-pads both fields to match the "HH:mm" seed. Hour 7 and minute 3 first build
                // "7:"; inserting "0" at index 0 gives "07:"; appending "0" and "3" gives "07:03".
                // Hour 14 and minute 30 stay "14:30".
                val timeSelected = buildString {
                    append(hour)
                    append(":")
                    if (hour < 10) insert(0, "0")
                    if (minute < 10) append("0")
                    append(minute)
                }
                // Skips writing the text again when it already equals the selection.
                if (binding!!.layoutOnboarding12.tvTimeSave.text != timeSelected) {
                    binding!!.layoutOnboarding12.tvTimeSave.text = timeSelected
                }
            }
        })
    }
}
