package online.calsarex.util;

/**
 * Logging contract; each method takes an explicit tag alongside getLoggingTag.
 */
public interface LoggingMixin {
    String getLoggingTag();

    int i(String message, String tag);

    int w(String message, Throwable throwable, String tag);

    int w(Object message, String tag);
}
