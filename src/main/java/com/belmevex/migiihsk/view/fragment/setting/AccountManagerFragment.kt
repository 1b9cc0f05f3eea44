/*
 * Hosts an account screen that shows either EditProfileFragment or EditPasswordFragment in a child
 * container, starting with the profile one. Child fragments report back through two
 * IntegerCallback objects. One sets the toolbar title or shows an error toast. The other hides the
 * keyboard and then pops navigation, switches to the password child or posts events on the
 * activity-scoped HomeItemViewModel. The fragment also resizes its root layout to a keyboard
 * height observed on that view model, keeps its binding across view recreation and runs view setup
 * only once.
 */
package com.belmevex.migiihsk.view.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentAccountManagerBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class AccountManagerFragment : BaseFragment() {

    private var binding: FragmentAccountManagerBinding? = null
    private var fragment: Fragment? = null
    /**
     * Selects the child fragment: 0 for profile, 1 for password. Only requestCallback code 2 sets
     * it to 1.
     */
    private var posFragment: Int = 0
    private val viewModel by activityViewModels<HomeItemViewModel>()
    /**
     * Last keyboard height applied to the layout, where 0 means the full-height layout is in use.
     */
    private var screenHeight = 0

    private val changeToolBarListener = object : IntegerCallback {
        override fun execute(integer: Int?) {
            // The isAdded check keeps requireContext and getString from running while detached.
            // Codes outside -1..2 are ignored.
            if (integer != null && isAdded) {
                when (integer) {
                    -1 -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong), Toast.LENGTH_SHORT
                        ).show()
                    }
                    0 -> {
                        binding!!.tvTitle.text = getString(R.string.info_user)
                    }
                    1 -> {
                        binding!!.tvTitle.text = getString(R.string.edit_info_user)
                    }
                    2 -> {
                        binding!!.tvTitle.text = getString(R.string.change_pass)
                    }
                }
            }
        }
    }

    private val requestCallback = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == null) return
            // Skipped only when a keyboard height is recorded and isSafe() returns false, so with
            // screenHeight 0 the request is always handled.
            if (!(screenHeight > 0 && !isSafe())) {
                GlobalHelper.hideKeyboard(requireActivity())
                when (integer) {
                    // Codes 0 and 1 both leave the screen, but only 0 posts the info-updated event
                    // first.
                    0, 1 -> {
                        if (integer == 0) {
                            viewModel.setEventUpdateInfoSuccessful("ON_EVENT_INFO_UPDATE_SUCCESSFUL")
                        }
                        navController.popBackStack()
                    }
                    2 -> {
                        // Code 2 swaps in the password child, and changeFrameLayout then picks the
                        // slide-in animation.
                        posFragment = 1
                        changeFrameLayout()
                    }
                    3, -> {
                        // The screen is popped before the delete event is posted to the shared
                        // view model.
                        navController.popBackStack()
                        viewModel.setEventUpdateDeleteSuccessful("ON_EVENT_DELETE_UPDATE_SUCCESSFUL")
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // Observed with the fragment as owner, not the view, so one observer lasts across view
        // recreation. A resize happens only when the value changes, and negative values are
        // ignored. For example, 600 then 600 resizes once, and a later 0 restores full height.
        viewModel.getEventKeyboard().observe(this) {
            if (it > 0) {
                if (screenHeight != it) {
                    screenHeight = it
                    setHeightScreen(it)
                }
            } else if (it == 0 && screenHeight != 0) {
                screenHeight = 0
                setHeightScreen(it)
            }
        }
    }

    private fun setHeightScreen(height: Int) {
        // Skips layout changes when the fragment is not attached.
        if (!isAdded) return
        if (height == 0) {
            binding!!.relativeParent.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        } else {
            binding!!.relativeParent.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept after the view is destroyed so the same view tree comes back. A view
        // can have only one parent, so it is detached before being returned again.
        if (binding == null) {
            binding = FragmentAccountManagerBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view after detaching it from its previous parent
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the toolbar below the status bar using a height stored in preferences.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(
                    0, preferenceHelper.statusBarHeight, 0, 0
                )
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        changeFrameLayout()
    }

    private fun changeFrameLayout() {
        // The profile child fades in and the password child slides in from the left. The same
        // enter animation is used for pop-enter.
        val animIn =
            if (posFragment == 0) R.anim.fade_in_300 else R.anim.slide_in_left_300
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(animIn, R.anim.fade_out_300, animIn, R.anim.fade_out_300)

        when (posFragment) {
            0 -> {
                fragment =
                    EditProfileFragment.newInstance(changeToolBarListener, requestCallback)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment as EditProfileFragment
                )
                // commitAllowingStateLoss lets the swap go through even after the host state has
                // been saved.
                transaction.commitAllowingStateLoss()
            }

            1 -> {
                fragment =
                    EditPasswordFragment.newInstance(changeToolBarListener, requestCallback)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment as EditPasswordFragment
                )
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun setOnClick() {
        binding!!.btnBack.setOnClickListener {
            // Back leaves the whole account screen, not just the current child.
            navController.popBackStack()
        }
    }
}
