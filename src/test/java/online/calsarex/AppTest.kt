/*
 * Base of the app's Robolectric tests. launch builds MainActivity and waits until the app has
 * switched to the backend that startBackend named in the remote-config property. The helpers click
 * views, read their text and read the data store. The backend is created at most once and prints
 * what it sends into mailbox, where codes finds the e-mail codes. Every wait goes through waitFor,
 * which keeps running the main looper until a condition holds.
 */
package online.calsarex

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.Preferences
import backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.Application
import online.calsarex.client.android.MainActivity
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * Runs the app as its manifest starts it, against the backend stand-in, which the remote-config
 * setting points it at before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = Application.get()
    lateinit var activity: AppCompatActivity

    fun launch(): AppCompatActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // apiUrl equals backendUrl only after fetchRemoteConfig has applied the remote value, so
        // the tests drive views only once the start has picked this backend.
        waitFor("the start") { app.apiUrl == backendUrl }
        return activity
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * A single snapshot of the stored preferences, read while blocking the test thread; null when
     * the key was never written.
     */
    fun <T> stored(key: Preferences.Key<T>) = runBlocking { app.preferencesDataStore.data.first()[key] }

    /** Runs the main thread's due work, the app's background work, and time a little forward. */
    fun shadowOf() = shadowOf(Looper.getMainLooper())

    fun idle() = shadowOf().idleFor(Duration.ofMillis(20))

    /**
     * Polls for up to ten seconds of real time. Between tries it runs the looper so main-thread
     * coroutines advance, and sleeps so that work on background dispatchers gets real time.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    /** Logs in by e-mail through the login screens; the main screen is shown again after. */
    fun logIn(email: String) {
        click(hyper.tube.R.id.vLoginButton)
        view<TextView>(hyper.tube.R.id.vEmailEntry).text = email
        click(hyper.tube.R.id.next)
        waitFor("the code screen") { activity.findViewById<View>(hyper.tube.R.id.vCodeEntry) != null }
        // The code is wrapped in other text because the fragment uses only the first run of digits
        // in what was typed.
        view<TextView>(hyper.tube.R.id.vCodeEntry).text = "Your code: ${code(email)}"
        click(hyper.tube.R.id.next)
        // The code entry disappears once the success screen replaces the code screen.
        waitFor("the success screen") { activity.findViewById<View>(hyper.tube.R.id.vCodeEntry) == null }
        click(hyper.tube.R.id.next)
        waitFor("the main screen") { activity.findViewById<View>(hyper.tube.R.id.vEmail)?.isShown == true }
    }

    companion object {
        private val mailbox = ByteArrayOutputStream()
        lateinit var backend: BackendServer
        val backendUrl get() = "http://127.0.0.1:${backend.port()}/"

        /** The codes that the backend "sent" to the e-mail address. */
        fun codes(email: String) =
            Regex("Code for $email: (\\d+)").findAll(mailbox.toString()).map { it.groupValues[1] }.toList()

        /**
         * The latest code, so a resent code takes precedence over earlier ones; last() throws
         * NoSuchElementException when no code was sent.
         */
        fun code(email: String) = codes(email).last()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (!::backend.isInitialized) {
                backend = BackendServer(0, 3 * 24 * 3600L, "1.0.0.0", "market://details?id=hyper.tube", PrintStream(mailbox, true))
                // Set before any app starts, so the remote config of every launch names this
                // backend.
                System.setProperty("remoteconfig.api_url", backendUrl)
            }
        }
    }
}
