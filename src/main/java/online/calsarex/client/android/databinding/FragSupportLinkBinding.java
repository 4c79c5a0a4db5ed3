/*
 * Abstract binding base for the support link screen. It exposes the screen's two text views, two
 * buttons and image view as public final fields, and tells the base binding that it observes no
 * slots, so subclasses have nothing to register.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragSupportLinkBinding extends ViewDataBinding {
    public final TextView vAsk;
    public final Button vClose;
    public final TextView vInfo;
    public final Button vOpenInTelegram;
    public final ImageView vQRCode;
    public FragSupportLinkBinding(DataBindingComponent dataBindingComponent, View view, TextView vAsk, Button vClose, TextView vInfo, Button vOpenInTelegram, ImageView vQRCode) {
        super(dataBindingComponent, view, 0);
        this.vAsk = vAsk;
        this.vClose = vClose;
        this.vInfo = vInfo;
        this.vOpenInTelegram = vOpenInTelegram;
        this.vQRCode = vQRCode;
    }
}
