/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): a key that is not 32
 * bytes in hex or Base64.
 */
package org.amnezia.awg.crypto;

public final class KeyFormatException extends Exception {
    public KeyFormatException(String message) {
        super(message);
    }
}
