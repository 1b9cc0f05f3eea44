/*
 * Shows the second route tutorial page and fills three score-target labels with fixed values.
 * onCreateView inflates the layout once and reuses it. onViewCreated then writes the texts,
 * guarded by the inherited hasInitializedRootView flag so they are set only on the first pass.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentInforRoute2Binding
import com.belmevex.migiihsk.view.fragment.BaseFragment

/**
 * Route tutorial page 2: the lessons of a route and their target scores.
 */
class InforRoute2Fragment : BaseFragment() {
    private var binding: FragmentInforRoute2Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives each view, so the same root is returned on re-creation instead of
        // inflating again.
        if (binding == null) {
            binding = FragmentInforRoute2Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        // A reused root has first been removed from its previous parent, because Android allows a
        // view only one parent and adding it again would throw.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a later re-creation the flag is already true and the reused root still shows the
        // earlier texts, so formatting is skipped.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // The same three lesson targets as the route introduction.
            binding!!.tvTarget1.text = String.format(getString(R.string.scores_target), "8")
            binding!!.tvTarget2.text = String.format(getString(R.string.scores_target), "12")
            binding!!.tvTarget3.text = String.format(getString(R.string.scores_target), "10")
        }
    }
}
