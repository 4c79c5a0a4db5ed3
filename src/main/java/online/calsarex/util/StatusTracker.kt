package online.calsarex.util

import java.util.LinkedHashMap

/**
 * With order == 1, reading states moves entries to the end; any other value keeps insertion order.
 */
class StatusTracker(order: Int) {
    val states: LinkedHashMap<Any, Any>

    init {
        when (order) {
            // Access-ordered map
            1 -> states = LinkedHashMap(0, 0.75F, true)
            else -> states = LinkedHashMap()
        }
    }

    data class Status(val state: Type, val info: String)

    enum class Type {
        Error,
        Progress,
        Success
    }
}

/** Holds the status of the config download. */
class TrackedStatus(val stats: StatusTracker)
