package f1

// androidx.compose.runtime.MutableState and State under the shrunk build's names, for the recovered Kotlin
// files, which use them raw (value as Any?). Java files name the real classes instead.

typealias w0_2 = androidx.compose.runtime.MutableState<Any?>
typealias i2_2 = androidx.compose.runtime.State<Any?>
