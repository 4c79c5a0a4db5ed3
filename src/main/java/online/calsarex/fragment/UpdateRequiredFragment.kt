/*
 * Shows a blocking update notice whose single button opens the store link from the main config in
 * whatever app handles that URI.
 */
package online.calsarex.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import hyper.tube.R
import online.calsarex.client.android.Application
import online.calsarex.client.android.databinding.FragUpdateRequiredBinding

class UpdateRequiredFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = DataBindingUtil.inflate<FragUpdateRequiredBinding>(inflater, R.layout.frag_update_required, null, false)

        db.vOpenUpdate.setOnClickListener {
            requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Application.get().mainConfig.appStoreLink)).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                // The new-task flag starts the handling app in its own task rather than on top of
                // this one.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        return db.root
    }
}
