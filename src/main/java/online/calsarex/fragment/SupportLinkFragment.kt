/*
 * Builds a support screen. On creation it reports a non-fatal marker and an analytics event with
 * client, API and tunnel traffic values, then fills a text view with diagnostics: device build
 * fields, account email and the tunnel configuration. It shows a QR code of a web link to the
 * support bot and offers a button that opens the same bot through the app URI scheme, both
 * carrying the device id. A coroutine animates the prompt colour until the lifecycle scope is
 * cancelled.
 */
package online.calsarex.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hyper.tube.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import online.calsarex.client.android.Application
import online.calsarex.client.android.databinding.FragSupportLinkBinding
import online.calsarex.util.QRCodeDrawable

class SupportLinkFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = DataBindingUtil.inflate<FragSupportLinkBinding>(layoutInflater, R.layout.frag_support_link, null, false)

        val crashlytics = FirebaseCrashlytics.getInstance()
        // Creates and records an exception without throwing it, so opening this screen shows up as
        // a non-fatal report.
        crashlytics.recordException(Error("Support Trigger"))
        Firebase.analytics.logEvent(
            "supportEvent",
            Bundle().apply {
                putString("ua", "hypertube-android/1.0.0.6")
                putString("git", "682bc7")
                putString("api", Application.get().apiUrl)
                // With no tunnel or no statistics the safe calls yield null, so the value reads
                // "null/null".
                putString("rxtx", "${Application.get().tunnel.get()?.statistics?.totalRx()}/${Application.get().tunnel.get()?.statistics?.totalTx()}")
            }
        )

        // Cycles the hue of the prompt text continuously while the fragment is alive
        lifecycleScope.launch(Dispatchers.Main) {
            val hsv = floatArrayOf(0f, 1f, 0.8f)
            while (true) {
                // Millis modulo 36000 divided by 100 gives a hue from 0 to 359.99 that completes
                // one cycle every 36 seconds; a remainder of 12345 gives 123.45 degrees.
                hsv[0] = (System.currentTimeMillis() % 36000) / 100f
                db.vAsk.setTextColor(Color.HSVToColor(hsv))
                // Roughly 16 updates per second; the suspension point lets cancellation of the
                // scope end the endless loop.
                delay(60)
            }
        }
        Application.get().let {
            // trimIndent drops the shared indentation and the blank first and last lines. The
            // config text is then joined directly after the "=== CONFIG" marker and before the
            // closing marker. uimode falls back to 0 when resources or configuration is null.
            db.vInfo.text = """
            ua=hypertube-android/1.0.0.6
            git=682bc7/480
            api=${it.apiUrl}
            deviceId=${it.deviceId}
            email=${it.email.get()}
            rx/tx=${it.tunnel.get()?.statistics?.totalRx()}/${it.tunnel.get()?.statistics?.totalTx()}
            board=${Build.BOARD}
            manu=${Build.MANUFACTURER}
            model=${Build.MODEL}
            fp=${Build.FINGERPRINT}
            uimode=${it.resources?.configuration?.uiMode ?: 0}
            === CONFIG
        """.trimIndent() + it.wgConfig.get() + "===/CONFIG"
        }

        // The Uri builder encodes the bot name and device id. Both links pass deviceId as
        // "start" so the bot receives it.
        val supportLink = Uri.parse("https://t.me/").buildUpon()
                .appendPath(layoutInflater.context.getString(R.string.value_telegram_support_bot))
                .appendQueryParameter("start", Application.get().deviceId).build().toString()
        // The QR code encodes the web form of the link, while the button below uses the app
        // scheme.
        db.vQRCode.setImageDrawable(QRCodeDrawable(supportLink))

        val intentTG = Intent(Intent.ACTION_VIEW,
                Uri.parse("tg://resolve").buildUpon()
                        .appendQueryParameter("domain", layoutInflater.context.getString(R.string.value_telegram_support_bot))
                        .appendQueryParameter("start", Application.get().deviceId).build()
        )

        // Popping the back stack returns to the screen that pushed this one.
        db.vClose.setOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
        db.vOpenInTelegram.setOnClickListener { startActivity(intentTG) }

        return db.root
    }
}
