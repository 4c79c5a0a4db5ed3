package online.calsarex

import android.view.View
import android.widget.TextView
import online.calsarex.client.android.Application
import online.calsarex.client.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import hyper.tube.R

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsMainScreenLoggedOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.findViewById<View>(R.id.main_fragment_holder)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vLoginFragment).visibility)
        assertEquals(false, activity.findViewById<View>(R.id.vEmail).isShown)
        println(activity.findViewById<TextView>(R.id.vSwitchText).text)
        println(Application.get().deviceId)
    }
}
