/*
 * Fetches the Firebase installation id and the remote config in two child coroutines of the
 * receiver scope, each logging its own failure through a CoroutineExceptionHandler. Between the
 * two launches, it logs the device id and sets it as the user id for analytics and crash reports.
 */
package online.calsarex.client.android

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

context(application: Application)
internal fun CoroutineScope.startFirebase() {
    launch(CoroutineExceptionHandler { _, throwable ->
        application.w(
            "Failed to get firebase installation token",
            throwable
        )
    }) {
        application.fetchFirebaseInstallationId()
    }

    application.w("Set UID: ${application.deviceId}", "")
    Firebase.analytics.setUserId(application.deviceId)
    Firebase.crashlytics.setUserId(application.deviceId)

    launch(CoroutineExceptionHandler { _, throwable ->
        application.w(
            "Failed to initialize firebase configuration fetching",
            throwable
        )
    }) {
        application.fetchRemoteConfig()
    }
}
