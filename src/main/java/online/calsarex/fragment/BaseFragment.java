package online.calsarex.fragment;

import androidx.fragment.app.Fragment;

import online.calsarex.util.LoggingMixin;
import online.calsarex.util.LoggingMixinKt;

/**
 * Base fragment class.
 * Provides common logging functionality using LoggingMixin
 */
public abstract class BaseFragment extends Fragment implements LoggingMixin {
    
    /**
     * The tag is the runtime subclass's simple name, so each fragment logs under its own class.
     */
    @Override
    public final String getLoggingTag() {
        return getClass().getSimpleName();
    }

    @Override
    public final int i(String message, String tag) {
        // Each logging call forwards to LoggingMixinKt with this fragment as the mixin.
        return LoggingMixinKt.i(this, message, tag);
    }

    @Override
    public final int w(String message, Throwable exception, String tag) {
        return LoggingMixinKt.w(this, message, exception, tag);
    }

    @Override
    public final int w(Object throwable, String tag) {
        return LoggingMixinKt.w(this, throwable, tag);
    }
}
