/*
 * Base class for the app's activities. onCreate registers with the default EventBus, sets up
 * Firebase Analytics, may refresh a cached currency ratio, and starts TikTok tracking; onDestroy
 * unregisters. attachBaseContext wraps the context through LocaleHelper. showViewRejectPayment
 * opens a chain of bottom sheets, with isShowDialog keeping it to one at a time. The two tracker
 * methods need onCreate to have run first.
 */
package com.belmevex.migiihsk.view.activity

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.belmevex.migiihsk.model.premium.CurrencyRatio
import com.belmevex.migiihsk.view.fragment.premium.BsReasonRejectPayment
import com.belmevex.migiihsk.view.fragment.premium.BsSupportCountryCode
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.LocaleHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.api.CurrencyRatioApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.tiktok.TikTokBusinessSdk

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Lazy, so PreferenceHelper is built on first use with the activity as its context rather than
     * during construction.
     */
    val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(this)
    }

    val globalHelper: GlobalHelper by lazy {
        GlobalHelper()
    }
    /**
     * Assigned in onCreate; calling trackerScreen or trackerEvent before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * True while a reject-payment sheet is showing; the dismiss callbacks of both sheets set it
     * back to false.
     */
    private var isShowDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws on register if the class hierarchy has no @Subscribe method, so
        // eventTypeSave below is needed even though it does nothing here.
        EventBus.getDefault().register(this)
        firebaseAnalytics = Firebase.analytics

        // Runs on every creation of any subclass, so the due-check inside decides whether a
        // request is actually made.
        checkGetCurrencyRatio()
        TikTokBusinessSdk.initializeSdk(
            TikTokBusinessSdk.TTConfig(applicationContext)
                .setAppId("com.belmevex.migiihsk")
                .setTTAppId("YOUR_TIKTOK_APP_ID")
                .setLogLevel(TikTokBusinessSdk.LogLevel.INFO),
        )
        TikTokBusinessSdk.startTrack()
    }

    // Refreshes the cached currency ratio for Japanese users when the REST check is due.
    private fun checkGetCurrencyRatio() {
        val currentCountry = preferenceHelper.countryCode
        if (currentCountry == "jp") {
            // The due flag is cleared only after a non-null result, so a failed or empty response
            // leaves it set and the next activity creation retries.
            if (preferenceHelper.isRestAPI(globalHelper.checkRestApiCurrencyRatio)) {
                CurrencyRatioApi().getCurrencyRatio(
                    activity = null,
                    callback =
                        object : ObjectCallback<CurrencyRatio> {
                            override fun execute(data: CurrencyRatio?) {
                                if (data != null) {
                                    // Stored as a JSON string, so readers must parse it back with
                                    // Gson into CurrencyRatio.
                                    preferenceHelper.currencyRation = Gson().toJson(data)
                                    preferenceHelper.setCheckRestAPI(false, globalHelper.checkRestApiCurrencyRatio)
                                }
                            }
                        },
                )
            }
        }
    }

    /**
     * No-op hook delivered on the main thread; subclasses override it to react to EBusTypeSave
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventTypeSave(event: EBusTypeSave) {
    }

    fun showViewRejectPayment() {
        // Does nothing if a sheet is already up or the activity is finishing or destroyed, so
        // fragments are never shown on a dying activity.
        if (!isShowDialog && !this.isFinishing && !this.isDestroyed) {
            isShowDialog = true
            val dialogReasonRejectPayment =
                BsReasonRejectPayment.newInstance(
                    dismissCallback =
                        object : VoidCallback {
                            override fun execute() {
                                // Clearing the flag lets a later call open the sheet again.
                                isShowDialog = false
                            }
                        },
                    trackingCallback =
                        object : StringCallback {
                            override fun execute(key: String?) {
                                if (key != null) {
                                    // The key becomes the event name, logged with an empty value
                                    // through trackerEvent.
                                    trackerEvent(key, "")
                                }
                            }
                        },
                    actionCallback =
                        object : StringCallback {
                            override fun execute(key: String?) {
                                // Only "support" and "reason" are handled; any other key or null
                                // does nothing.
                                when (key) {
                                    "support" -> {
                                        val currentCountryCode = preferenceHelper.countryCode
                                        // The support sheet gets the stored country code, and its
                                        // own dismissal also clears isShowDialog.
                                        val dialogSupport =
                                            BsSupportCountryCode.newInstance(
                                                currentCountryCode,
                                                dismissCallback =
                                                    object : VoidCallback {
                                                        override fun execute() {
                                                            isShowDialog = false
                                                        }
                                                    },
                                            )
                                        if (!dialogSupport.isAdded) {
                                            dialogSupport.show(supportFragmentManager, dialogSupport.tag)
                                        }
                                    }

                                    "reason" -> {
                                        globalHelper.showDialogReasonRejectPayment(
                                            this@BaseActivity,
                                            preferenceHelper.idUser,
                                        )
                                    }
                                }
                            }
                        },
                )
            if (!dialogReasonRejectPayment.isAdded) {
                dialogReasonRejectPayment.show(supportFragmentManager, dialogReasonRejectPayment.tag)
            }
        }
    }

    fun trackerScreen(screenName: String) {
        val bundle =
            Bundle().apply {
                // SCREEN_VIEW with the SCREEN_NAME parameter is the Firebase Analytics
                // screen-tracking event.
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun trackerEvent(
        category: String,
        action: String,
    ) {
        val bundle =
            Bundle().apply {
                // The category is both the event name and the parameter key. For example,
                // trackerEvent("support", "") logs event "support" with support="".
                putString(category, action)
            }
        firebaseAnalytics.logEvent(category, bundle)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the context here applies the LocaleHelper locale before any resources are
        // loaded.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onDestroy() {
        // This pairs with the register in onCreate; without it the default EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
