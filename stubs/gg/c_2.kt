package gg

/** kotlin.coroutines.Continuation under another version's name (as eg.d_2), for Kotlin callers (used raw). */
typealias c_2 = kotlin.coroutines.Continuation<Any?>
