/*
 * Stand-in for Firebase Remote Config (not served on Maven Central). Its "server" is a setting:
 * the system property "remoteconfig.<key>" gives a key's remote value. The values active at start
 * are those set then; fetchAndActivate reads the settings again, activates them and tells the
 * update listeners which keys changed.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor() {
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()
    @Volatile private var active = settings()

    fun getValue(key: String): FirebaseRemoteConfigValue = active[key]?.let { Value(it, VALUE_SOURCE_REMOTE) }
        ?: Value("", VALUE_SOURCE_STATIC)

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        listeners.add(listener)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val fetched = settings()
        val changed = (fetched.keys + active.keys).filterTo(HashSet()) { fetched[it] != active[it] }
        active = fetched
        if (changed.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(changed)) }
        return Tasks.forResult(changed.isNotEmpty())
    }

    private fun settings() = System.getProperties().stringPropertyNames().filter { it.startsWith(PREFIX) }
        .associate { it.removePrefix(PREFIX) to System.getProperty(it)!! }

    private class Value(private val value: String, override val source: Int) : FirebaseRemoteConfigValue {
        override fun asString() = value
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_REMOTE = 2
        private const val PREFIX = "remoteconfig."
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface FirebaseRemoteConfigValue {
    val source: Int
    fun asString(): String
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

class FirebaseRemoteConfigException(message: String) : FirebaseException(message)
