/*
 * These Robolectric tests drive the app through its screens. Every test starts with launch() from
 * the shared AppTest base and then acts only through views found by id: clicks, long clicks and
 * dialog buttons. The tests check the texts and drawables on screen, the dialogs and toasts shown,
 * and the intents started. Work that settles later is awaited with waitFor, which polls a named
 * condition, or by idling the looper. Where a test needs the app's state, it reads or sets the
 * observable fields on app (loginData, tunnel) and the persisted store through stored().
 */
package online.calsarex

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.library.R.id.dataBinding
import backend.BackendServer
import hyper.tube.R
import online.calsarex.client.android.Application
import online.calsarex.client.android.databinding.FragMainBindingLandImpl
import online.calsarex.util.QRCodeDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.PrintStream
import java.time.Duration

class ScreensTest : AppTest() {
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    @Test
    fun buyOpensThePaymentLinkAsQrCode() {
        launch()
        logIn("buy@example.com")
        assertEquals("Buy a subscription", text(R.id.vBuySubscription))
        val hiddenTimeLeft = view<TextView>(R.id.vTimeLeft)
        click(R.id.vBuySubscription)
        // Clicking buy swaps the main screen for one that shows the payment link as a QR code.
        assertTrue(view<ImageView>(R.id.vQR).drawable is QRCodeDrawable)
        // The main screen's view is gone, so its refresh stops with it.
        hiddenTimeLeft.text = ""
        shadowOf().idleFor(Duration.ofSeconds(2))
        assertEquals("", hiddenTimeLeft.text.toString())

        click(R.id.vOpen)
        // The open button wraps a view intent in a chooser, so the payment link is read from the
        // chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(app.loginData.get()!!.payment_link, view.dataString)

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, so this second click takes the app's no-browser path, which shows
        // the toast.
        shadowOf(app).checkActivities(true)
        click(R.id.vOpen)
        assertTrue(ShadowToast.showedToast("Кажется, у вас нет браузера на этом устройстве..."))

        click(R.id.vClose)
        waitFor("the main screen") { activity.findViewById<View>(R.id.vEmail)?.isShown == true }
        // Setting a copy with status "paid" goes through the observable field, so the button label
        // follows without any new server call.
        app.loginData.set(app.loginData.get()!!.copy(simplified_status = "paid"))
        waitFor("the prolong button") { text(R.id.vBuySubscription) == "Prolong the subscription" }
    }

    @Test
    fun supportShowsDiagnosticsAndOpensTelegram() {
        launch()
        click(R.id.stats)
        // The trailing newline makes the value match in full, not as the prefix of a longer value.
        assertTrue(text(R.id.vInfo).contains("deviceId=${app.deviceId}\n"))
        assertTrue(text(R.id.vInfo).contains("api=$backendUrl\n"))
        assertTrue(view<ImageView>(R.id.vQRCode).drawable is QRCodeDrawable)
        // The analytics event is seen only through the log lines that ShadowLog captured under
        // that tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event supportEvent") })

        click(R.id.vOpenInTelegram)
        val telegram = shadowOf(activity).nextStartedActivity
        // The Telegram link carries the device id as its start parameter.
        assertEquals("tg://resolve?domain=hypertube_support_bot&start=${app.deviceId}", telegram.dataString)
        click(R.id.vClose)
        waitFor("the main screen") { activity.findViewById<View>(R.id.vInfo) == null }
    }

    @Test
    fun logoutAsksAndThenForgetsTheAccount() {
        launch()
        logIn("logout@example.com")
        // The test waits for the config so that the logout must also clear a tunnel that exists.
        waitFor("the config") { app.tunnel.get() != null }
        click(R.id.vLogoutButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(app.loginData.get() != null)

        click(R.id.vLogoutButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The stored device id is removed later than the screen change, so it gets a wait of its
        // own.
        waitFor("the login button") { view<View>(R.id.vLoginButton).isShown }
        assertNull(app.loginData.get())
        assertNull(app.tunnel.get())
        waitFor("the cleared store") { stored(Application.DeviceIdKey) == null }
    }

    @Test
    fun longPressOnTheLogoShowsTheCredits() {
        launch()
        assertEquals("1.0.0.6", text(R.id.vVersion))
        (view<View>(R.id.vVersion).parent as View).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.text_credits), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun tooOldAppIsSentToTheStore() {
        launch()
        val strict = BackendServer(0, 60, "9.0.0.0", "market://details?id=hyper.tube", PrintStream(System.out))
        try {
            app.apiUrl = "http://127.0.0.1:${strict.port()}/"
            click(R.id.vLoginButton)
            view<TextView>(R.id.vEmailEntry).text = "old@example.com"
            click(R.id.next)
            waitFor("the update screen") { activity.findViewById<View>(R.id.vOpenUpdate) != null }
        } finally {
            strict.stop()
        }
        click(R.id.vOpenUpdate)
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=hyper.tube", store.dataString)
        // The flag is tested with a bitwise and, so other flags may also be set.
        assertTrue(store.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeMainScreenBindsItsIncludes() {
        launch()
        val root = view<View>(R.id.vMainToggleButton).rootView.findViewById<View>(R.id.main_fragment_holder)
        val main = (root as android.view.ViewGroup).getChildAt(0)
        // The binding that the layout root carries under the dataBinding tag shows that the
        // landscape layout was inflated and bound.
        assertTrue(main.getTag(dataBinding) is FragMainBindingLandImpl)
        assertEquals("1.0.0.6", text(R.id.vVersion))
        assertTrue(view<View>(R.id.vLoginButton).isShown)
        waitFor("the switch button") { text(R.id.vSwitchText) == "No VPN config" }
    }
}
