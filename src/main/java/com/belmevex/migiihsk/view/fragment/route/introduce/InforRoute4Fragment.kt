/*
 * Shows the fourth route tutorial page as a static layout. One binding is created on the first
 * onCreateView and its root is detached and reused on later calls.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.databinding.FragmentInforRoute4Binding
import com.belmevex.migiihsk.view.fragment.BaseFragment

/**
 * Route tutorial page 4: starting the route.
 */
class InforRoute4Fragment : BaseFragment() {
    private var binding: FragmentInforRoute4Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives each view, so the same root is returned on re-creation instead of
        // inflating again.
        if (binding == null) {
            binding = FragmentInforRoute4Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        // Returning the detached root lets the fragment's new container attach it again.
        return binding!!.root
    }
}
