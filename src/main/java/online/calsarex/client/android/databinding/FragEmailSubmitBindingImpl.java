/*
 * Binds the email-entry screen: the typed email, an error message and a loading flag map onto the
 * error text, the email box and the next button, which mapBindings finds in four slots. Setters
 * mark dirty bits (1 loading, 2 email, 4 error, 8 full rebind) and request a rebind.
 * executeBindings updates only the views whose bits are set, and edits in the email box flow back
 * into mEmail through the inverse listener.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class FragEmailSubmitBindingImpl extends ViewDataBinding {
    public String mEmail;
    public String mErrorMessage;
    public boolean mLoading;
    public final Button next;
    public final EditText vEmailEntry;
    public final InverseBindingListener vEmailEntryandroidTextAttrChanged;
    public long mDirtyFlags;
    public final TextView mboundView1;

    public FragEmailSubmitBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 4, null, null));
    }

    private FragEmailSubmitBindingImpl(View view, Object[] bindings) {
        super(null, view, 0);
        this.next = (Button) bindings[3];
        this.vEmailEntry = (EditText) bindings[2];
        // Writes the typed text into mEmail with no dirty bit and no notifyPropertyChanged, so
        // typing does not cause a rebind.
        this.vEmailEntryandroidTextAttrChanged = () -> mEmail = vEmailEntry.getText().toString();
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.next.setTag(null);
        this.vEmailEntry.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Taking and clearing the bits together under the lock keeps any setter call made during
        // the update for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean mLoading = this.mLoading;
        String mEmail = this.mEmail;
        String mErrorMessage = this.mErrorMessage;
        // hasError starts true and errorVisibility starts VISIBLE; they change only when the error
        // or full-rebind bit is set, and they are applied only under that same mask.
        boolean hasError = true;
        int errorVisibility = View.VISIBLE;
        boolean notLoading;
        if ((mDirtyFlags & 0x9L) != 0L) {
            notLoading = !mLoading;
        } else {
            notLoading = false;
        }
        long errorFlags = mDirtyFlags & 0xCL;
        if (errorFlags != 0L) {
            if (mErrorMessage == null) {
                hasError = false;
            }
            if (errorFlags != 0L) {
                mDirtyFlags |= hasError ? 32L : 16L;
            }
            if (!hasError) {
                errorVisibility = View.GONE;
            }
        }
        if ((mDirtyFlags & 0x9L) != 0L) {
            // With mLoading true, the error text, the next button and the email box are all
            // disabled together.
            this.mboundView1.setEnabled(notLoading);
            this.next.setEnabled(notLoading);
            this.vEmailEntry.setEnabled(notLoading);
        }
        if ((mDirtyFlags & 0xCL) != 0L) {
            this.mboundView1.setVisibility(errorVisibility);
            // A null error message hides the error text with GONE; any other value shows it.
            TextViewBindingAdapter.setText(this.mboundView1, mErrorMessage);
        }
        if ((mDirtyFlags & 0xAL) != 0L) {
            // Bit 2 or 8 pushes mEmail into the box, so calling setEmail from code replaces what
            // the user typed.
            TextViewBindingAdapter.setText(this.vEmailEntry, mEmail);
        }
        if ((mDirtyFlags & 0x8L) != 0L) {
            // The text watcher is attached only during a full rebind, such as the first pass after
            // the constructor's invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.vEmailEntry, this.vEmailEntryandroidTextAttrChanged);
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
            // Bit 8 is part of every mask in executeBindings, so a full rebind refreshes every
            // view.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        return false;
    }

    public final void setEmail(final String mEmail) {
        this.mEmail = mEmail;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final void setErrorMessage(final String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(10);
        super.requestRebind();
    }

    public final void setLoading(final boolean mLoading) {
        this.mLoading = mLoading;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(20);
        super.requestRebind();
    }
}
