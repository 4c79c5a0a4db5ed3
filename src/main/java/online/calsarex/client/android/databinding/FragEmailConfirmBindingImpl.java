/*
 * Binds the email-confirmation screen's code, email, error text, loading flag and countdown text
 * onto seven views found by mapBindings. Setters store a value, set one dirty bit and request a
 * rebind. executeBindings later takes and clears the bits and updates only the views whose bits
 * are set. Text typed in the code box flows back into mCode through an inverse listener. Loading
 * disables next, prev and the code box, and the refresh button is enabled only when no timer text
 * is set and nothing is loading.
 */
package online.calsarex.client.android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BaseObservable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hyper.tube.R;

public final class FragEmailConfirmBindingImpl extends ViewDataBinding {
    public String mCode;
    public String mEmail;
    public String mErrorMessage;
    public boolean mLoading;
    public String mTimer;
    public final Button next;
    public final Button prev;
    public final EditText vCodeEntry;
    public final Button vRefreshCode;
    public final InverseBindingListener vCodeEntryandroidTextAttrChanged;
    /**
     * Dirty bits: 1 loading, 2 timer, 4 code, 8 email, 16 error message, 32 full rebind;
     * executeBindings adds bits 64 to 2048 to its local copy from its null checks.
     */
    public long mDirtyFlags;
    public final TextView mboundView1;
    public final TextView mboundView2;

    public FragEmailConfirmBindingImpl(View view) {
        // Index 0 is the root layout, 1 the code-sent text, 2 the error text, 3 the code box, 4
        // refresh, 5 prev and 6 next, as the constructor's casts assume.
        this(view, ViewDataBinding.mapBindings(view, 7, null, null));
    }

    private FragEmailConfirmBindingImpl(View view, Object[] bindings) {
        super(null, view, 0);
        this.next = (Button) bindings[6];
        this.prev = (Button) bindings[5];
        this.vCodeEntry = (EditText) bindings[3];
        this.vRefreshCode = (Button) bindings[4];
        // Copies the edited text straight into mCode without setting a dirty bit, so typing never
        // triggers a rebind of its own.
        this.vCodeEntryandroidTextAttrChanged = () -> mCode = vCodeEntry.getText().toString();
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.next.setTag(null);
        this.prev.setTag(null);
        this.vCodeEntry.setTag(null);
        this.vRefreshCode.setTag(null);
        setRootTag(view);
        // Replaces the -1 start value with the full-rebind bit 32, which every mask in
        // executeBindings includes, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // The bits are taken and cleared together under the lock, so a setter called while the
        // views are being updated marks the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean mLoading = this.mLoading;
        String mTimer = this.mTimer;
        String mCode = this.mCode;
        String mEmail = this.mEmail;
        String mErrorMessage = this.mErrorMessage;
        boolean notLoading;
        if ((mDirtyFlags & 0x21L) != 0L) {
            notLoading = !mLoading;
        } else {
            notLoading = false;
        }
        boolean timerIsNull;
        Drawable refreshForeground;
        if ((mDirtyFlags & 0x23L) != 0L) {
            timerIsNull = mTimer == null;
            if ((mDirtyFlags & 0x22L) != 0L) {
                mDirtyFlags |= timerIsNull ? 128L : 64L;
            }
            if ((mDirtyFlags & 0x23L) != 0L) {
                if (timerIsNull) {
                    mDirtyFlags |= 0x800L;
                } else {
                    mDirtyFlags |= 0x400L;
                }
            }
            // The refresh icon is shown only while no countdown is running
            refreshForeground = (mDirtyFlags & 0x22L) != 0L && timerIsNull
                    ? AppCompatResources.getDrawable(vRefreshCode.getContext(), R.drawable.baseline_refresh_24) : null;
        } else {
            refreshForeground = null;
            timerIsNull = false;
        }
        String codeSentText = (mDirtyFlags & 0x28L) != 0L
                ? mboundView1.getResources().getString(R.string.text_code_sent, mEmail) : null;
        long errorFlags = mDirtyFlags & 0x30L;
        int errorVisibility;
        if (errorFlags != 0L) {
            boolean hasError = mErrorMessage != null;
            if (errorFlags != 0L) {
                mDirtyFlags |= hasError ? 512L : 256L;
            }
            if (!hasError) {
                errorVisibility = View.GONE;
            } else {
                errorVisibility = View.VISIBLE;
            }
        } else {
            errorVisibility = View.VISIBLE;
        }
        if ((mDirtyFlags & 0x800L) != 0L) {
            // Needed when only the timer changed: setTimer(null) sets just bit 2, so notLoading
            // was left false above, but the null timer adds 0x800, and notLoading is read from
            // mLoading here before the refresh button is enabled.
            notLoading = !mLoading;
        }
        long refreshFlags = mDirtyFlags & 0x23L;
        // && binds before ?:, so with timer text "0:42" the button is disabled, and with a null
        // timer it follows notLoading.
        boolean refreshEnabled = refreshFlags != 0L && timerIsNull ? notLoading : false;
        if ((mDirtyFlags & 0x28L) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, codeSentText);
        }
        if ((mDirtyFlags & 0x30L) != 0L) {
            mboundView2.setVisibility(errorVisibility);
            TextViewBindingAdapter.setText(mboundView2, mErrorMessage);
        }
        if ((0x21L & mDirtyFlags) != 0L) {
            next.setEnabled(notLoading);
            prev.setEnabled(notLoading);
            vCodeEntry.setEnabled(notLoading);
        }
        if ((0x24L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(vCodeEntry, mCode);
        }
        if ((0x20L & mDirtyFlags) != 0L) {
            // The watcher is attached only on a full rebind, such as the first pass after the
            // constructor's invalidateAll.
            TextViewBindingAdapter.setTextWatcher(vCodeEntry, vCodeEntryandroidTextAttrChanged);
        }
        if (refreshFlags != 0L) {
            vRefreshCode.setEnabled(refreshEnabled);
        }
        if ((mDirtyFlags & 0x22L) != 0L) {
            // View.setForeground exists only from API 23, so on older devices the refresh icon is
            // never applied.
            if (ViewDataBinding.SDK_INT >= Build.VERSION_CODES.M) {
                vRefreshCode.setForeground(refreshForeground);
            }
            TextViewBindingAdapter.setText(vRefreshCode, mTimer);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        // No observable objects are registered because the super call passes zero local fields, so
        // there is never a field change to handle.
        return false;
    }

    public final void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        // Observers hear of the property change, and requestRebind schedules executeBindings,
        // which then picks up bit 16.
        super.notifyPropertyChanged(10);
        super.requestRebind();
    }

    public final void setLoading(boolean mLoading) {
        this.mLoading = mLoading;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.notifyPropertyChanged(20);
        super.requestRebind();
    }

    public final void setTimer(String mTimer) {
        this.mTimer = mTimer;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        super.notifyPropertyChanged(30);
        super.requestRebind();
    }
}
