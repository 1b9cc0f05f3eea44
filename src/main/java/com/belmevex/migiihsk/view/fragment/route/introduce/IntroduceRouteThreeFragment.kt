/*
 * Shows an introduce-route page with three score-target labels. As in the sibling fragment, the
 * binding is inflated once and its root is detached from any old parent before reuse.
 * onViewCreated fills the labels only on the first pass, because the kept views hold their text
 * afterwards.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceRouteThreeBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment

class IntroduceRouteThreeFragment : BaseFragment() {
    private var binding: FragmentIntroduceRouteThreeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentIntroduceRouteThreeBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The inherited hasInitializedRootView flag is set here, so later onViewCreated calls on
        // this instance skip the formatting.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Each string value fills the placeholder in scores_target; for example, "8" is
            // substituted into that format for the first label.
            binding!!.tvTarget1.setText(String.format(getString(R.string.scores_target), "8"))
            binding!!.tvTarget2.setText(String.format(getString(R.string.scores_target), "12"))
            binding!!.tvTarget3.setText(String.format(getString(R.string.scores_target), "10"))
        }
    }
}
