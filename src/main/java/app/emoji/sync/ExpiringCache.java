package app.emoji.sync;

import j$.util.Collection$_EL;
import j$.util.concurrent.ConcurrentHashMap;

import app.conversation.ThresholdFilter;
import app.conversation.ThresholdPredicate;

/**
 * Concurrent map whose entries are pruned by cleanup.
 */
public final class ExpiringCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    public final void cleanup() {
        // The time is read once, so every entry in one pass is tested against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        Collection$_EL.removeIf(entries.entrySet(), new ThresholdPredicate(2, new ThresholdFilter(currentTimeMillis, 3)));
    }
}
