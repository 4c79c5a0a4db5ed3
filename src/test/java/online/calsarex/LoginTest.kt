/*
 * Drives the login flow and the account screen end to end. It covers logging in by e-mail and
 * persisting the result, the backend's errors shown on the login screens, and the account
 * surviving a refresh at start that fails. It also covers the time-left text and blocking, the
 * parsing of paid_until, and how remote-config values change apiUrl.
 */
package online.calsarex

import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hyper.tube.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import online.calsarex.client.android.Application
import online.calsarex.client.android.LoginData
import online.calsarex.client.android.lateStartup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration

class LoginTest : AppTest() {
    @Test
    fun loginByEmailShowsTheAccount() {
        launch()
        logIn("user@example.com")
        assertEquals("user@example.com", text(R.id.vEmail))
        assertEquals("Trial", text(R.id.vStatus))
        // Three days of trial, as the app's clock, which Robolectric holds, counts them.
        assertTrue(text(R.id.vTimeLeft), text(R.id.vTimeLeft).matches(Regex("[23] days")))
        // The startupTasks collectors write the store after the change, so the test waits for it
        // instead of reading it at once.
        waitFor("the stored login") { stored(Application.EmailKey) == "user@example.com" }
        assertEquals(app.loginData.get(), Json.decodeFromString(LoginData.serializer(), stored(Application.LoginDataKey)!!))
    }

    @Test
    fun refusedEmailAndWrongCodeShowTheServersError() {
        launch()
        click(R.id.vLoginButton)
        // Pressing next with an empty entry sends an empty address, which the backend refuses with
        // the expected message.
        click(R.id.next)
        waitFor("the error") { text(R.id.vError) == "Enter a valid e-mail address" }
        // setLoading(false) runs before the error is shown, so the entry is usable again.
        assertTrue(view<TextView>(R.id.vEmailEntry).isEnabled)

        view<TextView>(R.id.vEmailEntry).text = "wrong@example.com"
        click(R.id.next)
        waitFor("the code screen") { activity.findViewById<TextView>(R.id.vCodeEntry) != null }
        assertEquals("A code was sent to wrong@example.com. Enter it here.", text(R.id.vCodeSent))
        // The reversed code with a digit appended is one digit longer than the sent code, so it
        // can never match it.
        view<TextView>(R.id.vCodeEntry).text = code("wrong@example.com").reversed() + "1"
        click(R.id.next)
        waitFor("the error") { text(R.id.vError) == "The code is wrong" }
        assertNull(app.loginData.get())

        // The code can be sent again once the countdown has run out.
        assertFalse(view<TextView>(R.id.vRefreshCode).isEnabled)
        // Sixty-one seconds of looper time lets the 60-step countdown finish and clear the timer,
        // which enables resend again.
        shadowOf().idleFor(Duration.ofSeconds(61))
        assertTrue(view<TextView>(R.id.vRefreshCode).isEnabled)
        click(R.id.vRefreshCode)
        // Resending adds a second code and restarts the countdown; 60 seconds formats as "%d:%02d"
        // to 1:00.
        waitFor("a new code") { codes("wrong@example.com").size == 2 && text(R.id.vRefreshCode) == "1:00" }
    }

    @Test
    fun startRefreshesTheAccountAndKeepsItOnAnError() {
        launch()
        logIn("refresh@example.com")
        val account = app.loginData.get()!!
        // A stale local copy of the account; the refresh in lateStartup must replace it with the
        // backend's copy.
        app.loginData.set(account.copy(simplified_status = "blocked", paid_until = 0))
        runBlocking { lateStartup(app) }
        assertEquals(account, app.loginData.get())

        // An id the backend does not know makes the refresh fail, and the local account must then
        // stay unchanged.
        val unknown = account.copy(public_request_id = "unknown")
        app.loginData.set(unknown)
        runBlocking { lateStartup(app) }
        assertEquals(unknown, app.loginData.get())
    }

    @Test
    fun mainScreenCountsTheTimeLeftAndBlocks() {
        launch()
        logIn("time@example.com")
        val account = app.loginData.get()!!
        fun shown(secondsLeft: Long, status: String = "paid"): String {
            // paid_until is in epoch seconds, taken from the same clock the screen counts with.
            app.loginData.set(account.copy(paid_until = System.currentTimeMillis() / 1000 + secondsLeft, simplified_status = status))
            shadowOf().idleFor(Duration.ofSeconds(1))
            return text(R.id.vTimeLeft)
        }
        // The text uses the largest whole unit, rounded down: two days and an hour shows as days,
        // five hours and a minute as hours, 90 seconds as one minute.
        assertEquals("2 days", shown(2 * 86400 + 3600))
        assertEquals("Paid", text(R.id.vStatus))
        assertEquals("5 hours", shown(5 * 3600 + 60))
        assertEquals("1 minute", shown(90))
        // Time can pass between setting the value and reading the text, so both 29 and 30 are
        // accepted.
        assertTrue(shown(30).matches(Regex("(29|30) seconds")))
        // A negative remainder is shown as nothing left rather than as a negative count.
        assertEquals("nothing left", shown(-1))

        // The config has to be in place first, so that the blocked status can be seen to remove
        // it.
        waitFor("the config") { app.tunnel.get() != null }
        // A blocked status with no time left drops both the config text and the tunnel.
        shown(0, "blocked")
        assertEquals("Blocked: no time left", text(R.id.vStatus))
        assertNull(app.wgConfig.get())
        assertNull(app.tunnel.get())
    }

    @Test
    fun paidUntilIsReadAsEpochSecondsOrNullAsNone() {
        fun parse(paidUntil: String) = LoginData.parseFrom(Json.parseToJsonElement(
            """{"paid_until":$paidUntil,"payment_link":"l","public_request_id":"i","simplified_status":"paid"}""").jsonObject)
        // A JSON null for paid_until is read as 0, meaning no paid time.
        assertEquals(0L, parse("null").paid_until)
        // An offset timestamp is converted to UTC before counting: three in the morning at +03:00
        // is midnight UTC, exactly one day after the epoch, which gives 86400.
        assertEquals(86400L, parse("\"1970-01-02T03:00:00+03:00\"").paid_until)
    }

    @Test
    fun remoteConfigSetsTheApiUrlAndIgnoresBadUpdates() {
        launch()
        // The start has already persisted the remote value as apiUrl.
        assertEquals(backendUrl, stored(Application.ApiUrlKey))
        val remote = FirebaseRemoteConfig.getInstance()
        try {
            // The update listener ignores both an unparsable URL and an empty value, so apiUrl
            // keeps the backend URL.
            for (bad in listOf("not a url", "")) {
                System.setProperty("remoteconfig.api_url", bad)
                remote.fetchAndActivate()
                idle()
                assertEquals(backendUrl, app.apiUrl)
            }
            System.setProperty("remoteconfig.api_url", "http://127.0.0.1:1/")
            remote.fetchAndActivate()
            // The listener writes apiUrl and the store inside a coroutine, so the test waits for
            // the stored value.
            waitFor("the new url stored") { stored(Application.ApiUrlKey) == "http://127.0.0.1:1/" }
            assertEquals("http://127.0.0.1:1/", app.apiUrl)
        } finally {
            // Points the remote config back at the backend, so that later tests in the same
            // process start against it.
            System.setProperty("remoteconfig.api_url", backendUrl)
            remote.fetchAndActivate()
        }
    }
}
