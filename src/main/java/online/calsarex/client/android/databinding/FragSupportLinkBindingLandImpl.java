/*
 * Support link binding that behaves like FragSupportLinkBindingImpl. It uses the same id-to-slot
 * table, a single bit set by invalidateAll, and an executeBindings that only clears that bit,
 * because no view takes computed values.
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

public final class FragSupportLinkBindingLandImpl extends FragSupportLinkBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public FragSupportLinkBindingLandImpl(DataBindingComponent dataBindingComponent, View view, TextView vAsk, Button vClose, TextView vInfo, Button vOpenInTelegram, ImageView vQRCode) {
        super(dataBindingComponent, view, vAsk, vClose, vInfo, vOpenInTelegram, vQRCode);
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are the same as in the other variant's table.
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
            this.mDirtyFlags = 0L;
            // Setting bit 1 is what makes hasPendingBindings return true and gives the requested
            // rebind something to clear.
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        // No slots are registered, so this never handles a change.
        return false;
    }
}
