package eg

/** kotlin.coroutines.Continuation under the shrunk build's name, for Kotlin callers (used raw). */
typealias d_2 = kotlin.coroutines.Continuation<Any?>
