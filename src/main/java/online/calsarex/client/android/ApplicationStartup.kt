package online.calsarex.client.android

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

import androidx.datastore.preferences.core.edit

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.serialization.json.Json

import online.calsarex.util.flowProducer

fun isTV(context: Context) =
    context.getSystemService(UiModeManager::class.java).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

internal val Application.remoteConfig get() = FirebaseRemoteConfig.getInstance()

internal val Application.remoteConfigValue get() = remoteConfig.getValue("api_url")

/**
 * Runs alongside the start for as long as the app: saves the tunnel state, login data and e-mail
 * when they change.
 */
internal suspend fun startupTasks(application: Application) = coroutineScope {
    launch { TunnelStateCollector(application)(this) }
    launch {
        callbackFlow { flowProducer(application.loginData, false) }.collect { loginData ->
            application.preferencesDataStore.edit {
                it[Application.LoginDataKey] = loginData?.let { Json.encodeToString(LoginData.serializer(), it) } ?: ""
            }
        }
    }
    callbackFlow { flowProducer(application.email, false) }.collect { email ->
        application.preferencesDataStore.edit { it[Application.EmailKey] = email ?: "" }
    }
}

/** Loads what the data store holds and the device id, before anything reads them. */
internal suspend fun blockingStartup(application: Application) = coroutineScope {
    application.loadConfig()
    DeviceIdGenerator(application)(this)
}

/** Brings the tunnel back UP when it was up when the app last ran. */
internal suspend fun blockingSetup(application: Application) = with(application) { restoreTunnelState() }

/** Firebase, then the account and its config from the backend that remote config names. */
internal suspend fun lateStartup(application: Application) {
    with(application) { supervisorScope { startFirebase() } }
    application.loginData.get()?.let { coroutineScope { LoginInfoUpdate(it, application)(this) } }
    application.invokeConfigUpdate()
}

internal suspend fun updateConfig(loginData: LoginData, application: Application) = coroutineScope {
    ConfigUpdateLauncher(loginData, application)(this)
}
