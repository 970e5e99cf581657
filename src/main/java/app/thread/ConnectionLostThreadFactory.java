/*
 * Wraps the JDK default thread factory so that each thread keeps its default settings but gets a
 * fixed prefix and a counter, one counter per factory.
 */
package app.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionLostThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * The counter is atomic and starts at 1, so concurrent calls never get the same number.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    /**
     * Constructs a {@code ThreadFactory} that names its threads
     * "connectionLostChecker-" followed by a sequence number.
     */
    public ConnectionLostThreadFactory() {
        namePrefix = "connectionLostChecker";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement returns the value before it increments, so the first thread is named
        // "connectionLostChecker-1" and the second "connectionLostChecker-2".
        thread.setName(namePrefix + "-" + threadNumber.getAndIncrement());
        return thread;
    }
}
