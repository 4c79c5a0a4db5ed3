/*
 * Declares the views and tunnel variable of a data binding for a toggle button, leaving setTunnel
 * and the binding logic to a concrete subclass that passes in the views through its constructor.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeSwitchButtonBinding extends ViewDataBinding {
    @NonNull
    public final View indicationView;
    @NonNull
    public final LinearLayout vMainToggleButton;
    @Nullable
    public ObservableField mTunnel;

    public IncludeSwitchButtonBinding(DataBindingComponent bindingComponent, View root, View indicationView, LinearLayout vMainToggleButton) {
        // Reserves two observer slots, which the subclass uses for the tunnel manager (slot 0) and
        // the tunnel field (slot 1).
        super(bindingComponent, root, 2);
        this.indicationView = indicationView;
        this.vMainToggleButton = vMainToggleButton;
    }

    public abstract void setTunnel(@Nullable ObservableField tunnel);
}
