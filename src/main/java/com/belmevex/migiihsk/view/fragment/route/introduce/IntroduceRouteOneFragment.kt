/*
 * Shows a fixed introduce-route layout. Its binding is inflated once and the same root view is
 * reused whenever the fragment's view is created again.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.databinding.FragmentIntroduceRouteOneBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment

class IntroduceRouteOneFragment : BaseFragment() {
    private var binding: FragmentIntroduceRouteOneBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A reused root may still be attached to its old parent, and Android throws if a view that
        // already has a parent is added to the new container, so it is detached first.
        if (binding == null) {
            binding = FragmentIntroduceRouteOneBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }
}
