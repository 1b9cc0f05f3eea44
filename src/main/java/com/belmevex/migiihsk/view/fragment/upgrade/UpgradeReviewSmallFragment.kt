/*
 * Works like UpgradeReviewFragment but over the small layout binding. newInstance packs image,
 * title and text into arguments. onViewCreated fills the title and text and picks the image source
 * by the http prefix: Glide for addresses, a drawable lookup by name otherwise. The binding is
 * held only between onCreateView and onDestroyView.
 */
package com.belmevex.migiihsk.view.fragment.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.databinding.FragmentUpgradeReviewSmallBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.bumptech.glide.Glide

/**
 * One page of the small premium review pager: an image, a title and a text. The image is either a
 * drawable name (e.g. "ic_update_unlock") or an address of an in-house ad image.
 */
class UpgradeReviewSmallFragment : BaseFragment() {
    private var binding: FragmentUpgradeReviewSmallBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpgradeReviewSmallBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = arguments?.getString("IMAGE") ?: ""
        binding!!.tvTitle.text = arguments?.getString("TITLE") ?: ""
        binding!!.tvContent.text = arguments?.getString("CONTENT") ?: ""
        // This is a plain prefix test: any text starting with http, https included, goes to Glide,
        // and everything else is treated as a drawable name.
        if (image.startsWith("http")) {
            Glide.with(this).load(image).into(binding!!.ivReview)
        } else {
            val id = resources.getIdentifier(image, "drawable", requireContext().packageName)
            if (id != 0) binding!!.ivReview.setImageResource(id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view tree while the fragment object itself can
        // outlive its view.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(image: String, title: String, content: String) =
            UpgradeReviewSmallFragment().apply {
                arguments = Bundle().apply {
                    putString("IMAGE", image)
                    putString("TITLE", title)
                    putString("CONTENT", content)
                }
            }
    }
}
