/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): a 32-byte Curve25519 key.
 */
package org.amnezia.awg.crypto;

import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

public final class Key {
    private final byte[] key;

    private Key(byte[] key) throws KeyFormatException {
        if (key.length != 32) {
            throw new KeyFormatException("A key has 32 bytes, not " + key.length);
        }
        this.key = key;
    }

    /**
     * Java's decoder also accepts a key without its trailing '=', which the library rejects
     * because it wants exactly 44 characters ending in '='.
     */
    public static Key fromBase64(String text) throws KeyFormatException {
        try {
            return new Key(Base64.getDecoder().decode(text));
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException("Not Base64: " + text);
        }
    }

    public static Key fromHex(String text) throws KeyFormatException {
        try {
            return new Key(HexFormat.of().parseHex(text));
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException("Not hex: " + text);
        }
    }

    public String toHex() {
        return HexFormat.of().formatHex(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && Arrays.equals(key, ((Key) other).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }
}
