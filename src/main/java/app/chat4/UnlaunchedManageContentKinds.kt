@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat4

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.c8_2
import app.ui.s8_2
import app.ui.t8_2
import com.mirafen.data.remote.dto.BotDto
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.ConversationInfoViewModel
import app.chat.ui4.ConversationScreens
import app.settings.BotCallbackAction
import app.settings.BotScreenLambdas
import app.settings.BotsUiState
import app.settings.BotsViewModel

/**
 * The reminder bottom sheet (kind 0) and bot management (kind 2) bodies of ManageContent.invoke,
 * moved out with their text unchanged: nothing constructs ManageContent with those kinds (only the
 * conversation info route builds kind 1), and they call classes of another version
 * (app.support.ReminderSheet, BotScreenLambdas, BotsUiState members that do not exist). The
 * coordinator lists this file out of the build.
 */
internal fun ManageContent.unlaunchedManageContentKinds(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
    val empty = f1.l_2.a
    val modifier = r1.n_2.m
    when (kind) {
        0 -> {
            val composer = composerArg as f1.p_2
            val changed = (changedArg as Number).toInt()
            // The mask 0x11 keeps bits 0 and 4, and only the value 16 (bit 4 set, bit 0 clear)
            // can skip. For example, changed = 17 masks to 17 and always draws.
            if ((changed and 0x11) == 16 && composer.G()) {
                composer.U()
            } else {
                val contentModifier = androidx.compose.foundation.layout.a_2.o(
                    j0.c_2.i(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)), 0.0f, 0.0f, 0.0f, 12f, 7
                )
                val text = primary as String?
                val presets = tertiary as List<*>
                val onPick = action as Function1<*, *>
                val onDismiss = callback as Function0<*>
                val language = secondary as String?
                val columnPolicy = j0.q_2.a(j0.i_2.c, r1.b_2.y, composer, 0)
                val hash = composer.P
                val locals = composer.m()
                val materialized = r1.a_2.c(composer, contentModifier)
                val nodeFactory = p2.j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, columnPolicy, p2.j_2.f)
                f1.d_2.X(composer, locals, p2.j_2.e)
                val setHash = p2.j_2.g
                if (composer.O || composer.P() != hash) {
                    a0.a_2.H(hash, composer, hash, setHash)
                }
                f1.d_2.X(composer, materialized, p2.j_2.d)
                val title = app.locale.Localization.localized(
                    "\u041d\u0430\u043f\u043e\u043c\u043d\u0438\u0442\u044c \u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0438",
                    composer
                )
                val typographyLocal = t8_2.a
                val titleStyle = (composer.k(typographyLocal) as s8_2).h
                val titleWeight = d3.u_2.s
                val horizontalPadding = 20f
                c8_2.b(
                    title, androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 8f), 0L, 0L, null,
                    titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196656, 0, 65500
                )
                // A null or whitespace-only text trims to nothing, and the preview line is
                // then skipped.
                val preview = text?.trim() ?: ""
                composer.a0(1466199450)
                if (preview.length > 0) {
                    val bodyStyle = (composer.k(typographyLocal) as s8_2).l
                    val previewColor = (composer.k(b1.k1_2.a) as b1.i1_2).s
                    c8_2.b(
                        preview,
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.a_2.m(modifier, horizontalPadding, 0.0f, 2),
                            0.0f, 0.0f, 0.0f, 6f, 7
                        ),
                        previewColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0, bodyStyle, composer,
                        48, 3072, 57336
                    )
                }
                composer.q(false)
                composer.a0(1466211912)
                // Each preset gets its own group and click action, keyed on onPick, time and
                // onDismiss. A change in any of them rebuilds only that option's click.
                presets.forEachIndexed { index, item ->
                    val preset = item as app.attachment3.ReminderPreset
                    // Index 0 uses w4.a_2.l() and index 1 uses w9.a_2.l(). Index 2 and above
                    // share w6.c_2.i().
                    val icon = if (index != 0) (if (index != 1) w6.c_2.i() else w9.a_2.l()) else w4.a_2.l()
                    val time = preset.time.toString()
                    // labelEn is chosen only when language is exactly "en". Any other value,
                    // including null, falls back to label.
                    val label = if (language == "en") preset.labelEn else preset.label
                    val subtitle = app.support.ReminderSheet.formatTime(time, language)
                    composer.a0(-693462389)
                    val optionChanged = composer.f(onPick) or composer.f(time) or composer.f(onDismiss)
                    var optionClick = composer.P()
                    if (optionChanged || optionClick === empty) {
                        optionClick = app.call.ui.CapturedAction(onPick, time, onDismiss, 11)
                        composer.k0(optionClick)
                    }
                    val onOptionClick = optionClick as Function0<*>
                    composer.q(false)
                    app.support.ReminderSheet.SheetOption(icon, label, subtitle, onOptionClick, composer, 0)
                }
                composer.q(false)
                val pickIcon = w6.c_2.f()
                val pickTitle = app.locale.Localization.localized(
                    "\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0434\u0430\u0442\u0443 \u0438 \u0432\u0440\u0435\u043c\u044f",
                    composer
                )
                composer.a0(1466228264)
                // The picker action captures context, onPick and onDismiss, so a change in any
                // of them rebuilds it.
                val pickChanged = composer.h(context) or composer.f(onPick) or composer.f(onDismiss)
                var pickClick = composer.P()
                if (pickChanged || pickClick === empty) {
                    pickClick = ReminderPickerAction(context, onPick, onDismiss, 0)
                    composer.k0(pickClick)
                }
                val onPickClick = pickClick as Function0<*>
                composer.q(false)
                app.support.ReminderSheet.SheetOption(pickIcon, pickTitle, null, onPickClick, composer, 384)
                composer.q(true)
            }
            return Unit
        }
        else -> {
            val padding = receiver as j0.c1_2
            val composer = composerArg as f1.p_2
            val changed = (changedArg as Number).toInt()
            val rowAlignment = r1.b_2.v
            val columnAlignment = r1.b_2.y
            // This uses the same bit test as conversationContent. The receiver padding is
            // folded into bits 1–2 before the mask 0x13 is compared with 18.
            if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.G()) {
                composer.U()
            } else {
                val scrollModifier = pg.a_2.c0(
                    androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, padding),
                    pg.a_2.U(composer)
                )
                // 16 serves as both the outer content padding and the token and form card
                // corner radius. Changing it moves both.
                val cornerRadius = 16f
                val contentModifier = androidx.compose.foundation.layout.a_2.k(scrollModifier, cornerRadius)
                // 14 is both the gap between sections and, further down, the corner radius of
                // each bot card.
                val sectionSpacing = 14f
                val spacing = j0.i_2.h(sectionSpacing)
                val uiState = primary as f1.i2_2
                val clipboard = secondary as q2.b1_2
                val viewModel = tertiary as BotsViewModel
                val focusManager = callback as w1.g_2
                val onBotClick = action as Function1<*, *>
                val columnPolicy = j0.q_2.a(spacing, columnAlignment, composer, 6)
                val hash = composer.P
                val fallback = ""
                val locals = composer.m()
                val materialized = r1.a_2.c(composer, contentModifier)
                val nodeFactory = p2.j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.n0()
                }
                val setPolicy = p2.j_2.f
                f1.d_2.X(composer, columnPolicy, setPolicy)
                val setLocals = p2.j_2.e
                f1.d_2.X(composer, locals, setLocals)
                val setHash = p2.j_2.g
                if (composer.O || composer.P() != hash) {
                    a0.a_2.H(hash, composer, hash, setHash)
                }
                val setModifier = p2.j_2.d
                f1.d_2.X(composer, materialized, setModifier)
                val intro = app.locale.Localization.localized(
                    "\u0411\u043e\u0442\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u044e\u0442 \u043f\u043e Bot API, \u0441\u043e\u0432\u043c\u0435\u0441\u0442\u0438\u043c\u043e\u043c\u0443 \u0441 Telegram. \u0422\u043e\u043a\u0435\u043d \u043d\u0443\u0436\u0435\u043d \u0432\u0430\u0448\u0435\u043c\u0443 \u043a\u043e\u0434\u0443, \u0447\u0442\u043e\u0431\u044b \u0443\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u0431\u043e\u0442\u043e\u043c.",
                    composer
                )
                val introStyle = b1.f3_2.l(composer).l
                c8_2.b(
                    intro, null, b1.f3_2.k(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    introStyle, composer, 0, 0, 65530
                )
                composer.a0(329798885)
                val contextChanged = composer.h(context)
                var helpClick = composer.P()
                if (contextChanged || helpClick === empty) {
                    helpClick = q8.ContextAction(context, 2)
                    composer.k0(helpClick)
                }
                val onHelpClick = helpClick as Function0<*>
                composer.q(false)
                b1.f3_2.i(onHelpClick, null, false, null, null, null, BotScreenLambdas.helpButtonContent, composer, 805306368, 510)
                val token = (uiState.value as BotsUiState).createdToken
                composer.a0(329809899)
                // The token card is drawn only while createdToken is non-null. Clearing it,
                // for example through hideToken, removes the whole card.
                if (token != null) {
                    // The card is full width with a background of colour c at 0.45 alpha,
                    // corners of cornerRadius (16) and 12 padding.
                    val tokenCardModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                                y1.w.b(0.45f, b1.f3_2.k(composer).c),
                                q0.e_2.b(cornerRadius)
                            ),
                            12f
                        ),
                        "bot-token"
                    )
                    val itemSpacing = 8f
                    val tokenPolicy = j0.q_2.a(j0.i_2.h(itemSpacing), columnAlignment, composer, 6)
                    val tokenHash = composer.P
                    val tokenLocals = composer.m()
                    val tokenMaterialized = r1.a_2.c(composer, tokenCardModifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, tokenPolicy, setPolicy)
                    f1.d_2.X(composer, tokenLocals, setLocals)
                    if (composer.O || composer.P() != tokenHash) {
                        a0.a_2.H(tokenHash, composer, tokenHash, setHash)
                    }
                    f1.d_2.X(composer, tokenMaterialized, setModifier)
                    val tokenTitleFormat = app.locale.Localization.localized(
                        "\u0422\u043e\u043a\u0435\u043d \u0431\u043e\u0442\u0430 \u00ab%s\u00bb",
                        composer
                    )
                    val botName = (uiState.value as BotsUiState).createdBotName
                    // A null createdBotName is replaced with fallback, so %s is never filled
                    // with null.
                    c8_2.b(
                        String.format(tokenTitleFormat, *arrayOf<Any?>(botName ?: fallback)), null, 0L, 0L, null,
                        d3.u_2.s, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038
                    )
                    val tokenStyle = b1.f3_2.l(composer).l
                    c8_2.b(
                        token,
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                                b1.f3_2.k(composer).p,
                                q0.e_2.b(10f)
                            ),
                            itemSpacing
                        ),
                        0L, 0L, null, null, d3.k_2.o, 0L, null, null, 0L, 0, false, 0, 0, tokenStyle, composer, 0, 0,
                        65468
                    )
                    val warning = app.locale.Localization.localized(
                        "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u0435 \u0442\u043e\u043a\u0435\u043d \u0441\u0435\u0439\u0447\u0430\u0441: \u043e\u043d \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u043e\u0434\u0438\u043d \u0440\u0430\u0437. \u041d\u0438\u043a\u043e\u043c\u0443 \u0435\u0433\u043e \u043d\u0435 \u043f\u0435\u0440\u0435\u0434\u0430\u0432\u0430\u0439\u0442\u0435 \u2014 \u0441 \u043d\u0438\u043c \u043c\u043e\u0436\u043d\u043e \u0443\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u0431\u043e\u0442\u043e\u043c.",
                        composer
                    )
                    val warningStyle = b1.f3_2.l(composer).l
                    c8_2.b(
                        warning, null, b1.f3_2.k(composer).w_2, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, warningStyle, composer, 0, 0, 65530
                    )
                    val buttonRowPolicy = j0.j1_2.b(j0.i_2.h(itemSpacing), rowAlignment, composer, 6)
                    val buttonRowHash = composer.P
                    val buttonRowLocals = composer.m()
                    val buttonRowMaterialized = r1.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, buttonRowPolicy, setPolicy)
                    f1.d_2.X(composer, buttonRowLocals, setLocals)
                    if (composer.O || composer.P() != buttonRowHash) {
                        a0.a_2.H(buttonRowHash, composer, buttonRowHash, setHash)
                    }
                    f1.d_2.X(composer, buttonRowMaterialized, setModifier)
                    composer.a0(1149446894)
                    // The copy action captures clipboard, token and viewModel. A new token
                    // after re-creation rebuilds it.
                    val copyChanged = composer.h(clipboard) or composer.f(token) or composer.h(viewModel)
                    var copyClick = composer.P()
                    if (copyChanged || copyClick === empty) {
                        copyClick = app.call.ui.CapturedAction(clipboard, token, viewModel, 21)
                        composer.k0(copyClick)
                    }
                    val onCopyClick = copyClick as Function0<*>
                    composer.q(false)
                    b1.f3_2.b(onCopyClick, null, false, null, null, null, null, null, BotScreenLambdas.copyButtonContent, composer, 805306368, 510)
                    composer.a0(1149451484)
                    val hideChanged = composer.h(viewModel)
                    var hideToken = composer.P()
                    if (hideChanged || hideToken === empty) {
                        hideToken = viewModel::hideToken
                        composer.k0(hideToken)
                    }
                    composer.q(false)
                    b1.f3_2.i(hideToken as Function0<*>, null, false, null, null, null, BotScreenLambdas.hideButtonContent, composer, 805306368, 510)
                    // These close the button row and then the token card column, in that
                    // order.
                    composer.q(true)
                    composer.q(true)
                }
                composer.q(false)
                val cardWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                val borderWidth = 1f
                val borderedCard = cl.e_2.o(cardWidth, borderWidth, b1.f3_2.k(composer).B, q0.e_2.b(cornerRadius))
                val cardPadding = 12f
                val formModifier = androidx.compose.foundation.layout.a_2.k(borderedCard, cardPadding)
                val fieldSpacing = 8f
                val formPolicy = j0.q_2.a(j0.i_2.h(fieldSpacing), columnAlignment, composer, 6)
                val formHash = composer.P
                val formLocals = composer.m()
                val formMaterialized = r1.a_2.c(composer, formModifier)
                composer.e0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, formPolicy, setPolicy)
                f1.d_2.X(composer, formLocals, setLocals)
                if (composer.O || composer.P() != formHash) {
                    a0.a_2.H(formHash, composer, formHash, setHash)
                }
                f1.d_2.X(composer, formMaterialized, setModifier)
                val newBotTitle = app.locale.Localization.localized("\u041d\u043e\u0432\u044b\u0439 \u0431\u043e\u0442", composer)
                val titleWeight = d3.u_2.s
                c8_2.b(
                    newBotTitle, null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 196608, 0, 131038
                )
                val name = (uiState.value as BotsUiState).name
                composer.a0(-1285666054)
                // onName and onUsername are cached per viewModel like the other bound
                // references, so the text fields receive the same lambda across passes.
                val nameChanged = composer.h(viewModel)
                var onName = composer.P()
                if (nameChanged || onName === empty) {
                    onName = viewModel::onName
                    composer.k0(onName)
                }
                composer.q(false)
                val nameModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                    "bot-name"
                )
                b1.q4_2.a(
                    name, onName as Function1<*, *>, nameModifier, false, false, null,
                    BotScreenLambdas.nameLabel, BotScreenLambdas.namePlaceholder, null, null, null, null, false,
                    null, null, null, true, 0, 0, null, null, composer, 14156160, 12582912, 8257336
                )
                val username = (uiState.value as BotsUiState).username
                composer.a0(-1285653538)
                val usernameChanged = composer.h(viewModel)
                var onUsername = composer.P()
                if (usernameChanged || onUsername === empty) {
                    onUsername = viewModel::onUsername
                    composer.k0(onUsername)
                }
                composer.q(false)
                // Only an explicit false flags the field. A null availability shows no error,
                // and it still blocks creation.
                val usernameTaken = (uiState.value as BotsUiState).usernameAvailable == false
                val keyboardOptions = r0.p0_2(0, 0, 124)
                val usernameModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                    "bot-username"
                )
                b1.q4_2.a(
                    username, onUsername as Function1<*, *>, usernameModifier, false, false, null,
                    BotScreenLambdas.usernameLabel, BotScreenLambdas.usernamePlaceholder, null, null,
                    BotScreenLambdas.usernamePrefix,
                    n1.f_2.c(790928854, app.linkpreview.UiStateContent(9, uiState), composer),
                    usernameTaken, null, keyboardOptions, null, true, 0, 0, null, null, composer, 14156160,
                    12779910, 8211256
                )
                // Creation needs all three: isCreating false, a non-blank name, and
                // usernameAvailable exactly true. A null availability (not yet known) keeps
                // the button disabled.
                val canCreate = !(uiState.value as BotsUiState).isCreating &&
                    !(uiState.value as BotsUiState).name.isBlank() &&
                    (uiState.value as BotsUiState).usernameAvailable == true
                val createModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                    "bot-create"
                )
                composer.a0(-1285616973)
                // Create captures focusManager and viewModel and is rebuilt when either
                // changes.
                val createChanged = composer.h(focusManager) or composer.h(viewModel)
                var createClick = composer.P()
                if (createChanged || createClick === empty) {
                    createClick = app.invite.ui.FocusViewModelAction(focusManager, 3, viewModel)
                    composer.k0(createClick)
                }
                val onCreateClick = createClick as Function0<*>
                composer.q(false)
                b1.f3_2.b(
                    onCreateClick, createModifier, canCreate, null, null, null, null, null,
                    n1.f_2.c(1340450372, app.invite.ui.StateButtonContent(uiState, 1), composer), composer, 805306416, 504
                )
                composer.q(true)
                c8_2.b(
                    app.locale.Localization.localized("\u0412\u0430\u0448\u0438 \u0431\u043e\u0442\u044b", composer), null,
                    0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                    131038
                )
                // The loading text wins over the empty-list text. A non-empty list that is not
                // loading adds only an empty group.
                if ((uiState.value as BotsUiState).isLoading) {
                    composer.a0(329940883)
                    c8_2.b(
                        app.locale.Localization.localized("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430\u2026", composer),
                        null, b1.f3_2.k(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066
                    )
                    composer.q(false)
                } else if ((uiState.value as BotsUiState).bots.isEmpty()) {
                    composer.a0(329944537)
                    c8_2.b(
                        app.locale.Localization.localized("\u0411\u043e\u0442\u043e\u0432 \u043f\u043e\u043a\u0430 \u043d\u0435\u0442.", composer),
                        null, b1.f3_2.k(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066
                    )
                    composer.q(false)
                } else {
                    composer.a0(1638435864)
                    composer.q(false)
                }
                composer.a0(329949544)
                // This loop runs after every branch above, including isLoading. Bots already
                // in the list are drawn under the loading text.
                for (dto: BotDto in (uiState.value as BotsUiState).bots) {
                    val rowWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val colorsLocal = b1.k1_2.a
                    val cardModifier = androidx.compose.foundation.layout.a_2.l(
                        cl.e_2.o(rowWidth, borderWidth, (composer.k(colorsLocal) as b1.i1_2).B, q0.e_2.b(sectionSpacing)),
                        cardPadding, fieldSpacing
                    )
                    val topArrangement = j0.i_2.c
                    val cardPolicy = j0.q_2.a(topArrangement, columnAlignment, composer, 0)
                    val cardHash = composer.P
                    val cardLocals = composer.m()
                    val cardMaterialized = r1.a_2.c(composer, cardModifier)
                    val rowNodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowNodeFactory)
                    } else {
                        composer.n0()
                    }
                    val rowSetPolicy = p2.j_2.f
                    f1.d_2.X(composer, cardPolicy, rowSetPolicy)
                    val rowSetLocals = p2.j_2.e
                    f1.d_2.X(composer, cardLocals, rowSetLocals)
                    val rowSetHash = p2.j_2.g
                    if (composer.O || composer.P() != cardHash) {
                        a0.a_2.H(cardHash, composer, cardHash, rowSetHash)
                    }
                    val rowSetModifier = p2.j_2.d
                    f1.d_2.X(composer, cardMaterialized, rowSetModifier)
                    val headerAlignment = r1.b_2.w
                    val headerPolicy = j0.j1_2.b(j0.i_2.h(cardPadding), headerAlignment, composer, 54)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerMaterialized = r1.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowNodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, headerPolicy, rowSetPolicy)
                    f1.d_2.X(composer, headerLocals, rowSetLocals)
                    if (composer.O || composer.P() != headerHash) {
                        a0.a_2.H(headerHash, composer, headerHash, rowSetHash)
                    }
                    f1.d_2.X(composer, headerMaterialized, rowSetModifier)
                    app.chat.message.Avatars.Avatar(dto.avatar, dto.name, null, 40f, false, composer, 3072, 20)
                    if (!(1.0f > 0.0)) {
                        val message = mh.j_2.x("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1 with fill lets the names column take the row width left after
                    // the 40 avatar and the action buttons.
                    val element = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                    val namesPolicy = j0.q_2.a(topArrangement, columnAlignment, composer, 0)
                    val namesHash = composer.P
                    val namesLocals = composer.m()
                    val namesMaterialized = r1.a_2.c(composer, element)
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowNodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, namesPolicy, rowSetPolicy)
                    f1.d_2.X(composer, namesLocals, rowSetLocals)
                    if (composer.O || composer.P() != namesHash) {
                        a0.a_2.H(namesHash, composer, namesHash, rowSetHash)
                    }
                    f1.d_2.X(composer, namesMaterialized, rowSetModifier)
                    c8_2.b(
                        dto.name, null, 0L, 0L, null, d3.u_2.r, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        composer, 196608, 3072, 122846
                    )
                    // This prefixes "@" to dto.username for the second line under the name.
                    val handle = a0.a_2.u("@", dto.username)
                    val handleStyle = (composer.k(t8_2.a) as s8_2).l
                    c8_2.b(
                        handle, null, (composer.k(colorsLocal) as b1.i1_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, handleStyle, composer, 0, 0, 65530
                    )
                    // These close the names column and then the header row. The action row
                    // that follows is a sibling inside the bot card.
                    composer.q(true)
                    composer.q(true)
                    val actionsPolicy = j0.j1_2.b(j0.i_2.h(4f), rowAlignment, composer, 6)
                    val actionsHash = composer.P
                    val actionsLocals = composer.m()
                    val actionsMaterialized = r1.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowNodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, actionsPolicy, rowSetPolicy)
                    f1.d_2.X(composer, actionsLocals, rowSetLocals)
                    if (composer.O || composer.P() != actionsHash) {
                        a0.a_2.H(actionsHash, composer, actionsHash, rowSetHash)
                    }
                    f1.d_2.X(composer, actionsMaterialized, rowSetModifier)
                    composer.a0(1320193294)
                    // Open, token and delete each capture the current dto, so every row keeps
                    // actions for its own bot.
                    val openChanged = composer.h(viewModel) or composer.f(dto) or composer.f(onBotClick)
                    var openClick = composer.P()
                    if (openChanged || openClick === empty) {
                        openClick = app.call.ui.CapturedAction(viewModel, dto, onBotClick, 22)
                        composer.k0(openClick)
                    }
                    val onOpenClick = openClick as Function0<*>
                    composer.q(false)
                    b1.f3_2.i(onOpenClick, null, false, null, null, null, BotScreenLambdas.botOpenContent, composer, 805306368, 510)
                    composer.a0(1320196674)
                    val tokenChanged = composer.h(viewModel) or composer.f(dto)
                    var tokenClick = composer.P()
                    if (tokenChanged || tokenClick === empty) {
                        // Code 0 is paired with botTokenContent, and code 1 below with
                        // botDeleteContent. Keep the codes and button contents matched.
                        tokenClick = BotCallbackAction(viewModel, dto, 0)
                        composer.k0(tokenClick)
                    }
                    val onTokenClick = tokenClick as Function0<*>
                    composer.q(false)
                    b1.f3_2.i(onTokenClick, null, false, null, null, null, BotScreenLambdas.botTokenContent, composer, 805306368, 510)
                    composer.a0(1320199939)
                    val deleteChanged = composer.h(viewModel) or composer.f(dto)
                    var deleteClick = composer.P()
                    if (deleteChanged || deleteClick === empty) {
                        deleteClick = BotCallbackAction(viewModel, dto, 1)
                        composer.k0(deleteClick)
                    }
                    val onDeleteClick = deleteClick as Function0<*>
                    composer.q(false)
                    b1.f3_2.i(onDeleteClick, null, false, null, null, null, BotScreenLambdas.botDeleteContent, composer, 805306368, 510)
                    // These close the action row and then the bot card column for this dto.
                    composer.q(true)
                    composer.q(true)
                }
                composer.q(false)
                composer.q(true)
            }
            return Unit
        }
    }
}
