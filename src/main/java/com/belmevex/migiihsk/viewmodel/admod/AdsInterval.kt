/*
 * Keeps one interstitial ad preloaded and shows it on request, subject to premium status, the
 * app-open count, two cooldowns and a random chance read from PreferenceHelper. Loading starts in
 * init and is requested again from the full-screen callbacks, so a new ad starts loading as soon
 * as the current one shows. Callers can queue an explain-question callback and a bundle callback
 * before showing. Both run when the ad is dismissed and are then cleared, so each fires at most
 * once. Both show methods cast the context to Activity, so it must be one.
 */
package com.belmevex.migiihsk.viewmodel.admod

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Random

class AdsInterval(private val context: Context) : AdListener() {

    private var preferenceHelper: PreferenceHelper
    /**
     * Holds the loaded ad. It is null before a load finishes, after a failed load, and once an ad
     * has been shown.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var adpress = 0
    private var interstitial = 0f
    /**
     * Minimum gap in milliseconds between shown interstitials; adShowAble adds it to
     * lastTimeShowAdsInter.
     */
    private var intervalAdsInter = 0
    private var onCloseListener: VoidCallback? = null
    private var onCloseAdsEarExplainQuestion: VoidCallback? = null
    /**
     * dataBundle and itemTheoryCallback are set together by setClosedIntervalBundleItemTheory and
     * cleared together on dismissal.
     */
    private var dataBundle: Bundle? = null
    private var itemTheoryCallback: ObjectCallback<Bundle>? = null

    private lateinit var idInter: String


    init {
        preferenceHelper = PreferenceHelper(context)

        initDataInterval()
        createFullAds()
    }

    private fun initDataInterval() {
        interstitial = preferenceHelper.interstitial
        adpress = preferenceHelper.adpress
        intervalAdsInter = preferenceHelper.intervalAdsInter
        idInter = preferenceHelper.idInterstitial
    }

    /**
     * The null check keeps a loaded ad from being replaced. The reference is cleared when an ad
     * shows, so the reload from onAdShowedFullScreenContent goes ahead. The reload from
     * onAdDismissedFullScreenContent returns early if that earlier reload has already finished.
     */
    fun createFullAds() {
        if (mInterstitialAd != null) return

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
                context,
                idInter,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd
                        mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {

                                onCloseAdsEarExplainQuestion?.execute()

                                itemTheoryCallback?.execute(dataBundle)

                                // Clearing after running keeps these callbacks from firing again
                                // when a later ad is dismissed.
                                dataBundle = null
                                onCloseAdsEarExplainQuestion = null
                                itemTheoryCallback = null

                                createFullAds()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null
                                createFullAds()
                            }

                            override fun onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }
                        }
                    }

                    // Nothing in this callback retries; another ad is requested only when
                    // createFullAds is called again.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }
                }
        )
    }

    /**
     * Shows whenever an ad is loaded, skipping adShowAble. It does not record
     * lastTimeShowAdsInter, so it does not delay the next showIntervalAds.
     */
    fun showIntervalAdsFull() {
        if (mInterstitialAd == null) return
        mInterstitialAd!!.show(context as Activity)
    }

    /**
     * The show time is recorded only when the ad is actually shown, and that starts the
     * intervalAdsInter cooldown.
     */
    fun showIntervalAds() {
        if (mInterstitialAd == null) return
        if (adShowAble()) {
            mInterstitialAd!!.show(context as Activity)
            preferenceHelper.lastTimeShowAdsInter = System.currentTimeMillis()
        }
    }

    /**
     * Checks run in this order: premium status, the app-open count, adpress ms since the last ad
     * open, intervalAdsInter ms since the last interstitial, and then a random draw. With
     * interstitial at 0.4, about 40% of the calls that reach the draw pass. For example, a show at
     * 50,000 with intervalAdsInter 60,000 blocks interstitials until 110,000.
     */
    fun adShowAble(): Boolean {
        val random = Random()
        val isPremium = preferenceHelper.isPremium
        if (isPremium) {
            return false
        }

        val openApp = preferenceHelper.countOpenApp

        // Open counts from 0 through 3 block ads, so showing needs at least a fourth open.
        if (openApp <= 3) {
            return false
        }

        val lastClick = preferenceHelper.lastTimeClickAds
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis < lastClick + adpress) {
            return false
        }

        val lastTimeInter = preferenceHelper.lastTimeShowAdsInter

        return if (currentTimeMillis < lastTimeInter + intervalAdsInter) {
            false
        } else interstitial >= random.nextFloat()

    }

    override fun onAdClosed() {
        super.onAdClosed()
        onCloseListener?.execute()
    }

    /**
     * Replaces any earlier listener; the new one runs once, on the next dismissal.
     */
    fun setonCloseAdsEarExplainQuestion(listener: VoidCallback) {
        this.onCloseAdsEarExplainQuestion = listener
    }

    /**
     * Keeps both values for the next dismissal, when the bundle is handed to the callback.
     */
    fun setClosedIntervalBundleItemTheory(dataBundle: Bundle, itemTheoryCallback: ObjectCallback<Bundle>) {
        this.dataBundle = dataBundle
        this.itemTheoryCallback = itemTheoryCallback
    }
}
