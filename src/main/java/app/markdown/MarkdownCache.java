/*
 * Shares one process-wide LruCache, capped at 512 entries, through INSTANCE.
 */
package app.markdown;

import android.util.LruCache;

public final class MarkdownCache extends LruCache {
    public static final MarkdownCache INSTANCE = new MarkdownCache(512);

    public MarkdownCache(int maxSize) {
        super(maxSize);
    }
}
