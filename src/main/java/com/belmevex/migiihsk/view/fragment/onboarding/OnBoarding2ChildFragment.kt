/*
 * Shows one onboarding slide. A title string and a drawable resource id go into the arguments in
 * newInstance, are read back in onCreate, and are bound to the image and text views on the first
 * view creation. The binding is kept after the view goes away, so later creations return the same
 * views instead of inflating new ones.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.databinding.FragmentOnBoarding2ChildFragmentBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment

class OnBoarding2ChildFragment : BaseFragment() {

    private var binding: FragmentOnBoarding2ChildFragmentBinding? = null
    private var title: String = ""
    private var img: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(title: String, img: Int): OnBoarding2ChildFragment {

            val args = Bundle()
            args.putString("TITLE", title)
            args.putInt("IMAGE", img)

            val fragment = OnBoarding2ChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves the title empty and the image id at 0.
            title = it.getString("TITLE", "")
            img = it.getInt("IMAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A kept root may still be attached to its old parent. It is detached first because a view
        // that already has a parent cannot be added to another container.
        if (binding == null) {
            binding = FragmentOnBoarding2ChildFragmentBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image and text are bound only once for this instance. A later view creation returns
        // the kept binding, which already shows them.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Glide.with(requireContext()).load(img)
                .into(binding!!.imgSplash)
            binding!!.tvSplash.setText(title)
        }
    }
}
