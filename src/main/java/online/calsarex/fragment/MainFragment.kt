/*
 * Shows the main account screen: it binds login, tunnel and email holders from the Application
 * into the layout and redraws the time left and tariff status once a second. The toggle button
 * refreshes the config, asks for VPN consent through the result launcher when Android needs it,
 * and otherwise toggles the tunnel directly; a granted consent is handled by
 * toggleTunnelWithPermissionsResult, which brings the tunnel up. Other buttons open the payment QR
 * screen, the support screen, a credits dialog, or a logout confirmation. All state is shared
 * through Application.get().
 */
package online.calsarex.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.PluralsRes
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import hyper.tube.R

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import online.calsarex.client.android.Application
import online.calsarex.client.android.databinding.FragMainBinding

import org.amnezia.awg.backend.Tunnel

class MainFragment : BaseFragment() {
    /**
     * AndroidX requires result launchers to be registered before the fragment is created, so this
     * is a field initializer; consent results arrive in toggleTunnelWithPermissionsResult.
     */
    private val permissionActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            toggleTunnelWithPermissionsResult(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragMainBinding.inflate(layoutInflater).run {
        loginData = Application.get().loginData
        tunnel = Application.get().tunnel
        email = Application.get().email

        // Refreshes the account panel once a second until this view is destroyed; a view made
        // again on return starts its own. Main.immediate lets view updates run without a dispatch
        // hop when already on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            while (true) {
                Application.get().loginData.get()?.let { login ->
                    clientData.apply {
                        // Seconds left, truncated by each unit: 90000 s is above 86400, giving 1
                        // day; 3599 s falls to the minutes branch, giving 59 minutes; zero or
                        // negative shows nothing_left.
                        vTimeLeft.text = (login.paid_until - System.currentTimeMillis() / 1000).let { ts ->
                            when {
                                ts > TimeUnit.DAYS.toSeconds(1) -> quantityText(R.plurals.days, TimeUnit.SECONDS.toDays(ts))
                                ts > TimeUnit.HOURS.toSeconds(1) -> quantityText(R.plurals.hours, TimeUnit.SECONDS.toHours(ts))
                                ts > TimeUnit.MINUTES.toSeconds(1) -> quantityText(R.plurals.minutes, TimeUnit.SECONDS.toMinutes(ts))
                                ts > 0 -> quantityText(R.plurals.seconds, ts)
                                else -> getString(R.string.nothing_left)
                            }
                        }
                        vStatus.text = when (login.simplified_status) {
                            "blocked" -> getString(R.string.text_tariff_blocked)
                            "paid" -> getString(R.string.text_tariff_paid)
                            "trial" -> getString(R.string.text_tariff_trial)
                            else -> getString(R.string.text_tariff_unknown)
                        }
                        // Runs on every tick while the status stays blocked and a tunnel exists,
                        // so the config keeps being cleared.
                        if ((login.simplified_status == "blocked") && Application.get().tunnel.get() != null) {
                            w("Broken status, forcing block.")
                            Application.get().wgConfig.set(null)
                        }
                        // Reassigned each second so the click always uses the latest payment_link.
                        vBuySubscription.setOnClickListener {
                            w("Launching ${login.payment_link}", "")
                            parentFragmentManager.commit {
                                addToBackStack("payment")
                                setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, R.anim.slide_in_down, R.anim.slide_out_up)
                                replace(R.id.main_fragment_holder, QRFragment(login.payment_link), "payment")
                            }
                        }
                    }
                }
                delay(1000)
            }
        }

        support.stats.setOnClickListener {
            parentFragmentManager.commit {
                addToBackStack("support")
                setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_down)
                replace(R.id.main_fragment_holder, SupportLinkFragment())
            }
        }

        switchButton.vMainToggleButton.setOnClickListener {
            lifecycleScope.launch {
                // The config update is awaited before the permission check, on every press.
                Application.get().invokeConfigUpdate()
                runCatching {
                    // Permissions

                    VpnService.prepare(context)?.let { intent ->
                        permissionActivityResultLauncher.launch(intent)
                        return@launch
                    }

                    // With no tunnel bound, the press ends silently after the config update.
                    val tunnelManager = tunnel?.get() ?: return@launch
                    tunnelManager.setStateCatching(Tunnel.State.TOGGLE, 3, 100L)
                }.onFailure {
                    // Only ActivityNotFoundException shows a dialog. Other failures are logged,
                    // and any failure while building the dialog is swallowed.
                    w("Toggling the tunnel failed", it)
                    runCatching {
                        // Launching the consent intent throws this when no activity can handle it.
                        if (it is ActivityNotFoundException) AlertDialog.Builder(layoutInflater.context).apply {
                            setMessage(
                                getString(R.string.text_vpn_features_disabled)
                                    .trimIndent()
                            )
                            setPositiveButton(getString(R.string.button_support)) { _, _ ->
                                parentFragmentManager.commit {
                                    addToBackStack("support")
                                    setCustomAnimations(R.anim.scale_up, R.anim.scale_down, R.anim.scale_up, R.anim.scale_down)
                                    replace(R.id.main_fragment_holder, SupportLinkFragment())
                                }
                            }
                            setNegativeButton(R.string.button_close) { _, _ -> }
                        }.show()
                    }
                }
            }
        }

        vLogo.root.apply {
            isFocusable = false
            // Returning true consumes the long press so no normal click follows.
            setOnLongClickListener {
                AlertDialog.Builder(layoutInflater.context).apply {
                    setMessage(R.string.text_credits)
                }.create().show()
                true
            }
        }

        clientData.vLogoutButton.setOnClickListener {
            AlertDialog.Builder(layoutInflater.context).apply {
                setTitle(R.string.text_exit_confirmation)
                // Clears the login, the config and every stored preference; the launch is needed
                // because edit is a suspending call.
                setPositiveButton(R.string.button_yes) { _, _ ->
                    lifecycleScope.launch {
                        Application.get().apply {
                            loginData.set(null)
                            wgConfig.set(null)
                            preferencesDataStore.edit { it.clear() }
                        }
                    }
                }
                setNegativeButton(R.string.button_no) { _, _ -> }
            }.create().show()
        }

        root
    }

    /**
     * The count is passed twice, as an Int to pick the plural form and as a Long for formatting,
     * so 59 selects the plural form for 59 and prints 59.
     */
    private fun quantityText(@PluralsRes textResource: Int, timeSeconds: Long): String {
        return requireContext().resources.getQuantityString(textResource, timeSeconds.toInt(), timeSeconds)
    }

    private fun toggleTunnelWithPermissionsResult(result: ActivityResult) {
        // A declined or cancelled consent leaves the tunnel unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val tunnel = Application.get().tunnel.get() ?: return
        lifecycleScope.launch {
            tunnel.setStateCatching(Tunnel.State.UP, 3, 200L)
        }
    }
}
