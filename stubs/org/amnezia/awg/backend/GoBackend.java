/*
 * Stand-in for the AmneziaWG tunnel library's GoBackend (not served on Maven Central), which runs
 * the tunnel on the device's VPN. This one opens no tunnel: it keeps which tunnel is up, with
 * which config and handle, tells the tunnel its new state, and reports the applied config's peers
 * (with zero counters) the way the library's awgGetConfig does.
 */
package org.amnezia.awg.backend;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.amnezia.awg.config.Config;

public final class GoBackend {
    private static final Map<Integer, Config> sRunning = new ConcurrentHashMap<>();
    private static int sNextHandle = 1;
    private static AlwaysOnCallback sAlwaysOnCallback;

    private Tunnel currentTunnel;
    private Config currentConfig;
    private int currentTunnelHandle = -1;

    public GoBackend(Context context) {
    }

    public static void setAlwaysOnCallback(AlwaysOnCallback callback) {
        sAlwaysOnCallback = callback;
    }

    /** The running tunnel's peers as "key=value" lines, or null for no such tunnel. */
    public static String awgGetConfig(int handle) {
        Config config = sRunning.get(handle);
        if (config == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (Config.Section peer : config.getPeers()) {
            out.append("public_key=").append(peer.getKey("PublicKey").toHex()).append('\n')
                    .append("rx_bytes=0\ntx_bytes=0\nlast_handshake_time_sec=0\nlast_handshake_time_nsec=0\n");
        }
        return out.toString();
    }

    public Tunnel getCurrentTunnel() {
        return currentTunnel;
    }

    public int getCurrentTunnelHandle() {
        return currentTunnelHandle;
    }

    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws BackendException {
        Tunnel.State original = tunnel == currentTunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
        if (state == Tunnel.State.TOGGLE) {
            state = original == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == original && (state == Tunnel.State.DOWN || config == currentConfig)) {
            return original;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            }
            if (currentTunnel != null && currentTunnel != tunnel) {
                setState(currentTunnel, Tunnel.State.DOWN, null);
            }
            sRunning.remove(currentTunnelHandle);
            currentTunnelHandle = sNextHandle++;
            sRunning.put(currentTunnelHandle, config);
            currentTunnel = tunnel;
            currentConfig = config;
        } else {
            sRunning.remove(currentTunnelHandle);
            currentTunnelHandle = -1;
            currentTunnel = null;
            currentConfig = null;
        }
        tunnel.onStateChange(state);
        return state;
    }

    public interface AlwaysOnCallback {
        void alwaysOnTriggered();
    }

    /** The app's VPN service: the system starts it for always-on VPN. */
    public static class VpnService extends android.net.VpnService {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (sAlwaysOnCallback != null) {
                sAlwaysOnCallback.alwaysOnTriggered();
            }
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
