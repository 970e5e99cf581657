package platform

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/**
 * The animation duration scale of a window's recomposer; n0_2 (kind 7) keeps [scaleFactor] at the
 * system's animator duration scale while the recomposer runs.
 */
class DurationScale(val scaleFactor: MutableFloatState = mutableFloatStateOf(1f))
