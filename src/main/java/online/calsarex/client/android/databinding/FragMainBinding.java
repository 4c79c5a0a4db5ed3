/*
 * Abstract binding for the main screen. It holds the bindings of the included logo, client-info,
 * login-button, support and switch-button layouts, the root FrameLayout, and three raw
 * ObservableField holders for email, login data and tunnel. The getters cast those raw fields to
 * their typed forms, and subclasses supply the setters.
 */
package online.calsarex.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hyper.tube.R;

import online.calsarex.client.android.LoginData;
import online.calsarex.model.SimpleTunnelManager;

public abstract class FragMainBinding extends ViewDataBinding {

    public final IncludeClientInfoBinding clientData;

    public final IncludeLoginButtonBindingImpl loginButton;

    public final IncludeSupportBinding support;

    public final IncludeSwitchButtonBinding switchButton;

    public final IncludeLogoBindingImpl vLogo;

    public final FrameLayout vRoot;

    public ObservableField mEmail;

    public ObservableField mLoginData;

    public ObservableField mTunnel;

    public FragMainBinding(DataBindingComponent dataBindingComponent, View view, IncludeClientInfoBinding includeClientInfoBinding, IncludeLoginButtonBindingImpl includeLoginButtonBindingImpl, IncludeSupportBinding support, IncludeSwitchButtonBinding includeSwitchButtonBinding, IncludeLogoBindingImpl includeLogoBindingImpl, FrameLayout frameLayout) {
        // The base is told of eight local observable fields, ids 0 to 7, which the subclass's
        // onFieldChange handles.
        super(dataBindingComponent, view, 8);
        this.clientData = includeClientInfoBinding;
        this.loginButton = includeLoginButtonBindingImpl;
        this.support = support;
        this.switchButton = includeSwitchButtonBinding;
        this.vLogo = includeLogoBindingImpl;
        this.vRoot = frameLayout;
    }

    public static FragMainBinding inflate(LayoutInflater inflater) {
        // Inflates frag_main with no parent and without attaching it; DataBindingUtil returns the
        // binding for that layout.
        return DataBindingUtil.inflate(inflater, R.layout.frag_main, null, false);
    }

    @SuppressWarnings("unchecked")
    public ObservableField<String> getEmail() {
        // The cast is unchecked: the field is raw, so nothing checks that it holds Strings.
        return mEmail;
    }

    @SuppressWarnings("unchecked")
    public ObservableField<LoginData> getLoginData() {
        return mLoginData;
    }

    @SuppressWarnings("unchecked")
    public ObservableField<SimpleTunnelManager> getTunnel() {
        return mTunnel;
    }

    public abstract void setEmail(ObservableField<String> observableField);

    public abstract void setLoginData(ObservableField<LoginData> observableField);

    public abstract void setTunnel(ObservableField<SimpleTunnelManager> observableField);
}
