/*
 * Shows one HSKK criteria screen: an icon, title, subtitle and criteria text from a
 * CriteriaHskkObject, plus a start card that runs the completion callback. newInstance sets both
 * values directly on the instance, and the arguments bundle it creates stays empty. The binding is
 * kept across view recreation and reattached, not inflated again.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.databinding.FragmentCriteriaHskkBinding
import com.belmevex.migiihsk.model.hskk.CriteriaHskkObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CriteriaHskkFragment : Fragment() {
    private var binding: FragmentCriteriaHskkBinding? = null
    private var criteriaHskkObject: CriteriaHskkObject? = null
    private var completeCallback: VoidCallback? = null

    companion object {
        @JvmStatic
        fun newInstance(
            criteriaHskkObject: CriteriaHskkObject,
            completeCallback: VoidCallback?
        ) =
            CriteriaHskkFragment().apply {
                arguments = Bundle()
                this.criteriaHskkObject = criteriaHskkObject
                this.completeCallback = completeCallback
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding?.let {
            // A kept view may still be attached to its old parent, and a view that already has a
            // parent cannot be added again. It is detached here so it can be returned.
            val parent = binding?.root?.parent as? ViewGroup
            parent?.removeView(binding?.root)
        } ?: run {
            binding = FragmentCriteriaHskkBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is skipped when no criteria object was supplied, and the layout's own image stays.
        criteriaHskkObject?.src?.let { iconResId ->
            binding?.ivIcon?.setImageResource(iconResId)
        }

        binding?.tvTitle?.text = criteriaHskkObject?.title
        binding?.tvTitle2?.text = criteriaHskkObject?.content
        binding?.tvQuestionDesc?.text = criteriaHskkObject?.criteria

        // Tapping the start card runs the caller's callback if one was given. The fragment does
        // nothing else here.
        binding?.cardStart?.setOnClickListener {
            completeCallback?.execute()
        }
    }
}
