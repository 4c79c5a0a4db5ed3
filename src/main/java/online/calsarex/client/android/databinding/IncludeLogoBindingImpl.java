/*
 * Writes a fixed version string into the logo's version text view. The only trigger is
 * invalidateAll, which sets bit 1 and requests a rebind.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class IncludeLogoBindingImpl extends ViewDataBinding {
    public long mDirtyFlags;
    public final TextView vVersion;
    public IncludeLogoBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView vVersion) {
        super(dataBindingComponent, view, 0);
        this.vVersion = vVersion;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only invalidateAll sets bit 1 here, so the text is rewritten once per full refresh and
        // left alone otherwise.
        if ((dirtyFlags & 1) != 0) {
            TextViewBindingAdapter.setText(this.vVersion, "1.0.0.6");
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
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable) {
        // No slots are observed, so changes are never handled.
        return false;
    }
}
