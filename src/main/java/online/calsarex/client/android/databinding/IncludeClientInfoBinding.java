/*
 * Abstract binding for the client info block. It keeps the email as an observable field and the
 * login data as a plain value, and leaves both setters to the subclass. It reserves one observed
 * slot, which the subclass uses for the email field.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import online.calsarex.client.android.LoginData;

public abstract class IncludeClientInfoBinding extends ViewDataBinding {
    public ObservableField mEmail;
    public LoginData mLoginData;
    public final Button vBuySubscription;
    public final TextView vEmail;
    public final ImageButton vLogoutButton;
    public final TextView vStatus;
    public final TextView vTimeLeft;
    public abstract void setEmail(ObservableField observableField);
    public abstract void setLoginData(LoginData loginData);
    public IncludeClientInfoBinding(DataBindingComponent dataBindingComponent, View view, Button vBuySubscription, TextView vEmail, ImageButton vLogoutButton, TextView vStatus, TextView vTimeLeft) {
        super(dataBindingComponent, view, 1);
        this.vBuySubscription = vBuySubscription;
        this.vEmail = vEmail;
        this.vLogoutButton = vLogoutButton;
        this.vStatus = vStatus;
        this.vTimeLeft = vTimeLeft;
    }
}
