/*
 * Shows a route introduction page as a static layout. The binding is created on the first
 * onCreateView, and later calls remove its root from the old parent and return it again.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.databinding.FragmentIntroduceRouteFourBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment

/**
 * Last page of the route introduction: how progress on the route is followed.
 */
class IntroduceRouteFourFragment : BaseFragment() {
    private var binding: FragmentIntroduceRouteFourBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives each view, so the same root is returned on re-creation instead of
        // inflating again.
        if (binding == null) {
            binding = FragmentIntroduceRouteFourBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        // Nothing is bound to the views, so the reused root needs no further setup.
        return binding!!.root
    }
}
