/*
 * Drives an onboarding screen where the user picks a study level. Once the view is built, a chain
 * of view animations reveals the title and then the level buttons in order. A click stores a level
 * code in levelSelected and starts a second chain that slides the buttons out one by one and then
 * moves the title away. At the end of that chain the stored code goes to the IntegerCallback given
 * to newInstance. Each step starts the next from its animation's onAnimationEnd, so the order in
 * which views move is fixed by the position numbers passed along.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentOnBoardingChooseLevelBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class OnBoardingChooseLevelFragment : BaseFragment() {
    /**
     * Receiver of the chosen level code. It is set only through setListener from newInstance, not
     * read from arguments. It is invoked at the very end of the exit chain, and the safe call
     * makes a null callback a silent no-op.
     */
    private var chooseLevelCallback: IntegerCallback? = null
    /**
     * Private, so newInstance is the only way in the shown code to attach the callback.
     */
    private fun setListener(chooseLevelCallback: IntegerCallback?){
        this.chooseLevelCallback = chooseLevelCallback
    }
    /**
     * Level code reported to chooseLevelCallback. It starts at 1, so a finished exit chain with no
     * other assignment reports 1, matching the beginners option that initUi checks.
     */
    var levelSelected = 1
    /**
     * Lives on the fragment rather than the view. onCreateView creates it once and then keeps
     * handing back the same root view.
     */
    lateinit var binding: FragmentOnBoardingChooseLevelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call. On later calls the kept root may still be attached to
        // its previous parent. A View that already has a parent cannot be added to another, so it
        // is detached before being returned again.
        if (!this::binding.isInitialized) {
            binding = FragmentOnBoardingChooseLevelBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView is checked and set here so that initUi and setOnClick run once
        // for the kept binding. Returning to a reused root does not replay the entrance animations
        // or register the listeners twice.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true
            initUi()
            setOnClick()
        }
    }

    /**
     * Styles every level button for the current theme, preselects the beginners radio button and
     * starts the entrance chain at step 0. It is called once, from onViewCreated, after the
     * binding exists.
     */
    private fun initUi() {
        with(binding){
            // The same choice is made for each of the eight buttons. With
            // preferenceHelper.isNightMode true they get bg_black_child_radius_30, otherwise
            // bg_white_radius_30, and the drawable is resolved fresh for each button.
            btnHsk1.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnHsk2.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnHsk3.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnHsk4.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnHsk5.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnHsk6.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnHsk789.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            btnBeginners.background = if(preferenceHelper.isNightMode){
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
            // Only the radio state is set here. levelSelected already defaults to 1, so the
            // checked option and the stored code agree before any click.
            rdBeginners.isChecked = true
        }
        // Step 0 of the entrance sequence. Every later step is started from an onAnimationEnd
        // callback, never from here.
        startAnimation(true, 0)
    }

    /**
     * Plays one step of a sequence and schedules the next. With animationIn true, pos 0 to 9
     * reveal the title and then each button. With it false, pos 0 to 1 remove the title and report
     * the level. Any pos with no branch, such as 10 or false with 2, does nothing, which ends a
     * chain.
     */
    private fun startAnimation(animationIn: Boolean, pos: Int) {
        // Every step, including ones reached from an animation callback after the fragment may
        // have left its host, re-checks attachment. requireContext() would throw
        // IllegalStateException when detached, so the chain stops quietly instead.
        if (!isAdded) return

        if (animationIn) {
            when (pos) {
                // Drops the title in with top_down_300. Its end starts step 1, which plays
                // fade_in_300 on the same title view, so the title gets two animations in a row
                // before any button appears.
                0 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.top_down_300
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 1)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    // Visibility is set before the animation starts, so the view is shown while it
                    // animates rather than popping in afterwards.
                    binding.tvTitleOnboard3.visibility = View.VISIBLE
                    binding.tvTitleOnboard3.startAnimation(animation)

                }
                1 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.fade_in_300
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 2)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.tvTitleOnboard3.visibility = View.VISIBLE
                    binding.tvTitleOnboard3.startAnimation(animation)

                }
                // From here on each step slides one button in with slide_in_left_150 and chains to
                // pos + 1. The order is btnBeginners (2), btnHsk1 (3), btnHsk2 (4), up to btnHsk6
                // (8) and btnHsk789 (9).
                2 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 3)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnBeginners.visibility = View.VISIBLE
                    binding.btnBeginners.startAnimation(animation)

                }
                3 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 4)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk1.visibility = View.VISIBLE
                    binding.btnHsk1.startAnimation(animation)

                }
                4 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 5)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk2.visibility = View.VISIBLE
                    binding.btnHsk2.startAnimation(animation)

                }
                5 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 6)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk3.visibility = View.VISIBLE
                    binding.btnHsk3.startAnimation(animation)

                }
                6 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 7)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk4.visibility = View.VISIBLE
                    binding.btnHsk4.startAnimation(animation)

                }
                7 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 8)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk5.visibility = View.VISIBLE
                    binding.btnHsk5.startAnimation(animation)

                }
                8 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            startAnimation(true, 9)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk6.visibility = View.VISIBLE
                    binding.btnHsk6.startAnimation(animation)

                }
                // Last entrance step. Its onAnimationEnd is empty, so the reveal chain stops after
                // btnHsk789 and nothing else happens until a button is clicked.
                9 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.slide_in_left_150
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {

                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })

                    binding.btnHsk789.visibility = View.VISIBLE
                    binding.btnHsk789.startAnimation(animation)

                }
            }
        } else {
            // Exit path for the title, reached only from animationOutButton's pos 8. Step 0 fades
            // the title out and step 1 moves it with top_up_300.
            when (pos) {
                0 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.fade_out_300
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            // Hidden only once the fade finishes; setting it earlier would cut the
                            // fade short. Step 1 is started from here so the two title animations
                            // never overlap.
                            binding.tvTitleOnboard3.visibility = View.INVISIBLE
                            startAnimation(false, 1)
                        }

                        override fun onAnimationStart(animation: Animation) {}
                    })
                    binding.tvTitleOnboard3.startAnimation(animation)

                }
                1 -> {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        requireContext(), R.anim.top_up_300
                    )
                    animation.setAnimationListener(object : AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            binding.tvTitleOnboard3.visibility = View.INVISIBLE
                            // The final act of the whole flow: the level stored by the click
                            // handler is delivered here, after every exit animation has ended, not
                            // at click time.
                            chooseLevelCallback?.execute(levelSelected)
                        }

                        // The waiting layout appears as soon as the last title animation begins,
                        // so it is already on screen by the time the callback runs.
                        override fun onAnimationStart(animation: Animation) {
                            binding.relativeWaiting.visibility = View.VISIBLE
                        }
                    })

                    binding.tvTitleOnboard3.startAnimation(animation)

                }
            }
        }
    }
    /**
     * Slides the level buttons out one at a time by position: 0 btnBeginners, 1 btnHsk1, then 2 to
     * 6 for btnHsk2 to btnHsk6 and 7 btnHsk789. At pos 8 it hands over to the title exit. Each
     * animated step recurses with pos + 1 from onAnimationEnd. Callers begin at pos 0.
     */
    private fun animationOutButton(btnStart: Int,pos: Int) {
        if (!isAdded) return
        // The button at btnStart stays on screen; the others slide out one after another
        if (pos in 0..7 && btnStart == pos) {
            // A skipped position recurses at once, with no animation. For example, (3, 0) animates
            // positions 0, 1 and 2, skips 3 (btnHsk3), animates 4 to 7 and reaches 8. A btnStart
            // of 8 or more never matches inside 0..7, so all eight buttons slide out.
            animationOutButton(btnStart, pos + 1)
            return
        }
        // A pos above 8 matches no branch and ends the recursion without running the title exit.
        when (pos) {
            0 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // The button is hidden when its slide_out_left_300 ends. Without this the
                        // view would return to its laid-out place once the animation finished.
                        // Every branch up to pos 7 follows the same pattern.
                        binding.btnBeginners.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 1)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnBeginners.startAnimation(animation)

            }
            1 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk1.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 2)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk1.startAnimation(animation)

            }
            2 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk2.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 3)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk2.startAnimation(animation)

            }
            3 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk3.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 4)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk3.startAnimation(animation)

            }
            4 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk4.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 5)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk4.startAnimation(animation)

            }
            5 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk5.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 6)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk5.startAnimation(animation)

            }
            6 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk6.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 7)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk6.startAnimation(animation)

            }
            7 -> {
                val animation: Animation = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.slide_out_left_300
                )
                animation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.btnHsk789.visibility = View.INVISIBLE
                        animationOutButton(btnStart, 8)
                    }

                    override fun onAnimationStart(animation: Animation) {}
                })

                binding.btnHsk789.startAnimation(animation)

            }
            // All buttons have been handled. The title exit, and through it the level callback,
            // starts here, so the callback can only come after the button sequence completes.
            8 -> {
                startAnimation(false, 0)
            }
        }

    }

    /**
     * Wires one click listener per level button. Each one stores a level code in levelSelected and
     * then starts animationOutButton from pos 0 with its own btnStart.
     */
    private fun setOnClick() {
        // Registration needs the binding's views and is skipped entirely when the fragment is not
        // attached.
        if (!isAdded) return

        with(binding){
            btnBeginners.setOnClickListener{
                // The clicked view is passed to AnimationHelper.scaleAnimation with 0.9f, and the
                // level choice sits inside the VoidCallback it receives. Storing the level and
                // starting the exit chain therefore go through that helper rather than running
                // directly in the listener.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        levelSelected = 1
                        // btnStart 1 matches pos 1 in animationOutButton, so btnHsk1 is the
                        // position skipped while btnBeginners and the rest slide out.
                        animationOutButton(1, 0)
                    }
                }, 0.9f)
            }
            btnHsk1.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The HSK buttons send their level codes 1..6 in every country, as the
                        // home level chooser does, for example btnHsk3 gives 3.
                        levelSelected = 1
                        // btnStart 2 makes animationOutButton skip position 2, which is btnHsk2.
                        // Each HSK button below passes its own position plus one in the same way.
                        animationOutButton(2, 0)
                    }
                }, 0.9f)

            }
            btnHsk2.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        levelSelected = 2
                        animationOutButton(3, 0)
                    }
                }, 0.9f)

            }
            btnHsk3.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        levelSelected = 3
                        animationOutButton(4, 0)
                    }
                }, 0.9f)

            }
            btnHsk4.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        levelSelected = 4
                        animationOutButton(5, 0)
                    }
                }, 0.9f)

            }
            btnHsk5.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        levelSelected = 5
                        animationOutButton(6, 0)
                    }
                }, 0.9f)


            }
            btnHsk6.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        levelSelected = 6
                        // btnStart 7 skips position 7, btnHsk789, while positions 0 to 6 slide
                        // out.
                        animationOutButton(7, 0)
                    }
                }, 0.9f)

            }
            btnHsk789.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The HSK 7-9 level code, as the home level chooser sends it.
                        levelSelected = 7
                        // btnStart 8 lies outside the 0..7 skip range, so every button slides out
                        // before the title exit begins.
                        animationOutButton(8, 0)
                    }
                }, 0.9f)

            }
        }
    }

    companion object {
        /**
         * The only shown way to build this fragment with a level receiver. It sets an empty
         * arguments Bundle and stores the callback directly on the new instance.
         */
        fun newInstance(chooseLevelCallback: IntegerCallback?) =
            OnBoardingChooseLevelFragment().apply {
                arguments = Bundle()
                setListener(chooseLevelCallback)
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once per screen. Each return to the foreground sends another
        // level_scr_view event, with source set to obd, through trackingEvent.
        val bundle = Bundle()
        bundle.putString("source", "obd")
        trackingEvent("level_scr_view", bundle)
    }
}
