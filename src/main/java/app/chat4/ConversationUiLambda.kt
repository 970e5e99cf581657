/*
 * Supplies composable content for chat screens as one Function3 whose variant selects what is
 * emitted and whose captured value is cast to the type that branch expects: a nested
 * ComposableLambda, a ReadersResponse with readers and pending users, a ConversationDto join
 * state, a list of strings, a ColorScheme, or an InviteDto. The scope argument is never read.
 * Every branch except variant 0 first tests changed and composer.skipping and skips its group when
 * both allow, otherwise it emits its content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.chat4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import app.ui.c8_2
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.InviteDto
import com.mirafen.data.remote.dto.ReadersResponse
import helpers.IndexedName
import app.locale.StringResources
import ui.ComposeHelpers
import users.UserRow
import app.video.MediaUtils

// Composable content blocks for the chat screens; [variant] picks the block and [captured] is its input.
internal class ConversationUiLambda(
    val variant: Int,
    val captured: Any,
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (variant) {
            // Forwards straight to the captured lambda with changed set to 0, without a skip check
            // of its own.
            0 -> {
                (captured as ComposableLambda).invoke(composer, 0)
            }
            1 -> {
                // The group is skipped only when both the changed mask test and composer.skipping
                // hold; otherwise the column is emitted in full.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // Full width with 16 dp padding, then wrapped by MediaUtils.withPadding using
                    // the remembered app spacing.
                    val columnModifier = MediaUtils.withPadding(
                        modifier.fillMaxWidth(1.0f).padding(16.dp),
                        MediaUtils.rememberAppSpacing(composer),
                    )
                    val spacing = 8.dp
                    // Children are spaced 8 dp apart, and the same 8 dp is reused as the top
                    // padding of the pending header.
                    val arrangement = Arrangement.spacedBy(spacing)
                    val readers = captured as ReadersResponse
                    val measurePolicy = j0.q_2.a(arrangement, Alignment.Start, f1.p_2.wrap(composer), 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = r1.a_2.c(f1.p_2.wrap(composer), columnModifier)
                    val factory = ComposeUiNode.Constructor
                    // A new ComposeUiNode is created when inserting and reused otherwise; measure
                    // policy, composition locals, key hash and modifier are then set on it, and
                    // endNode must close it after all children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on insert, or when the remembered value differs from
                    // the current compoundKeyHash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

                    // pick receives both a counted text and an English text built from
                    // readersCount; which one is used is decided inside pick.
                    val title = StringResources.pick(
                        ComposeHelpers.withCount(readers.readersCount, "Прочитали "),
                        "Read by " + readers.readersCount,
                        composer,
                    )
                    val titleStyle = (composer.consume(LocalTypography) as Typography).titleMedium
                    // The title goes to c8_2.b with titleMedium and SemiBold weight.
                    c8_2.b(title, null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, f1.p_2.wrap(composer), 196608, 0, 65502)

                    // Each conditional or loop sits in its own replace group with a fixed key, so
                    // start and end calls must stay paired even when the body emits nothing.
                    composer.startReplaceGroup(-1946216482)
                    // The empty-state text appears only when the readers list is empty, coloured
                    // onSurfaceVariant from LocalColorScheme.
                    if (readers.readers.isEmpty()) {
                        c8_2.b(StringResources.text("Пока никто не прочитал", composer), null,
                            (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, f1.p_2.wrap(composer), 0, 0, 131066)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-1946210807)
                    // At most 50 rows are emitted while the title still shows readersCount, so 120
                    // readers give 50 rows under a count of 120.
                    for (user in readers.readers.take(50)) {
                        UserRow(user, composer, 0)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-1946209060)
                    // The pending header and up to 50 pending rows appear only when pending is
                    // non-empty; pendingCount supplies the number in the header.
                    if (readers.pending.isNotEmpty()) {
                        val pendingTitle = StringResources.pick(
                            ComposeHelpers.withCount(readers.pendingCount, "Не прочитали "),
                            "Not read by " + readers.pendingCount,
                            composer,
                        )
                        val subtitleStyle = (composer.consume(LocalTypography) as Typography).titleSmall
                        val weight = FontWeight.SemiBold
                        c8_2.b(pendingTitle, modifier.padding(top = spacing), 0L, 0L, null, weight, null, 0L, null,
                            null, 0L, 0, false, 0, 0, subtitleStyle, f1.p_2.wrap(composer), 196656, 0, 65500)
                        for (user in readers.pending.take(50)) {
                            UserRow(user, composer, 0)
                        }
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            2 -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val label: String
                    val groupKey: Int
                    // Only isJoined == true selects the first label; false and null both take the
                    // other, each under its own group key.
                    if ((captured as ConversationDto).isJoined == true) {
                        label = "Открыть"
                        groupKey = -35061789
                    } else {
                        label = "Войти"
                        groupKey = -35061183
                    }
                    c8_2.b(IndexedName.replaceGroupText(composer, groupKey, label, composer, false), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, f1.p_2.wrap(composer), 0, 0, 131070)
                }
            }
            3 -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One call per string in list order with bodyMedium; an empty list emits
                    // nothing.
                    for (line in captured as ArrayList<String>) {
                        c8_2.b(line, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.consume(LocalTypography) as Typography).bodyMedium, f1.p_2.wrap(composer), 0, 0, 65534)
                    }
                }
            }
            4 -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The colour comes from error in the captured ColorScheme, not from
                    // LocalColorScheme.
                    c8_2.b(StringResources.text("Отозвать", composer), null, (captured as ColorScheme).error.value.toLong(), 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, f1.p_2.wrap(composer), 0, 0, 131066)
                }
            }
            else -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The invite code is passed with primary colour from LocalColorScheme,
                    // SemiBold weight and FontFamily.Monospace.
                    val code = (captured as InviteDto).code
                    val weight = FontWeight.SemiBold
                    c8_2.b(code, null, (composer.consume(LocalColorScheme) as ColorScheme).primary.value.toLong(), 0L, null, weight,
                        FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, f1.p_2.wrap(composer), 196608, 0, 130970)
                }
            }
        }
    }
}
