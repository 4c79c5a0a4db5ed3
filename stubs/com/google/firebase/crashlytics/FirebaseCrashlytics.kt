/*
 * Stand-in for Firebase Crashlytics (it needs the app's Firebase project and its Gradle plugin's
 * build id, which a build here lacks): writes each call to the log under the tag
 * "FirebaseCrashlytics" instead of sending it.
 */
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "key $key=$value")
    }

    fun setUserId(id: String) {
        Log.i(TAG, "user id $id")
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
