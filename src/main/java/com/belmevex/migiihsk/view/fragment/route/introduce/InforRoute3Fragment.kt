/*
 * Shows the third route tutorial page and fills two day rows with fixed numbers. The layout is
 * inflated once and returned again on re-creation. onViewCreated sets the texts only while
 * hasInitializedRootView is false, then sets the flag.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentInforRoute3Binding
import com.belmevex.migiihsk.view.fragment.BaseFragment

/**
 * Route tutorial page 3: how the days of a route are laid out.
 */
class InforRoute3Fragment : BaseFragment() {
    private var binding: FragmentInforRoute3Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives each view, so the same root is returned on re-creation instead of
        // inflating again.
        if (binding == null) {
            binding = FragmentInforRoute3Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        // The root returned here is the same object across re-creations, so texts set before
        // remain visible.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // The first two days of the route, as in the route introduction.
            binding!!.tvDay1.text = String.format(getString(R.string.day_number), 1)
            // Each row formats two resource strings: day 1 pairs with 40 and day 2 with 50. Both
            // are integers passed as the format argument.
            binding!!.tvContent1.text = String.format(getString(R.string.number_question), 40)
            binding!!.tvDay2.text = String.format(getString(R.string.day_number), 2)
            binding!!.tvContent2.text = String.format(getString(R.string.number_question), 50)
        }
    }
}
