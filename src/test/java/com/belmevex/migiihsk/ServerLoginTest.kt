/*
 * Drives a sign-up and two log-ins through the app's API client against the server replacement.
 * Each callback is turned into a blocking call, so the responses can be checked in order. The
 * sign-up must run first, because both log-ins reuse its e-mail and password.
 */
package com.belmevex.migiihsk

import android.os.Looper
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Sign-up and log-in through the app's own API client against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ServerLoginTest {
    /**
     * Blocks until the callback stores its response, pumping the main looper every 10 ms for at
     * most 10 s. On timeout it returns null, so the caller's assertEquals(200, null) fails rather
     * than hanging.
     */
    private fun <T> call(request: (ObjectCallback<T>) -> Unit): T? {
        var result: T? = null
        var done = false
        request(ObjectCallback { result = it; done = true })
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun logInWithRegisteredAccountAndWithWrongPassword() {
        AppRunner.startServer()
        val api = MigiiApiHelperV2()
        val signUp = call<Response<UserProfileObj>> { api.postRegiter(
            hashMapOf("name" to "Lan", "email" to "lan@example.com", "password" to "secret1", "phone" to ""), null, it) }
        assertEquals(200, signUp?.code())

        val ok = call<Response<UserProfileObj>> { api.postLogin(
            hashMapOf("email" to "lan@example.com", "password" to "secret1"), null, it) }
        assertEquals(200, ok?.code())
        assertNotNull(ok?.body()?.accessToken)
        assertEquals("lan@example.com", ok?.body()?.email)
        // When the premium list is null the elvis yields false, so a new account passes if no
        // entry is premium or there are no entries.
        assertFalse(ok?.body()?.premiumsExtra?.any { it.isPremium == true } ?: false)

        val wrong = call<Response<UserProfileObj>> { api.postLogin(
            hashMapOf("email" to "lan@example.com", "password" to "nope"), null, it) }
        assertEquals(401, wrong?.code())
    }
}
