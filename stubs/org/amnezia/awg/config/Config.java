/*
 * Stand-in for the AmneziaWG tunnel library (not served on Maven Central): an "awg-quick" config,
 * one [Interface] section and any number of [Peer] sections of "Name = value" lines. parse rejects
 * unknown sections and names, missing or malformed keys, addresses, endpoints and numbers.
 */
package org.amnezia.awg.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.amnezia.awg.crypto.Key;
import org.amnezia.awg.crypto.KeyFormatException;

public final class Config {
    private static final Pattern ADDRESSES = Pattern.compile("[0-9A-Fa-f:.]+(/\\d{1,3})?(\\s*,\\s*[0-9A-Fa-f:.]+(/\\d{1,3})?)*");
    private static final Pattern ENDPOINT = Pattern.compile("(\\[[0-9A-Fa-f:]+]|[^\\s:\\[\\]]+):\\d{1,5}");
    private static final Pattern NUMBER = Pattern.compile("\\d{1,10}");
    private static final Pattern ANY = Pattern.compile(".+");
    private static final Map<String, Pattern> INTERFACE = new LinkedHashMap<>();
    private static final Map<String, Pattern> PEER = new LinkedHashMap<>();

    static {
        INTERFACE.put("PrivateKey", null);
        INTERFACE.put("Address", ADDRESSES);
        INTERFACE.put("DNS", ANY);
        INTERFACE.put("ListenPort", NUMBER);
        INTERFACE.put("MTU", NUMBER);
        for (String junk : new String[] {"Jc", "Jmin", "Jmax", "S1", "S2", "H1", "H2", "H3", "H4"}) {
            INTERFACE.put(junk, NUMBER);
        }
        PEER.put("PublicKey", null);
        PEER.put("PresharedKey", null);
        PEER.put("AllowedIPs", ADDRESSES);
        PEER.put("Endpoint", ENDPOINT);
        PEER.put("PersistentKeepalive", NUMBER);
    }

    private final Section anInterface;
    private final List<Section> peers;

    private Config(Section anInterface, List<Section> peers) {
        this.anInterface = anInterface;
        this.peers = peers;
    }

    public static Config parse(BufferedReader reader) throws IOException, BadConfigException {
        Section anInterface = null;
        List<Section> peers = new ArrayList<>();
        Section section = null;
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            line = (comment >= 0 ? line.substring(0, comment) : line).trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equalsIgnoreCase("[Interface]")) {
                if (anInterface != null) {
                    throw new BadConfigException("A second [Interface]");
                }
                section = anInterface = new Section(INTERFACE);
            } else if (line.equalsIgnoreCase("[Peer]")) {
                section = new Section(PEER);
                peers.add(section);
            } else if (section == null) {
                throw new BadConfigException("Outside of a section: " + line);
            } else {
                section.put(line);
            }
        }
        if (anInterface == null) {
            throw new BadConfigException("No [Interface]");
        }
        anInterface.require("PrivateKey");
        for (Section peer : peers) {
            peer.require("PublicKey");
        }
        return new Config(anInterface, peers);
    }

    public List<Section> getPeers() {
        return peers;
    }

    /**
     * Each section's lines come out in the order their names first appeared in the parsed text,
     * not in the fixed attribute order the library writes.
     */
    public String toAwgQuickString() {
        StringBuilder out = new StringBuilder("[Interface]\n").append(anInterface);
        for (Section peer : peers) {
            out.append("\n[Peer]\n").append(peer);
        }
        return out.toString();
    }

    /** One section's values, by their canonical names; a null pattern means a key. */
    public static final class Section {
        private final Map<String, Pattern> allowed;
        private final Map<String, String> values = new LinkedHashMap<>();

        private Section(Map<String, Pattern> allowed) {
            this.allowed = allowed;
        }

        private void put(String line) throws BadConfigException {
            int equals = line.indexOf('=');
            if (equals <= 0) {
                throw new BadConfigException("Not a \"Name = value\" line: " + line);
            }
            String name = canonical(line.substring(0, equals).trim());
            String value = line.substring(equals + 1).trim();
            Pattern pattern = allowed.get(name);
            if (pattern == null) {
                parseKey(name, value);
            } else if (!pattern.matcher(value).matches()) {
                throw new BadConfigException("Bad " + name + ": " + value);
            }
            String old = values.get(name);
            // A repeated Address or AllowedIPs line is joined to the earlier value with a comma,
            // but a repeated DNS line replaces the earlier one, whereas the library's interface
            // parser adds every DNS line to its server list.
            values.put(name, old != null && pattern == ADDRESSES ? old + ", " + value : value);
        }

        private String canonical(String name) throws BadConfigException {
            for (String known : allowed.keySet()) {
                if (known.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) {
                    return known;
                }
            }
            throw new BadConfigException("Unknown attribute: " + name);
        }

        private void require(String name) throws BadConfigException {
            if (!values.containsKey(name)) {
                throw new BadConfigException("Missing " + name);
            }
        }

        private static Key parseKey(String name, String value) throws BadConfigException {
            try {
                return Key.fromBase64(value);
            } catch (KeyFormatException e) {
                throw new BadConfigException("Bad " + name + ": " + e.getMessage());
            }
        }

        public Key getKey(String name) {
            try {
                // A name that was never set, such as an absent PresharedKey, reaches the Base64
                // decoder as null and throws NullPointerException, where the library's peer gives
                // an empty Optional.
                return parseKey(name, values.get(name));
            } catch (BadConfigException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder();
            values.forEach((name, value) -> out.append(name).append(" = ").append(value).append('\n'));
            return out.toString();
        }
    }
}
