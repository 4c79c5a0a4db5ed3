/*
 * Hosts every screen in one fragment holder: the main screen on a fresh start, or whatever the
 * fragment manager restored, and the update-required screen once updateLink holds a link.
 */
package online.calsarex.client.android

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import hyper.tube.R

import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import online.calsarex.fragment.MainFragment
import online.calsarex.fragment.UpdateRequiredFragment
import online.calsarex.util.BGDrawable
import online.calsarex.util.flowProducer

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.main_fragment_holder).background = BGDrawable()
        // After recreation the fragment manager has already restored the holder's fragment, so it
        // is left as it was.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.main_fragment_holder, MainFragment()) }
        }
        // Once the backend demands an update, nothing else is offered.
        lifecycleScope.launch {
            // Suspends until the first non-null link, which handleErrors sets when an answer
            // carries update_required; lifecycleScope ends the wait with the activity, and a
            // recreated activity waits again.
            callbackFlow { flowProducer(Application.get().updateLink, true) }.filterNotNull().first()
            supportFragmentManager.commit { replace(R.id.main_fragment_holder, UpdateRequiredFragment()) }
        }
    }
}
