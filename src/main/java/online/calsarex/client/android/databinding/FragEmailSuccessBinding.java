/*
 * Abstract binding for a layout whose only held view is the next button; it registers no
 * observable fields and passes a count of zero to the base.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragEmailSuccessBinding extends ViewDataBinding {
    public final Button next;

    public FragEmailSuccessBinding(DataBindingComponent dataBindingComponent, View view, Button button) {
        super(dataBindingComponent, view, 0);
        this.next = button;
    }
}
