/*
 * Binds the login-button layout, and its only bound effect is setting the root layout visible on
 * each pass where a relevant bit is set.
 */
package online.calsarex.client.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;

import hyper.tube.R;

public final class FragLoginButtonBindingImpl extends FragLoginButtonBinding {

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vLoginButton, 1);
    }

    public FragLoginButtonBindingImpl(final View view) {
        // mapBindings fills two slots: index 0 is the root, and the button is placed at index 1
        // through the id map.
        this(view, ViewDataBinding.mapBindings(view, 2, null, sViewsWithIds));
    }

    private FragLoginButtonBindingImpl(final View view, final Object[] array) {
        super(null, view, (Button) array[1]);
        (this.mboundView0 = (LinearLayout) array[0]).setTag(null);
        super.setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            final long flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            // Bits 1 or 4 select the visibility update. After invalidateAll the flags are 4, and 4
            // & 5 = 4, so the root is set VISIBLE. Bit 8 goes only into the local copy.
            final long visibilityFlags = flags & 0x5L;
            dirtyFlags = visibilityFlags != 0L ? flags | 8L : flags;
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            this.mboundView0.setVisibility(View.VISIBLE);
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
            // Bit 4 is the full-rebind bit, and here it replaces the -1 start value.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final BaseObservable observable) {
        return false;
    }
}
