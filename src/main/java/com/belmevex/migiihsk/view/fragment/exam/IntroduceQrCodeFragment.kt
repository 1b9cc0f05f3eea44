/*
 * Shows an introduction screen whose only interaction is a back button. The view binding is kept
 * when the view is recreated, so the same root view is reused. onViewCreated runs its setup once,
 * guarded by the inherited hasInitializedRootView flag. That setup places the toolbar below the
 * status bar, picks a night or day background for five cards, and wires the back button to pop the
 * navigation stack. initUI and setOnClick rely on the binding and navController being set first,
 * and the order in onViewCreated ensures this.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceQrCodeBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.appbar.AppBarLayout

class IntroduceQrCodeFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            IntroduceQrCodeFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * The binding is never cleared, so a returning view reuses the inflated layout; every access
     * asserts non-null with !!.
     */
    private var binding: FragmentIntroduceQrCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates the layout; later calls detach the cached root from its old
        // parent first, because a view can have only one parent and adding it again would throw.
        if (binding == null) {
            binding = FragmentIntroduceQrCodeBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the root view is reused, this method runs again on return; the flag keeps the
        // margin, backgrounds and click listener from being applied twice.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // A stored status bar height of 24 px becomes a 24 px top margin; zero leaves the
            // layout margin unchanged. The cast requires the toolbar's parent to be an
            // AppBarLayout.
            if (preferenceHelper.statusBarHeight > 0 && preferenceHelper.statusBarHeight > 0) {
                (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }
            initUI()
            setOnClick()
        }
    }

    /**
     * Each of the five cards gets the dark child background when night mode is on and the white
     * background otherwise.
     */
    private fun initUI() {
        binding!!.view1.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_16
            ) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.view2.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_16
            ) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.view3.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_16
            ) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.view4.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_16
            ) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.view5.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_16
            ) else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
    }

    private fun setOnClick() {
        binding!!.icBack.setOnClickListener { v: View ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f)
        }
    }

}
