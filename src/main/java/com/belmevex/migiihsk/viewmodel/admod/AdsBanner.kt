/*
 * Decides whether a banner ad may appear and, if so, builds an AdView sized to a caller's
 * container, adds it there and loads it. Settings are read once from PreferenceHelper in init, so
 * an existing instance does not see later preference changes. When an adaptive banner loads, its
 * measured height is passed to BannerEvent, and the last usable height is kept in preferences.
 * Opening an ad stores a timestamp that the show check reads on later calls.
 */
package com.belmevex.migiihsk.viewmodel.admod

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.util.Random

class AdsBanner(
    private val context: Context,
    private val bannerEvent: BannerEvent,
    private val removeAdsListener: VoidCallback?
) : AdListener() {

    /**
     * Wait after the last ad open during which no banner is shown; isShowAble adds it to a
     * millisecond timestamp.
     */
    private var adpress = 0
    private var isPremium = false
    private lateinit var idBanner: String
    /**
     * Chance of showing a banner, compared against a uniform value in [0, 1); a value of 0.25
     * shows on about a quarter of calls.
     */
    private var probBanner = 0f
    private var preferenceHelper: PreferenceHelper

    init {

        preferenceHelper = PreferenceHelper(context)

        initDataBanner()
    }

    private fun initDataBanner() {
        adpress = preferenceHelper.adpress
        probBanner = preferenceHelper.banner
        isPremium = preferenceHelper.isPremium
        idBanner = preferenceHelper.idBanner
    }

    /**
     * Returns without touching the container when isShowAble says no; otherwise each call adds one
     * more AdView child to the container.
     */
    fun createBanner(containerView: LinearLayout, windowManager: WindowManager, isMedium: Boolean) {

        if (!isShowAble()) {
            return
        }

        val adParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val adView = AdView(context)

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // A container that has not been laid out reports width 0, so the screen width is used
        // instead; for example, 1080 px at density 2.75 gives an adaptive width of 392 dp.
        val widthPixels = containerView.width.takeIf { it != 0 } ?: outMetrics.widthPixels
        val adWidth = (widthPixels.toFloat() / density).toInt()

        val adSize = if (isMedium) {
            AdSize.MEDIUM_RECTANGLE
        } else {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        }

        adView.adSize = adSize
        adView.adUnitId = idBanner
        adView.layoutParams = adParams

        val adRequestBuilder = AdRequest.Builder()

        containerView.addView(adView)
        adView.loadAd(adRequestBuilder.build())

        val adlistener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()

                if (isMedium) {
                    containerView.setBackgroundResource(R.drawable.bg_white_3)
                } else {
                    containerView.setBackgroundColor(Color.WHITE)
                }

                // Heights settle only after layout, so a one-shot global layout listener reads the
                // height again and removes itself after its first pass.
                val vto = containerView.viewTreeObserver
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        containerView.requestLayout()
                        if (!isMedium) {
                            var actualHeight = containerView.height

                            // A height of 450 px or more is replaced by the last stored height, a
                            // height from 1 to 449 px is saved for that purpose, and 0 is neither
                            // saved nor replaced.
                            if (actualHeight >= 450) {
                                actualHeight = preferenceHelper.heightBanner
                            } else {
                                if (actualHeight > 0) {
                                    preferenceHelper.heightBanner = actualHeight
                                }
                            }

                            bannerEvent.updateContentViewWithBanner(actualHeight)
                        }
                        containerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
                containerView.requestLayout()

                // This report uses the height before layout, which may still be 0; the listener
                // above sends a second, settled value.
                if (!isMedium) {
                    var actualHeight = containerView.height

                    if (actualHeight >= 450) {
                        actualHeight = preferenceHelper.heightBanner
                    }

                    bannerEvent.updateContentViewWithBanner(actualHeight)
                }

            }

            override fun onAdOpened() {
                super.onAdOpened()
                // The stored open time makes both isShowAble and AdsInterval hold back ads until
                // adpress milliseconds have passed.
                val currentTimeMillis = System.currentTimeMillis()
                preferenceHelper.lastTimeClickAds = currentTimeMillis

                removeAdsListener?.execute()
            }
        }

        adView.adListener = adlistener
    }

    /**
     * Premium users never see banners. Other users are blocked within adpress ms of the last ad
     * open, and after that they pass with probability probBanner. For example, a last open at
     * 10,000 with adpress 30,000 blocks banners until 40,000.
     */
    private fun isShowAble(): Boolean {
        if (isPremium) return false
        val random = Random()
        val lastClick = preferenceHelper.lastTimeClickAds
        val currentTimeMillis = System.currentTimeMillis()
        return if (currentTimeMillis < lastClick + adpress) false else probBanner >= random.nextFloat()
    }
}
