/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): config text that can't
 * be used.
 */
package org.amnezia.awg.config;

public final class BadConfigException extends Exception {
    public BadConfigException(String message) {
        super(message);
    }
}
