/*
 * Confirms that the login worked, and pressing next leaves all the login screens at once.
 */
package online.calsarex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import hyper.tube.R
import online.calsarex.client.android.databinding.FragEmailSuccessBinding

/**
 * Tells that the login worked; next returns to the main screen.
 */
class EmailSuccessFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = DataBindingUtil.inflate<FragEmailSuccessBinding>(inflater, R.layout.frag_email_success, null, false)
        db.next.setOnClickListener {
            // Pops every entry down to and including the one LoginButtonFragment added as LOGIN,
            // so the e-mail, code and success screens go together and the main screen returns.
            parentFragmentManager.popBackStack(LoginButtonFragment.LOGIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        return db.root
    }
}
