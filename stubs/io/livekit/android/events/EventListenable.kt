// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): an object's event flow.
package io.livekit.android.events

import kotlinx.coroutines.flow.SharedFlow

interface EventListenable<out T> {
    val events: SharedFlow<T>
}

/** Collects the events until the collecting coroutine is cancelled. */
suspend inline fun <T> EventListenable<T>.collect(crossinline action: suspend (value: T) -> Unit): Nothing =
    events.collect { action(it) }
