/*
 * Checks that a first start shows the logged-out main screen (login button shown, e-mail hidden,
 * switch reading "No VPN config") and persists the device id under DeviceIdKey.
 */
package online.calsarex

import android.view.View
import hyper.tube.R
import online.calsarex.client.android.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun startShowsTheMainScreenLoggedOut() {
        launch()
        waitFor("the switch button") { text(R.id.vSwitchText).isNotEmpty() }
        assertTrue(view<View>(R.id.vLoginButton).isShown)
        assertFalse(view<View>(R.id.vEmail).isShown)
        assertEquals("No VPN config", text(R.id.vSwitchText))
        assertEquals(app.deviceId, stored(Application.DeviceIdKey))
    }
}
