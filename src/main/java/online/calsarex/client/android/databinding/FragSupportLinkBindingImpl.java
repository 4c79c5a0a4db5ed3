/*
 * Concrete support link binding with no variables to bind. Its dirty flags only record that a full
 * refresh is pending, and executeBindings just clears them, because no view receives computed
 * values.
 */
package online.calsarex.client.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import hyper.tube.R;

public final class FragSupportLinkBindingImpl extends FragSupportLinkBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public FragSupportLinkBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView vAsk, Button vClose, TextView vInfo, Button vOpenInTelegram, ImageView vQRCode) {
        super(dataBindingComponent, view, vAsk, vClose, vInfo, vOpenInTelegram, vQRCode);
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // Gives each view that has an id a slot from 1 to 5, so the binding can find each view by
        // its id.
        sViewsWithIds.put(R.id.vClose, 1);
        sViewsWithIds.put(R.id.vOpenInTelegram, 2);
        sViewsWithIds.put(R.id.vQRCode, 3);
        sViewsWithIds.put(R.id.vInfo, 4);
        sViewsWithIds.put(R.id.vAsk, 5);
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. Once it is set, hasPendingBindings reports true until the
            // next executeBindings clears it.
            this.mDirtyFlags = 0L;
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        // Nothing is observed, so every change is reported as unhandled.
        return false;
    }
}
