/*
 * Shows a fixed information page with a toolbar titled by the exam_online string and a back button
 * that pops the navigation stack. The binding is kept across view recreation, and setup runs once,
 * guarded by hasInitializedRootView, so the toolbar margin and listener are not applied twice.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentInfoExamOnlineBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * Information page about the online exam events, opened from the event list and from a running
 * event; its text is part of the layout, the back button leaves.
 */
class InfoExamOnlineFragment : BaseFragment() {

    private var binding: FragmentInfoExamOnlineBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A kept binding means the same root view is returned again; it is first detached from its
        // old parent, because a view can have only one parent.
        if (binding == null) {
            binding = FragmentInfoExamOnlineBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // A stored height of 0 or less keeps the toolbar where the layout puts it; otherwise
            // the toolbar is pushed down by that many pixels. If the params are not
            // Toolbar.LayoutParams, the margin is skipped.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = binding!!.layoutToolBar.layoutParams as? Toolbar.LayoutParams
                layoutParams?.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            binding!!.tvTitle.text = getString(R.string.exam_online)
            binding!!.btnBack.setOnClickListener {
                // The pop waits for the scale-to-0.96 animation to call back, so the press effect
                // plays before leaving.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                    }
                }, 0.96f)
            }
        }
    }
}
