package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.amnezia.awg.backend.Statistics;

/**
 * Base binding for the main screen. It holds four included layout bindings, the support view and
 * the root frame, and binds them to email, login data and tunnel fields.
 */
public abstract class FragMainBinding extends ViewDataBinding {

    public final IncludeClientInfoBinding clientData;

    public final IncludeLoginButtonBindingImpl loginButton;

    public final Statistics support;

    public final IncludeSwitchButtonBinding switchButton;

    public final IncludeLogoBindingImpl vLogo;

    public final FrameLayout vRoot;

    public ObservableField mEmail;

    public ObservableField mLoginData;

    public ObservableField mTunnel;

    public FragMainBinding(DataBindingComponent dataBindingComponent, View view, IncludeClientInfoBinding includeClientInfoBinding, IncludeLoginButtonBindingImpl includeLoginButtonBindingImpl, Statistics statistics, IncludeSwitchButtonBinding includeSwitchButtonBinding, IncludeLogoBindingImpl includeLogoBindingImpl, FrameLayout frameLayout) {
        // Eight local observable slots, matching onFieldChange cases 0 to 7.
        super(dataBindingComponent, view, 8);
        this.clientData = includeClientInfoBinding;
        this.loginButton = includeLoginButtonBindingImpl;
        this.support = statistics;
        this.switchButton = includeSwitchButtonBinding;
        this.vLogo = includeLogoBindingImpl;
        this.vRoot = frameLayout;
    }

    public abstract void setEmail(ObservableField observableField);

    public abstract void setLoginData(ObservableField observableField);

    public abstract void setTunnel(ObservableField observableField);
}
