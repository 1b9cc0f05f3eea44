/*
 * Runs an onboarding screen with a scaling pager of three slides, a skip button and a
 * login/register button. Without a touch, the pager moves to the next slide every two seconds.
 * initUI builds the slides, starts the auto-advance timer, installs the touch pause, plays the
 * entry animation and wires the clicks, in that order. Either button starts the staged exit chain
 * in animationOnBoarding2. The chain's last step reports the choice through the stored
 * IntegerCallback: 0 for login, 1 for skip. The timer is cancelled in onPause, restarted in
 * onResume, and paused while a finger is on the pager.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentOnBoarding2Binding
import com.belmevex.migiihsk.view.adapter.onboarding.SlideViewPageAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class OnBoarding2Fragment : BaseFragment() {

    private var binding: FragmentOnBoarding2Binding? = null
    /**
     * This is set only through newInstance and is not stored in the arguments. finishOnBoarding
     * skips the call while it is null.
     */
    private var finishCallback: IntegerCallback? = null
    /**
     * This is recomputed from the pager's current item on every timer finish, so a manual swipe
     * changes where the next auto-advance starts.
     */
    private var currentPage: Int = 0
    private var timer: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun newInstance(finishCallback: IntegerCallback?): OnBoarding2Fragment {

            val args = Bundle()
            val fragment = OnBoarding2Fragment()
            fragment.arguments = args
            fragment.setListener(finishCallback)
            return fragment
        }
    }

    private fun setListener(finishCallback: IntegerCallback?) {
        this.finishCallback = finishCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is reused across view recreation. An old root is detached from its previous
        // parent, because a view that already has a parent cannot be added to another container.
        if (binding == null) {
            binding = FragmentOnBoarding2Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI runs only on the first view creation. Later creations reuse the kept binding,
        // whose pager, timer and listeners are already in place.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
        }
    }

    private fun initUI() {

        binding!!.btnLoginRegiste.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)

        // There are exactly three slides, and setupAutoPager wraps back to 0 when the index
        // reaches 3. That bound has to track this list.
        var listFragment = ArrayList<OnBoarding2ChildFragment>()
        listFragment.add(
            OnBoarding2ChildFragment.newInstance(
                getString(R.string.tiltle_oboarding_2_1),
                R.drawable.splash_screen_1
            )
        )
        listFragment.add(
            OnBoarding2ChildFragment.newInstance(
                getString(R.string.tiltle_oboarding_2_2),
                R.drawable.splash_screen_2
            )
        )
        listFragment.add(
            OnBoarding2ChildFragment.newInstance(
                getString(R.string.tiltle_oboarding_2_3),
                R.drawable.splash_screen_3
            )
        )



        val adapter =
            SlideViewPageAdapter(childFragmentManager, listFragment)
        binding!!.scaleViewPager.adapter = adapter
        binding!!.scaleViewPager.setCoverWidth(40f)
        // Page scale is bounded between 0.75 and 1.
        binding!!.scaleViewPager.maxScale = 1f
        binding!!.scaleViewPager.minScale = 0.75f
        binding!!.scaleViewPager.setPageMargin(80)
        binding!!.dotsIndicator.setViewPager(binding!!.scaleViewPager)

        // The timer must exist before the touch listener runs, because that listener dereferences
        // it with !!.
        setupAutoPager()
        setUpPager()


        // This starts the entry chain at step 0. Step 0 moves on to step 1 by itself when its
        // animation ends.
        animationOnBoarding2(true, 0, false)

        setOnClick()
    }

    private fun setUpPager() {

        // Pressing the pager cancels the auto-advance, and lifting the finger restarts the full
        // two-second countdown. Returning false leaves the event to the pager, so swiping still
        // works.
        binding!!.scaleViewPager.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    timer!!.cancel()
                }
                MotionEvent.ACTION_UP -> {
                    timer!!.start()
                }
            }
            false
        }
    }

    private fun setupAutoPager() {
        // onFinish fires 2000 ms after start. The 1500 ms tick has no effect because onTick is
        // empty. onFinish restarts this same timer, so the pager keeps advancing until the timer
        // is cancelled.
        timer = object : CountDownTimer(2000, 1500) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                currentPage = binding!!.scaleViewPager.currentItem
                currentPage += 1
                // Wraps after the last slide. From item 2, currentPage becomes 3 and is reset to
                // 0, which scrolls back to the first slide.
                if (currentPage == 3) {
                    currentPage = 0
                }
                // Errors from the page change are logged and not rethrown, so the timer restart
                // below still runs.
                try {
                    binding!!.scaleViewPager.setCurrentItem(currentPage, true)
                } catch (e: OutOfMemoryError) {
                    Log.e("error", "OutOfMemoryError")
                } catch (e: IllegalStateException) {
                    Log.e("error", "IllegalStateException")
                } catch (e: IllegalArgumentException) {
                    Log.e("error", "IllegalArgumentException")
                }
                timer!!.start()
            }
        }
        timer!!.start()
    }

    /**
     * Steps chain through onAnimationEnd. Entering: 0 slides in the login button, then 1 raises
     * the skip button. Leaving: 0 hides skip, 1 the login button, 2 the pager and dots, 3 the
     * title, then finishOnBoarding; isLogIn is carried through every step. The isAdded check
     * stops a chain whose callback fires after the fragment is detached, where requireContext
     * would throw.
     */
    fun animationOnBoarding2(animationIn: Boolean, currentPosition: Int, isLogIn: Boolean) {
        if (!isAdded) return

        var animation: Animation? = null


        if (animationIn) {
            // Of the entering steps, only step 0 has a listener. The entry chain therefore stops
            // after step 1 and calls nothing further.
            when (currentPosition) {
                0 -> {
                    animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right_300)

                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            animationOnBoarding2(true, 1, false)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }

                    })
                    // The button is made visible before its slide-in starts, so the animation is
                    // drawn.
                    binding!!.btnLoginRegiste.visibility = View.VISIBLE
                    binding!!.btnLoginRegiste.startAnimation(animation)
                }

                1 -> {
                    animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.bottom_up_300
                    )
                    binding!!.btnSkip.visibility = View.VISIBLE
                    binding!!.btnSkip.startAnimation(animation)
                }
            }
        } else {
            when (currentPosition) {
                0 -> {
                    animation = AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.bottom_down_300
                    )
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            // Each leaving view is hidden only when its animation ends, so it
                            // stays on screen while it moves out.
                            binding!!.btnSkip.visibility = View.INVISIBLE
                            animationOnBoarding2(false, 1, isLogIn)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }

                    })
                    binding!!.btnSkip.startAnimation(animation)
                }

                1 -> {
                    animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_right_300)

                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.btnLoginRegiste.visibility = View.INVISIBLE
                            animationOnBoarding2(false, 2, isLogIn)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }

                    })
                    binding!!.btnLoginRegiste.startAnimation(animation)
                }

                2 -> {
                    animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.fade_out_300
                    )

                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            // The dots start their own slide-down as the pager fade begins, so
                            // both run together. The dots' animation has no listener, so the chain
                            // waits only on the pager.
                            binding!!.dotsIndicator.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(),
                                    R.anim.bottom_down_300
                                )
                            )
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding!!.dotsIndicator.visibility = View.INVISIBLE
                            binding!!.scaleViewPager.visibility = View.INVISIBLE
                            animationOnBoarding2(false, 3, isLogIn)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                    })
                    binding!!.scaleViewPager.startAnimation(animation)
                }

                3 -> {
                    animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.top_up_300
                    )

                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {}
                        override fun onAnimationEnd(p0: Animation?) {
                            binding!!.tvMainTitle.visibility = View.INVISIBLE
                            // This is the last step of the exit chain. It passes the carried
                            // isLogIn to finishOnBoarding.
                            finishOnBoarding(isLogIn)
                        }

                        override fun onAnimationRepeat(p0: Animation?) {}
                    })
                    binding!!.tvMainTitle.startAnimation(animation)
                }
            }
        }
    }

    private fun setOnClick() = binding!!.apply {

        btnSkip.setOnClickListener {
            // The skip action runs from the VoidCallback handed to AnimationHelper.scaleAnimation
            // with factor 0.96, not directly in the click. It passes isLogIn as false, so the
            // callback later receives 1.
            AnimationHelper.scaleAnimation(btnSkip, object : VoidCallback {
                override fun execute() {
                    trackingEventNoParams("obd_signup_skip_click")
                    animationOnBoarding2(false, 0, false)
                }
            }, 0.96f)
        }

        btnLoginRegiste.setOnClickListener {
            // Login/register starts the same exit chain at once, with isLogIn set to true, so the
            // callback later receives 0.
            trackingEventNoParams("obd_signup_singin_click")
            animationOnBoarding2(false, 0, true)
        }
    }

    private fun finishOnBoarding(isLogIn: Boolean) {
        // Maps the choice to the callback value: login gives 0 and skip gives 1. Nothing happens
        // if no callback was set.
        if (isLogIn) {
            finishCallback?.execute(0)
        } else {
            finishCallback?.execute(1)
        }
    }

    override fun onResume() {
        super.onResume()
        trackingEventNoParams("obd_signup_scr_view")
        // Cancelling before starting makes the countdown begin again from a full 2000 ms rather
        // than continuing from where it was.
        timer?.cancel()
        timer?.start()
    }

    override fun onPause() {
        // Stops the auto-advance while the fragment is not resumed, so onFinish does not move the
        // pager in the background.
        timer?.cancel()
        super.onPause()
    }
}
