package zf

/** kotlin.Pair under the shrunk build's name, for Kotlin callers (built with two values, or named with type arguments). */
typealias l_2<A, B> = kotlin.Pair<A, B>
