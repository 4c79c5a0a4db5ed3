/*
 * Shows a URL as a QR code, with buttons to close the screen or open the link in another app. The
 * URL is stored in the arguments bundle so it outlives fragment recreation. onCreateView reads it
 * back, draws the code and wires both buttons.
 */
package online.calsarex.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import hyper.tube.R
import online.calsarex.util.QRCodeDrawable

class QRFragment(url: String) : BaseFragment() {
	/**
	 * This runs for both constructors, so the arguments are always set.
	 */
	init {
		arguments = bundleOf(
			"url" to url,
		)
	}

	/**
	 * The framework needs this no-argument form to recreate the fragment, and then it restores the
	 * saved arguments in place of the empty URL.
	 */
	constructor(): this("")

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The view is inflated without a parent, so no layout params from the container apply to
		// the returned root.
		val root = inflater.inflate(R.layout.frag_payment_link, null, false)
		val vClose = root.findViewById<Button>(R.id.vClose)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.vClose))
		val vOpen = root.findViewById<Button>(R.id.vOpen)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.vOpen))
		val vQR = root.findViewById<ImageView>(R.id.vQR)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.vQR))
		// Throws ClassCastException if the layout root is not a FrameLayout.
		val frame = root as FrameLayout

		// Only a missing bundle or key fails here; an empty URL passes through.
		val url = arguments?.getString("url")
			?: throw IllegalArgumentException()

		vQR.setImageDrawable(QRCodeDrawable(url))

		vClose.setOnClickListener {
			parentFragmentManager.popBackStack()
		}

		vOpen.setOnClickListener {
			try {
				// The chooser lists every app that can view the URI. When there are none, the
				// ActivityNotFoundException below is caught.
				startActivity(
					Intent.createChooser(
						Intent(Intent.ACTION_VIEW, Uri.parse(url)),
						getString(R.string.action_open_payment_link),
					)
				)
			} catch (e: ActivityNotFoundException) {
				// Shows a long toast telling the user that no browser was found.
				Toast.makeText(context, "Кажется, у вас нет браузера на этом устройстве...", Toast.LENGTH_LONG).show()
			}
		}

		return frame
	}
}
