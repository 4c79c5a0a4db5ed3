package online.calsarex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import hyper.tube.R
import online.calsarex.client.android.databinding.FragLoginButtonBinding

/**
 * The login button of the main screen; it opens the e-mail screen.
 */
class LoginButtonFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = DataBindingUtil.inflate<FragLoginButtonBinding>(inflater, R.layout.frag_login_button, null, false)
        db.vLoginButton.setOnClickListener {
            requireActivity().supportFragmentManager.commit {
                addToBackStack(LOGIN)
                setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, R.anim.slide_in_down, R.anim.slide_out_up)
                replace(R.id.main_fragment_holder, EmailSubmitFragment())
            }
        }
        return db.root
    }

    companion object {
        /** The back stack entry under which the login screens lie on the main screen. */
        const val LOGIN = "login"
    }
}
