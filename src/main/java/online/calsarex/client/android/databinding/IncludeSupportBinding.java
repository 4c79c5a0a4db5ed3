/*
 * Binds the support layout's one view, the stats button. bind looks the button up once and fails
 * at once, naming the missing resource, when the layout lacks it.
 */
package online.calsarex.client.android.databinding;

import android.view.View;
import android.widget.Button;

import hyper.tube.R;

/**
 * View binding of include_support, the support link of the main screen.
 */
public final class IncludeSupportBinding {
    public final Button stats;

    private IncludeSupportBinding(Button stats) {
        this.stats = stats;
    }

    public static IncludeSupportBinding bind(View rootView) {
        Button stats = rootView.findViewById(R.id.stats);
        if (stats == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.stats));
        }
        return new IncludeSupportBinding(stats);
    }
}
