/*
 * Resyncs the application's config whenever any property of the observable it is registered on
 * changes.
 */
package online.calsarex.client.android

import androidx.databinding.Observable

class ObservableCallback(private val application: Application) : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        application.syncConfig()
    }
}
