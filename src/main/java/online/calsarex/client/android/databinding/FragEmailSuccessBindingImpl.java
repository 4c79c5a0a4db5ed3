/*
 * Concrete binding for that layout with no bound expressions, so executeBindings only clears the
 * dirty bits.
 */
package online.calsarex.client.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import hyper.tube.R;

public final class FragEmailSuccessBindingImpl extends FragEmailSuccessBinding {

    /**
     * Starts at 0, and the constructor never calls invalidateAll, so hasPendingBindings reports
     * false until invalidateAll sets bit 1.
     */
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the next button's view id to binding slot 1.
        sViewsWithIds.put(R.id.next, 1);
    }

    public FragEmailSuccessBindingImpl(DataBindingComponent dataBindingComponent, View view, Button button) {
        super(dataBindingComponent, view, button);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        return false;
    }

}
