/*
 * Holds nine composable bodies in one Function3 class, and the constructor's switchId picks which
 * body runs. capturedA and capturedB carry that body's two captured values and are cast to a
 * different type in each branch. p1 is a layout scope, p2 is the p_2 object passed to every drawn
 * item, and p3 is an int flags value. Every branch except 0 tests the flags and may call only U()
 * without drawing. The bodies are a toast item, accent colour chips, a highlighted option label, a
 * titled padded card, history lifetime chips, a loading label, a conversation info card with
 * optional channel stats, an inactive toggle label, date preset chips and a search field.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope as h0_2
import app.ui.c8_2
import app.ui.h1_2
import app.ui.i1_2
import app.ui.k1_2
import app.ui.q4_2
import app.ui.s8_2
import app.ui.t8_2
import chatinfo.ChatInfoHelpers
import app.chat.ui4.ConversationInfoUiState as ChatInfoUiState
import com.mirafen.data.remote.dto.ConversationInfoDto
import components.UiKit
import composables.ComposableSingletons
import f1.i2_2
import f1.l_2
import f1.p_2
import f1.w0_2
import app.locale.StringResources as Localization
import androidx.compose.foundation.layout.PaddingValues as c1_2
import j0.i_2
import j0.j1_2
import j0.l1_2
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope as o0_2
import androidx.compose.foundation.layout.ColumnScope as t_2
import kotlin.jvm.functions.Function3
import options.SelectableOption
import p2.j_2
import r1.n_2
import screens.TextLabelLambda
import app.chat5.ConversationListViewModel as SearchViewModel
import app.chat5.ConversationsUiState as SearchUiState
import settings.SettingsLabelLambda
import theme.ThemeManager
import theme.ThemePalette
import theme.ThemeState

// Each branch is a separate composable body, selected by switchId.
class ChatContentLambda(val capturedA: Any?, val switchId: Int, val capturedB: Any?) : Function3<Any?, Any?, Any?, Unit> {
    @OptIn(ExperimentalLayoutApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Every remember block below compares the stored value against this marker, and a stored
        // value equal to it is treated like a change, so the lambda is built and stored fresh.
        val empty = l_2.a
        // Every modifier chain starts from baseModifier, and branch 3 passes it unchanged to its
        // content.
        val baseModifier = n_2.m
        // Any switchId outside 0..8 reaches the else branch, which casts capturedA to the search
        // view model, so a wrong id fails with a cast exception instead of being ignored.
        when (switchId) {
            0 -> {
                // Branch 0 has no flags check, so it draws the toast on every call whatever p3
                // holds.
                val it = p1 as h0_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                val category = capturedA as AppToast
                pVar.a0(-947290314)
                val msg = capturedB as ToastController
                // The callback is rebuilt when either the controller or the toast differs from the
                // last call, or when the slot holds the empty marker. Otherwise ToastItem receives
                // the same lambda instance as before.
                val changed = pVar.h(msg) or pVar.f(category)
                var rememberedValue = pVar.P()
                if (changed || rememberedValue == empty) {
                    rememberedValue = MultiActionFunction0(msg, 0, category)
                    pVar.k0(rememberedValue)
                }
                val onMsgLongClick = rememberedValue as () -> Unit
                pVar.q(false)
                UiKit.ToastItem(category, onMsgLongClick, pVar, 0)
            }
            1 -> {
                val it = p1 as o0_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                // With p3 = 16 (bit 0 clear, bit 4 set) and G() true, only U() is called and
                // nothing is drawn. p3 = 17 or 0 always draws, because 17 and 17 is 17 and 0 and
                // 17 is 0. Branches 2, 4 to 8 and else use the same test.
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    // One chip is drawn per palette entry, in palette order.
                    val colors = ThemePalette.colors
                    val category = capturedA as ThemeManager
                    val currentTheme = capturedB as w0_2
                    for (element in colors) {
                        val i2 = element.toInt()
                        // A chip is selected when the theme state's accentColor equals this
                        // entry's int value.
                        val changed = (currentTheme.value as ThemeState).accentColor == i2
                        pVar.a0(-728995002)
                        // The key is both the manager and this colour, so a position whose colour
                        // changes gets a new lambda instead of one that would still set the old
                        // colour.
                        val changed2 = pVar.h(category) or pVar.d(i2)
                        var rememberedValue = pVar.P()
                        if (changed2 || rememberedValue == empty) {
                            rememberedValue = { category.setAccentColor(i2) }
                            pVar.k0(rememberedValue)
                        }
                        val onThemeChange = rememberedValue as () -> Unit
                        pVar.q(false)
                        // The colour int is also handed to SettingsLabelLambda, which draws the
                        // chip's label.
                        h1_2.a(changed, onThemeChange, n1.f_2.c(-1535045847, SettingsLabelLambda(i2, 0), pVar), null, false, null, null, null, null, pVar, 384)
                    }
                }
            }
            2 -> {
                val textButtonScope = p1 as l1_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                val part = capturedA as SelectableOption
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    // The title is localized only for display, while the comparison below uses the
                    // raw title, so the captured state must hold the untranslated title for the
                    // highlight to match.
                    val info = Localization.localize(part.title, pVar)
                    // A matching title takes colour field a from the local value; any other title
                    // takes field s from the same value.
                    val color = if (part.title == (capturedB as w0_2).value as String?) {
                        pVar.a0(965528865)
                        val c = (pVar.k(k1_2.a) as i1_2).a
                        pVar.q(false)
                        c
                    } else {
                        pVar.a0(965647192)
                        val c = (pVar.k(k1_2.a) as i1_2).s
                        pVar.q(false)
                        c
                    }
                    c8_2.b(info, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (pVar.k(t8_2.a) as s8_2).n, pVar, 0, 0, 65530)
                }
            }
            3 -> {
                val padding = p1 as c1_2
                val pVar = p2 as p_2
                var i = (p3 as Number).toInt()
                // When neither bit 1 nor bit 2 is set, the flags are completed from
                // pVar.f(padding): 4 if it returns true, else 2. Example: p3 = 16 with f false
                // gives 18, which skips when G() is true. With f true it gives 20, and 20 and 19
                // is 16, so it draws.
                if ((i and 6) == 0) {
                    i = i or (if (pVar.f(padding)) 4 else 2)
                }
                if ((i and 19) == 18 && pVar.G()) {
                    pVar.U()
                } else {
                    // The padding from p1 goes only into this outer card modifier, and the content
                    // below receives the bare baseModifier.
                    val cardModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, padding)
                    // title may be null, and then only the content is drawn.
                    val title = capturedA as String?
                    val content = capturedB as n1.a_2
                    val modifier = j0.q_2.a(i_2.c, r1.b_2.y, pVar, 0)
                    val density = pVar.P
                    val localMap = pVar.m()
                    val materialized = r1.a_2.c(pVar, cardModifier)
                    val constructor = j_2.b
                    pVar.e0()
                    if (pVar.O) {
                        pVar.l(constructor)
                    } else {
                        pVar.n0()
                    }
                    f1.d_2.X(pVar, modifier, j_2.f)
                    f1.d_2.X(pVar, localMap, j_2.e)
                    val block = j_2.g
                    if (pVar.O || pVar.P() != density) {
                        a0.a_2.H(density, pVar, density, block)
                    }
                    f1.d_2.X(pVar, materialized, j_2.d)
                    pVar.a0(1597829688)
                    // The optional title is emitted before content, so it always sits above it in
                    // the same column.
                    if (title != null) {
                        val color = (pVar.k(k1_2.a) as i1_2).w_2
                        val style = (pVar.k(t8_2.a) as s8_2).l
                        c8_2.b(title, androidx.compose.foundation.layout.a_2.l(baseModifier, 16f, 4f), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, pVar, 48, 0, 65528)
                    }
                    pVar.q(false)
                    // Content is invoked after the title and receives baseModifier rather than the
                    // padded card modifier.
                    content.invoke(baseModifier, pVar, 6)
                    pVar.q(true)
                }
            }
            4 -> {
                val it = p1 as o0_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    // Each pair is a lifetime in seconds with its localized label, from 0 for off,
                    // through 60 for one minute and 86400 for one day, up to 31536000 (365 ×
                    // 86400) for one year. The Russian literal is what gets passed to localize.
                    val ttlValues = listOf(
                        zf.l_2(0, Localization.localize("Выключено", pVar)),
                        zf.l_2(60, Localization.localize("1 минута", pVar)),
                        zf.l_2(300, Localization.localize("5 минут", pVar)),
                        zf.l_2(3600, Localization.localize("1 час", pVar)),
                        zf.l_2(86400, Localization.localize("1 день", pVar)),
                        zf.l_2(604800, Localization.localize("7 дней", pVar)),
                        zf.l_2(2592000, Localization.localize("30 дней", pVar)),
                        zf.l_2(31536000, Localization.localize("1 год", pVar))
                    )
                    val conversation = capturedA as ConversationInfoDto
                    val onSetTtl = capturedB as (Int) -> Unit
                    for (item in ttlValues) {
                        val ttlSeconds = item.first
                        val label = item.second
                        // Only an exact match selects a chip, so a stored historyTtl that is not
                        // in the list, such as 120, leaves every chip unselected.
                        val changed = conversation.historyTtl == ttlSeconds
                        pVar.a0(1972642230)
                        // The key is the callback plus the seconds value, so each chip's lambda
                        // sends its own lifetime and not a neighbour's.
                        val changed2 = pVar.f(onSetTtl) or pVar.d(ttlSeconds)
                        var rememberedValue = pVar.P()
                        if (changed2 || rememberedValue == empty) {
                            rememberedValue = { onSetTtl(ttlSeconds) }
                            pVar.k0(rememberedValue)
                        }
                        val onSelect = rememberedValue as () -> Unit
                        pVar.q(false)
                        h1_2.a(changed, onSelect, n1.f_2.c(2091884461, TextLabelLambda(label, 4), pVar), null, false, null, null, null, null, pVar, 384)
                    }
                }
            }
            5 -> {
                val it = p1 as l1_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    val msg = capturedA as ChatInfoUiState
                    val displayText = capturedB as String
                    // Three dots replace displayText while the info state reports loading.
                    c8_2.b(if (msg.loading) "..." else displayText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, pVar, 0, 0, 131070)
                }
            }
            6 -> {
                val infoCardScope = p1 as t_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                val conversation = capturedA as ConversationInfoDto
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    pVar.a0(-423550217)
                    // The description line appears only for type "channel", and a null, empty or
                    // whitespace-only description is turned into null so nothing is drawn.
                    if (conversation.type == "channel") {
                        var description = conversation.description
                        val condition = description != null && !description.isBlank()
                        if (!condition) {
                            description = null
                        }
                        if (description != null) {
                            val style = (pVar.k(t8_2.a) as s8_2).k
                            c8_2.b(description, androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0f, 0.0f, 0.0f, 8f, 7), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, pVar, 48, 0, 65532)
                        }
                    }
                    pVar.q(false)
                    val layoutModifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val modifier = j1_2.b(i_2.f, r1.b_2.v, pVar, 6)
                    val density = pVar.P
                    val localMap = pVar.m()
                    val materialized = r1.a_2.c(pVar, layoutModifier)
                    val constructor = j_2.b
                    pVar.e0()
                    if (pVar.O) {
                        pVar.l(constructor)
                    } else {
                        pVar.n0()
                    }
                    val block = j_2.f
                    f1.d_2.X(pVar, modifier, block)
                    val block2 = j_2.e
                    f1.d_2.X(pVar, localMap, block2)
                    val block3 = j_2.g
                    if (pVar.O || pVar.P() != density) {
                        a0.a_2.H(density, pVar, density, block3)
                    }
                    val block4 = j_2.d
                    f1.d_2.X(pVar, materialized, block4)
                    // The member count is shown as a plain number. Channels get the subscribers
                    // label and every other type gets the participants label, both localized from
                    // the Russian literal.
                    val info = conversation.membersCount.toString()
                    val resId: Int
                    val fallbackText: String
                    if (conversation.type == "channel") {
                        resId = -1223448752
                        fallbackText = "Подписчиков"
                    } else {
                        resId = -1223448017
                        fallbackText = "Участников"
                    }
                    pVar.a0(resId)
                    val label = Localization.localize(fallbackText, pVar)
                    pVar.q(false)
                    ChatInfoHelpers.InfoRow(info, label, pVar, 0)
                    val createdAt = conversation.createdAt
                    pVar.a0(277166455)
                    // Reformat the creation date for the current language; unmatched values are shown as is
                    val dateFormatted = if (createdAt == null) {
                        // A missing creation date is shown as a dash.
                        pVar.q(false)
                        "—"
                    } else {
                        // A value the pattern cannot find is shown unchanged; otherwise groups 1,
                        // 2 and 3 are read as year, month and day.
                        val matchResult = ChatInfoHelpers.datePattern.find(createdAt)
                        if (matchResult == null) {
                            pVar.q(false)
                            createdAt
                        } else {
                            val year = matchResult.groupValues.get(1) as String
                            val monthNum = matchResult.groupValues.get(2) as String
                            val day = matchResult.groupValues.get(3) as String
                            // A non-numeric month falls back to 1 and the value is clamped to
                            // 1..12 before the index shift. "13" becomes index 11, and "00"
                            // becomes 0, clamped to 1, then index 0.
                            val monthIdx = monthNum.toIntOrNull() ?: 1
                            val monthClamped = monthIdx.coerceIn(1, 12) - 1
                            // For language "en" the month name comes first, then the day and the
                            // year. Any other language value puts the day first and uses the
                            // Russian month list. day.toInt() drops a leading zero, so "05" prints
                            // as 5.
                            if (pVar.k(Localization.LocalLanguage) == "en") {
                                val monthEn = ChatInfoHelpers.monthsEn.get(monthClamped)
                                "$monthEn ${day.toInt()}, $year"
                            } else {
                                val monthRu = ChatInfoHelpers.monthsRu.get(monthClamped)
                                "${day.toInt()} $monthRu $year"
                            }.also { pVar.q(false) }
                        }
                    }
                    ChatInfoHelpers.InfoRow(dateFormatted, Localization.localize("Создан", pVar), pVar, 0)
                    pVar.q(true)
                    val uiState = capturedB as ChatInfoUiState
                    // Stats appear only for channels whose stats loaded (the server gives them to
                    // those allowed to see them).
                    val stats = uiState.stats.takeIf { conversation.type == "channel" && it != null }
                    // Stats are drawn as a second column below the info row, with lines for 7-day
                    // growth, 30-day growth and 7-day views, in that order.
                    if (stats != null) {
                        val statsModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f), 0.0f, 12f, 0.0f, 0.0f, 13)
                        val modifier2 = j0.q_2.a(i_2.h(4f), r1.b_2.y, pVar, 6)
                        val density2 = pVar.P
                        val localMap2 = pVar.m()
                        val materialized2 = r1.a_2.c(pVar, statsModifier)
                        pVar.e0()
                        if (pVar.O) {
                            pVar.l(constructor)
                        } else {
                            pVar.n0()
                        }
                        f1.d_2.X(pVar, modifier2, block)
                        f1.d_2.X(pVar, localMap2, block2)
                        if (pVar.O || pVar.P() != density2) {
                            a0.a_2.H(density2, pVar, density2, block3)
                        }
                        f1.d_2.X(pVar, materialized2, block4)
                        // Each line builds both language variants with the number already
                        // inserted, and pick returns one of the two.
                        val statText = Localization.pick("Прирост за 7 дней: ${stats.joined7d}", "Joined in 7 days: ${stats.joined7d}", pVar)
                        val style2 = (pVar.k(t8_2.a) as s8_2).l
                        c8_2.b(statText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style2, pVar, 0, 0, 65534)
                        c8_2.b(Localization.pick("Прирост за 30 дней: ${stats.joined30d}", "Joined in 30 days: ${stats.joined30d}", pVar), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (pVar.k(t8_2.a) as s8_2).l, pVar, 0, 0, 65534)
                        c8_2.b(Localization.pick("Просмотры за 7 дней: ${stats.views7d}", "Views in 7 days: ${stats.views7d}", pVar), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (pVar.k(t8_2.a) as s8_2).l, pVar, 0, 0, 65534)
                        pVar.q(true)
                    }
                }
            }
            7 -> {
                val textButtonScope = p1 as l1_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                // Only the list's size is used, for the count in the label.
                val inactive = capturedA as ArrayList<*>
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    // When the captured flag is true the hide label is shown. When it is false the
                    // count is shown instead, so a list of 3 gives "Inactive (3)" in the English
                    // variant.
                    val text = if ((capturedB as w0_2).value as Boolean) {
                        pVar.a0(109465755)
                        val hideLabel = Localization.localize("Скрыть неактивные", pVar)
                        pVar.q(false)
                        hideLabel
                    } else {
                        pVar.a0(109466727)
                        val label = Localization.pick("Неактивные (${inactive.size})", "Inactive (${inactive.size})", pVar)
                        pVar.q(false)
                        label
                    }
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, pVar, 0, 0, 131070)
                }
            }
            8 -> {
                val it = p1 as o0_2
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    val selectedDate = capturedA as String?
                    val onGoBackToDate = capturedB as (String) -> Unit
                    // One chip is drawn per preset in presetOptions order, and a chip is selected
                    // when its string equals selectedDate.
                    for (date in ChatInfoHelpers.presetOptions) {
                        val changed = selectedDate == date
                        pVar.a0(-1916404836)
                        // The key is the callback plus this preset string, so each chip reports
                        // its own preset when clicked.
                        val changed2 = pVar.f(onGoBackToDate) or pVar.f(date)
                        var rememberedValue = pVar.P()
                        if (changed2 || rememberedValue == empty) {
                            rememberedValue = { onGoBackToDate(date) }
                            pVar.k0(rememberedValue)
                        }
                        val onClick = rememberedValue as () -> Unit
                        pVar.q(false)
                        h1_2.a(changed, onClick, n1.f_2.c(-526791073, TextLabelLambda(date, 6), pVar), null, false, null, null, null, null, pVar, 384)
                    }
                }
            }
            else -> {
                // Any switchId other than 0 to 8 lands here and draws the search field.
                val itemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val pVar = p2 as p_2
                val i = (p3 as Number).toInt()
                if ((i and 17) == 16 && pVar.G()) {
                    pVar.U()
                } else {
                    // The search state is read from the captured holder on each call, and only its
                    // query field is used.
                    val view = (capturedB as i2_2).value as SearchUiState
                    val viewModel = capturedA as SearchViewModel
                    pVar.a0(1153946118)
                    // The method reference is keyed on viewModel alone, so the field keeps the
                    // same setSearchQuery callback for as long as the view model instance is
                    // unchanged.
                    val changed = pVar.h(viewModel)
                    var rememberedValue = pVar.P()
                    if (changed || rememberedValue == empty) {
                        rememberedValue = viewModel::setSearchQuery
                        pVar.k0(rememberedValue)
                    }
                    pVar.q(false)
                    // The field shows view.query and sends every edit to setSearchQuery, so the
                    // text it displays is always the value the view model holds.
                    q4_2.a(view.query, rememberedValue as (String) -> Unit, androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f), 16f, 8f), false, false, null, null, ComposableSingletons.searchPlaceholder, null, null, null, null, false, null, null, null, true, 0, 0, null, null, pVar, 12583296, 12582912, 8257400)
                }
            }
        }
    }
}
