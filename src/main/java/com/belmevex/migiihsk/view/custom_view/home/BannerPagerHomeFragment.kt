/*
 * Shows one page of a home banner pager: an image that sends a JSON string and a tracking event
 * through a callback when clicked. newInstance packs the image, action, name and JSON into the
 * arguments and sets the callback. onCreate unpacks them with empty-string defaults, and
 * onViewCreated loads the image with Glide and sets up the click. A click does anything only when
 * action is non-empty. It then runs the scale animation and calls the callback twice: first with
 * the JSON, then with a tracking event.
 */
package com.belmevex.migiihsk.view.custom_view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.databinding.FragmentBannerPagerHomeBinding
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class BannerPagerHomeFragment : Fragment() {
    private var binding: FragmentBannerPagerHomeBinding? = null

    private var image: String? = null
    private var action: String? = null

    /**
     * These are public but are overwritten from the arguments in onCreate, so values set before
     * that are replaced.
     */
    var jsonTop2: String? = null
    var name: String? = null

    /**
     * This is public and read at click time, so code outside the fragment can replace it at any
     * point before a click.
     */
    var itemClick: StringDoubleCallback? = null

    companion object {
        fun newInstance(
            jsonTop2: String,
            image: String,
            action: String,
            name: String,
            itemClick: StringDoubleCallback?
        ): BannerPagerHomeFragment {
            val newFragment = BannerPagerHomeFragment()
            val args = Bundle()
            args.putString("IMG", image)
            args.putString("ACTION", action)
            args.putString("NAME", name)
            args.putString("JSON_TOP_2", jsonTop2)

            newFragment.arguments = args
            // The click callback is kept only in a field; a page the system recreates gets it
            // again from BannerPagerAdapter.
            newFragment.setListener(itemClick)

            return newFragment
        }
    }

    private fun setListener(itemClick: StringDoubleCallback?) {
        this.itemClick = itemClick

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default "" applies only when a key is absent or its value is null; newInstance
        // always stores non-null strings.
        if (arguments != null) {
            arguments?.let {
                image = it.getString("IMG", "")
                action = it.getString("ACTION", "")
                name = it.getString("NAME", "")
                jsonTop2 = it.getString("JSON_TOP_2", "")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBannerPagerHomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty image skips loading and leaves ivBanner with whatever its layout shows.
        if (!image.isNullOrEmpty())
            Glide.with(this)
                .load(image ?: "")
                .into(binding!!.ivBanner)

        binding!!.cardView.setOnClickListener {
            // The value of action is never passed on; it only decides whether a click does
            // anything.
            if (!action.isNullOrEmpty())
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The order is fixed: the JSON goes out first with an empty second value,
                        // then the tracking event that includes the banner name.
                        itemClick?.execute(
                            jsonTop2 ?: "",
                            ""
                        )
                        itemClick?.execute(
                            "trackerEvent",
                            "Banner Pager Ads_Click_$name"
                        )
                    }
                }, 0.96f)
        }
    }
}
