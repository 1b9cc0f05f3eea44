/*
 * Robolectric tests of the settings tab. They check that the dark theme and the chosen language
 * are kept into the next launch, and that the guide, outside links, share and contact rows work.
 * They also check that a level download still starts after the activity is recreated. Most tests
 * launch, reach home, open action_setting and tap rows by resource id name. Results are read from
 * PreferenceHelper, the navigation destination, dialogs and the intents Robolectric records as
 * started by the activity.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.CompoundButton
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The settings tab's items: what each changes, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Finds a view by its id name and casts it to T. The cast is unchecked because T is erased, so
     * a wrong T fails only where the value is used, and a missing view throws.
     */
    private fun <T> view(a: Activity, id: String): T = a.findViewById<android.view.View>(a.resources.getIdentifier(id, "id", a.packageName))!! as T

    @Test
    fun darkThemeSwitchIsKept() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "sc_theme")
        // Tapping the switch stores night mode in preferences at once.
        assertTrue(PreferenceHelper(a).isNightMode)
        // the next start keeps the theme: its settings switch is on
        val again = AppRunner.launch()
        AppRunner.settle(15)
        AppRunner.click(again, "action_setting")
        // The switch on the new launch's settings screen reads the kept value.
        assertTrue(view<CompoundButton>(again, "sc_theme").isChecked)
    }

    @Test
    fun languageChosenIsKept() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "layout_language")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The language row opens an AlertDialog titled with the language_title string.
        assertEquals(a.getString(R.string.language_title), shadowOf(dialog).title.toString())
        val list = dialog.listView
        // Clicking list position 1 picks the second language, which must store "vi".
        list.performItemClick(list, 1, list.getItemIdAtPosition(1))
        AppRunner.settle(3)
        assertEquals("vi", PreferenceHelper(a).languageDevice)
        // the next start reads the language's own code (what the server is asked for)
        assertEquals("vi", AppRunner.launch().getString(R.string.language))
    }

    @Test
    fun appGuideOpensIntroduction() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "tv_migii_instruction")
        assertEquals("introduceMigiiFragment", AppRunner.destination(a))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun facebookAndShareOpenTheirIntents() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        // Before tapping, the main rows must all be reported as free by AppRunner.blocked.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_register", "btn_signin", "layout_language", "sc_theme", "tv_notification"))
        AppRunner.click(a, "tv_facebook")
        // The Facebook row starts an activity whose data is URL_FB.
        assertEquals(GlobalHelper().URL_FB, shadowOf(a).nextStartedActivity.dataString)
        AppRunner.click(a, "tv_share")
        // Share starts a chooser. The intent in its EXTRA_INTENT must be ACTION_SEND, with text
        // ending in the package's store id.
        val shared = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + a.packageName))
        // every row shows its label, the language row its value
        val texts = AppRunner.visibleTexts(view(a, "layout_scroll"))
        for (label in listOf(R.string.privacy_policy, R.string.questions_and_feedback, R.string.language_title, R.string.upgrade))
            assertTrue(texts.toString(), a.getString(label) in texts)
        // The language row shows "English", and one text starts with "v" plus the build's version
        // name.
        assertTrue(texts.toString(), "English" in texts && texts.any { it.startsWith("v" + BuildConfig.VERSION_NAME) })
        AppRunner.click(a, "tv_policy")
        // The policy row opens URL_POLICY.
        assertEquals(GlobalHelper().URL_POLICY, shadowOf(a).nextStartedActivity.dataString)
        // questions open the contact sheet: labelled buttons, e-mail writes to support
        AppRunner.click(a, "tv_question")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val sheetTexts = AppRunner.visibleTexts(sheet)
        for (label in listOf(R.string.feedback_title, R.string.contact_email, R.string.contact_messenger, R.string.contact_phone))
            assertTrue(sheetTexts.toString(), a.getString(label) in sheetTexts)
        sheet.findViewById<android.view.View>(a.resources.getIdentifier("btn_email", "id", a.packageName))!!.performClick()
        AppRunner.settle(2)
        // The e-mail button starts an ACTION_SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun levelDownloadStartsAfterTheScreenTurns() {
        val email = "turned.download@mail.test"
        // The first launch signs up a new account and finishes, so premium can be granted before
        // the next start reads it.
        AppRunner.signedUpToHome(email, "Lan", 1).finish()
        // The test server grants the package to that address for 365 days of 86,400,000 ms from
        // now.
        assertTrue(AppRunner.server!!.grantPremium(email, "preforevermonths", System.currentTimeMillis() + 86_400_000L * 365))
        val a = AppRunner.launch()   // the app reads the account's packages when it starts
        AppRunner.click(a, "action_setting")
        // After the download screen opens, the activity is recreated and the new one must start
        // the download.
        AppRunner.click(a, "tv_download", 5)
        val b = AppRunner.recreate(a)
        AppRunner.clickIn(b, "rv_kind", 1)   // the first kind's row (0 is its part's heading)
        // Looks for a directory under filesDir whose name starts with "MigiiHSK" and holds a file
        // starting with "questions_". Null listings count as empty.
        fun downloaded() = b.filesDir.listFiles().orEmpty().filter { it.name.startsWith("MigiiHSK") }.any { it.list().orEmpty().any { n -> n.startsWith("questions_") } }
        // Polls up to 30 times, settling a second each time, and stops at the first success.
        for (i in 1..30) if (!downloaded()) AppRunner.settle(1) else break
        assertTrue(downloaded())
    }
}
