/*
 * Renders one of twenty-four small content blocks, chosen by factoryIndex, and every block reads
 * or writes the one shared state holder. invoke receives the composer and an integer of change
 * bits as untyped arguments and casts them. It then either skips the block or emits it. Most
 * blocks keep an action object in a composer slot and hand it to f3_2.i or q4_2.a together with a
 * prebuilt icon or label lambda. The rest show text derived from state.value, whose expected type
 * differs per branch, so each factoryIndex must be paired with a state of the matching value type.
 * Branches 11 and 19 build column and row layout nodes step by step instead of calling a layout
 * helper.
 */
package app.chat.ui2

import animation.LayoutHelpers
import app.ui.c8_2
import app.ui.f3_2
import app.ui.g5_2
import app.ui.i1_2
import app.ui.k1_2
import app.ui.q4_2
import app.ui.s8_2
import app.ui.t8_2
import com.mirafen.data.remote.dto.ConversationInfoDto
import f1.h1_2
import f1.r0_2
import f1.w0_2
import h5.ComposerHelpers
import j0.j1_2
import app.linkpreview.ValueSelectAction
import app.locale.StringResources
import r0.p0_2
import app.chat4.ChatUiState
import app.chat4.IconStyles
import app.chat4.StateResetAction
import app.chat4.StateUpdater
import app.chat4.ThemeTokens
import app.chat5.ComposableSingletons
import app.chat6.ChannelEditorState
import app.chat.ui4.ChatExportComposables
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.FlagSetter
import app.chat.ui4.LiteralKeys
import y2.i0_2
import app.settings.BotSettingsLambdas
import app.settings.QrLoginLambdas
import app.settings.SettingsComposables
import app.settings.SettingsUiState

/**
 * Content-лямбда (composer, changed) для разных экранов.
 * Ветка выбирается по factoryIndex, все ветки работают с одним и тем же state.
 */
class ChatScreenContent(
    @JvmField val state: w0_2,
    @JvmField val factoryIndex: Int,
) : ng.n_2 {

    /**
     * o1 must be the composer and o2 a Number, or the casts at the top of each branch throw
     * ClassCastException. Every branch returns Unit, so the return value carries no information.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Read on every call but used only by branches 11 and 19, as the starting modifier for
        // their column, their rows and the full-width input field.
        val baseModifier = r1.n_2.m
        // Sentinel compared by identity against each value read with composer.P(). Only on a
        // match, or when a change check reports true, is a new action object built and passed to
        // k0; otherwise the instance already returned by P() is reused as the callback.
        val emptySlot: r0_2 = f1.l_2.a
        // Во всех ветках: если параметры не изменились и composer может пропустить группу — пропускаем.
        when (factoryIndex) {
            0 -> {
                val composer = o1 as f1.p_2
                // The test looks at the two lowest bits of the change flags. For example, o2 = 6
                // gives 6 and 3 = 2, so if G() also returns true only U() is called and nothing is
                // emitted. o2 = 7 gives 3, so the content below is emitted whatever G() returns.
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Each a0 with a fixed key in this file is closed by a q(false) before the
                    // content call. The P() read and the k0 write sit between the two calls, so
                    // keep them inside the pair when editing.
                    composer.a0(2061345310)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // The shared state plus the selector 2 go into BooleanSetter. Branches 1
                        // and 4 use the same class with 8 and 29, so the integer is the only thing
                        // telling these actions apart.
                        remembered = BooleanSetter(state, 2)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    // The cached action goes in as the first argument and the icon lambda as the
                    // seventh. The trailing 805306374 and 510 repeat unchanged in most icon
                    // branches, while branches 10 and 18 pass 805306368 instead.
                    f3_2.i(onClick, null, false, null, null, null, LockScreenLambdas.lockToggleIcon, composer, 805306374, 510)
                }
                return Unit
            }

            1 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(160676637)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // Same flow as branch 0, differing only in the group key, the selector 8
                        // and PinSetupLambdas.pinToggleIcon.
                        remembered = BooleanSetter(state, 8)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, PinSetupLambdas.pinToggleIcon, composer, 805306374, 510)
                }
                return Unit
            }

            2 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // state.value must be a ChatUiState here. The text is just the size of
                    // filteredChats, so three filtered chats render "3" and an empty list renders
                    // "0". Nothing is cached, so no group is opened.
                    c8_2.b((state.value as ChatUiState).filteredChats.size.toString(), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            3 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Builds the localized word, a space and the size of allChats. With 12 chats
                    // the text is that word followed by " 12". This branch uses allChats where
                    // branch 2 uses filteredChats.
                    c8_2.b(StringResources.stringResource("Все", composer) + " " + (state.value as ChatUiState).allChats.size,
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            4 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1903058491)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // Same flow as branch 0 with selector 29 and IconStyles.toggleIcon.
                        remembered = BooleanSetter(state, 29)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, IconStyles.toggleIcon, composer, 805306374, 510)
                }
                return Unit
            }

            5 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-461820887)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // Same slot caching as the BooleanSetter branches, but with
                        // StateResetAction and selector 7, paired with ThemeTokens.resetIcon.
                        remembered = StateResetAction(state, 7)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ThemeTokens.resetIcon, composer, 805306374, 510)
                }
                return Unit
            }

            6 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1853974969)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // StateResetAction with selector 15, shown with
                        // ComposableSingletons.backIcon.
                        remembered = StateResetAction(state, 15)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ComposableSingletons.backIcon, composer, 805306374, 510)
                }
                return Unit
            }

            7 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // state.value must be a String here. triple holds it and is passed as the
                    // field's current text, so the field always shows exactly what state holds.
                    val triple = state.value as String
                    composer.a0(1853960993)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // Selector 16 is also used in branch 8, but with StateResetAction; here it
                        // belongs to StateUpdater. The result is cast to ng.k_2, not ng.a_2,
                        // because it is passed as the value-change argument.
                        remembered = StateUpdater(state, 16)
                        composer.k0(remembered)
                    }
                    val onValueChange = remembered as ng.k_2
                    composer.q(false)
                    // The field gets the text and the updater as its first two arguments and
                    // ComposableSingletons.nameFieldLabel as the seventh. All other slots are left
                    // null, false or zero.
                    q4_2.a(triple, onValueChange, null, false, false, null, ComposableSingletons.nameFieldLabel, null, null,
                        null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1572912, 12582912,
                        8257468)
                }
                return Unit
            }

            8 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1854003868)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // StateResetAction with selector 16, shown with
                        // ComposableSingletons.nextIcon.
                        remembered = StateResetAction(state, 16)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ComposableSingletons.nextIcon, composer, 805306374, 510)
                }
                return Unit
            }

            // Ошибка никнейма или, если её нет, подсказка о допустимом формате
            9 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val channelState = state.value as ChannelEditorState
                    // nicknameError is nullable, and the null case decides which string is shown.
                    val error = channelState.nicknameError
                    composer.a0(960203203)
                    // The localized hint is looked up only when nicknameError is null. The a0 at
                    // 212 and the q(false) at 215 wrap this conditional lookup, so the error path
                    // and the hint path both pass through the same single group.
                    val s = error
                        ?: StringResources.stringResource("5\u201332 \u0441\u0438\u043c\u0432\u043e\u043b\u0430, \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442\u0441\u044f \u0441 \u0431\u0443\u043a\u0432\u044b", composer)
                    composer.q(false)
                    c8_2.b(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070)
                }
                return Unit
            }

            10 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-1058253025)
                    // Unlike branches 0 to 8, the cached action is also rebuilt whenever
                    // composer.f(state) returns true, not only on the sentinel. A fresh
                    // StateResetAction with selector 19 is then stored.
                    val changed = composer.f(state)
                    var remembered = composer.P()
                    if (changed || remembered === emptySlot) {
                        remembered = StateResetAction(state, 19)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    // Passes 805306368 instead of 805306374, matching the branches that add the
                    // composer.f(state) check.
                    f3_2.i(onClick, null, false, null, null, null, ChatExportComposables.exportIcon, composer, 805306368, 510)
                }
                return Unit
            }

            // Выбор формата файла экспорта: html / txt / json
            11 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The column policy is built from j0.i_2.c and r1.b_2.y with a final 0. Branch
                    // 19 builds the same kind of column with j0.i_2.h(8) and 6.
                    val columnPolicy = j0.q_2.a(j0.i_2.c, r1.b_2.y, composer, 0)
                    val keyHash = composer.P
                    val localMap: h1_2 = composer.m()
                    val columnModifier = r1.a_2.c(composer, baseModifier)
                    val nodeFactory = p2.j_2.b
                    // Opens the column node. Depending on composer.O, l(nodeFactory) or n0() is
                    // called next. Then f1.d_2.X writes columnPolicy, localMap, the key hash
                    // (conditionally) and columnModifier, in that order. The node is closed by
                    // q(true) at 327.
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, columnPolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setKeyHash = p2.j_2.g
                    // applyKeyHash runs only when composer.O is true or the value read by P()
                    // differs from keyHash. Otherwise the stored hash is left untouched.
                    if (composer.O || composer.P() != keyHash) {
                        LayoutHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    f1.d_2.X(composer, columnModifier, p2.j_2.d)
                    val noticeText = StringResources.stringResource("Файл создаётся на устройстве. Вложения сохраняются ссылками.", composer)
                    // The notice style comes from the l field of the value read for t8_2.a, and
                    // its colour from the s field of the value read for k1_2.a. The call then ends
                    // with 65530 instead of the 131070 used by the plain text calls.
                    val noticeStyle: i0_2 = (composer.k(t8_2.a) as s8_2).l
                    c8_2.b(noticeText, null, (composer.k(k1_2.a) as i1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, noticeStyle, composer, 0, 0, 65530)
                    // This group wraps the whole options loop and is closed by the q(false) at
                    // 326, after the last row.
                    composer.a0(-1218331155)
                    val htmlLabel = StringResources.stringResource("HTML — удобно читать в браузере", composer)
                    val htmlOption = Pair("html", htmlLabel)
                    val txtLabel = StringResources.stringResource("TXT — простой текст", composer)
                    val txtOption = Pair("txt", txtLabel)
                    val jsonLabel = StringResources.stringResource("JSON — для программ", composer)
                    // The list order sets the on-screen order of the rows: html, txt, json. In
                    // each pair, the first element is compared with state.value and passed to
                    // ValueSelectAction; the second is only displayed.
                    val formatOptions = listOf(htmlOption, txtOption, Pair("json", jsonLabel))
                    for (pair in formatOptions) {
                        val format = pair.first
                        val label = pair.second
                        val rowAlignment = r1.b_2.w
                        val rowModifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                        // A row counts as selected only when state.value equals its format string
                        // exactly. For example, "HTML" or "pdf" selects no row, and "txt" selects
                        // only the second row.
                        val selected = (state.value as String) == format
                        composer.a0(-139237441)
                        // Kotlin's `or` on Booleans does not short-circuit, so both f(state) and
                        // f(format) are called on every pass. The action is rebuilt if either
                        // returns true.
                        val rowChanged = composer.f(state) or composer.f(format)
                        var rowRemembered = composer.P()
                        if (rowChanged || rowRemembered === emptySlot) {
                            // Each row caches two actions over the same format and state: selector
                            // 1 for the row's selectable modifier and selector 2 (at 316) for the
                            // radio button.
                            rowRemembered = ValueSelectAction(format, state, 1)
                            composer.k0(rowRemembered)
                        }
                        val onRowSelect = rowRemembered as ng.a_2
                        composer.q(false)
                        val selectableModifier =
                            androidx.compose.foundation.selection.c_2.b(rowModifier, selected, null, onRowSelect, 6)
                        // The row policy is built from j0.i_2.a and rowAlignment with 48. It is
                        // written into the row node after that node is opened at 298.
                        val rowPolicy = j1_2.b(j0.i_2.a, rowAlignment, composer, 48)
                        val rowKeyHash = composer.P
                        val rowLocalMap: h1_2 = composer.m()
                        val rowNodeModifier = r1.a_2.c(composer, selectableModifier)
                        val rowNodeFactory = p2.j_2.b
                        // Same node-opening sequence as the column at 252. It runs once per option
                        // and is closed by q(true) at 324 before the next iteration.
                        composer.e0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, rowPolicy, p2.j_2.f)
                        f1.d_2.X(composer, rowLocalMap, p2.j_2.e)
                        val setRowKeyHash = p2.j_2.g
                        if (composer.O || composer.P() != rowKeyHash) {
                            LayoutHelpers.applyKeyHash(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                        }
                        f1.d_2.X(composer, rowNodeModifier, p2.j_2.d)
                        // Repeats the comparison at 281 against the same state.value, so the radio
                        // and the row always agree on which option is selected.
                        val radioSelected = (state.value as String) == format
                        composer.a0(-2104066530)
                        val radioChanged = composer.f(state) or composer.f(format)
                        var radioRemembered = composer.P()
                        if (radioChanged || radioRemembered === emptySlot) {
                            radioRemembered = ValueSelectAction(format, state, 2)
                            composer.k0(radioRemembered)
                        }
                        val onRadioClick = radioRemembered as ng.a_2
                        composer.q(false)
                        // The radio receives radioSelected and its own cached action, and the
                        // label text follows it inside the same row node.
                        g5_2.a(radioSelected, onRadioClick, null, false, null, composer, 0)
                        c8_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                            0, 131070)
                        composer.q(true)
                    }
                    // Closes the loop group first, then the column node, the reverse of the order
                    // in which they were opened.
                    composer.q(false)
                    composer.q(true)
                }
                return Unit
            }

            12 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-536153957)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // StateResetAction with selector 29, shown with LiteralKeys.confirmIcon.
                        remembered = StateResetAction(state, 29)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, LiteralKeys.confirmIcon, composer, 805306374, 510)
                }
                return Unit
            }

            // Заголовок подтверждения: для канала — блокировка, иначе — удаление участника
            13 -> {
                val composer = o1 as f1.p_2
                if ((3 and (o2 as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val convUi = state.value as ConversationInfoUiState
                    val conversation: ConversationInfoDto? = convUi.conversation
                    // conversation may be null. A null conversation, or any type other than
                    // exactly "channel", takes the else path. For example, type "group" or
                    // "Channel" shows the participant-removal title.
                    val isChannel = conversation?.type == "channel"
                    val s: String
                    val groupKey: Int
                    if (isChannel) {
                        s = "Заблокировать?"
                        groupKey = -536176808
                    } else {
                        s = "Удалить участника?"
                        groupKey = -536175972
                    }
                    // Each title is paired with its own group key, and both go to groupedString,
                    // which returns the text passed to c8_2.b.
                    val title = ComposerHelpers.groupedString(composer, groupKey, s, composer, false)
                    c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 131070)
                }
                return Unit
            }

            14 -> {
                val composer = o1 as f1.p_2
                if ((3 and (o2 as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-423143241)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // Branches 14, 15 and 16 differ only in the FlagSetter selector (1, 2, 3),
                        // the group key and the LiteralKeys tab icon.
                        remembered = FlagSetter(state, 1)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, LiteralKeys.firstTabIcon, composer, 805306374, 510)
                }
                return Unit
            }

            15 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1151965307)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        remembered = FlagSetter(state, 2)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, LiteralKeys.secondTabIcon, composer, 805306374, 510)
                }
                return Unit
            }

            16 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1151984415)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        remembered = FlagSetter(state, 3)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, LiteralKeys.thirdTabIcon, composer, 805306374, 510)
                }
                return Unit
            }

            17 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1298056109)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // FlagSetter with selector 7, shown with BotSettingsLambdas.settingsIcon.
                        remembered = FlagSetter(state, 7)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, BotSettingsLambdas.settingsIcon, composer, 805306374, 510)
                }
                return Unit
            }

            18 -> {
                val composer = o1 as f1.p_2
                if ((3 and (o2 as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(2123911886)
                    // As in branch 10, a true result from composer.f(state) rebuilds FlagSetter
                    // with selector 10, even when the slot already holds an action.
                    val byValue = composer.f(state)
                    var remembered = composer.P()
                    if (byValue || remembered === emptySlot) {
                        remembered = FlagSetter(state, 10)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, QrLoginLambdas.scanIcon, composer, 805306368, 510)
                }
                return Unit
            }

            // Ввод 8-символьного кода, показанного под QR-кодом
            19 -> {
                val composer = o1 as f1.p_2
                if ((3 and (o2 as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Column policy from j0.i_2.h(8) and r1.b_2.y with 6. The node-opening steps
                    // that follow mirror branch 11 and are closed by q(true) at 510.
                    val columnPolicy = j0.q_2.a(j0.i_2.h(8), r1.b_2.y, composer, 6)
                    val keyHash = composer.P
                    val localMap: h1_2 = composer.m()
                    val columnModifier = r1.a_2.c(composer, baseModifier)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, columnPolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setKeyHash = p2.j_2.g
                    if (composer.O || composer.P() != keyHash) {
                        LayoutHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    f1.d_2.X(composer, columnModifier, p2.j_2.d)
                    c8_2.b(StringResources.stringResource("Введите 8 символов, показанных под QR-кодом на экране входа.", composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(t8_2.a) as s8_2).l, composer, 0, 0, 65534)
                    // state.value must be a String here, and it is shown as the field's current
                    // text.
                    val inputValue = state.value as String
                    // codeStyle sets only d3.k_2.o among its visible arguments; the rest are zero
                    // or null, with the mask 16777183.
                    val codeStyle = i0_2(0L, 0L, null, d3.k_2.o, 0L, 0, 0L, 16777183)
                    val keyboardOptions = p0_2(1, 0, 124)
                    // The full-width modifier from d_2.e(baseModifier, 1.0f) is wrapped with the
                    // string "qr-code-input".
                    val fieldModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f), "qr-code-input")
                    composer.a0(-2087231525)
                    val changed = composer.f(state)
                    var remembered = composer.P()
                    if (changed || remembered === emptySlot) {
                        // StateUpdater with selector 25, cast to ng.k_2 as the field's
                        // value-change callback, and rebuilt whenever composer.f(state) returns
                        // true.
                        remembered = StateUpdater(state, 25)
                        composer.k0(remembered)
                    }
                    val onValueChange = remembered as ng.k_2
                    composer.q(false)
                    // The field gets the width-and-tag modifier, codeStyle as the sixth argument,
                    // QrLoginLambdas.codePlaceholder as the eighth and keyboardOptions as the
                    // fifteenth.
                    q4_2.a(inputValue, onValueChange, fieldModifier, false, false, codeStyle, null,
                        QrLoginLambdas.codePlaceholder, null, null, null, null, false, null, keyboardOptions, null, true, 0,
                        0, null, null, composer, 12583296, 12779520, 8224600)
                    composer.q(true)
                }
                return Unit
            }

            20 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-445502150)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        // Branches 20, 21 and 22 differ only in the FlagSetter selector (14, 15,
                        // 16), the group key and the SettingsComposables section icon.
                        remembered = FlagSetter(state, 14)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, SettingsComposables.firstSectionIcon, composer, 805306374,
                        510)
                }
                return Unit
            }

            21 -> {
                val composer = o1 as f1.p_2
                if ((3 and (o2 as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-445480035)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        remembered = FlagSetter(state, 15)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, SettingsComposables.secondSectionIcon, composer, 805306374,
                        510)
                }
                return Unit
            }

            22 -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-445459270)
                    var remembered = composer.P()
                    if (remembered === emptySlot) {
                        remembered = FlagSetter(state, 16)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, SettingsComposables.thirdSectionIcon, composer, 805306374,
                        510)
                }
                return Unit
            }

            // Счётчик длины текста: "<длина>/500"
            else -> {
                val composer = o1 as f1.p_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Any factoryIndex outside 0 to 22, including negative values, ends up here,
                    // and state.value must then be a SettingsUiState. A 42-character description
                    // shows "42/500". The 500 is only part of the displayed text.
                    c8_2.b((state.value as SettingsUiState).description.length.toString() + "/500", null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }
        }
    }
}
