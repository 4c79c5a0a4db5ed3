/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): a tunnel that the
 * backend brings up and down.
 */
package org.amnezia.awg.backend;

public interface Tunnel {
    String getName();

    /** Called by the backend after the tunnel's state changed. */
    void onStateChange(State newState);

    enum State {
        DOWN,
        TOGGLE,
        UP
    }
}
