/*
 * Abstract binding that holds the login button view and registers no observable fields, passing a
 * count of zero to the base.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragLoginButtonBinding extends ViewDataBinding {
    public final Button vLoginButton;

    public FragLoginButtonBinding(DataBindingComponent dataBindingComponent, View view, Button button) {
        super(dataBindingComponent, view, 0);
        this.vLoginButton = button;
    }
}
