/*
 * Shows or hides the login button container based on the login data. setLoginData marks bit 1 and
 * invalidateAll marks bit 2. When either bit is set, executeBindings hides the container if login
 * data is present and shows it when the data is null.
 */
package online.calsarex.client.android.databinding;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import online.calsarex.client.android.LoginData;

public final class IncludeLoginButtonBindingImpl extends ViewDataBinding {
    public long mDirtyFlags;
    public LoginData mLoginData;
    public final FragmentContainerView loginButton;
    public IncludeLoginButtonBindingImpl(DataBindingComponent dataBindingComponent, View view, FragmentContainerView loginButton) {
        super(dataBindingComponent, view, 0);
        this.loginButton = loginButton;
    }
    @Override
    public final void executeBindings() {
        int visibility;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginData loginData = this.mLoginData;
        if ((dirtyFlags & 3) != 0) {
            boolean loggedIn = loginData != null;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = loggedIn ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            // Being logged in hides the container; null login data shows it.
            visibility = loggedIn ? View.GONE : View.VISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        if ((dirtyFlags & 3) != 0) {
            // Visibility is written only when bit 1 or 2 was set. For example, a pass after
            // setLoginData with non-null data writes GONE.
            this.loginButton.setVisibility(visibility);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
            // Bit 2 falls inside mask 3, so the next pass reapplies the visibility from the
            // current login data.
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        return false;
    }
    /**
     * No parent type declares this setter; FragMainBindingLandImpl calls it to pass its login data
     * down. The value is stored as is and not observed, so only a new call causes a redraw.
     */
    public final void setLoginData(LoginData loginData) {
        this.mLoginData = loginData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }
}
