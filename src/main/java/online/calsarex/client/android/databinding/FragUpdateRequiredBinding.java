/*
 * Abstract binding base for the update-required screen. It exposes its one button as a public
 * final field and observes no slots.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragUpdateRequiredBinding extends ViewDataBinding {
    public final Button vOpenUpdate;
    public FragUpdateRequiredBinding(DataBindingComponent dataBindingComponent, View view, Button vOpenUpdate) {
        super(dataBindingComponent, view, 0);
        this.vOpenUpdate = vOpenUpdate;
    }
}
