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
 * The reminder bottom sheet (kind 0) body of ManageContent.invoke, moved out with its text
 * unchanged: nothing constructs ManageContent with that kind (the conversation info route builds
 * kind 1, the bots route kind 2), and it calls classes of another version (app.support.ReminderSheet,
 * app.attachment3.ReminderPreset's members). The coordinator lists this file out of the build.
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
    }
}
