/*
 * Implements the main-screen binding by forwarding its three observable holders to the included
 * bindings. Setters register a holder as a local observable field, mark a dirty bit and request a
 * rebind, and onFieldChange turns each change notification into a dirty bit. executeBindings
 * passes email and login data to the client-info binding, login data to the login button and the
 * tunnel holder to the switch button. It then runs the four included bindings' own passes. The
 * tunnel manager inside the tunnel holder is itself watched as local field 0.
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

public final class FragMainBindingImpl extends FragMainBinding {

    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Seven views are mapped: the four included layouts sit at indexes 3 to 6 under the root, and
     * the support view is found by id at index 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

    static {
        final String[] layoutNames = {"include_logo", "include_client_info", "include_login_button", "include_switch_button"};
        final int[] indexes = {3, 4, 5, 6};
        final int[] layoutIds = {R.layout.include_logo, R.layout.include_client_info, R.layout.include_login_button,
                R.layout.include_switch_button};
        // Included layouts of the root view (index 1)
        sIncludes.layouts[1] = layoutNames;
        sIncludes.indexes[1] = indexes;
        sIncludes.layoutIds[1] = layoutIds;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.support, 2);
    }

    public FragMainBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final IncludeClientInfoBinding includeClientInfoBinding, final IncludeLoginButtonBindingImpl includeLoginButtonBindingImpl, final IncludeSupportBinding support, final IncludeSwitchButtonBinding includeSwitchButtonBinding, final IncludeLogoBindingImpl includeLogoBindingImpl, final FrameLayout frameLayout) {
        super(dataBindingComponent, view, includeClientInfoBinding, includeLoginButtonBindingImpl, support, includeSwitchButtonBinding, includeLogoBindingImpl, frameLayout);
    }

    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ObservableField mLoginData = this.mLoginData;
        final ObservableField mEmail = this.mEmail;
        final ObservableField mTunnel = this.mTunnel;
        // Login data is read on bit 4 (holder set or changed) or bit 256 (full rebind); a null
        // holder yields null login data, which is still pushed to the includes.
        final long loginDataFlags = mDirtyFlags & 0x104L;
        LoginData loginData;
        if (loginDataFlags != 0x0L && mLoginData != null) {
            loginData = (LoginData) mLoginData.mValue;
        } else {
            loginData = null;
        }
        final long emailFlags = mDirtyFlags & 0x110L;
        // Bit 1 (manager changed), bit 32 (tunnel holder set or changed) or bit 256 re-registers
        // local field 0 on the manager now in the holder, so replacing the manager moves the
        // listener to the new object.
        if ((mDirtyFlags & 0x121L) != 0x0L) {
            this.updateRegistration(0, mTunnel != null ? (SimpleTunnelManager) mTunnel.mValue : null);
        }
        if (emailFlags != 0x0L) {
            this.clientData.setEmail(mEmail);
        }
        if (loginDataFlags != 0x0L) {
            this.clientData.setLoginData(loginData);
            this.loginButton.setLoginData(loginData);
        }
        // Only bits 32 and 256 pass the holder on; a bit-1 change inside the manager is not
        // forwarded here.
        if ((mDirtyFlags & 0x120L) != 0x0L) {
            this.switchButton.setTunnel(mTunnel);
        }
        // The included bindings run their own passes after their variables were set above, so they
        // see this pass's values.
        this.vLogo.executeBindingsInternal();
        this.clientData.executeBindingsInternal();
        this.loginButton.executeBindingsInternal();
        this.switchButton.executeBindingsInternal();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in any of the four included bindings also counts; the support binding is
        // not consulted.
        if (super.vLogo.hasPendingBindings()) {
            return true;
        }
        if (super.clientData.hasPendingBindings()) {
            return true;
        }
        if (super.loginButton.hasPendingBindings()) {
            return true;
        }
        if (super.switchButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 256 is in every mask of executeBindings, and each included binding is also
            // invalidated so its own pass rebinds fully.
            this.mDirtyFlags = 256L;
        }
        super.vLogo.invalidateAll();
        super.clientData.invalidateAll();
        super.loginButton.invalidateAll();
        super.switchButton.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final BaseObservable observable) {
        // Each local field id 0 to 7 maps to dirty bit 1 << id, and only property id 0 counts as a
        // change. For example, a change on the tunnel holder (local field 5) sets bit 32, so the
        // next pass re-registers the manager and calls switchButton.setTunnel.
        boolean changed = true;
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 64L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 7: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 128L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void setEmail(final ObservableField mEmail) {
        // Registering before assignment ties this holder to local field 4, so later changes inside
        // it set bit 16 through onFieldChange.
        this.updateRegistration(4, mEmail);
        this.mEmail = mEmail;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        super.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setLoginData(final ObservableField mLoginData) {
        // Local field 2 maps to bit 4, the same bit this setter sets.
        this.updateRegistration(2, mLoginData);
        this.mLoginData = mLoginData;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        super.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void setTunnel(final ObservableField mTunnel) {
        // Local field 5 maps to bit 32, so both replacing the holder and changing its value rebind
        // the switch button.
        this.updateRegistration(5, mTunnel);
        this.mTunnel = mTunnel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        super.notifyPropertyChanged(32);
        super.requestRebind();
    }
}
