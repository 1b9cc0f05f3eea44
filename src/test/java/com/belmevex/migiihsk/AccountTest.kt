/*
 * Robolectric tests drive the launched activity through AppRunner using view-ID names, then check
 * the destination reached, the values PreferenceHelper stored and, through direct HTTP, what the
 * server replacement now accepts. The http helper also seeds accounts, a country and synced data
 * before the app signs in, so some assertions can only pass if the app really fetched them from
 * the server. Each test uses a distinct email address.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Account: sign up, sign in and out, through the app's own screens against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Looks up the view by its ID name at run time; the !! makes the test fail with an exception
     * when the current screen has no such view.
     */
    private fun view(a: Activity, id: String): View = a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!
    /**
     * Sets the field's text directly, with no key events.
     */
    private fun type(a: Activity, id: String, text: String) = (view(a, id) as EditText).setText(text)
    /**
     * Reads preferences through the app's own helper, so the assertions see exactly what the app
     * wrote.
     */
    private fun prefs(a: Activity) = PreferenceHelper(a)

    /** A request to the replacement as another device would send it: (HTTP status, body). */
    private fun http(path: String, body: String, type: String = "application/json"): Pair<Int, String> {
        // The server address comes from a system property; if the property is unset, the string
        // starts with "null" and URL throws.
        val c = URL(System.getProperty("migii.server.url") + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", type)
        c.outputStream.use { it.write(body.toByteArray()) }
        // For status 400 and above the error stream is read, since getInputStream would throw
        // there; a null stream gives an empty body.
        return c.responseCode to ((if (c.responseCode < 400) c.inputStream else c.errorStream)?.reader()?.readText() ?: "")
    }
    /**
     * Returns only the status code: the tests expect 200 for current credentials and 401 for a
     * replaced password.
     */
    private fun serverLogin(email: String, pass: String) = http("/account/login", "{\"email\":\"$email\",\"password\":\"$pass\"}").first

    /** From the settings tab: the sign-up form filled in and sent. */
    private fun signUp(a: Activity, name: String, email: String, pass: String) {
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_register")
        // AppRunner.signUp takes the email before the name, the reverse of this helper's parameter
        // order.
        AppRunner.signUp(a, email, name, pass)
    }

    @Test
    fun signUpFromSettingsKeepsProfileAndAccount() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        signUp(a, "Lan", "lan.signup@mail.test", "secret1")
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals(1, prefs(a).statusSignIn)
        assertEquals("Lan", prefs(a).getInfoUser(2))
        assertEquals("lan.signup@mail.test", prefs(a).getInfoUser(5))
        assertTrue("name shown in settings", "Lan" in AppRunner.visibleTexts(view(a, "layout_signin")))
        assertEquals(200, serverLogin("lan.signup@mail.test", "secret1"))
    }

    @Test
    fun signOutThenSignInAgainWithWrongAndRightPassword() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        signUp(a, "Minh", "minh.signin@mail.test", "secret2")
        AppRunner.click(a, "btn_signout")
        AppRunner.click(a, "btn_signin")
        type(a, "edt_email_sign_in", "minh.signin@mail.test"); type(a, "edt_pass_sign_in", "wrong99")
        AppRunner.click(a, "btn_sign_in", 4)
        assertEquals(View.VISIBLE, view(a, "tv_error_pass_sign_in").visibility)
        assertTrue(a.getString(R.string.password_not_correct) in AppRunner.visibleTexts(a.window.decorView))
        assertEquals(0, prefs(a).statusSignIn)
        type(a, "edt_pass_sign_in", "secret2")
        AppRunner.click(a, "btn_sign_in", 6)
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals(1, prefs(a).statusSignIn)
        assertEquals("Minh", prefs(a).getInfoUser(2))
    }

    @Test
    fun signInWithoutAnEmailGetsTheAppsMessage() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_signin")
        assertFalse("sign-up form hidden", a.getString(R.string.sign_up) in AppRunner.visibleTexts(a.window.decorView))
        type(a, "edt_pass_sign_in", "secret9")
        AppRunner.click(a, "btn_sign_in", 2)
        assertEquals(View.VISIBLE, view(a, "tv_error_email_sign_in").visibility)
        assertTrue(a.getString(R.string.invalid_email) in AppRunner.visibleTexts(a.window.decorView))
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, (view(a, "edt_pass_sign_in") as EditText).inputType)
        assertEquals(0, prefs(a).statusSignIn)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun editProfileAndPasswordAreKept() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        signUp(a, "Hoa", "hoa.edit@mail.test", "secret3")
        AppRunner.click(a, "layout_signin")
        assertEquals("accountManagerFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tv_title", "btn_save", "edt_edit_name", "tv_change_pass"))
        AppRunner.click(a, "btn_save")
        type(a, "edt_edit_name", "Hoa Tran")
        AppRunner.click(a, "btn_save", 4)
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals("Hoa Tran", prefs(a).getInfoUser(2))
        AppRunner.click(a, "layout_signin")
        AppRunner.click(a, "tv_change_pass")
        type(a, "edt_current_pass", "secret3"); type(a, "edt_new_pass", "better4"); type(a, "edt_confirm_pass", "better4")
        AppRunner.click(a, "btn_save", 4)
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals(200, serverLogin("hoa.edit@mail.test", "better4"))
        assertEquals(401, serverLogin("hoa.edit@mail.test", "secret3"))
    }

    @Test
    fun editingOnlyTheNameKeepsTheCountry() {
        val a = AppRunner.launch()
        val (_, reg) = http("/account/regiter", "{\"name\":\"Vy\",\"email\":\"vy.country@mail.test\",\"password\":\"secret4\"}")
        // Pulls access_token out of the raw registration JSON; the pattern matches only letters,
        // digits and underscores, and !! fails the test when no token is found.
        val tok = "access_token=" + Regex("\"access_token\":\"(\\w+)\"").find(reg)!!.groupValues[1]
        // The token and fields are sent form-encoded, unlike the JSON registration call above.
        http("/resapi/Users/updateUserAccount", "$tok&country=VN", "application/x-www-form-urlencoded")
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_signin")
        type(a, "edt_email_sign_in", "vy.country@mail.test"); type(a, "edt_pass_sign_in", "secret4")
        AppRunner.click(a, "btn_sign_in", 6)
        AppRunner.click(a, "layout_signin")
        AppRunner.click(a, "btn_save")
        type(a, "edt_edit_name", "Vy Le")
        AppRunner.click(a, "btn_save", 4)
        assertEquals("Vy Le", prefs(a).getInfoUser(2))
        assertEquals("VN", prefs(a).getInfoUser(4))
    }

    @Test
    fun signUpDuringOnboarding() {
        val a = AppRunner.launch()
        AppRunner.click(a, "btn_continue"); AppRunner.click(a, "btn_start"); AppRunner.click(a, "btn_no")
        AppRunner.click(a, "btn_login_registe")
        AppRunner.signUp(a, "mai.onboard@mail.test", "Mai", "secret5", 5)
        AppRunner.click(a, "btn_hsk_1", 6)
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals(1, prefs(a).statusSignIn)
        assertEquals("mai.onboard@mail.test", prefs(a).getInfoUser(5))
        assertEquals(200, serverLogin("mai.onboard@mail.test", "secret5"))
    }

    @Test
    fun signInBringsBackFavouritesAndHistoryFromTheAccount() {
        val a = AppRunner.launch()
        val (_, reg) = http("/account/regiter", "{\"name\":\"Tu\",\"email\":\"tu.sync@mail.test\",\"password\":\"secret6\"}")
        val tok = "access_token=" + Regex("\"access_token\":\"(\\w+)\"").find(reg)!!.groupValues[1]
        val form = "application/x-www-form-urlencoded"
        // The JSON content is URL-encoded because the whole request body is a form.
        http("/resapi/Users/userSynchronizedUpdate", "$tok&content=" + URLEncoder.encode("{\"listVocab\":[\"77\"]}", "UTF-8"), form)
        val result = "{\"id\":\"h9\",\"idKind\":\"110001\",\"correct\":3,\"total\":5,\"number_ques\":5,\"time\":1,\"totalTime\":\"60\",\"totalScore\":\"3\"}"
        // The level sent here, 2, is the same one read back with getHisPracticeV2 below.
        http("/resapi/Users/userSyncPracticeInsert", "$tok&level=2&sync_type=practice&key_id=110001&content=%7B%7D&result=" + URLEncoder.encode(result, "UTF-8"), form)
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_signin")
        type(a, "edt_email_sign_in", "tu.sync@mail.test"); type(a, "edt_pass_sign_in", "secret6")
        AppRunner.click(a, "btn_sign_in", 6)
        assertEquals(1, prefs(a).statusSignIn)
        assertTrue("77" in prefs(a).dataSyncUser.listVocab)
        // The message argument prints the stored history text if the seeded id is missing.
        assertTrue(prefs(a).getHisPracticeV2(2), "\"h9\"" in prefs(a).getHisPracticeV2(2))
    }

    @Test
    fun signOutFromSettings() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        signUp(a, "Anh", "anh.signout@mail.test", "secret7")
        AppRunner.click(a, "btn_signout")
        assertEquals(0, prefs(a).statusSignIn)
        assertEquals("", prefs(a).profileUserNewV2)
        assertEquals(View.GONE, view(a, "layout_signin").visibility)
        assertEquals(View.VISIBLE, view(a, "btn_signin").visibility)
    }

    @Test
    fun googleSignInAnswersNotSignedIn() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_signin")
        AppRunner.click(a, "btn_login_google")
        assertEquals(a.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prefs(a).statusSignIn)
        assertEquals("registerSignInFragment", AppRunner.destination(a))
    }

    @Test
    fun onboardingSignUpWithTheTermsUntickedSaysSo() {
        val a = AppRunner.launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_login_registe")) AppRunner.click(a, step)
        assertFalse(a.getString(R.string.accept_policy_first) in AppRunner.visibleTexts(a.window.decorView))
        type(a, "edt_name_register", "Mai"); type(a, "edt_email_register", "mai.terms@mail.test")
        type(a, "edt_pass_register_1", "secret8"); type(a, "edt_pass_register_2", "secret8")
        AppRunner.click(a, "btn_register")
        assertEquals(a.getString(R.string.accept_policy_first), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prefs(a).statusSignIn)
    }
}
