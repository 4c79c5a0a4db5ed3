/*
 * Stand-in for the AndroidX data binding runtime (not served on Maven Central): inflates a layout
 * and binds it through the app's mapper, or through the mappers that it depends on.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The data binding build generates this merged mapper for the app; here it is the app's own. */
    private static final DataBinderMapper sMapper = new online.calsarex.client.android.DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) bind(sMapper, root, layoutId);
    }

    private static ViewDataBinding bind(DataBinderMapper mapper, View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(root, layoutId);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            if (binding != null) {
                break;
            }
            binding = bind(dependency, root, layoutId);
        }
        return binding;
    }
}
