package app.emoji.sync;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concurrent map whose entries are pruned by cleanup.
 */
public final class ExpiringCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    /** How long the echo of a message this device sent is ignored. */
    private static final long TTL_MS = 120_000L;

    /** Marks a key (a sent message's client id) until TTL_MS from now. */
    public final void remember(String key) {
        entries.put(key, System.currentTimeMillis() + TTL_MS);
    }

    public final void cleanup() {
        // The time is read once, so every entry in one pass is tested against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        // An entry holds its expiry time; one that has passed is dropped.
        entries.entrySet().removeIf(entry -> (Long) ((Map.Entry) entry).getValue() < currentTimeMillis);
    }
}
