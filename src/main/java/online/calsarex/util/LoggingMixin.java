package online.calsarex.util;

/**
 * Logging contract; each method takes an explicit tag alongside getLoggingTag, but for the two
 * shortest forms, which log with none.
 */
public interface LoggingMixin {
    String getLoggingTag();

    default int i(String message, String tag) {
        return LoggingMixinKt.i(this, message, tag);
    }

    default int w(String message, Throwable throwable, String tag) {
        return LoggingMixinKt.w(this, message, throwable, tag);
    }

    default int w(Object message, String tag) {
        return LoggingMixinKt.w(this, message, tag);
    }

    default int w(String message, Throwable throwable) {
        return w(message, throwable, "");
    }

    default int w(Object message) {
        return w(message, "");
    }
}
