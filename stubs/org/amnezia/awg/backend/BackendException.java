/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): why the backend refused
 * a change.
 */
package org.amnezia.awg.backend;

public final class BackendException extends Exception {
    private final Reason reason;

    public BackendException(Reason reason) {
        super(reason.name());
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    public enum Reason {
        TUNNEL_MISSING_CONFIG
    }
}
