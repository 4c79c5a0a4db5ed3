/*
 * These tests cover the VPN side through the app's observable fields: the login data, the
 * WireGuard config text and the tunnel, which is set to the tunnel manager once a valid config is
 * applied. The tests check how config download, invalid or missing configs and blocked accounts
 * change the tunnel and the switch label. They also check the permission flow behind the toggle,
 * the restoring of the tunnel state after a new start, and how the manager fails without a config.
 */
package online.calsarex

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import hyper.tube.R
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.Application
import online.calsarex.client.android.blockingSetup
import online.calsarex.model.SimpleTunnelManager
import online.calsarex.util.StatusTracker
import org.amnezia.awg.backend.BackendException
import org.amnezia.awg.backend.GoBackend
import org.amnezia.awg.backend.Tunnel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

class VpnTest : AppTest() {
    /**
     * This is the status that the key download tracker records under "keyDownload", or null when
     * nothing is recorded.
     */
    private val keyDownload get() = app.keyDownloadStatus.stats.states["keyDownload"] as StatusTracker.Status?

    private fun logInWithConfig() {
        launch()
        logIn("vpn@example.com")
        // A non-null tunnel means a config was downloaded and applied.
        waitFor("the config") { app.tunnel.get() != null }
    }

    @Test
    fun configIsDownloadedAppliedAndStored() {
        logInWithConfig()
        assertEquals(app.tunnelManager, app.tunnel.get())
        assertEquals(StatusTracker.Type.Success, keyDownload!!.state)
        // Every config the backend sends starts with this Interface section and its private key
        // line.
        assertTrue(app.wgConfig.get()!!.startsWith("[Interface]\nPrivateKey = "))
        waitFor("the stored config") { stored(Application.ConfigKey) == app.wgConfig.get() }
        waitFor("the connect button") { text(R.id.vSwitchText) == "Connect" }
    }

    @Test
    fun bogusConfigIsRefusedAndNoConfigTakesTheTunnelDown() {
        logInWithConfig()
        app.wgConfig.set("[Interface]\nPrivateKey = not a key")
        // The invalid key is reported through the status info, while the tunnel keeps the manager
        // it already had.
        assertEquals(app.getString(R.string.error_invalid_config), keyDownload!!.info)
        assertEquals(app.tunnelManager, app.tunnel.get())

        app.wgConfig.set(null)
        // Clearing the config clears the tunnel at once, with no wait, while the label catches up
        // later.
        assertNull(app.tunnel.get())
        waitFor("the disabled button") { text(R.id.vSwitchText) == "No VPN config" }
    }

    @Test
    fun blockedAccountGetsNoConfigAndAlwaysOnRefreshesIt() {
        logInWithConfig()
        val account = app.loginData.get()!!
        app.loginData.set(account.copy(simplified_status = "blocked"))
        // With the status "blocked", the config update leaves no tunnel.
        app.invokeConfigUpdate()
        assertNull(app.tunnel.get())

        app.loginData.set(account)
        // Starting the VPN service with flags 0 and start id 1 must fetch the config again, now
        // that the account is no longer blocked.
        Robolectric.buildService(GoBackend.VpnService::class.java).create().startCommand(0, 1)
        waitFor("the config again") { app.tunnel.get() != null }
    }

    @Test
    fun switchAsksForPermissionThenConnectsAndToggles() {
        logInWithConfig()
        click(R.id.vMainToggleButton)
        val permission = shadowOf(activity).nextStartedActivityForResult
        // The first toggle starts the system's VPN permission request for a result, and the test
        // grants it with RESULT_OK.
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, Intent())
        waitFor("the tunnel up") { app.tunnelManager.state == Tunnel.State.UP }
        waitFor("the connected button") { text(R.id.vSwitchText) == "Connected" }
        assertEquals(activity.getColor(R.color.main_button_green), view<android.widget.TextView>(R.id.vSwitchText).currentTextColor)

        // A null prepare result means VpnService.prepare reports the permission as already
        // granted, so the second click toggles the tunnel straight down.
        ShadowVpnService.setPrepareResult(null)
        click(R.id.vMainToggleButton)
        waitFor("the tunnel down") { app.tunnelManager.state == Tunnel.State.DOWN }
        waitFor("the connect button") { text(R.id.vSwitchText) == "Connect" }
    }

    @Test
    fun deviceWithoutVpnSettingsGetsTheSupportDialog() {
        logInWithConfig()
        // With checkActivities on, starting the permission request throws, so the app shows the
        // dialog that leads to support.
        shadowOf(app).checkActivities(true)
        click(R.id.vMainToggleButton)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the support screen") { activity.findViewById<android.view.View>(R.id.vInfo) != null }
    }

    @Test
    fun tunnelStateComesBackAfterARestart() {
        logInWithConfig()
        // Bringing the tunnel up must persist RestoreOnBootKey as true.
        runBlocking { app.tunnelManager.setStateCatching(Tunnel.State.UP, 3, 100L) }
        waitFor("the saved state") { stored(Application.RestoreOnBootKey) == true }

        // What a new start holds: a new tunnel manager with the stored config, and the tunnel down.
        app.tunnelManager = SimpleTunnelManager(GoBackend(app))
        // syncConfig gives the new manager the stored config but leaves it down until
        // blockingSetup restores the saved state.
        app.syncConfig()
        assertEquals(Tunnel.State.DOWN, app.tunnelManager.state)
        runBlocking { blockingSetup(app) }
        assertEquals(Tunnel.State.UP, app.tunnelManager.state)
    }

    @Test
    fun tunnelWithoutConfigFailsAfterItsRetries() {
        launch()
        val failure = runBlocking { SimpleTunnelManager(GoBackend(app)).setStateCatching(Tunnel.State.UP, 2, 1L) }
        // A manager that was never given a config fails with a BackendException whose reason is
        // TUNNEL_MISSING_CONFIG.
        assertTrue((failure.exceptionOrNull() as BackendException).reason == BackendException.Reason.TUNNEL_MISSING_CONFIG)
    }
}
