/*
 * Gives every fragment subclass shared setup and analytics helpers. onCreate registers the
 * instance with the default EventBus, fetches the Firebase Analytics instance and starts TikTok
 * tracking, and onDestroy unregisters it from the bus. The logging helpers all use that analytics
 * field, so they must not be called before onCreate. Subclasses override the empty subscriber
 * methods for the events they need.
 */
package com.belmevex.migiihsk.view.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.belmevex.migiihsk.viewmodel.eventbus.EBusDoneGeneralTheory
import com.belmevex.migiihsk.viewmodel.eventbus.EBusHighLightText
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSaveEbook
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSkipEventCertificate
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tiktok.TikTokBusinessSdk
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {

    lateinit var navController: NavController
    var hasInitializedRootView = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created on first access through requireContext(), so that first access must happen while the
     * fragment is attached to a context.
     */
    val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }
    val globalHelper: GlobalHelper by lazy {
        GlobalHelper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay paired with the unregister in onDestroy; registering the same instance twice
        // makes EventBus throw.
        EventBus.getDefault().register(this)
        firebaseAnalytics = Firebase.analytics
        TikTokBusinessSdk.initializeSdk(
            TikTokBusinessSdk.TTConfig(
                context
            )
                .setAppId("com.belmevex.migiihsk")
                .setTTAppId("YOUR_TIKTOK_APP_ID")
                .setLogLevel(
                    TikTokBusinessSdk.LogLevel.INFO
                ),
        )
        TikTokBusinessSdk.startTrack()
    }

    fun trackerScreen(screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /**
     * The category serves as both the event name and the parameter key, so trackerEvent("quiz",
     * "start") logs event "quiz" with the bundle {quiz=start}.
     */
    fun trackerEvent(category: String, action: String) {
        val params = Bundle()
        params.putString(category, action)
        firebaseAnalytics.logEvent(category, params)
    }
    fun trackingEventNoParams(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }
    fun trackingEvent(name: String , params: Bundle) {
        firebaseAnalytics.logEvent(name, params)
    }
    /**
     * True only while the fragment is added, not being removed or detached, and has an activity,
     * context and view, so callers can check it before touching any of them.
     */
    fun isSafe(): Boolean {
        return (!isRemoving && activity != null && !isDetached && isAdded
                && view != null && context != null)
    }

    fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    override fun onDestroy() {
        // Without this, the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Each base handler is empty, and ThreadMode.MAIN makes EventBus deliver events on the main
     * thread, so overrides may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventDoneGeneralTheory(event: EBusDoneGeneralTheory) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventSkipEventCertificate(event: EBusSkipEventCertificate) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventSaveBook(event: EBusSaveEbook) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventHighLightText(event: EBusHighLightText) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventTypeSave(event: EBusTypeSave) {}

}
