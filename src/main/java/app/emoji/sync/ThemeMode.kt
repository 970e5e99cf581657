package app.emoji.sync

/** The app theme; ordinals are stored as "system", "light", "dark" (AppSettings.THEME_MODE). */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
