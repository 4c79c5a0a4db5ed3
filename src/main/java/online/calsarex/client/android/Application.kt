/*
 * Holds process-wide state for the tunnel client: observable fields for the config string, tunnel,
 * login data, update link and email, plus a preferences DataStore, an IO coroutine scope and an
 * HTTP client. onCreate builds the DataStore and tunnel manager, then runs the startup steps in a
 * fixed order, two of them blocking the main thread. Other code reaches the instance through the
 * companion's get(), which works once the init block has stored the weak reference.
 * invokeConfigUpdate, also wired to the backend's always-on callback, refreshes the config in the
 * background unless the login is blocked.
 */
package online.calsarex.client.android

import android.provider.Settings

import androidx.databinding.ObservableField
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile

import com.google.firebase.FirebaseApp

import java.lang.ref.WeakReference
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import okhttp3.OkHttpClient

import online.calsarex.model.SimpleTunnelManager
import online.calsarex.util.LoggingMixin
import online.calsarex.util.StatusTracker
import online.calsarex.util.TrackedStatus

import org.amnezia.awg.backend.GoBackend

class Application : android.app.Application(), LoggingMixin {
    lateinit var preferencesDataStore : DataStore<Preferences>
    val wgConfig = ObservableField<String>()
    val tunnel = ObservableField<SimpleTunnelManager>()
    val loginData = ObservableField<LoginData>()
    val updateLink = ObservableField<Link>()
    val email = ObservableField<String>()

    lateinit var deviceId : String
    lateinit var apiUrl : String
    var firebaseInstallationId : String? = null

    lateinit var tunnelManager: SimpleTunnelManager

    /**
     * Throws if updateLink has not been set yet, so read it only after the link is loaded.
     */
    val mainConfig get() = updateLink.get()!!

    /**
     * Cancelled in onTerminate, which stops every coroutine launched through it.
     */
    val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    val client : OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(java.time.Duration.ofSeconds(10))
        .build()

    companion object {
        var weakSelf: WeakReference<Application>? = null

        // Throws NullPointerException if called before construction or after the instance is
        // collected.
        fun get() = weakSelf!!.get()!!

        val LoginDataKey = stringPreferencesKey("loginData")
        val ConfigKey = stringPreferencesKey("config")
        val EmailKey = stringPreferencesKey("email")
        val DeviceIdKey = stringPreferencesKey("deviceID")
        val ApiUrlKey = stringPreferencesKey("apiUrl")
        val RestoreOnBootKey = booleanPreferencesKey("restoreOnBoot")
    }

    override fun getLoggingTag() = Application::class.simpleName

    fun invokeConfigUpdate() {
        loginData.get()?.let { loginData ->
            if (loginData.simplified_status == "blocked") {
                wgConfig.set(null)
                return
            }

            coroutineScope.launch(Dispatchers.IO) {
                updateConfig(loginData, this@Application)
            }
        }
    }

    override fun onCreate() {
        i("hypertube-android/1.0.0.6", "")
        i("isTV: ${isTV(this)}", "")
        super.onCreate()

        FirebaseApp.initializeApp(applicationContext)
        // Created before any startup step, since those read and write preferences through it.
        preferencesDataStore = PreferenceDataStoreFactory.create(
            produceFile = { preferencesDataStoreFile("settings") }
        )

        wgConfig.addOnPropertyChangedCallback(ObservableCallback(this))

        tunnelManager = SimpleTunnelManager(GoBackend(applicationContext))
        // Lets an always-on start by the backend trigger a fresh config fetch.
        GoBackend.setAlwaysOnCallback { invokeConfigUpdate() }
        coroutineScope.launch { startupTasks(this@Application) }
        // These two runBlocking calls hold onCreate until they finish, so their work is done
        // before any activity starts; startupTasks and lateStartup run concurrently on the IO
        // scope instead.
        runBlocking(Dispatchers.IO) { blockingStartup(this@Application) }
        runBlocking { blockingSetup(this@Application) }
        coroutineScope.launch(Dispatchers.IO) { lateStartup(this@Application) }

    }

    override fun onTerminate() {
        coroutineScope.cancel()
        super.onTerminate()
    }


    init {
        // Runs during construction, before onCreate, so get() works from then on.
        weakSelf = WeakReference(this)
    }

    val keyDownloadStatus = TrackedStatus(StatusTracker(0))

    /** Applies wgConfig to the tunnel before the caller goes on. */
    fun syncConfig() = runBlocking { applyConfig() }

    suspend fun generateDeviceId(): String {
        // A stored ID is returned first, so once issued the ID stays stable across launches.
        val oldDeviceID: String? =
            preferencesDataStore.data.map { it[DeviceIdKey] }.firstOrNull()
        if (oldDeviceID != null) {
            w("Old Device ID retrieved: $oldDeviceID")
            return oldDeviceID
        }

        val androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val deviceID: String
        if (androidID != null) {
            val badId = "9774d56d682e549c"
            // An empty ID or one equal to the excluded constant falls back to a random UUID.
            if (androidID.isNotEmpty() && androidID != badId)
                // A name-based UUID, so the same ANDROID_ID always maps to the same device ID,
                // including after reinstalling.
                deviceID = UUID.nameUUIDFromBytes(androidID.toByteArray()).toString()
            else
                deviceID = UUID.randomUUID().toString()
        } else {
            deviceID = UUID.randomUUID().toString()
        }
        // Persisted so the next call returns it from the early branch above.
        preferencesDataStore.edit {
            it[DeviceIdKey] = deviceID
        }
        w("Issued a new Device ID: $deviceID")
        return deviceID
    }
}
