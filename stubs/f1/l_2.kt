package f1

import androidx.compose.runtime.Composer

/** Adapter for androidx.compose.runtime.Composer.Companion (runtime 1.7.6): a = Empty. */
object l_2 {
    @JvmField
    val a: Any = Composer.Empty
}
