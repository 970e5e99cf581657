/*
 * Draws the rows of a settings choice list, as a three-argument function whose kind picks the
 * list. Kind 0 draws one row for each of two locale codes, and any other kind draws one row for
 * each of three ThemeMode values. For each row, the current SettingsUiState in settingsState
 * decides whether it is selected. The row's click handler wraps onChange together with the row's
 * value. Handlers are kept through the composer and rebuilt only when a dependency check reports a
 * change, and the theme branch builds its three vector icons on first use.
 */
package app.settings

import app.chat4.MediaLabelLambda
import app.emoji.sync.ThemeMode
import app.hash.Hashing
import app.invite.ui.InviteActionLambda
import app.locale.StringResources

/**
 * Only kind 0 selects the language list; every other value, not just 1, takes the theme branch.
 */
class SettingsChoiceContent(
    private val onChange: LanguageSelectListener,
    private val settingsState: f1.w0_2,
    private val kind: Int
) : Function3<b1.l6_2, f1.p_2, Int, Unit> {
    /**
     * scope and composer are forwarded to every row call; intValue holds bit flags that are
     * widened before use.
     */
    override fun invoke(scope: b1.l6_2, composer: f1.p_2, intValue: Int) {
        when (kind) {
            0 -> {
                var changed: Int = intValue
                // When bits 2 and 4 (mask 6) are both clear, one of them is set from
                // composer.f(scope): 4 if it returns true, otherwise 2. For example, intValue 0
                // with a true result becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                // Mask 19 keeps bits 1, 2 and 16, and only the pattern 16+2 = 18, with a true
                // composer.G(), takes the branch that calls composer.U() and draws no rows. For
                // example, changed 18 matches, while 20 (16+4) masks to 16 and goes on to draw.
                if ((changed and 19) == 18 && composer.G()) {
                    composer.U()
                } else {
                    // List order is display order; the first element is compared with
                    // SettingsUiState.locale and the second is the label shown.
                    val languages = listOf(Pair("ru", "Русский"), Pair("en", "English"))
                    languages.forEachIndexed { i, pair ->
                        val entrySet: String = pair.first
                        val label: String = pair.second
                        // The cast throws ClassCastException if settingsState holds anything other
                        // than a SettingsUiState.
                        val selected = (settingsState.value as SettingsUiState).locale == entrySet
                        composer.a0(254288443)
                        // Uses or, not ||, so both checks run even when the first already returns
                        // true.
                        val dependenciesChanged = composer.h(onChange) or composer.f(entrySet)
                        var onClick = composer.P()
                        // A new InviteActionLambda is made only when a check returned true or
                        // composer.P() returned f1.l_2.a; otherwise the value from composer.P() is
                        // reused as the handler.
                        if (dependenciesChanged || onClick === f1.l_2.a) {
                            onClick = InviteActionLambda(onChange, 9, entrySet)
                            composer.k0(onClick)
                        }
                        composer.q(false)
                        // Index i and the list size go to b1.u5_2.c, so the two rows get 0 of 2
                        // and 1 of 2. Only changed and 14 is forwarded, and the label is wrapped
                        // in MediaLabelLambda with argument 12.
                        b1.a6_2.a(scope, selected, onClick as Function0<Unit>, b1.u5_2.c(i, languages.size, composer), null, false, null, null, null, n1.f_2.c(-2127053664, MediaLabelLambda(label, 12), composer), composer, changed and 14, 504)
                    }
                }
            }
            else -> {
                var changed: Int = intValue
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                // Same flag widening and skip test as in the language branch.
                if ((changed and 19) == 18 && composer.G()) {
                    composer.U()
                } else {
                    // Each vector icon is built on first use and then kept in its static slot.
                    val lightLabel = StringResources.translate("Свет", composer)
                    var lightIcon: e2.e_2? = w0.a_2.d
                    if (lightIcon == null) {
                        val build = e2.d_2("Filled.LightMode", false)
                        val fillType = e2.b0_2.a
                        val brush = y1.t0_2(y1.w.b)
                        val path = Hashing.startPath(12.0F, 7.0F)
                        path.e(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F)
                        path.l(2.24F, 5.0F, 5.0F, 5.0F)
                        path.l(5.0F, -2.24F, 5.0F, -5.0F)
                        path.k(14.76F, 7.0F, 12.0F, 7.0F)
                        path.h(12.0F, 7.0F)
                        path.c()
                        path.j(2.0F, 13.0F)
                        path.i(2.0F, 0.0F)
                        path.e(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F)
                        path.l(-0.45F, -1.0F, -1.0F, -1.0F)
                        path.i(-2.0F, 0.0F)
                        path.e(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F)
                        path.k(1.45F, 13.0F, 2.0F, 13.0F)
                        path.c()
                        path.j(20.0F, 13.0F)
                        path.i(2.0F, 0.0F)
                        path.e(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F)
                        path.l(-0.45F, -1.0F, -1.0F, -1.0F)
                        path.i(-2.0F, 0.0F)
                        path.e(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F)
                        path.k(19.45F, 13.0F, 20.0F, 13.0F)
                        path.c()
                        path.j(11.0F, 2.0F)
                        path.n(2.0F)
                        path.e(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
                        path.l(1.0F, -0.45F, 1.0F, -1.0F)
                        path.m(2.0F)
                        path.e(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
                        path.k(11.0F, 1.45F, 11.0F, 2.0F)
                        path.c()
                        path.j(11.0F, 20.0F)
                        path.n(2.0F)
                        path.e(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
                        path.l(1.0F, -0.45F, 1.0F, -1.0F)
                        path.n(-2.0F)
                        path.e(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
                        path.d(11.45F, 19.0F, 11.0F, 19.45F, 11.0F, 20.0F)
                        path.c()
                        path.j(5.99F, 4.58F)
                        path.e(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
                        path.e(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
                        path.i(1.06F, 1.06F)
                        path.e(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F)
                        path.l(0.39F, -1.03F, 0.0F, -1.41F)
                        path.h(5.99F, 4.58F)
                        path.c()
                        path.j(18.36F, 16.95F)
                        path.e(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
                        path.e(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
                        path.i(1.06F, 1.06F)
                        path.e(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F)
                        path.e(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F)
                        path.h(18.36F, 16.95F)
                        path.c()
                        path.j(19.42F, 5.99F)
                        path.e(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F)
                        path.e(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
                        path.i(-1.06F, 1.06F)
                        path.e(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
                        path.l(1.03F, 0.39F, 1.41F, 0.0F)
                        path.h(19.42F, 5.99F)
                        path.c()
                        path.j(7.05F, 18.36F)
                        path.e(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F)
                        path.e(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
                        path.i(-1.06F, 1.06F)
                        path.e(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
                        path.l(1.03F, 0.39F, 1.41F, 0.0F)
                        path.h(7.05F, 18.36F)
                        path.c()
                        // The static field is written only after the path is added and build.b()
                        // returns, so the slot never holds a half-built icon.
                        e2.d_2.a(build, path.a, 0, brush)
                        lightIcon = build.b()
                        w0.a_2.d = lightIcon
                    }
                    // Each entry pairs the ThemeMode with a (label, icon) pair, which is later
                    // handed whole to both TitleTextLambda slots.
                    val lightEntry = Pair(ThemeMode.LIGHT, Pair(lightLabel, lightIcon))
                    val darkLabel = StringResources.translate("Тьма", composer)
                    var darkIcon: e2.e_2? = we.g_2.d
                    if (darkIcon == null) {
                        val build3 = e2.d_2("Filled.DarkMode", false)
                        val fillType = e2.b0_2.a
                        val brush = y1.t0_2(y1.w.b)
                        val path2 = Hashing.startPath(12.0F, 3.0F)
                        path2.e(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F)
                        path2.l(4.03F, 9.0F, 9.0F, 9.0F)
                        path2.l(9.0F, -4.03F, 9.0F, -9.0F)
                        path2.e(0.0F, -0.46F, -0.04F, -0.92F, -0.1F, -1.36F)
                        path2.e(-0.98F, 1.37F, -2.58F, 2.26F, -4.4F, 2.26F)
                        path2.e(-2.98F, 0.0F, -5.4F, -2.42F, -5.4F, -5.4F)
                        path2.e(0.0F, -1.81F, 0.89F, -3.42F, 2.26F, -4.4F)
                        path2.d(12.92F, 3.04F, 12.46F, 3.0F, 12.0F, 3.0F)
                        path2.h(12.0F, 3.0F)
                        path2.c()
                        e2.d_2.a(build3, path2.a, 0, brush)
                        darkIcon = build3.b()
                        we.g_2.d = darkIcon
                    }
                    val darkEntry = Pair(ThemeMode.DARK, Pair(darkLabel, darkIcon))
                    val systemLabel = StringResources.translate("Система", composer)
                    var systemIcon: e2.e_2? = w9.l_2.f
                    if (systemIcon == null) {
                        val build5 = e2.d_2("Filled.SettingsBrightness", false)
                        val fillType = e2.b0_2.a
                        val brush = y1.t0_2(y1.w.b)
                        // Unlike the other two icons, this path starts from e2.f_2() and opens
                        // with an explicit path3.j call.
                        val path3 = e2.f_2()
                        path3.j(21.0F, 3.0F)
                        path3.h(3.0F, 3.0F)
                        path3.e(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
                        path3.n(14.0F)
                        path3.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                        path3.g(18.0F)
                        path3.e(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                        path3.h(23.0F, 5.0F)
                        path3.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
                        path3.c()
                        path3.j(21.0F, 19.01F)
                        path3.h(3.0F, 19.01F)
                        path3.h(3.0F, 4.99F)
                        path3.g(18.0F)
                        path3.n(14.02F)
                        path3.c()
                        path3.j(8.0F, 16.0F)
                        path3.g(2.5F)
                        path3.i(1.5F, 1.5F)
                        path3.i(1.5F, -1.5F)
                        path3.h(16.0F, 16.0F)
                        path3.n(-2.5F)
                        path3.i(1.5F, -1.5F)
                        path3.i(-1.5F, -1.5F)
                        path3.h(16.0F, 8.0F)
                        path3.g(-2.5F)
                        path3.h(12.0F, 6.5F)
                        path3.h(10.5F, 8.0F)
                        path3.h(8.0F, 8.0F)
                        path3.n(2.5F)
                        path3.h(6.5F, 12.0F)
                        path3.h(8.0F, 13.5F)
                        path3.h(8.0F, 16.0F)
                        path3.c()
                        path3.j(12.0F, 9.0F)
                        path3.e(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F)
                        path3.l(-1.34F, 3.0F, -3.0F, 3.0F)
                        path3.h(12.0F, 9.0F)
                        path3.c()
                        e2.d_2.a(build5, path3.a, 0, brush)
                        systemIcon = build5.b()
                        w9.l_2.f = systemIcon
                    }
                    val systemEntry = Pair(ThemeMode.SYSTEM, Pair(systemLabel, systemIcon))
                    // List order fixes the rows as light, dark, system, and sets the index each
                    // row passes to b1.u5_2.c.
                    val themes = listOf(lightEntry, darkEntry, systemEntry)
                    themes.forEachIndexed { i2, pair2 ->
                        val entrySet2: ThemeMode = pair2.first
                        val pair3 = pair2.second
                        // A row is selected when SettingsUiState.themeMode equals its ThemeMode;
                        // if it equals none of the three, no row is selected.
                        val selected = (settingsState.value as SettingsUiState).themeMode == entrySet2
                        composer.a0(254319130)
                        val dependenciesChanged = composer.h(onChange) or composer.f(entrySet2)
                        var onClick2 = composer.P()
                        if (dependenciesChanged || onClick2 === f1.l_2.a) {
                            // Built like the language handler, but with argument 10 and the row's
                            // ThemeMode.
                            onClick2 = InviteActionLambda(onChange, 10, entrySet2)
                            composer.k0(onClick2)
                        }
                        composer.q(false)
                        // Unlike the language row, two composable slots are filled, both from the
                        // same pair3 with TitleTextLambda 0 and 1. The forwarded bits are ORed
                        // with 0x30000000, and the last argument is 248 instead of 504.
                        b1.a6_2.a(scope, selected, onClick2 as Function0<Unit>, b1.u5_2.c(i2, themes.size, composer), null, false, null, null, n1.f_2.c(1778964232, TitleTextLambda(pair3, 0), composer), n1.f_2.c(-1090218231, TitleTextLambda(pair3, 1), composer), composer, (changed and 14) or 0x30000000, 248)
                    }
                }
            }
        }
    }
}
