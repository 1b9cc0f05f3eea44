/*
 * Builds banner pages for a ViewPager from a fixed list of ObjectSlideImage items and loads each
 * image with Glide. instantiateItem inflates each page view, adds it to the container and returns
 * it as the page key. isViewFromObject compares that key by identity, and destroyItem removes it.
 * Tapping a banner with a non-empty action runs a scale animation and then reports twice through
 * StringDoubleCallback.
 */
package com.belmevex.migiihsk.view.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.ObjectSlideImage
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class ViewPagerSlideAdapter(
    val context: Context,
    private val listData: ArrayList<ObjectSlideImage>,
    val itemClick: StringDoubleCallback?
) :
    PagerAdapter() {
    override fun getCount(): Int {
        return listData.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Pages are keyed by their own root view, so a reference comparison is enough.
        return `object` === view
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as? View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // The view is inflated without attaching and is added to the container once, at the end.
        val view = inflater.inflate(R.layout.item_slide_image, container, false)
        val imgItem = view.findViewById<ImageView>(R.id.iv_banner)!!

        if (position < count) {
            val item = listData[position]

            // An empty image string skips loading entirely.
            if (item.image.isNotEmpty()) {
                Glide.with(context)
                    .load(item.image)
                    .into(imgItem)
            }

            imgItem.setOnClickListener {
                // Banners with an empty action ignore taps. The first call passes jsonTop2 with an
                // empty second argument, and the second passes a tracking event named after the
                // banner.
                if (item.action.isNotEmpty()) {
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            itemClick?.execute(item.jsonTop2, "")
                            itemClick?.execute("trackerEvent","Banner Pager Ads_Click_" + item.name)
                        }
                    }, 0.96F)
                }
            }
        }
        container.addView(view)

        return view
    }
}
