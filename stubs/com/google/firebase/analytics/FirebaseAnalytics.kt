/*
 * Stand-in for Firebase Analytics (it needs the app's Firebase project, which a build here lacks):
 * writes each call to the log under the tag "FirebaseAnalytics" instead of sending it.
 */
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

class FirebaseAnalytics internal constructor() {
    fun setUserId(id: String?) {
        Log.i(TAG, "user id $id")
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name $params")
    }

    internal companion object {
        const val TAG = "FirebaseAnalytics"
        val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
