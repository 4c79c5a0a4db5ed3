/*
 * Stores under RestoreOnBootKey whether the tunnel is UP, which restoreTunnelState reads at the
 * next start. saveRestoreOnBoot writes into an edit that is already open, so it can share a
 * transaction, while saveTunnelState opens an edit for it alone.
 */
package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import org.amnezia.awg.backend.Tunnel

context(application: Application)
internal suspend fun saveTunnelState() {
    application.preferencesDataStore.edit { it.saveRestoreOnBoot() }
}

context(application: Application)
internal fun MutablePreferences.saveRestoreOnBoot() {
    this[Application.RestoreOnBootKey] = application.tunnelManager.state == Tunnel.State.UP
    application.i("Saving VPN state: ${application.tunnelManager.state == Tunnel.State.UP}", "")
}
