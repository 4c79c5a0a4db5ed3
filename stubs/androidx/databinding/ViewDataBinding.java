/*
 * Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime, not
 * served on Maven Central), written from what this app's generated bindings call: it finds a
 * layout's views by binding tag, by id and by included layout, listens to the observables that a
 * binding registers and runs its pending bindings on the main thread.
 */
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final Observable[] mObserved;
    private final Observable.OnPropertyChangedCallback[] mListeners;
    /** The binding of the layout that includes this one; it runs this binding's work. */
    public ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mObserved = new Observable[localFieldCount];
        mListeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** Marks what the change of property fieldId on a registered observable makes dirty. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observable);

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    public void executeBindingsInternal() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings on the main thread soon, once however often it is asked. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        sMainHandler.post(mRebindRunnable);
    }

    public void setRootTag(View view) {
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    /** Listens to observable in slot localFieldId instead of what the slot held before. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mObserved[localFieldId];
        if (old == observable) {
            return false;
        }
        if (mListeners[localFieldId] == null) {
            mListeners[localFieldId] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, propertyId, (BaseObservable) sender)) {
                        requestRebind();
                    }
                }
            };
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mListeners[localFieldId]);
        }
        mObserved[localFieldId] = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(mListeners[localFieldId]);
        }
        return true;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /**
     * Collects the layout's views: the root at 0, a view tagged "binding_N" at N, a view whose id
     * viewsWithIds lists at its index, and the binding of each layout that includes lists for a
     * tagged parent at the index it gives.
     */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = 0;
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index >= 0) {
            bindings[index] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID && viewsWithIds.get(view.getId(), -1) >= 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int included = layouts == null ? -1 : indexOfLayout(layouts, child.getTag());
            if (included >= 0) {
                bindings[includes.indexes[index][included]] =
                        DataBindingUtil.bind(child, includes.layoutIds[index][included]);
            } else {
                mapBindings(child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The position in layouts of the layout whose root carries tag "layout/name_0". */
    private static int indexOfLayout(String[] layouts, Object tag) {
        if (!(tag instanceof String) || !((String) tag).startsWith("layout")) {
            return -1;
        }
        String text = (String) tag;
        String name = text.substring(text.indexOf('/') + 1, text.lastIndexOf('_'));
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Per tagged parent index: the names, binding indexes and layout ids of its includes. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }
}
