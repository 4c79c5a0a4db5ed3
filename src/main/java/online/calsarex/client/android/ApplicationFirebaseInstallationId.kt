/*
 * Asks Firebase Installations for this install's identifier, suspends until it arrives, then
 * stores and logs it.
 */
package online.calsarex.client.android

import com.google.firebase.installations.FirebaseInstallations

import kotlinx.coroutines.tasks.await

internal suspend fun Application.fetchFirebaseInstallationId() {
    firebaseInstallationId = FirebaseInstallations.getInstance().id.await()

    w("FB done $firebaseInstallationId", "")
}
