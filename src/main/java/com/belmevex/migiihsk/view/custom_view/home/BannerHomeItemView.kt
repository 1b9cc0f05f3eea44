/*
 * Shows a single home banner image that forwards clicks, and hides it for premium users or when
 * there is no image URL. setDataSaleOff stores the premium flag and calls setupUI. If there is an
 * image and the user is not premium, setupUI sizes the image, reports a show event, loads the
 * image with Glide and sets up an animated click; otherwise it hides the view. initSuccess records
 * that a banner was set up, so that a later setPremium call can show it again only in that case.
 */
package com.belmevex.migiihsk.view.custom_view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.databinding.ItemViewBannerHomeBinding
import com.belmevex.migiihsk.viewmodel.listener.FourStringOneIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class BannerHomeItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding =
        ItemViewBannerHomeBinding.inflate(LayoutInflater.from(context), this, true)
    private var isPremium = false
    /**
     * Set to true only inside setupUI and never set back to false, even if a later call hides the
     * banner.
     */
    private var initSuccess = false

    fun setDataSaleOff(
        bannerIdShow: Int,
        action: String?,
        link: String?,
        _package: String?,
        name: String?,
        urlImage: String,
        itemBannerHomeClick: FourStringOneIntegerCallback?,
        trackEventClick: StringDoubleCallback?,
        isPremium: Boolean
    ) {
        this.isPremium = isPremium
        setupUI(
            bannerIdShow,
            action,
            link,
            _package,
            name,
            urlImage,
            itemBannerHomeClick,
            trackEventClick
        )
    }

    private fun setupUI(
        bannerIdShow: Int,
        action: String?,
        link: String?,
        _package: String?,
        name: String?,
        urlImage: String,
        itemBannerHomeClick: FourStringOneIntegerCallback?,
        trackEventClick: StringDoubleCallback?
    ) {
        // This is 4dp converted to pixels, so each outer margin (4 * margin) is 16dp.
        val margin = GlobalHelper().convertDpToPixel(4, context)
        if (urlImage.isNotEmpty() && !isPremium) {
            // Banner keeps a 67:22 ratio of the screen width minus the side margins
            val widthScreen = PreferenceHelper(context).widthScreen - (8 * margin)
            val heightLayoutBanner = (widthScreen * 22) / 67
            val bParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                heightLayoutBanner
            )
            bParams.setMargins(4 * margin, 4 * margin, 4 * margin, 4 * margin)
            binding.ivBanner.layoutParams = bParams
            binding.ivBanner.visibility = VISIBLE
            // The show event is reported each time setupUI shows the banner, before Glide finishes
            // loading.
            trackEventClick?.execute("trackerEvent", "Banner Ads_Show")
            Glide.with(context)
                .load(urlImage)
                .into(binding.ivBanner)

            binding.ivBanner.setOnClickListener {
                // The click reaches itemBannerHomeClick only through scaleAnimation's callback,
                // with the banner's fields passed on unchanged.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        itemBannerHomeClick?.execute(
                            action,
                            link,
                            _package,
                            name,
                            bannerIdShow
                        )
                    }
                }, 0.96f)
            }
            initSuccess = true
        } else {
            binding.ivBanner.visibility = GONE
        }
    }

    fun setPremium(isPremium: Boolean) {
        this.isPremium = isPremium
        // For a non-premium user the banner reappears only if setupUI once succeeded; otherwise it
        // stays hidden.
        binding.ivBanner.visibility = if (isPremium || !initSuccess) GONE else VISIBLE
    }
}
