package online.calsarex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import hyper.tube.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.FormBody
import okhttp3.Request
import online.calsarex.api.ConfirmOtpUrlBuilder
import online.calsarex.api.SendOtpLambda
import online.calsarex.api.SubstringByRangeLambda
import online.calsarex.client.android.Application
import online.calsarex.client.android.LoginData
import online.calsarex.client.android.apiUrlBuilder
import online.calsarex.client.android.buildRequest
import online.calsarex.client.android.call
import online.calsarex.client.android.databinding.FragEmailConfirmBindingImpl

/**
 * Takes the code that was sent to the e-mail address; the right one logs in.
 */
class EmailConfirmFragment(email: String) : BaseFragment() {
    init {
        arguments = bundleOf("email" to email)
    }

    constructor() : this("")

    private var countdown: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = DataBindingUtil.inflate<FragEmailConfirmBindingImpl>(inflater, R.layout.frag_email_confirm, null, false)
        val email = requireArguments().getString("email")!!
        // Set before the binding's first pass, which shows it.
        db.mEmail = email
        startCountdown(db)

        db.vRefreshCode.setOnClickListener {
            lifecycleScope.launch {
                if (sendCode(db::setLoading, db::setErrorMessage, email)) startCountdown(db)
            }
        }
        db.prev.setOnClickListener { parentFragmentManager.popBackStack() }
        db.next.setOnClickListener {
            val text = db.mCode.orEmpty()
            // The code is the first run of digits in what was typed or pasted.
            val code = Regex("\\d+").find(text)?.range?.let(SubstringByRangeLambda(text)).orEmpty()
            lifecycleScope.launch {
                val body = FormBody.Builder().add("email", email).add("code", code).build()
                val request = callShowingError(db::setLoading, db::setErrorMessage,
                    buildRequest { url(ConfirmOtpUrlBuilder(apiUrlBuilder()).build()) }.post(body).build())
                    ?.get("data")?.jsonObject?.get("request")?.jsonObject
                if (request != null) {
                    Application.get().apply {
                        loginData.set(LoginData.parseFrom(request))
                        this.email.set(email)
                        invokeConfigUpdate()
                    }
                    parentFragmentManager.commit {
                        addToBackStack(null)
                        replace(R.id.main_fragment_holder, EmailSuccessFragment())
                    }
                }
            }
        }
        return db.root
    }

    /** Counts a minute down on the resend button, which is allowed again at the end. */
    private fun startCountdown(db: FragEmailConfirmBindingImpl) {
        countdown?.cancel()
        countdown = lifecycleScope.launch {
            for (seconds in 60 downTo 1) {
                db.setTimer("%d:%02d".format(seconds / 60, seconds % 60))
                delay(1000)
            }
            db.setTimer(null)
        }
    }
}

/** Has the backend send a code to the e-mail address; false, with the error shown, when it refused. */
internal suspend fun sendCode(setLoading: (Boolean) -> Unit, setErrorMessage: (String?) -> Unit, email: String) =
    callShowingError(setLoading, setErrorMessage,
        buildRequest { url(SendOtpLambda(email)(apiUrlBuilder()).build()) }.build()) != null

/** Runs the request with the screen's inputs disabled: its answer, or null with the error shown. */
private suspend fun callShowingError(
    setLoading: (Boolean) -> Unit,
    setErrorMessage: (String?) -> Unit,
    request: Request,
): JsonObject? {
    setLoading(true)
    val (json, error) = call(request)
    setLoading(false)
    setErrorMessage(error)
    return json.takeIf { error == null }
}
