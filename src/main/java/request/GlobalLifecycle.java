/*
 * Provides a lifecycle that always reports RESUMED and serves as ImageRequestBuilder's fallback
 * when no lifecycle owner is found. Adding an observer calls three of its callbacks at once with
 * the shared OWNER, and removing one does nothing. Only DefaultLifecycleObserver instances are
 * accepted.
 */
package request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner OWNER = new GlobalLifecycleOwner();

    @Override // androidx.lifecycle.Lifecycle
    public final Lifecycle.State b() {
        return Lifecycle.State.RESUMED;
    }

    @Override // androidx.lifecycle.Lifecycle
    public final void a(LifecycleObserver observer) {
        // The observer is notified at once and not kept, since the state never changes afterwards.
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver defaultLifecycleObserver = (DefaultLifecycleObserver) observer;
            GlobalLifecycleOwner globalLifecycleOwner = OWNER;
            defaultLifecycleObserver.b(globalLifecycleOwner);
            defaultLifecycleObserver.j(globalLifecycleOwner);
            defaultLifecycleObserver.a(globalLifecycleOwner);
            return;
        }
        // Any other observer type gets an IllegalArgumentException naming the observer.
        throw new IllegalArgumentException((observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.").toString());
    }

    @Override // androidx.lifecycle.Lifecycle
    public final void c(LifecycleObserver observer) {
    }

    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
