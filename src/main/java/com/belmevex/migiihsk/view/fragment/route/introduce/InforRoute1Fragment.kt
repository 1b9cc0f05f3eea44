/*
 * Shows the first route tutorial page as a fixed layout with nothing bound to it. The view is
 * inflated once per fragment instance and then handed back on every later onCreateView.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.databinding.FragmentInforRoute1Binding
import com.belmevex.migiihsk.view.fragment.BaseFragment

/**
 * Route tutorial page 1: what a learning route is made of.
 */
class InforRoute1Fragment : BaseFragment() {
    /**
     * Null until the first onCreateView. It is never cleared here, so it still holds the old root
     * when the view is re-created.
     */
    private var binding: FragmentInforRoute1Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives each view, so the same root is returned on re-creation instead of
        // inflating again.
        if (binding == null) {
            binding = FragmentInforRoute1Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }
}
