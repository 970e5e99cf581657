package app.emoji.sync;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concurrent map whose entries are pruned by cleanup.
 */
public final class ExpiringCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    public final void cleanup() {
        // The time is read once, so every entry in one pass is tested against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        // An entry holds its expiry time; one that has passed is dropped.
        entries.entrySet().removeIf(entry -> (Long) ((Map.Entry) entry).getValue() < currentTimeMillis);
    }
}
