package gj

/** kotlinx.coroutines.CoroutineScope under the shrunk build's name, for Kotlin callers. */
typealias y_2 = kotlinx.coroutines.CoroutineScope
