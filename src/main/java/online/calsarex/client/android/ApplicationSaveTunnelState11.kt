package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences
import org.amnezia.awg.backend.Tunnel

context(application: Application)
internal fun MutablePreferences.saveRestoreOnBoot() {
    this[Application.RestoreOnBootKey] = application.tunnelManager.state == Tunnel.State.UP
    application.i("Saving VPN state: ${application.tunnelManager.state == Tunnel.State.UP}", "")
}
