/*
 * Binds a variant of the main screen layout. It keeps observable login data, email and tunnel
 * fields, hands them to four included layout bindings, and records what changed as bits in
 * mDirtyFlags. Setters and field-change callbacks only set bits and ask for a rebind.
 * executeBindings later takes and clears the bits under the lock, pushes just the changed values
 * into the included bindings, and then lets each included binding run its own pass. invalidateAll
 * sets bit 256, which every push mask contains, so the following pass forwards all values.
 */
package online.calsarex.client.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hyper.tube.R;

import online.calsarex.client.android.LoginData;
import online.calsarex.model.SimpleTunnelManager;


public final class FragMainBindingLandImpl extends FragMainBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, guarded by this object's lock. Observed slot n sets bit 1 << n, and the
     * setters also set bits 4, 16 and 32. Bit 256 means a full refresh.
     */
    public long mDirtyFlags;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Included layouts: names, view indexes and layout ids per parent index
        sIncludes.layouts[1] = new String[]{"include_logo", "include_client_info"};
        // Slots 4 and 5 of the eight-entry binding array hold the logo and client info includes
        // nested under slot 1. Slots 6 and 7 hold the two button includes nested under slot 2.
        sIncludes.indexes[1] = new int[]{4, 5};
        sIncludes.layoutIds[1] = new int[]{R.layout.include_logo, R.layout.include_client_info};
        sIncludes.layouts[2] = new String[]{"include_login_button", "include_switch_button"};
        sIncludes.indexes[2] = new int[]{6, 7};
        sIncludes.layoutIds[2] = new int[]{R.layout.include_login_button, R.layout.include_switch_button};
        sViewsWithIds = new SparseIntArray();
        // The support include is found by its view id and placed in slot 3.
        sViewsWithIds.put(R.id.support, 3);
    }
    public FragMainBindingLandImpl(DataBindingComponent dataBindingComponent, View view, IncludeClientInfoBinding includeClientInfoBinding, IncludeLoginButtonBindingImpl includeLoginButtonBindingImpl, IncludeSupportBinding support, IncludeSwitchButtonBinding includeSwitchButtonBinding, IncludeLogoBindingImpl includeLogoBindingImpl, FrameLayout frameLayout) {
        super(dataBindingComponent, view, includeClientInfoBinding, includeLoginButtonBindingImpl, support, includeSwitchButtonBinding, includeLogoBindingImpl, frameLayout);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared in one locked step. A change that arrives while this
            // pass runs therefore sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField loginDataField = this.mLoginData;
        ObservableField emailField = this.mEmail;
        ObservableField tunnelField = this.mTunnel;
        LoginData loginData = null;
        // Each mask is a change bit plus 256. If only setEmail ran, the flags are 16, and only 16
        // & 272 is nonzero, so only the email is forwarded. After invalidateAll, every block runs.
        if ((dirtyFlags & 260) != 0 && loginDataField != null) {
            loginData = (LoginData) loginDataField.mValue;
        }
        if ((dirtyFlags & 289) != 0) {
            // Keeps slot 0 observing whatever tunnel manager the field currently holds, so changes
            // inside it set bit 1. This reruns when the field or its value changes (32), when that
            // manager reports a change (1), or on a full refresh (256).
            updateRegistration(0, tunnelField != null ? (SimpleTunnelManager) tunnelField.mValue : null);
        }
        if ((dirtyFlags & 272) != 0) {
            this.clientData.setEmail(emailField);
        }
        if ((dirtyFlags & 260) != 0) {
            this.clientData.setLoginData(loginData);
            this.loginButton.setLoginData(loginData);
        }
        if ((dirtyFlags & 288) != 0) {
            this.switchButton.setTunnel(tunnelField);
        }
        // The included bindings run on every pass, after their inputs were set above. Each one
        // sees the new values in this same pass and applies only its own dirty bits.
        this.vLogo.executeBindingsInternal();
        this.clientData.executeBindingsInternal();
        this.loginButton.executeBindingsInternal();
        this.switchButton.executeBindingsInternal();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.vLogo.hasPendingBindings() || this.clientData.hasPendingBindings() || this.loginButton.hasPendingBindings() || this.switchButton.hasPendingBindings();
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 256 alone makes every block of executeBindings run. The included bindings are
            // invalidated as well, so all of their views are redrawn too.
            this.mDirtyFlags = 256L;
        }
        this.vLogo.invalidateAll();
        this.clientData.invalidateAll();
        this.loginButton.invalidateAll();
        this.switchButton.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        // Slot n sets bit 1 << n, so the tunnel field in slot 5 sets 32. Only field id 0 is
        // handled; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 4:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 5:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 6:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 7:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }
    @Override
    public final void setEmail(ObservableField observableField) {
        // Each setter first registers the new field, so later value changes reach onFieldChange.
        // It then marks its bit, notifies listeners and asks for a rebind, which runs
        // executeBindings.
        updateRegistration(4, observableField);
        this.mEmail = observableField;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public final void setLoginData(ObservableField observableField) {
        updateRegistration(2, observableField);
        this.mLoginData = observableField;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }
    @Override
    public final void setTunnel(ObservableField observableField) {
        updateRegistration(5, observableField);
        this.mTunnel = observableField;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }
}
