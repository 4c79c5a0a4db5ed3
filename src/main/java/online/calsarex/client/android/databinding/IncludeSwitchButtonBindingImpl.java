/*
 * Binds a toggle-button layout to an ObservableField holding a SimpleTunnelManager, showing the
 * tunnel state through background tints on two views and the label's text and colour. Changes
 * arrive through setTunnel, invalidateAll or observer callbacks in onFieldChange, and each of
 * these only sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and rewrites just the views they cover. Slot 1 watches the field itself and
 * slot 0 watches whichever manager it holds, re-pointed on every rebind. Outside the constructor,
 * mDirtyFlags is read and written only under the object's lock.
 */
package online.calsarex.client.android.databinding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hyper.tube.R;

import online.calsarex.model.SimpleTunnelManager;

import org.amnezia.awg.backend.Tunnel;

public final class IncludeSwitchButtonBindingImpl extends IncludeSwitchButtonBinding {
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final View mboundView2;
    @NonNull
    public final TextView mboundView3;
    /**
     * Bit 1 marks a manager change, 2 a tunnel field change, 4 a field-id 29 change from either
     * observable, 8 a full invalidation; executeBindings adds higher bits to choose which derived
     * values it computes.
     */
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Makes mapBindings place the view with this id at index 4, which the constructor hands on
        // as vMainToggleButton.
        sViewsWithIds.put(R.id.vMainToggleButton, 4);
    }


    public IncludeSwitchButtonBindingImpl(@Nullable View root) {
        // Five slots: indices 0 to 3 hold the other bound views cast in the private constructor,
        // and index 4 holds the toggle button.
        this(root, ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }

    private IncludeSwitchButtonBindingImpl(View root, Object[] bindings) {
        super(null, root, (View) bindings[1], (LinearLayout) bindings[4]);
        this.mDirtyFlags = -1L;
        // Tags on the bound views are cleared once the views sit in the bindings array.
        this.indicationView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; with no tunnel set yet, that pass hides the root and
        // shows the disabled label.
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {

        synchronized (this) {
            // Plain assignment rather than OR: bit 8 falls inside both masks 0xf and 0xb, so the
            // next pass rewrites every view.
            this.mDirtyFlags = 8L;
        }
        requestRebind();

    }


    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }

    }


    @Override
    public final void setTunnel(@Nullable ObservableField tunnel) {

        // Moves observer slot 1 to the new field, so later changes to its value reach
        // onFieldChange with localFieldId 1.
        updateRegistration(1, tunnel);
        this.mTunnel = tunnel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();

    }


    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable object) {
        // Returning true makes the binding schedule a rebind; false drops the notification.
        switch (localFieldId) {
            case 0:
                return onChangeTunnelManager((SimpleTunnelManager) object, fieldId);
            case 1:
                return onChangeTunnel((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTunnelManager(SimpleTunnelManager tunnelManager, int fieldId) {
        // Field id 0 stands for all properties and sets bit 1; id 29 sets bit 4, which refreshes
        // tints and text but not visibility or the enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId != 29) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
    }

    private boolean onChangeTunnel(ObservableField tunnel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId != 29) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change reported while views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField tunnel = this.mTunnel;
        long tunnelDirty = dirtyFlags & 0xfL;
        boolean managerMissing;
        boolean isUp;
        int indicationColor;
        boolean textEnabled;
        int rootVisibility;
        if (tunnelDirty != 0L) {
            SimpleTunnelManager tunnelManager;
            if (tunnel != null) {
                tunnelManager = (SimpleTunnelManager) tunnel.mValue;
            } else {
                tunnelManager = null;
            }
            // Re-points observer slot 0 at the manager the field now holds, so a swapped-in
            // manager is watched in place of the old one.
            updateRegistration(0, tunnelManager);
            managerMissing = tunnelManager == null;
            if (tunnelDirty != 0L) {
                // With a manager, 16704 adds bits 0x40, 0x100 and 0x4000, which let the status
                // tint, label colour and label text be computed below; 33408 sets none of them, so
                // those stay 0 or null and the disabled branch supplies them.
                dirtyFlags |= managerMissing ? 33408L : 16704L;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                dirtyFlags |= managerMissing ? 131072L : 65536L;
            }
            Tunnel.State state = tunnelManager != null ? tunnelManager.getState() : null;
            // With no manager the button is hidden, but a bit-4 change
            // alone never hides it.
            if ((dirtyFlags & 0xbL) != 0L && managerMissing) {
                rootVisibility = View.GONE;
            } else {
                rootVisibility = View.VISIBLE;
            }
            isUp = state == Tunnel.State.UP;
            if ((dirtyFlags & 0x40L) != 0L) {
                dirtyFlags |= isUp ? 32L : 16L;
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                dirtyFlags |= isUp ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                dirtyFlags |= isUp ? 8192L : 4096L;
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                dirtyFlags |= isUp ? 524288L : 262144L;
            }
            // A null state, as with no manager, counts as not up, so indicationView then gets the
            // disabled colour.
            indicationColor = isUp ? ViewDataBinding.getColorFromResource(this.indicationView, R.color.main_button_green)
                    : ViewDataBinding.getColorFromResource(this.indicationView, R.color.main_button_disabled);
            if ((dirtyFlags & 0xbL) != 0L) {
                // Applied only together with visibility under mask 0xb.
                textEnabled = tunnelManager != null;
            } else {
                textEnabled = false;
            }
        } else {
            // Nothing in 0xf is dirty on this path, so no view is touched and these defaults are
            // never applied.
            textEnabled = false;
            rootVisibility = View.VISIBLE;
            indicationColor = 0;
            isUp = false;
            managerMissing = false;
        }
        // Example: with a manager in state UP this is main_button_green; in any other state it is
        // main_button_disabled.
        int statusColor = (0x40L & dirtyFlags) != 0L
                ? ViewDataBinding.getColorFromResource(this.mboundView2,
                isUp ? R.color.main_button_green : R.color.main_button_disabled) : 0;
        // With a manager, the label reads button_connected when UP and button_connect otherwise.
        CharSequence statusText = (0x4000L & dirtyFlags) != 0L
                ? this.mboundView3.getResources().getText(isUp ? R.string.button_connected : R.string.button_connect)
                : null;
        int textColor = (0x100L & dirtyFlags) != 0L
                ? isUp ? ViewDataBinding.getColorFromResource(this.mboundView3, R.color.main_button_green)
                : ViewDataBinding.getColorFromResource(this.mboundView3, R.color.main_button_disabled) : 0;
        long bindDirty = 0xfL & dirtyFlags;
        int statusTint;
        CharSequence buttonText;
        // Trace after invalidateAll (flags 8) with a manager not UP: every tint and the label
        // colour use main_button_disabled and the text is button_connect; with the field empty,
        // the text is button_disabled and the root is GONE.
        if (bindDirty != 0L) {
            // Without a tunnel manager the button is shown as disabled
            statusTint = managerMissing ? ViewDataBinding.getColorFromResource(this.mboundView2, R.color.main_button_disabled) : statusColor;
            if (managerMissing) {
                textColor = ViewDataBinding.getColorFromResource(this.mboundView3, R.color.main_button_disabled);
            }
            buttonText = managerMissing ? this.mboundView3.getResources().getText(R.string.button_disabled) : statusText;
        } else {
            buttonText = null;
            textColor = 0;
            statusTint = 0;
        }
        if (bindDirty != 0L) {
            // setBackgroundTintList exists only from API 21, so older devices skip both tints
            // while the label still updates.
            if (ViewDataBinding.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.indicationView.setBackgroundTintList(ColorStateList.valueOf(indicationColor));
                this.mboundView2.setBackgroundTintList(ColorStateList.valueOf(statusTint));
            }
            TextViewBindingAdapter.setText(this.mboundView3, buttonText);
            this.mboundView3.setTextColor(textColor);
        }
        // Bits 1, 2 and 8 reach this; a change carrying only bit 4 leaves visibility and the
        // enabled state as they were.
        if ((dirtyFlags & 0xbL) != 0L) {
            this.mboundView0.setVisibility(rootVisibility);
            this.mboundView3.setEnabled(textEnabled);
        }
    }
}
