/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): transfer counters per
 * peer.
 */
package org.amnezia.awg.backend;

import java.util.HashMap;
import java.util.Map;

import org.amnezia.awg.crypto.Key;

public final class Statistics {
    private final Map<Key, long[]> peers = new HashMap<>();

    public void add(Key key, long rx, long tx, long latestHandshakeMSec) {
        peers.put(key, new long[] {rx, tx, latestHandshakeMSec});
    }

    public long totalRx() {
        return peers.values().stream().mapToLong(peer -> peer[0]).sum();
    }

    public long totalTx() {
        return peers.values().stream().mapToLong(peer -> peer[1]).sum();
    }
}
