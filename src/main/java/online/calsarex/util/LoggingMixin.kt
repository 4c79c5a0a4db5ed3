package online.calsarex.util

import android.util.Log

/*
 * The logging behind LoggingMixin: the mixin's tag, and the caller's tag, when it gives one, before
 * the message.
 */

fun i(mixin: LoggingMixin, message: String, tag: String) = Log.i(mixin.loggingTag, prefixed(message, tag))

fun w(mixin: LoggingMixin, message: String, throwable: Throwable?, tag: String) =
    Log.w(mixin.loggingTag, prefixed(message, tag), throwable)

fun w(mixin: LoggingMixin, message: Any?, tag: String) = Log.w(mixin.loggingTag, prefixed(message.toString(), tag))

private fun prefixed(message: String, tag: String) = if (tag.isEmpty()) message else "$tag: $message"
