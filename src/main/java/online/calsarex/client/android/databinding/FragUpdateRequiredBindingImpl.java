/*
 * Concrete update-required binding with nothing to bind. invalidateAll marks bit 1 and requests a
 * rebind, and executeBindings only clears the flags.
 */
package online.calsarex.client.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import hyper.tube.R;

public final class FragUpdateRequiredBindingImpl extends FragUpdateRequiredBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public FragUpdateRequiredBindingImpl(DataBindingComponent dataBindingComponent, View view, Button vOpenUpdate) {
        super(dataBindingComponent, view, vOpenUpdate);
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // The open-update button is found by its id and placed in slot 1 of the binding array.
        sViewsWithIds.put(R.id.vOpenUpdate, 1);
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between invalidateAll and the next executeBindings.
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
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        // No observables are registered, so any change is reported as unhandled.
        return false;
    }
}
