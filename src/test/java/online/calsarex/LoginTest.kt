package online.calsarex

import hyper.tube.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test
    fun loginByEmailShowsTheAccount() {
        launch()
        logIn("user@example.com")
        assertEquals("user@example.com", text(R.id.vEmail))
        assertEquals("Trial", text(R.id.vStatus))
        // Three days of trial, as the app's clock, which Robolectric holds, counts them.
        assertTrue(text(R.id.vTimeLeft), text(R.id.vTimeLeft).matches(Regex("[23] days")))
    }
}
