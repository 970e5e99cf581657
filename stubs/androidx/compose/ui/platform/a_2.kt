package androidx.compose.ui.platform

import androidx.compose.ui.Modifier

/** Adapter for androidx.compose.ui.platform.TestTagKt (ui 1.7.6), under the shrunk build's name: a = testTag. */
object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}
