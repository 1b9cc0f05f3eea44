/*
 * Hosts the single navigation container and turns string events from HomeItemViewModel into
 * actions such as loading ads, showing premium sheets, scheduling reminders and restarting. Most
 * observers reset their event to an empty string before acting, so a value LiveData delivers again
 * does not run twice. Google Play Billing connects once in onCreate. querySkuDetails caches
 * product details and writes prices and sale lists into preferenceHelper, and querySkuHistory
 * reconciles owned purchases with the stored premium flags. New, restored and historic purchases
 * all pass through handlePurchase or the same expiry bookkeeping and are posted to the server by
 * syncVerifiedGoogle, while alarms and a bundled zipped database are prepared from stored
 * preferences and assets.
 */
package com.belmevex.migiihsk.view.activity

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ActivityMainBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam_online.ObjectNotifyExamOnline
import com.belmevex.migiihsk.model.premium.DetailSku
import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.belmevex.migiihsk.model.user.TransactionDetails
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.custom_view.dialog.BsUpgradeFragment
import com.belmevex.migiihsk.viewmodel.admod.AdsBanner
import com.belmevex.migiihsk.viewmodel.admod.AdsInterval
import com.belmevex.migiihsk.viewmodel.admod.BannerEvent
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.notify.DeviceBootReceiver
import com.belmevex.migiihsk.viewmodel.notify.ExamOnlineNotifyService
import com.belmevex.migiihsk.viewmodel.notify.ReminderService
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.TTPurchaseInfo
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements BannerEvent so the banner loader can call updateContentViewWithBanner and reserve
 * room under the navigation host. Premium and purchase state lives in preferenceHelper, not in
 * fields here, so every query path re-reads it. Work done inside billing callbacks reaches the UI
 * and the view model through runOnUiThread.
 */
class MainActivity : BaseActivity(), BannerEvent {
    /**
     * Set to true by itemPremiumClick and passed to every later BsUpgradeFragment, so those sheets
     * know a package was already picked during this activity's life. Nothing in this class sets it
     * back to false.
     */
    private var checkUserClickedPackageIAP: Boolean = false
    /**
     * True only between a successful billing setup and a disconnect. actionPremiumStore and
     * querySkuRestore show result dialog 0 instead of acting while it is false, and onDestroy ends
     * the connection only when it is true.
     */
    private var isSetupPurchase = false
    /**
     * Time in milliseconds of the last back press on the home screen. A second press within 3000
     * ms of it leaves the app.
     */
    private var sayBackPress: Long = 0
    /**
     * Guards against stacking premium sheets. showPremiumBottomSheet sets it, and the sheet's
     * dismiss callback or a failed show clears it.
     */
    private var isShowPremiumBottomSheet = false
    private var upgradeBsFragment: BsUpgradeFragment? = null

    internal lateinit var binding: ActivityMainBinding

    private var billingClient: BillingClient? = null
    /**
     * Subscription details followed by in-app details, replaced as a whole once both store queries
     * return. It stays null until then, and actionPremiumStore refuses to buy while it is null or
     * empty.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Created when the "ON_LOAD_ADS" event arrives and cleared in onDestroy, so every use goes
     * through a safe call and does nothing before ads are loaded.
     */
    var adsInterval: AdsInterval? = null
    /**
     * Last keyboard height sent to the view model, or 0 while the keyboard is closed. The layout
     * listener compares against it so that only changes are reported.
     */
    private var keypadHeightFix = 0
    /**
     * True while the ads-or-upgrade dialog is open. Both of that dialog's callbacks clear it, and
     * the interval-ad observer shows nothing new while it is set.
     */
    internal var dialogShowing = false

    internal val viewModel: HomeItemViewModel by viewModels()

    /**
     * Runs on every layout pass of the container and measures the keyboard as the part of the root
     * view below the visible frame. Example: root height 2000 and rect.bottom 1200 give a height
     * of 800, which is above 300 (15%), so 1200 is sent. A 100 px navigation bar stays under the
     * threshold and counts as a closed keyboard.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        binding.viewContainer.getWindowVisibleDisplayFrame(rect)
        val screenHeight = binding.viewContainer.rootView.height

        // rect.bottom is the position above soft keypad or device button.
        // if keypad is shown, the rect.bottom is smaller than that before.
        val keypadHeight = screenHeight - rect.bottom

        // The 15% threshold separates a soft keyboard from system bars. A new value is reported
        // only when the height changes, so repeated layout passes with the keyboard open send
        // nothing.
        if (keypadHeight > screenHeight * 0.15) {
            if (keypadHeightFix != keypadHeight) {
                keypadHeightFix = keypadHeight
                viewModel.setEventKeyboard(rect.bottom)
            }
        } else { // keyboard is closed
            if (keypadHeightFix != 0) {
                keypadHeightFix = 0
                viewModel.setEventKeyboard(0)
            }
        }
    }

    /**
     * Handles the two payment-contact choices: 0 opens an email to the order address with the
     * stored country code, and 1 opens the support chat page. Any other value or null does
     * nothing.
     */
    private val clickTransferPayment = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == 0) {
                globalHelper.sendEmail(
                    this@MainActivity,
                    getString(R.string.order_migii),
                    preferenceHelper.countryCode
                )
            } else if (integer == 1) {
                globalHelper.visit(this@MainActivity, "https://chat.example/support")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate so that the window and all inflated views pick
        // up the night or day style kept in preferences.
        setTheme(if (preferenceHelper.isNightMode) R.style.AppTheme_Night else R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // On API 21 and later the app draws the status bar background itself and makes it
        // transparent. On API 19 and 20 the older translucent flag gives a similar see-through
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //lollipop or above
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Forces AppCompat into day mode for the whole process, so the night look comes only from
        // the theme chosen above and never from the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets content lay out under the status bar while keeping insets stable when system bars
        // show or hide.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The listener stays registered for the activity's whole life, and keyboard changes reach
        // fragments only through viewModel.setEventKeyboard.
        binding.viewContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Stores the distinct device language codes as JSON, and only when at least one exists, so
        // an empty result keeps any earlier value.
        getSupportLanguages().let {
            if (it.isNotEmpty()) preferenceHelper.languageSupportRecognizer = Gson().toJson(it)
        }

        // Premium users get messaging auto-init turned off and their token deleted, and everyone
        // else gets auto-init back on and a token request with an empty listener, which only
        // triggers token creation. Each branch runs on a new thread.
        try {
            if (preferenceHelper.isPremium) {
                Thread {
                    try {
                        FirebaseMessaging.getInstance().isAutoInitEnabled = false
                        FirebaseMessaging.getInstance().deleteToken()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }.start()
            } else {
                Thread {
                    try {
                        FirebaseMessaging.getInstance().isAutoInitEnabled = true
                        FirebaseMessaging.getInstance().token.addOnCompleteListener {}
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }.start()
            }
        } catch (e: IllegalStateException) {
        }


        // Billing setup is asynchronous, so prices and purchase history arrive later through
        // callbacks and events while the rest of onCreate goes on.
        initInAppPurchase()
        // Runs on the main thread, and on first launch it copies and unzips the bundled archive
        // before onCreate returns.
        saveDataVoiky()

        // A restart request is cleared first and then handled, so a redelivered value cannot start
        // a second restart.
        viewModel.getEventOnRestart().observe(this) {
            if (it == "ON_RESTART_APP") {
                viewModel.setEventOnRestart("")
                restartApp()
            }
        }

        viewModel.getEventSetUpNotify().observe(this) {
            if (it == "ON_EVENT_SETUP_NOTIFY") {
                viewModel.setEventSetUpNotify("")
                // On API 31 and later the reminder is scheduled only when the package holds
                // SCHEDULE_EXACT_ALARM. Otherwise the event is consumed and nothing is scheduled.
                // setUpNotify checks again with canScheduleExactAlarms.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(
                        Manifest.permission.SCHEDULE_EXACT_ALARM, packageName
                    )
                ) {
                    setUpNotify()
                }
            }
        }

        viewModel.getEventLoadAds().observe(this) {
            if (it == "ON_LOAD_ADS") {
                viewModel.setEventLoadAds("")

                // Once the banner is ready, its callback passes the ad view's height to
                // updateContentViewWithBanner, so the navigation host's bottom margin matches the
                // banner and content is not hidden behind it.
                val adsModBanner = AdsBanner(applicationContext, this, object : VoidCallback {
                    override fun execute() {
                        updateContentViewWithBanner(binding.containerAdView.adView.height)
                    }
                })
                binding.containerAdView.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                adsModBanner.createBanner(binding.containerAdView.adView, getWindowManager(), false)
                // A new AdsInterval replaces any earlier one each time this event arrives.
                adsInterval = AdsInterval(this)
            }
        }

        // Hides the banner, removes the reserved margin and passes an "ON_REMOVE_ADS" event on to
        // observers. This event is not reset, so a redelivery repeats these same steps.
        viewModel.getEventUpgradePremium().observe(this) {
            if (it == "ON_UPGRADE_PREMIUM") {
                binding.containerAdView.adView.visibility = View.GONE
                updateContentViewWithBanner(0)
                viewModel.setEventRemoveAds("ON_REMOVE_ADS")
            }
        }

        viewModel.getEventShowIntervalAds().observe(this) {
            if (it == "ON_INTERVAL_ADS") {
                viewModel.setEventShowIntervalAds("")

                // Counter 0 (first use) or above 10 shows the ads-or-upgrade dialog and resets the
                // counter to 1. Any other value adds one and shows an interstitial. Example: after
                // a dialog the counter is 1, ten events raise it to 11 and each shows an ad, and
                // the next event opens the dialog again. Both paths need adShowAble(), and an open
                // dialog blocks the first path without changing the counter.
                if ((preferenceHelper.countShowDialogAdsOrUpgrade > 10 || preferenceHelper.countShowDialogAdsOrUpgrade == 0) && adsInterval?.adShowAble() == true) {
                    if (!dialogShowing) {
                        preferenceHelper.countShowDialogAdsOrUpgrade = 1
                        dialogShowing = true
                        globalHelper.showDialogAdsOrUpgrade(this,
                            object : IntegerCallback {
                                override fun execute(integer: Int?) {
                                    dialogShowing = false
                                    // Choice 1 opens the premium sheet. Any other choice takes the
                                    // same steps as the premium-upgrade path (hide the banner,
                                    // zero the margin, send "ON_REMOVE_ADS"). Dismissing the
                                    // dialog shows the interstitial instead.
                                    if (integer == 1) {
                                        viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                                    } else {
                                        binding.containerAdView.adView.visibility = View.GONE
                                        updateContentViewWithBanner(0)
                                        viewModel.setEventRemoveAds("ON_REMOVE_ADS")
                                    }
                                }

                            }, object : VoidCallback {
                                override fun execute() {
                                    dialogShowing = false
                                    adsInterval?.showIntervalAds()
                                }
                            })
                    }
                } else if (adsInterval?.adShowAble() == true) {
                    preferenceHelper.countShowDialogAdsOrUpgrade = preferenceHelper.countShowDialogAdsOrUpgrade + 1
                    // The counter has already gone up, so an out-of-memory failure while showing
                    // the ad still counts as a shown ad for the dialog rhythm.
                    try {
                        adsInterval?.showIntervalAds()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    }
                }
            }
        }

        viewModel.getEventShowIntervalAdsFull().observe(this) {
            if (it == "ON_INTERVAL_ADS") {
                viewModel.setEventShowIntervalAdsFull("")

                // The full-screen variant listens on its own LiveData and uses the same
                // "ON_INTERVAL_ADS" string. It bypasses the dialog counter and is skipped only for
                // premium users.
                if (!preferenceHelper.isPremium) {
                    try {
                        adsInterval?.showIntervalAdsFull()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // The value is either a product id or "onPremium_restore". Unlike the other events it is
        // cleared after handling, so onPremiumClick sees the value before it is reset.
        viewModel.getEventClickPremium().observe(this) {
            if (it.isNotEmpty()) {
                onPremiumClick(it)
                viewModel.setEventClickPremium("")
            }
        }

        viewModel.getEventShowPremiumBs().observe(this) {
            if (it == "ON_SHOW_PREMIUM_BS") {
                viewModel.setEventShowPremiumBs("")
                // showPremiumBottomSheet does nothing while a sheet is already shown, so repeated
                // events cannot stack sheets.
                showPremiumBottomSheet()
            }
        }

        viewModel.getEventSetUpNotifyExamOnline().observe(this) {
            if (it == "ON_EVENT_SETUP_NOTIFY_EXAM_ONLINE") {
                viewModel.setEventSetUpNotifyExamOnline("")

                // Rebuilds the single online-exam alarm from the stored notice list. See
                // setNotificationExamOnline.
                setNotificationExamOnline()
            }
        }

        viewModel.getEventCallApiScoreWritingResult().observe(this) {
            if (it != null) {
                // Each non-null result starts a coroutine in a new main-thread scope that is not
                // tied to this activity's lifecycle.
                CoroutineScope(Dispatchers.Main).launch {
                    submitExamScoreWriting(it)
                }
            }
        }

        // The device upload happens once, because the flag is saved right after the call whatever
        // the upload's outcome.
        if (!preferenceHelper.isSyncManagerDevice) {
            globalHelper.uploadDataDevice(this, preferenceHelper.getInfoUser(1))
            preferenceHelper.isSyncManagerDevice = true
        }

        // One request per HSK level 1 to 6. A non-empty reply stores that level's question count,
        // and unparsable JSON or missing questions store 0. An empty or null reply leaves the
        // earlier count untouched.
        for (level in 1..6)
            MigiiApiHelperV2().getListExamIds(level, getInfoUser(), null, object : ObjectCallback<String?>{
                override fun execute(obj: String?) {
                    if (!obj.isNullOrEmpty()) {
                        val jsonExamObject = try {
                            Gson().fromJson(obj, JSONExamObject::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        preferenceHelper.setNumberExamByLevelHSK(jsonExamObject?.questions?.size ?: 0, level)
                    }
                }
            })
    }

    private fun initInAppPurchase() {
        // purchasesUpdatedListener receives the result of every purchase flow launched later by
        // actionPremiumStore.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build()
        // Details are queried, and history reconciled, only after a successful setup. A disconnect
        // just clears isSetupPurchase and does not reconnect, so buying and restoring are refused
        // until the activity is created again.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    isSetupPurchase = true
                    querySkuDetails()

                    querySkuHistory()
                }
            }

            override fun onBillingServiceDisconnected() {
                isSetupPurchase = false
            }
        })
    }

    /**
     * Builds 5 base subscription ids plus 9 sale variants of each, with suffixes sale10 to sale90
     * from i * 10, giving 50 ids in all.
     */
    private fun querySkuDetails() {
        val skuList: MutableList<String> = java.util.ArrayList()
        skuList.add("migii_hsk_3months_auto")
        skuList.add("migii_hsk_6months_auto")
        skuList.add("migii_hsk_12months_auto")
        skuList.add("migii_hsk_mia_3months")
        skuList.add("migii_hsk_mia_12months")

        for (i in 1..9) {
            skuList.add("migii_hsk_3months_auto_sale" + i * 10)
            skuList.add("migii_hsk_6months_auto_sale" + i * 10)
            skuList.add("migii_hsk_12months_auto_sale" + i * 10)

            // mia
            skuList.add("migii_hsk_mia_3months_sale" + i * 10)
            skuList.add("migii_hsk_mia_12months_sale" + i * 10)
        }

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        // The in-app query is made inside the subscription callback, so both result sets are
        // merged only when both have returned. Response codes are not checked, and a null or empty
        // list simply adds nothing.
        billingClient!!.querySkuDetailsAsync(
            params.build()
        ) { _, skuDetails ->

            val skuListInapp: MutableList<String> = java.util.ArrayList()
            // 3 base one-time products plus 9 sale variants of each make 30 in-app ids.
            skuListInapp.add("migii_hsk_lifetime_auto")
            skuListInapp.add("migii_hsk_mia_token")
            skuListInapp.add("migii_hsk_mia_lifetime")

            for (i in 1..9) {
                skuListInapp.add("migii_hsk_lifetime_auto_sale" + i * 10)
                skuListInapp.add("migii_hsk_mia_token_sale" + i * 10)

                // mia
                skuListInapp.add("migii_hsk_mia_lifetime_sale" + i * 10)
            }

            val paramInapp = SkuDetailsParams.newBuilder()
            paramInapp.setSkusList(skuListInapp).setType(BillingClient.SkuType.INAPP)
            billingClient!!.querySkuDetailsAsync(
                paramInapp.build()
            ) { _, skuDetailsInApp ->

                val skuDetailsListRes: MutableList<SkuDetails> = java.util.ArrayList()
                if (!skuDetails.isNullOrEmpty()) {
                    skuDetailsListRes.addAll(skuDetails)
                }
                if (!skuDetailsInApp.isNullOrEmpty()) {
                    skuDetailsListRes.addAll(skuDetailsInApp)
                }
                // Subscriptions come first, so code that scans this list meets them before in-app
                // products.
                skuDetailsList = skuDetailsListRes

                val listAutoSale3M: MutableList<SalePercentObject> = java.util.ArrayList()
                val listAutoSale6M: MutableList<SalePercentObject> = java.util.ArrayList()
                val listAutoSale12M: MutableList<SalePercentObject> = java.util.ArrayList()
                val listLifeTimeAutoSale: MutableList<SalePercentObject> = java.util.ArrayList()


                val listAutoSaleMIA3M: MutableList<SalePercentObject> = java.util.ArrayList()
                val listAutoSaleMIA12M: MutableList<SalePercentObject> = java.util.ArrayList()
                val listTokenSale: MutableList<SalePercentObject> = java.util.ArrayList()
                val listLifeTimeMIASale: MutableList<SalePercentObject> = java.util.ArrayList()

                // The currency code is overwritten for each item, so the last product's currency
                // is the one stored. Items whose price text is empty are skipped entirely.
                for (skuDetailsItem in skuDetailsListRes) {
                    preferenceHelper.currencyPremium = skuDetailsItem.priceCurrencyCode
                    if (skuDetailsItem.price.isNotEmpty()) {
                        // Base ids map to fixed preference keys: months with "-pre" for the auto
                        // family and "-mia" for the mia family, plus "24-pre" for the auto
                        // lifetime, "24-mia" for the mia token and "36-mia" for the mia lifetime.
                        // Readers of these prices must use the same keys.
                        when (skuDetailsItem.sku) {
                            "migii_hsk_3months_auto" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "3-pre")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "3-pre")
                            }

                            "migii_hsk_6months_auto" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "6-pre")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "6-pre")
                            }

                            "migii_hsk_12months_auto" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "12-pre")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "12-pre")
                            }

                            "migii_hsk_lifetime_auto" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "24-pre")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "24-pre")
                            }

                            // MIA package
                            "migii_hsk_mia_token" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "24-mia")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "24-mia")
                            }

                            "migii_hsk_mia_3months" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "3-mia")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "3-mia")
                            }

                            "migii_hsk_mia_12months" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "12-mia")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "12-mia")
                            }

                            "migii_hsk_mia_lifetime" -> {
                                preferenceHelper.setPricePremium(skuDetailsItem.price, "36-mia")
                                preferenceHelper.setPricePremiumOrigin(skuDetailsItem.priceAmountMicros, "36-mia")
                            }
                            else -> {
                                // create list for sale
                                when {
                                    skuDetailsItem.sku.contains("migii_hsk_lifetime_auto_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_lifetime_auto_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listLifeTimeAutoSale.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                    skuDetailsItem.sku.contains("migii_hsk_3months_auto_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_3months_auto_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listAutoSale3M.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                    skuDetailsItem.sku.contains("migii_hsk_6months_auto_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_6months_auto_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listAutoSale6M.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                    skuDetailsItem.sku.contains("migii_hsk_12months_auto_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_12months_auto_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listAutoSale12M.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }

                                    skuDetailsItem.sku.contains("migii_hsk_mia_lifetime_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_mia_lifetime_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listLifeTimeMIASale.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                    skuDetailsItem.sku.contains("migii_hsk_mia_token_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_mia_token_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listTokenSale.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                    skuDetailsItem.sku.contains("migii_hsk_mia_3months_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_mia_3months_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listAutoSaleMIA3M.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                    skuDetailsItem.sku.contains("migii_hsk_mia_12months_sale") -> {
                                        val percent = try {
                                            skuDetailsItem.sku.replace("migii_hsk_mia_12months_sale", "").toInt()
                                        } catch (numberFormatException: NumberFormatException) {
                                            0
                                        }
                                        if (percent > 0) {
                                            listAutoSaleMIA12M.add(
                                                SalePercentObject(
                                                    percent, skuDetailsItem.price, skuDetailsItem.priceAmountMicros
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // check sale
                preferenceHelper.setPricePremiumSale(
                    if (listAutoSale3M.isEmpty()) "" else Gson().toJson(listAutoSale3M), "3-pre"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listAutoSale6M.isEmpty()) "" else Gson().toJson(listAutoSale6M), "6-pre"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listAutoSale12M.isEmpty()) "" else Gson().toJson(listAutoSale12M), "12-pre"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listLifeTimeAutoSale.isEmpty()) "" else Gson().toJson(listLifeTimeAutoSale), "24-pre"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listAutoSaleMIA3M.isEmpty()) "" else Gson().toJson(listAutoSaleMIA3M), "3-mia"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listAutoSaleMIA12M.isEmpty()) "" else Gson().toJson(listAutoSaleMIA12M), "12-mia"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listTokenSale.isEmpty()) "" else Gson().toJson(listTokenSale), "24-mia"
                )
                preferenceHelper.setPricePremiumSale(
                    if (listLifeTimeMIASale.isEmpty()) "" else Gson().toJson(listLifeTimeMIASale), "36-mia"
                )
                preferenceHelper.isSalePremium = true
                viewModel.setEventPriceUpgrade("ON_UPGRADE_PRICE")
            }
        }
    }

    // check packages history
    private fun querySkuHistory() {
        // Queries owned subscriptions and then owned one-time products. With both results OK they
        // are merged into the subscription list. With only one OK, that list is used alone. With
        // neither OK, nothing runs and the stored premium flags stay as they were.
        billingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResultS, purchasesS ->
            billingClient?.queryPurchasesAsync(
                BillingClient.SkuType.INAPP
            ) { billingResultI, purchasesI ->
                if (billingResultS.responseCode == BillingResponseCode.OK && billingResultI.responseCode == BillingResponseCode.OK) {
                    purchasesS.addAll(purchasesI)
                    checkQueryHistory(purchasesS)
                } else if (billingResultS.responseCode == BillingResponseCode.OK) {
                    checkQueryHistory(purchasesS)
                } else if (billingResultI.responseCode == BillingResponseCode.OK) {
                    checkQueryHistory(purchasesI)
                }
            }
        }
    }

    private fun checkQueryHistory(purchases: List<Purchase>) {
        // Ends at 0 when nothing is in PURCHASED state, 1 when the last counted purchase needed
        // acknowledging, and 2 when the last one was already acknowledged. Later purchases
        // overwrite earlier ones. Only 2 posts the upgrade event here, because handlePurchase
        // posts its own event once acknowledgment succeeds.
        var premium = 0
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    handlePurchase(purchase)
                    premium = 1
                } else {
                    syncVerifiedGoogle(purchase)
                    // The type is rewritten only when the user is not premium or the stored type
                    // does not contain this id, so an already matching type is kept.
                    val s = purchase.skus[0]
                    if (!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains(
                            s
                        )
                    ) {
                        preferenceHelper.isPremium = true
                        preferenceHelper.typePremium = s
                    }
                    val time = purchase.purchaseTime
                    // Expiry uses 30-day months from the purchase time: 31,104,000,000 ms is 360
                    // days, 15,552,000,000 ms is 180 days and 7,776,000,000 ms is 90 days. The
                    // lifetime product stores the purchase time itself. Because contains is used,
                    // sale variants such as "…12months_auto_sale30" fall into the same branch.
                    if (s.contains("migii_hsk_12months_auto")) {
                        preferenceHelper.setPurchasedTimeExpired(time + 31104000000L, "migii_hsk_12months_auto")
                    } else if (s.contains("migii_hsk_6months_auto")) {
                        preferenceHelper.setPurchasedTimeExpired(time + 15552000000L, "migii_hsk_6months_auto")
                    } else if (s.contains("migii_hsk_3months_auto")) {
                        preferenceHelper.setPurchasedTimeExpired(time + 7776000000L, "migii_hsk_3months_auto")
                    } else if (s.contains("migii_hsk_lifetime_auto")) {
                        preferenceHelper.setPurchasedTimeExpired(time, "migii_hsk_lifetime_auto")
                    }
                    premium = 2 //trạng thái cập nhật lại quyền sử dụng ngay tức khi
                }
            }
        }

        if (premium != 0) {
            if (premium == 2) runOnUiThread { viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM") }
        } else {
            // No owned purchases found. Premium granted through rating stays until
            // timeEndPremiumRating and is then revoked with a UI refresh. If the user holds
            // account premium, or is not premium at all, the rating state is simply cleared.
            if (preferenceHelper.isPremiumRating) {
                if (!preferenceHelper.isPremiumAccount && preferenceHelper.isPremium) {
                    val calendar = Calendar.getInstance()
                    if (calendar.timeInMillis >= preferenceHelper.timeEndPremiumRating) {
                        preferenceHelper.isPremiumRating = false
                        preferenceHelper.timeEndPremiumRating = 0
                        preferenceHelper.isPremium = false
                        runOnUiThread { viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM") }
                    }
                } else {
                    preferenceHelper.isPremiumRating = false
                    preferenceHelper.timeEndPremiumRating = 0
                }
            } else {
                // Premium without a store purchase or account premium is revoked, the type is
                // cleared and the activity restarts, so every screen reloads without premium.
                if (preferenceHelper.isPremium && !preferenceHelper.isPremiumAccount) {
                    preferenceHelper.isPremium = false
                    preferenceHelper.typePremium = ""
                    restartApp()
                }
            }
        }
    }



    private fun onPremiumClick(jsonPackage: String) {
        // The restore request bypasses tracking and the store purchase and goes straight to
        // querySkuRestore.
        if (jsonPackage == "onPremium_restore") {
            querySkuRestore()
            return
        }
        //track
        TikTokBusinessSdk.trackEvent("Add to Cart")

        if (jsonPackage != "") actionPremiumStore(jsonPackage)
    }

    private fun actionPremiumStore(packageName: String) {
        // Dialog 0 stands for billing not being ready. It is shown both before setup and when
        // product details were never loaded.
        if (!isSetupPurchase || skuDetailsList.isNullOrEmpty()) {
            globalHelper.showDialogPaymentResult(this, 0)
            return
        }

        val billingFlowParams: BillingFlowParams
        // The click counts as coming from the paywall when the current destination is the home
        // screen, and from the dialog otherwise. Only the 3, 6 and 12-month auto families, sale
        // variants included, send a tracking event.
        val isPaywall = Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id == R.id.homeFragment

        if (isPaywall) {
            if (packageName.contains("migii_hsk_12months_auto")) {
                trackerEvent("premium_screen_click_12months_googleplay", "Premium Screen_Click_12months_googleplay")
            } else if (packageName.contains("migii_hsk_6months_auto")) {
                trackerEvent("premium_screen_click_6months_googleplay", "Premium Screen_Click_6months_googleplay")
            } else if (packageName.contains("migii_hsk_3months_auto")) {
                trackerEvent("premium_screen_click_3months_googleplay", "Premium Screen_Click_3months_googleplay")
            }
        } else {
            if (packageName.contains("migii_hsk_12months_auto")) {
                trackerEvent("premium_dialog_click_12months_googleplay", "Premium Dialog_Click_12months_googleplay")
            } else if (packageName.contains("migii_hsk_6months_auto")) {
                trackerEvent("premium_dialog_click_6months_googleplay", "Premium Dialog_Click_6months_googleplay")
            } else if (packageName.contains("migii_hsk_3months_auto")) {
                trackerEvent("premium_dialog_click_3months_googleplay", "Premium Dialog_Click_3months_googleplay")
            }
        }

        if (billingClient == null) {
            return
        }
        // Looks up the exact product id among the cached details. An id the store did not return
        // leads to dialog 0 instead of a purchase flow.
        val purchasePremium = skuDetailsList!!.find {
            it.sku == packageName
        }

        if (purchasePremium != null) {
            billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(purchasePremium).build()
        } else {
            globalHelper.showDialogPaymentResult(this, 0)
            return
        }


        // Launch the billing flow
        val responseCode = billingClient!!.launchBillingFlow(
            this, billingFlowParams
        ).responseCode
    }



    private fun querySkuRestore() {
        // Restores only subscriptions. Dialog 3 reports a restored acknowledged purchase, 2
        // reports nothing found or a failed query, and 0 reports billing not ready. When only
        // unacknowledged purchases are found, no dialog is shown here, and handlePurchase shows
        // dialog 1 once acknowledgment succeeds. handlePurchase itself ignores purchases that are
        // not in PURCHASED state.
        if (isSetupPurchase) {
            if (billingClient == null) {
                return
            }
            billingClient?.queryPurchasesAsync(
                BillingClient.SkuType.SUBS
            ) { billingResult, list ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    var premium = 0
                    for (purchase in list) {
                        if (!purchase.isAcknowledged) {
                            handlePurchase(purchase)
                            premium = 1
                        } else {
                            syncVerifiedGoogle(purchase)
                            //save package book
                            val s = purchase.skus[0]
                            if (!preferenceHelper.isPremium || !preferenceHelper.typePremium
                                    .contains(s)
                            ) {
                                preferenceHelper.isPremium = true
                                preferenceHelper.typePremium = s
                            }
                            val time = purchase.purchaseTime
                            // Uses the same 360, 180 and 90-day expiry and the lifetime rule as
                            // checkQueryHistory, so the two paths record the same times.
                            if (s.contains("migii_hsk_12months_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time + 31104000000L,
                                    "migii_hsk_12months_auto"
                                )
                            } else if (s.contains("migii_hsk_6months_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time + 15552000000L,
                                    "migii_hsk_6months_auto"
                                )
                            } else if (s.contains("migii_hsk_3months_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time + 7776000000L,
                                    "migii_hsk_3months_auto"
                                )
                            } else if (s.contains("migii_hsk_lifetime_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time,
                                    "migii_hsk_lifetime_auto"
                                )
                            }
                            premium = 2
                        }
                    }

                    if (premium != 0) {
                        if (premium == 2) this@MainActivity.runOnUiThread {
                            viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                            globalHelper.showDialogPaymentResult(this, 3)
                        }
                    } else {
                        this@MainActivity.runOnUiThread { globalHelper.showDialogPaymentResult(this, 2) }
                    }
                } else {
                    this@MainActivity.runOnUiThread { globalHelper.showDialogPaymentResult(this, 2) }
                }
            }
        } else {
            globalHelper.showDialogPaymentResult(this, 0)
        }
    }

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                try {
                    val infoPurchase = mutableListOf<TTPurchaseInfo>()
                    val purchase = purchases.first()
                    val sku = purchase.skus[0] // id
                    val time = purchase.purchaseTime
                    // The purchase time is formatted as a day/month/year string for the tracking
                    // details, and an empty string is used if formatting fails.
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                    val timeDetails = try {
                        val utimestamp = Timestamp(time)
                        val offset = utimestamp.time
                        sdf.format(Date(offset))
                    } catch (e: Exception) {
                        ""
                    }

                    val detailsObject = DetailSku(sku, time, timeDetails)

                    val purchaseObject = purchase.originalJson

                    val dataObject =  JSONObject(purchaseObject)

                    val detailsString = Gson().toJson(detailsObject)
                    val detailJson = JSONObject(detailsString)

                    val purchaseInfo = TTPurchaseInfo(dataObject, detailJson)

                    infoPurchase.add(purchaseInfo)

                    TikTokBusinessSdk.trackGooglePlayPurchase(infoPurchase)
                } catch (e: Exception) {
                }
                handlePurchase(purchases.first())
            } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                val countAndroidCancelPayment =
                    preferenceHelper.getCountAction(globalHelper.actionCancelPayment + "_" + preferenceHelper.getInfoUser(0))
                if (countAndroidCancelPayment < 3) {
                    preferenceHelper.setCountAction(
                        countAndroidCancelPayment + 1,
                        globalHelper.actionCancelPayment + "_" + preferenceHelper.getInfoUser(0)
                    )
                    showViewRejectPayment()
                }
            }
        }

    private fun handlePurchase(purchase: Purchase?) {
        // Acts only on purchases in PURCHASED state that are not yet acknowledged, and already
        // acknowledged ones are left to the callers. If acknowledgment fails, nothing is recorded
        // and the purchase remains unacknowledged, so the next history query tries again.
        if (purchase == null) {
            return
        }
        // purchase found
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge purchase and grant the item to the user
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                val billingResult = billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams.build()
                ) {
                    if (it.responseCode == BillingResponseCode.OK) {
                        syncVerifiedGoogle(purchase)
                        // Premium flag, type and expiry are written on the UI thread before the
                        // upgrade event, so observers read the new state. The 3, 6 and 12-month
                        // ids do not contain one another, so the order of checks here gives the
                        // same result as elsewhere.
                        runOnUiThread {
                            //save package book
                            val s = purchase.skus[0]
                            val time = purchase.purchaseTime
                            preferenceHelper.isPremium = true
                            preferenceHelper.typePremium = s
                            if (s.contains("migii_hsk_3months_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time + 7776000000L,
                                    "migii_hsk_3months_auto"
                                )
                            } else if (s.contains("migii_hsk_6months_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time + 15552000000L,
                                    "migii_hsk_6months_auto"
                                )
                            } else if (s.contains("migii_hsk_12months_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time + 31104000000L,
                                    "migii_hsk_12months_auto"
                                )
                            } else if (s.contains("migii_hsk_lifetime_auto")) {
                                preferenceHelper.setPurchasedTimeExpired(
                                    time,
                                    "migii_hsk_lifetime_auto"
                                )
                            }
                            viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM") // update ui
                            globalHelper.showDialogPaymentResult(this, 1)
                        }

                        // interactive push notify sale
                        if (preferenceHelper.timeStampPushNotifyPremium > 0) {
                            val timePaymentSub = System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                            if (timePaymentSub > 0 && timePaymentSub < 86400000L) {
                                val countClickNotify = preferenceHelper.countSaleNU("auto_sale_" + preferenceHelper.getInfoUser(0))
                                if (countClickNotify <= 3) {
                                    val dataTracking = preferenceHelper.dataTracking
                                    val type: Type =
                                        object : com.google.gson.reflect.TypeToken<ArrayList<String?>?>() {}.type

                                    val list: java.util.ArrayList<String?>? = try {
                                        Gson().fromJson<java.util.ArrayList<String?>>(dataTracking, type)
                                    } catch (e: JsonSyntaxException) {
                                        null
                                    }

                                    if (list.isNullOrEmpty()) {
                                        preferenceHelper.dataTracking = Gson().toJson(arrayListOf("auto_sale_${countClickNotify}_bought"))
                                    } else {
                                        list.add("auto_sale_${countClickNotify}_bought")
                                        preferenceHelper.dataTracking = Gson().toJson(list)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun restartApp() {
        // Starts a new MainActivity before finishing this one, so the whole UI is rebuilt with the
        // current premium state.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        // Home needs a second press within 3 seconds to exit. Each listed destination instead
        // sends its own named event and consumes the press, leaving its fragment to decide where
        // to go. Any other destination gets the default back behaviour.
        when (Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id) {
            R.id.homeFragment -> {
                if (sayBackPress + 3000 > System.currentTimeMillis()) {
                    super.onBackPressed()
                } else {
                    Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.press_back_once_again),
                        Toast.LENGTH_SHORT
                    ).show()
                    sayBackPress = System.currentTimeMillis()
                }
                return
            }

            R.id.kindPracticeFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_KIND_PRACTICE")
                return
            }

            R.id.preparePracticeFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_PREPARE_PRACTICE")
                return
            }

            R.id.introduceMigiiFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_INTRODUCE_HSK")
                return
            }

            R.id.questionsFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_PRACTICE")
                return
            }

            R.id.examTestFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_EXAM")
                return
            }

            R.id.testLevelRouteFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_TEST_LEVEL_ROUTE")
                return
            }

            R.id.evaluateFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_EVALUATE_ROUTE")
                return
            }

            R.id.routePracticeFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_PRACTICE_ROUTE")
                return
            }

            R.id.quesHskkFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_EXAM_HSKK")
                return
            }

            R.id.testHskkFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_TEST_HSKK")
                return
            }

            R.id.resultTestFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_RESULT_TEST")
                return
            }

            R.id.grammarFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_GRAMMAR")
                return
            }

            R.id.vocabularyFragment -> {
                viewModel.setEventBackKindPractice("ON_BACK_VOCABULARY")
                return
            }

            else -> {

            }
        }

        super.onBackPressed()
    }


    /*
     * Sync data package
     * */
    private fun syncVerifiedGoogle(purchase: Purchase) {
        // Runs only for a logged-in user, meaning the stored profile has an access token.
        // Unparsable purchase JSON sends nothing, and the server's response is ignored.
        if (getAccessTokenUser().isNotEmpty()) {
            val transactionDetails = TransactionDetails()
            transactionDetails.setData(try {
                Gson().fromJson(purchase.originalJson, TransactionDetails.Data::class.java)
            } catch (e: JsonSyntaxException) {
                null
            })
            transactionDetails.setSignature(purchase.signature)
            if (transactionDetails.getData() != null) {
                val dataMaps = HashMap<String, Any>()
                // Missing product id or token fields are sent as empty strings rather than
                // dropped, so the request always has the same keys.
                dataMaps["subscriptionId"] = transactionDetails.getData()?.productId ?: ""
                dataMaps["token"] = transactionDetails.getData()?.purchaseToken ?: ""
                dataMaps["device_id"] = globalHelper.getDeviceId(this)
                dataMaps["device"] = globalHelper.getDeviceName()
                dataMaps["platforms_version"] = Build.VERSION.SDK_INT.toString()
                dataMaps["app_version"] = "2.1.3"
                val migiiApiHelperV2 = MigiiApiHelperV2()
                migiiApiHelperV2.postVerifiedGoogleStore(
                    dataMaps, preferenceHelper.getInfoUser(1), null, object : ObjectCallback<retrofit2.Response<String>>{
                        override fun execute(value: retrofit2.Response<String>?) {

                        }
                    }
                )
            }
        }
    }


    fun getAccessTokenUser(): String {
        // Returns an empty string when the stored profile is missing, cannot be parsed, or has no
        // access token.
        val userObj = try {
            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return if (userObj?.accessToken != null) {
            userObj.accessToken.toString()
        } else ""
    }

    /*
     * Create remind
     * */
    internal fun setUpNotify() {
        // setup notify
        val receiver = ComponentName(this, DeviceBootReceiver::class.java)
        val pm: PackageManager = this.packageManager
        // Request code 100 identifies the reminder alarm. FLAG_CANCEL_CURRENT replaces any earlier
        // intent with that code, and FLAG_IMMUTABLE is added on API 23 and later, where targets
        // from API 31 on must state mutability.
        val alarmIntent = Intent(this, ReminderService::class.java)
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    this,
                    100,
                    alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    this,
                    100,
                    alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            }


        val alarmMgr = getSystemService(ALARM_SERVICE) as AlarmManager
        val isNotifyStudyRemind = preferenceHelper.isNotifyStudyRemind
        if (isNotifyStudyRemind) {
            // On API 31 and later without exact-alarm access, the system settings screen opens and
            // nothing is scheduled. A later setup event has to run again once access is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!alarmMgr.canScheduleExactAlarms()) {
                    startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    return
                }
            }

            val timeNow = System.currentTimeMillis()

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeNow

            val timeStudyRemind = preferenceHelper.timeSaveStudyRemind
            var hourOfDay = 0
            var minute = 0

            // Reads a "hour:minute" string, and a missing or non-numeric part stays 0. Example:
            // "7:x" gives 07:00:01, and a value without a colon gives 00:00:01.
            if (timeStudyRemind.contains(":")) {
                val strings = timeStudyRemind.split(":").toTypedArray()
                if (strings.size == 2) {
                    try {
                        hourOfDay = strings[0].toInt()
                    } catch (e: NumberFormatException) {

                    }

                    try {
                        minute = strings[1].toInt()
                    } catch (e: NumberFormatException) {

                    }
                }
            }

            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 1

            val currentCalender = Calendar.getInstance()
            // A time already past today moves to tomorrow. Example: at 21:00 with a reminder at
            // 20:30, the alarm is set for 20:30:01 the next day, and that moment is saved as
            // nextTimeNotifyRemind.
            if (currentCalender.after(calendar)) {
                calendar.add(Calendar.DATE, 1)
            }
            preferenceHelper.nextTimeNotifyRemind = calendar.timeInMillis
            // The exact alarm is set only on API 23 and later. Below that, only the saved time and
            // the boot receiver's state change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmMgr.setExact(
                    AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
                )
            }

            // Enables DeviceBootReceiver while reminders are on and disables it when they are off,
            // without killing the app process.
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {
            // disable
            alarmMgr.cancel(pendingIntent)
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }


    /**
     * Lets fragments read the guard so they do not open a second premium sheet.
     */
    fun isShowPremiumBottomSheet() = isShowPremiumBottomSheet

    fun setShowPremiumBottomSheet(showPremiumBottomSheet: Boolean) {
        isShowPremiumBottomSheet = showPremiumBottomSheet
    }

    fun showPremiumBottomSheet() {
        // Returns at once while a sheet is already showing. The dismiss callback below clears the
        // guard so a later call can show a new sheet.
        if (isShowPremiumBottomSheet) return
        upgradeBsFragment = BsUpgradeFragment.newInstance(
            object : VoidCallback {
                override fun execute() {
                    setShowPremiumBottomSheet(false)
                }
            },
            itemPremiumClick,
            itemMiaClick,
            checkUserClickedPackageIAP,
            (preferenceHelper.indexTabSelectBsUpgrade)
        )

        if (upgradeBsFragment!!.isAdded || isShowPremiumBottomSheet) return
        try {
            // The guard is set before show and cleared if show throws IllegalStateException, which
            // FragmentManager does after the activity state has been saved.
            isShowPremiumBottomSheet = true
            upgradeBsFragment!!.show(supportFragmentManager, upgradeBsFragment!!.tag)
        } catch (e: IllegalStateException) {
            isShowPremiumBottomSheet = false
        }
    }


    private val itemPremiumClick = object : StringDoubleCallback {
        // obj holds the JSON list of products for the chosen plan and str2 its month label. Both
        // go to invoicesSkuFragment, and the sheet is dismissed afterwards.
        override fun execute(obj: String?, str2: String?) {
            if (!obj.isNullOrEmpty()) {
                val bundle = Bundle()
                checkUserClickedPackageIAP = true
                bundle.putString("STRING_MONTH", str2)
                bundle.putString("JSON_LIST_SKU", obj)
                findNavController(R.id.nav_host_fragment).navigate(
                    R.id.invoicesSkuFragment, bundle
                )
                upgradeBsFragment?.dismiss()
            }
        }

    }


    private val itemMiaClick = object : StringDoubleCallback {
        // Same navigation as itemPremiumClick, plus IS_MIA set to true. It does not set
        // checkUserClickedPackageIAP.
        override fun execute(obj: String?, str2: String?) {
            if (!obj.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putBoolean("IS_MIA", true)
                bundle.putString("STRING_MONTH", str2)
                bundle.putString("JSON_LIST_SKU", obj)
                findNavController(R.id.nav_host_fragment).navigate(
                    R.id.invoicesSkuFragment, bundle
                )
                upgradeBsFragment?.dismiss()
            }
        }

    }


    override fun onDestroy() {
        // Ends the billing connection only if setup succeeded, cancels all downloads and clears
        // the AI-scoring loading flag, so the next launch does not start out marked as loading.
        if (isSetupPurchase) {
            billingClient?.endConnection()
        }
        adsInterval = null
        PRDownloader.cancelAll()
        preferenceHelper.isLoadingExamAiScoring = false
        super.onDestroy()
    }

    override fun updateContentViewWithBanner(height: Int) {
        // The bottom margin equals the banner height, and 0 removes it. The navigation host must
        // sit in a FrameLayout, or this cast throws.
        val layoutParams = binding.navHostFragment.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, height)
        binding.navHostFragment.requestLayout()
    }

    private fun getSupportLanguages(): ArrayList<String> {
        // Keeps each language code once. Example: en_US and en_GB both add only "en".
        val listLanguageSupport = Locale.getAvailableLocales()
        val stringArrayList = ArrayList<String>()
        for (locale in listLanguageSupport) {
            if (!stringArrayList.contains(locale.language)) {
                stringArrayList.add(locale.language)
            }
        }
        return stringArrayList
    }

    // notify
    private fun setNotificationExamOnline() {
        // Request code 102 identifies the online-exam alarm and keeps it apart from the reminder
        // alarm with code 100.
        val alarmIntent = Intent(this, ExamOnlineNotifyService::class.java)
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    this,
                    102,
                    alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    this,
                    102,
                    alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            }

        val alarmMgr = getSystemService(ALARM_SERVICE) as AlarmManager
        // A missing or unparsable stored list counts as empty, which leads to the cancel branch
        // below.
        val list: ArrayList<ObjectNotifyExamOnline> = if (preferenceHelper.listObjectNotifyExamOnline
                .isNotEmpty()
        ) {
            val type: Type =
                object : com.google.gson.reflect.TypeToken<ArrayList<ObjectNotifyExamOnline?>?>() {
                }.type
            try {
                Gson().fromJson(
                    preferenceHelper.listObjectNotifyExamOnline,
                    type
                )
            } catch (e: JsonSyntaxException) {
                java.util.ArrayList()
            }
        } else {
            java.util.ArrayList()
        }

        if (list.isNotEmpty()) {
            var timeShortest: Long = 0
            var isNeedUpdatePlayList = false
            for (item in list) {
                // Finds the earliest start time still in the future. Example: with times of past,
                // now+2h and now+1h, timeShortest becomes now+1h.
                if (item.timeStart > System.currentTimeMillis() && (timeShortest == 0L || item.timeStart < timeShortest)) {
                    isNeedUpdatePlayList = true
                    timeShortest = item.timeStart
                }
            }
            if (timeShortest != 0L) {
                if (isNeedUpdatePlayList) {
                    // move the nearest upcoming item to the front
                    var indexTarget = 0
                    for (item in list) {
                        if (item.timeStart == timeShortest) {
                            // Swaps the earliest upcoming item with the first one, so in the
                            // example the list becomes now+1h, now+2h, past. The reordered list is
                            // saved for whatever reads the first item when the alarm fires.
                            Collections.swap(list, 0, indexTarget)
                            break
                        }
                        indexTarget++
                    }
                    preferenceHelper.listObjectNotifyExamOnline = Gson().toJson(list)
                    // AlarmManager replaces an alarm that uses an equal PendingIntent, so on API
                    // 23 and later the exact one-shot alarm takes the place of this daily
                    // repeating one.
                    alarmMgr.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        timeShortest,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmMgr.setExact(
                            AlarmManager.RTC_WAKEUP, timeShortest, pendingIntent
                        )
                    }
                }
            } else {
                // No notice in the future: the stored list is emptied and the alarm cancelled.
                preferenceHelper.listObjectNotifyExamOnline = ""
                // cancel all
                val isNotificationExist = PendingIntent.getBroadcast(
                    this,
                    102,
                    alarmIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT
                ) != null

                if (isNotificationExist) alarmMgr.cancel(pendingIntent)
            }
        } else {
            val isNotificationExist = PendingIntent.getBroadcast(
                this,
                102,
                alarmIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT
            ) != null

            if (isNotificationExist) alarmMgr.cancel(pendingIntent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The notification actions theory, exam and route are passed on as they are, and any other
        // non-null value becomes "premium". Each one navigates to the home screen with the action
        // in its bundle. An intent without the extra changes nothing.
        if (intent?.getStringExtra("ACTION_NOTI_NU") != null) {
            when (intent.getStringExtra("ACTION_NOTI_NU")) {
                "theory" -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "theory")
                    findNavController(R.id.nav_host_fragment).navigate(
                        R.id.homeFragment, bundle
                    )
                }
                "exam" -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "exam")
                    findNavController(R.id.nav_host_fragment).navigate(
                        R.id.homeFragment, bundle
                    )
                }
                "route" -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "route")
                    findNavController(R.id.nav_host_fragment).navigate(
                        R.id.homeFragment, bundle
                    )
                }
                else -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "premium")
                    findNavController(R.id.nav_host_fragment).navigate(
                        R.id.homeFragment, bundle
                    )
                }
            }
        }
    }

    private fun getInfoUser(): String {
        // Returns an empty string for a missing or unparsable profile. Otherwise toString() is
        // called on the token, so a null token comes back as the text "null", unlike
        // getAccessTokenUser.
        return if (preferenceHelper.profileUserNewV2
                .isNotEmpty()
        ) {
            val user = try {
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
                return ""
            }
            user?.accessToken.toString()
        } else ""
    }

    private fun saveDataVoiky() {
        val assetManager = assets
        // The archive is always opened from assets, and it is copied into filesDir/databases only
        // when no copy exists there yet.
        val inputStream = assetManager.open("databases/voiky.db.6627.zip")
        val dbFolder = File(filesDir, "databases")
        if (!dbFolder.exists()) dbFolder.mkdirs()
        val outputFile = File(dbFolder, "voiky.db.6627.zip")

        if (!outputFile.exists()) {
            inputStream.use { input ->
                FileOutputStream(outputFile).use { outputStream ->
                    input.copyTo(outputStream)
                }
            }
            inputStream.close()
            // EOFException extends IOException, so it is caught first to log a truncated archive
            // apart from other read errors. Either way the failure is only logged and startup goes
            // on.
            try {
                globalHelper.unzipFile(outputFile, dbFolder)
            } catch (e: EOFException) {
                Log.e("UnzipError", "Lỗi: Dữ liệu kết thúc sớm, file ZIP có thể bị hỏng", e)
            } catch (e: IOException) {
                Log.e("UnzipError", "Lỗi khi giải nén file", e)
            }
        } else {
            // On later launches the copied archive is unzipped again only when the unzipped folder
            // or the database file inside it is missing.
            val unzippedFolder = File(dbFolder, "unzipped")
            val dbFile = File(unzippedFolder, "voiky.db.6627")
            if (!unzippedFolder.exists() || !dbFile.exists()) {
                try {
                    globalHelper.unzipFile(outputFile, dbFolder)
                } catch (e: EOFException) {
                    Log.e("UnzipError", "Lỗi: Dữ liệu kết thúc sớm, file ZIP có thể bị hỏng", e)
                } catch (e: IOException) {
                    Log.e("UnzipError", "Lỗi khi giải nén file", e)
                }
            }
        }
    }
}
