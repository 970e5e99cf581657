/*
 * Mutable box for a nullable Long. The field is volatile, so a value written by one thread is
 * visible to reads on others.
 */
package app.emoji.sync;

public final class TimestampHolder {
    public volatile Long value;
}
