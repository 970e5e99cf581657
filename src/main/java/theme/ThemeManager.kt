package theme

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The accent colours the theme settings offer (ARGB), the first being the default. */
object ThemePalette {
    val colors: List<Long> = listOf(0xFF3F7BE0, 0xFF2E9E6A, 0xFFE0883F, 0xFFD9466F, 0xFF8A5CD1, 0xFF4A9FB5)
}

/** The chosen theme settings: the accent colour (ARGB). */
data class ThemeState(val accentColor: Int)

/** Holds the chosen accent; the theme settings' swatches set it (ChatContentLambda case 1). */
class ThemeManager {
    private val state = MutableStateFlow(ThemeState(ThemePalette.colors.first().toInt()))
    val themeState: StateFlow<ThemeState> = state.asStateFlow()

    fun setAccentColor(color: Int) {
        state.value = state.value.copy(accentColor = color)
    }
}
