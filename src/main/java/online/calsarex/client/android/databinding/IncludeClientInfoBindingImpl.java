/*
 * Fills the client info block from the email field and the login data. executeBindings writes the
 * email text and hides the whole block when there is no login data. It hides the details row and
 * the time left for a blocked account, and switches the subscription button between buy and
 * prolong wording for a paid one. Changes arrive as dirty bits: 1 from the email field or
 * setEmail, 2 from setLoginData, and 4 from invalidateAll. The constructor calls invalidateAll, so
 * the first pass fills every view.
 */
package online.calsarex.client.android.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hyper.tube.R;

import online.calsarex.client.android.LoginData;

public final class IncludeClientInfoBindingImpl extends IncludeClientInfoBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final LinearLayout mboundView0;
    public final TextView mboundView1;

    public IncludeClientInfoBindingImpl(View view) {
        // Maps the inflated views into a seven-entry array. The two views listed in sViewsWithIds
        // take slots 5 and 6, and the rest fill slots 0 to 4.
        this(view, ViewDataBinding.mapBindings(view, 7, null, sViewsWithIds));
    }

    private IncludeClientInfoBindingImpl(View view, Object[] bindings) {
        super(null, view, (Button) bindings[4], (TextView) bindings[3], (ImageButton) bindings[6], (TextView) bindings[5], (TextView) bindings[2]);
        // invalidateAll below sets the flags to 4. Since 4 & 5 and 4 & 6 are both nonzero, the
        // first pass writes the email and every login-dependent view.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vBuySubscription.setTag(null);
        this.vEmail.setTag(null);
        this.vTimeLeft.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vStatus, 5);
        sViewsWithIds.put(R.id.vLogoutButton, 6);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField emailField = this.mEmail;
        LoginData loginData = this.mLoginData;
        int rootVisibility = View.VISIBLE;
        String buttonText = null;
        String email = null;
        int detailsVisibility = View.VISIBLE;
        String status = null;
        // Mask 5 is the email bit plus the full-refresh bit, and mask 6 is the login data bit plus
        // it. A pass after only setEmail has flags of 1, so only the email text is written.
        if ((dirtyFlags & 5) != 0 && emailField != null) {
            email = (String) emailField.mValue;
        }
        // With null login data the whole block is hidden. A null or unknown
        // status counts as neither paid nor blocked.
        if ((6 & dirtyFlags) != 0) {
            if (loginData != null) {
                status = loginData.getSimplified_status();
            }
            boolean hasLoginData = loginData != null;
            if ((6 & dirtyFlags) != 0) {
                dirtyFlags = hasLoginData ? dirtyFlags | 256 : dirtyFlags | 128;
            }
            boolean isPaid = "paid".equals(status);
            rootVisibility = hasLoginData ? View.VISIBLE : View.GONE;
            if ((6 & dirtyFlags) != 0) {
                dirtyFlags = isPaid ? dirtyFlags | 16 : dirtyFlags | 8;
            }
            boolean isBlocked = status != null ? status.equals("blocked") : false;
            if ((6 & dirtyFlags) != 0) {
                dirtyFlags = isBlocked ? dirtyFlags | 64 : dirtyFlags | 32;
            }
            Resources resources = this.vBuySubscription.getResources();
            // The button wording depends only on the paid check, so any status other than paid,
            // including blocked or null, gets the buy text.
            buttonText = isPaid ? resources.getString(R.string.button_prolong_subscription) : resources.getString(R.string.button_buy_subscription);
            // For example, status "blocked" hides the details with the buy wording, and
            // "paid" shows them with the prolong wording.
            detailsVisibility = isBlocked ? View.GONE : View.VISIBLE;
        }
        if ((6 & dirtyFlags) != 0) {
            // The details row and the time left share one visibility, while the root follows
            // whether login data is present. Hidden details can therefore sit inside a visible
            // block.
            this.mboundView0.setVisibility(rootVisibility);
            this.mboundView1.setVisibility(detailsVisibility);
            TextViewBindingAdapter.setText(this.vBuySubscription, buttonText);
            this.vTimeLeft.setVisibility(detailsVisibility);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.vEmail, email);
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
            // Bit 4 alone triggers both view blocks. Any earlier bits are dropped, because the
            // flags are overwritten rather than combined.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }
    @Override
    public final void setEmail(ObservableField observableField) {
        updateRegistration(0, observableField);
        this.mEmail = observableField;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public final void setLoginData(LoginData loginData) {
        // Login data is not registered as an observable, so changes inside the same object are not
        // seen. Only another call to this setter triggers a redraw.
        this.mLoginData = loginData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }
}
