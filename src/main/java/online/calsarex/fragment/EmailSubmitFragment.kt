/*
 * Asks for an e-mail address, trimmed of surrounding spaces, and opens the code screen only when
 * sendCode reports that the backend accepted it. On a refusal the error is shown here and the
 * screen stays.
 */
package online.calsarex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import hyper.tube.R
import kotlinx.coroutines.launch
import online.calsarex.client.android.databinding.FragEmailSubmitBindingImpl

/**
 * Asks for the e-mail address and has the backend send a code to it.
 */
class EmailSubmitFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the fragment manager attaches the returned root itself.
        val db = DataBindingUtil.inflate<FragEmailSubmitBindingImpl>(inflater, R.layout.frag_email_submit, null, false)
        db.next.setOnClickListener {
            val email = db.mEmail.orEmpty().trim()
            lifecycleScope.launch {
                if (sendCode(db::setLoading, db::setErrorMessage, email)) {
                    parentFragmentManager.commit {
                        // Kept on the back stack so that prev on the code screen pops back here,
                        // and the LOGIN pop on the success screen removes it along with the rest.
                        addToBackStack(null)
                        replace(R.id.main_fragment_holder, EmailConfirmFragment(email))
                    }
                }
            }
        }
        return db.root
    }
}
