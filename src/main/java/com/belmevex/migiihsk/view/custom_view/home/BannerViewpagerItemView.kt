/*
 * A ViewPager that shows banner ads as a slideshow and advances the slides itself. setDataSaleOff
 * stores the premium flag and click callback, then builds slides from banners that have both an
 * image and an action. The pager is hidden when the list is empty or the user is premium. A
 * CountDownTimer moves to the next page every three seconds and wraps back to the first page.
 * setIsPremium can show the pager again later, but only after an earlier setup succeeded.
 */
package com.belmevex.migiihsk.view.custom_view.home

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.model.ObjectSlideImage
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.view.adapter.home.ViewPagerSlideAdapter
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson

class BannerViewpagerItemView : ViewPager {

    /**
     * Count of built slides, cached so the timer can tell when to wrap to page 0.
     */
    private var sizeBannerPager = 0
    private var timer: CountDownTimer? = null
    private var myHandler: Handler? = null
    private var isPremium: Boolean = false
    /**
     * Set once setup has run for a non-empty, non-premium list; setIsPremium checks it before
     * showing the view.
     */
    private var initSuccess = false
    private var itemClick: StringDoubleCallback? = null
    private var bannerPagerAdapter: ViewPagerSlideAdapter? = null
    private var listObjectSlide: ArrayList<ObjectSlideImage> = ArrayList()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

    }

    fun setDataSaleOff(
        istTop2: ArrayList<BannerAdsObject>,
        itemClick: StringDoubleCallback?,
        isPremium: Boolean
    ) {
        this.isPremium = isPremium
        this.itemClick = itemClick
        setupUI(istTop2, itemClick)
    }

    private fun setupUI(top2: ArrayList<BannerAdsObject>, itemClick: StringDoubleCallback?) {
        // A premium user never gets a pager or timer; the view just collapses.
        if (top2.isEmpty() || isPremium) visibility = View.GONE
        else {
            setupBannerPager(top2, itemClick)
            initSuccess = true
        }
    }


    private fun setupBannerPager(listTop2: ArrayList<BannerAdsObject>, itemClick: StringDoubleCallback?) {
        context ?: return
        // A 16dp side margin converted to pixels, used in the height formula below.
        val minX = GlobalHelper().convertDpToPixel(16, context)
        listObjectSlide.clear()
        listTop2.forEach { bannerAdsObject ->
            if (bannerAdsObject.image != null && bannerAdsObject.action != null) {
                listObjectSlide.add(
                    ObjectSlideImage(
                        Gson().toJson(bannerAdsObject),
                        bannerAdsObject.image ?: "",
                        bannerAdsObject.action ?: "",
                        bannerAdsObject.name ?: ""

                    )
                )
            }
        }

        sizeBannerPager = listObjectSlide.size

        if (listObjectSlide.size > 0) {
            visibility = View.VISIBLE
            // Reports one show event through the same callback used for clicks.
            itemClick?.execute("trackerEvent", "Banner Pager Ads_Show")

            //set Layout pager
            layoutParams.apply {
                // Sets a 67:38 aspect ratio on the width minus both margins, then adds one margin,
                // using integer math. For example, width 1080 and margin 48 give (984 × 38) / 67 =
                // 558, plus 48 = 606.
                height = PreferenceHelper(context).widthScreen.minus(minX * 2)
                    .times(38)
                    .div(67)
                    .plus(minX)
            }

            //setup Pager
            bannerPagerAdapter =
                ViewPagerSlideAdapter(context, listObjectSlide, itemClick)
            adapter = bannerPagerAdapter

            if (listObjectSlide.size > 1) {
                if (myHandler == null) myHandler = Handler(Looper.myLooper()!!)
                myHandler?.postDelayed({ loadSlideViewpager }, 3000)
            }

        } else visibility = View.GONE
        // Runs even when the view was just hidden; with one slide the timer fires once and is not
        // restarted.
        setupAutoPager()
    }

    private fun setupAutoPager() {
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Wraps after the last page; with 3 slides, page 2 + 1 = 3 becomes 0.
                var currentPage = currentItem + 1
                if (currentPage == sizeBannerPager) {
                    currentPage = 0
                }
                try {
                    setCurrentItem(currentPage, true)
                } catch (e: OutOfMemoryError) {
                    Log.e("error", "OutOfMemoryError")
                } catch (e: IllegalStateException) {
                    Log.e("error", "IllegalStateException")
                } catch (e: IllegalArgumentException) {
                    Log.e("error", "IllegalArgumentException")
                }
                // Restarts itself only for multi-slide lists, giving a repeating three-second
                // cycle.
                if (sizeBannerPager > 1) timer!!.start()
            }

        }
        timer?.start()
    }

    private val loadSlideViewpager: Runnable = object : Runnable {
        override fun run() {
            if (listObjectSlide.size > 1) {
                var position = currentItem + 1
                // Same wrap rule as the timer: stepping past the last index goes back to 0.
                position = when (position) {
                    listObjectSlide.size -> 0
                    else -> position
                }
                currentItem = position
                myHandler?.postDelayed(this, 3000)
            } else myHandler?.removeCallbacks(this)
        }
    }

    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
        // Only reveals the view; passing true just stores the flag and leaves visibility as it is.
        if (!isPremium && initSuccess) visibility = View.VISIBLE
    }
}
