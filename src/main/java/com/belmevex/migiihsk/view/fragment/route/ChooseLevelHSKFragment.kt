/*
 * Lets the user pick an HSK level from eight buttons (HSK 1 to 6, HSK 7-9 and beginners), shows
 * the stored level as a checked radio button, and saves a changed choice before returning to the
 * previous screen. onCreateView keeps one binding for the fragment's whole life, and onViewCreated
 * runs the one-time setup (initUi, then setOnClick) only while hasInitializedRootView is false.
 * Each button's click ends in finishClick, which writes preferenceHelper.levelHSK and signals the
 * activity-scoped HomeItemViewModel. The level numbers 1 to 8 are shared between initUi, the click
 * handlers and finishClick, so they must stay in step.
 */
package com.belmevex.migiihsk.view.fragment.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentChooseLevelHSKBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class ChooseLevelHSKFragment : BaseFragment() {
    /**
     * Holds the inflated layout across view recreation; onCreateView checks isInitialized to
     * decide between inflating and reusing it, so it is never re-created once set.
     */
    lateinit var binding: FragmentChooseLevelHSKBinding

    /**
     * Scoped to the activity rather than this fragment, so the level-change event set here is seen
     * by other fragments of the same activity after this one is popped.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the existing view hierarchy, detaching it from its previous parent
        if (!::binding.isInitialized) {
            // attachToRoot is false because the fragment manager attaches the returned root to the
            // container itself.
            binding = FragmentChooseLevelHSKBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        // After the first call this is always the same View instance, already detached from any
        // old parent above, which is what lets the setup guarded in onViewCreated run just once.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding, its backgrounds, radio states and listeners survive view recreation, so
        // styling and wiring are skipped once the flag has been set; the flag is set before the
        // work so that a second onViewCreated on this instance does not repeat it.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // Resolves the NavController that hosts this view; it is kept in navController because
            // finishClick needs it later, from inside click callbacks.
            val navController = Navigation.findNavController(view)

            this.navController = navController

            initUi()
            setOnClick()
        }
    }

    /**
     * Styles all eight buttons for the current night-mode setting, then checks the radio button
     * that matches the stored level so the screen opens showing the current choice.
     */
    private fun initUi() {
        // The same pair of drawables is used for every button: the black variant when isNightMode
        // is true, the white variant otherwise.
        binding.btnHsk1.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnHsk2.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnHsk3.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnHsk4.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnHsk5.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnHsk6.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnHsk789.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        binding.btnBeginners.background = when (preferenceHelper.isNightMode) {
            true -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
            }
        }
        // Maps the stored number to a radio button: 1 to 6 to rdHsk1 to rdHsk6, 7 to rdHsk789, 8
        // to rdBeginners. For example, levelHSK 3 checks only rdHsk3. A value outside 1..8 matches
        // no branch, so no radio is changed.
        when (preferenceHelper.levelHSK) {
            1 -> {
                binding.rdHsk1.isChecked = true
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = false
            }
            2 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = true
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = false
            }
            3 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = true
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = false
            }
            4 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = true
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = false
            }
            5 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = true
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = false
            }
            6 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = true
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = false
            }
            7 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = true
                binding.rdBeginners.isChecked = false
            }
            8 -> {
                binding.rdHsk1.isChecked = false
                binding.rdHsk2.isChecked = false
                binding.rdHsk3.isChecked = false
                binding.rdHsk4.isChecked = false
                binding.rdHsk5.isChecked = false
                binding.rdHsk6.isChecked = false
                binding.rdHsk789.isChecked = false
                binding.rdBeginners.isChecked = true
            }
        }
    }

    /**
     * Every listener has the same shape: it starts a scale animation on the tapped view with
     * factor 0.9F and does its work in the VoidCallback handed to AnimationHelper, not directly in
     * the click listener.
     */
    private fun setOnClick() {
        binding.btnHsk1.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Each click is logged with its own event name and a "source" parameter of
                    // "home".
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK1_click", params)
                    // Radio states are set by hand and each handler clears the other seven, so
                    // exactly one radio is checked; the pattern matches the branch for the same
                    // number in initUi.
                    binding.rdHsk1.isChecked = true
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = false
                    // The number passed here is the level stored by finishClick and read back by
                    // initUi.
                    finishClick(1)
                }
            }, 0.9F)
        }
        binding.btnHsk2.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK2_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = true
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = false
                    finishClick(2)
                }
            }, 0.9F)
        }
        binding.btnHsk3.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK3_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = true
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = false
                    // The same per-button sequence repeats for HSK 3: log, check only rdHsk3, then
                    // finish with level 3.
                    finishClick(3)
                }
            }, 0.9F)
        }
        binding.btnHsk4.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK4_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = true
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = false
                    finishClick(4)
                }
            }, 0.9F)
        }
        binding.btnHsk5.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK5_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = true
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = false
                    finishClick(5)
                }
            }, 0.9F)
        }
        binding.btnHsk6.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK6_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = true
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = false
                    // HSK 6 is the last level whose number matches its label; the next two buttons
                    // use 7 and 8.
                    finishClick(6)
                }
            }, 0.9F)
        }
        binding.btnHsk789.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_HSK789_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = true
                    binding.rdBeginners.isChecked = false
                    // The combined HSK 7-9 button stores level 7, the value initUi maps back to
                    // rdHsk789.
                    finishClick(7)
                }
            }, 0.9F)
        }
        binding.btnBeginners.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val params = Bundle()
                    params.putString("source", "home")
                    trackingEvent("level_beginner_click", params)
                    binding.rdHsk1.isChecked = false
                    binding.rdHsk2.isChecked = false
                    binding.rdHsk3.isChecked = false
                    binding.rdHsk4.isChecked = false
                    binding.rdHsk5.isChecked = false
                    binding.rdHsk6.isChecked = false
                    binding.rdHsk789.isChecked = false
                    binding.rdBeginners.isChecked = true
                    // The beginners button stores level 8, which initUi maps back to rdBeginners.
                    finishClick(8)
                }
            }, 0.9F)
        }
    }

    /**
     * Saves the chosen level and leaves this screen. It acts only while the current destination is
     * this fragment, so a tap whose callback runs after navigation has already moved on, or while
     * there is no current destination, does nothing. For example, with level 2 stored, picking 5
     * sets levelHSK to 5 and sends the change event; picking 2 again saves nothing and sends no
     * event, but still pops.
     */
    fun finishClick(pos: Int) {
        navController.currentDestination?.let {
            if (it.id == R.id.chooseLevelHSKFragment) {
                if (pos != preferenceHelper.levelHSK) {
                    preferenceHelper.levelHSK = pos
                    // The event string goes through the shared view model so screens in the same
                    // activity can react to the new level.
                    viewModel.setEventChangeLevel("ON_CHANGE_LEVEL")
                }
                // Runs whether or not the level changed, so any selection, including the current
                // one, closes the screen.
                navController.popBackStack()
            }
        }
    }

    /**
     * Logs a screen-view event on every resume, not just the first display, so returning to the
     * app while this screen is shown logs it again.
     */
    override fun onResume() {
        super.onResume()
        val params = Bundle()
        params.putString("source", "home")
        trackingEvent("level_scr_view", params)
    }
}
