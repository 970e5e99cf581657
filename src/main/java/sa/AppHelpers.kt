/*
 * Groups static helpers on the companion of an abstract class: two composable functions that draw
 * an audio attachment row with a play/pause button, a Poly1305 tag routine built on little-endian
 * 32-bit load and store helpers, and string builders for a trigger name and a minutes:seconds
 * duration. AudioAttachmentItem reads the player's current URL, playing flag and progress, lays
 * out its row, and calls PlayPauseButton with a remembered toggle callback plus the contentColor
 * bits from its own change mask. The music-note vector is built once and kept in the static field
 * w4.a_2.f, so later rows reuse it. The crypto and formatting helpers keep no state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sa

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.TapGestureHandler as c4_2
import app.ui.c8_2
import app.ui.i2_2
import app.ui.s8_2
import app.ui.t8_2
import com.mirafen.data.remote.dto.AttachmentDto
import f1.p_2
import java.util.Arrays
import app.linkpreview.AttachmentOpenAction as u1_2
import app.linkpreview.AttachmentPlaybackAction as v1_2
import app.linkpreview.DelayedCallback as w1_2
import app.attachment3.AttachmentUtils
import app.chat.ui3.AudioPlayerController
import app.locale.StringResolver
import p2.j_2
import y1.t0_2
import y1.w

/*
 * The parts of this merged class that compile: the bubble's audio row and play button and a few plain
 * helpers. The rest (kotlin-reflect and WorkManager pieces, other screens' placeholders, the voice waveform row)
 * is in UnlaunchedAppHelpersParts.kt, unchanged, out of the build.
 */
// The first commit's supertype p5.h_2 (the shrinker's merge, not in the tree) gave the kept members nothing.
abstract class AppHelpers {

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        @JvmField
        var cachedIcon: e2.e_2? = null

        /**
         * Wraps the result in backticks so it stands as one quoted SQLite identifier: tableName
         * "users" and triggerType "INSERT" give room_table_modification_trigger_users_INSERT
         * inside backticks.
         */
        @JvmStatic
        fun getTriggerName(tableName: String, triggerType: String): String =
            "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"

        // Reads an unsigned little-endian 32-bit value
        @JvmStatic
        fun load32(offset: Int, bytes: ByteArray): Long {
            // Each byte is masked with 0xff before shifting so a negative Kotlin byte does not
            // spread its sign bits; bytes offset through offset+3 must exist or the array access
            // throws.
            val low = (bytes[offset].toInt() and 0xff) or
                ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            // The top byte shifted by 24 can make the Int negative, and toLong would sign-extend
            // it, so the final mask restores the unsigned value: bytes 01 02 03 80 give 0x80030201
            // = 2147680769, not a negative number.
            return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        // Writes the low 32 bits little-endian
        @JvmStatic
        fun store32(value: Long, offset: Int, output: ByteArray) {
            // Only four bytes are written, least significant first, so bits above 32 are dropped:
            // 0x0102030405 at offset 0 writes 05 04 03 02. output must have room for offset
            // through offset+3.
            var remaining = value
            var index = 0
            while (index < 4) {
                output[offset + index] = (0xffL and remaining).toByte()
                index++
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        fun AudioAttachmentItem(att: AttachmentDto, player: AudioPlayerController, contentColor: Long, composer: p_2, changed: Int) {
            composer.c0(-1850444571)
            // changed holds three bits per argument: att in bits 0..2, player in 3..5,
            // contentColor in 6..8. A slot the caller left at zero is filled with 4 or 2 from
            // composer.h for att and player, and with 256 or 128 from composer.e for contentColor
            // (32 or 16 for player once shifted).
            var dirty = if ((changed and 6) == 0) (if (composer.h(att)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(player)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.e(contentColor)) 256 else 128) else dirty
            // 0x93 keeps bits 0, 1, 4 and 7; the result is 146 only when bits 1, 4 and 7 are set
            // and bit 0 is clear, which the 2/16/128 values give and 4/32/256 do not. Only then,
            // and only if composer.G() is true, is the body replaced by composer.U().
            if ((dirtyAll and 0x93) == 146 && composer.G()) {
                composer.U()
            } else {
                // isPlaying() and getProgress() are read only when this attachment's URL is the
                // player's current one; otherwise playing is false and progress is 0.0f, whatever
                // the player is doing with another URL.
                val isCurrent = player.getCurrentUrl() == att.url
                val playing = isCurrent && player.isPlaying()
                val progress = if (isCurrent) player.getProgress() else 0.0f
                val modifierCompanion = r1.n_2.m
                val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                val smallSpacing = 4f
                val padded = androidx.compose.foundation.layout.a_2.o(fillWidth, 0.0f, 0.0f, 0.0f, smallSpacing, 7)
                val cornerRadius = 8f
                val clipped = pg.a_2.l(padded, q0.e_2.b(cornerRadius))
                val backgroundColor = w.b(0.1f, contentColor)
                val rectangleShape = y1.m0_2.a
                val rowModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.b(clipped, backgroundColor, rectangleShape),
                    cornerRadius,
                )
                val centerVertically = r1.b_2.w
                val rowMeasurePolicy = j0.j1_2.b(j0.i_2.h(cornerRadius), centerVertically, composer, 54)
                // Each layout node below follows one order: read composer.P and composer.m(),
                // build the content modifier, call composer.e0(), then composer.l(constructor)
                // when composer.O is true or composer.n0() otherwise, and finally pass measure
                // policy, locals, key hash and modifier to f1.d_2.X or a0.a_2.H with the j_2
                // setters. The column, title row and progress box repeat this sequence.
                val rowHash = composer.P
                val rowLocals = composer.m()
                val rowContentModifier = r1.a_2.c(composer, rowModifier)
                val constructor = j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = j_2.f
                f1.d_2.X(composer, rowMeasurePolicy, setMeasurePolicy)
                val setLocals = j_2.e
                f1.d_2.X(composer, rowLocals, setLocals)
                val setCompositeKeyHash = j_2.g
                // The key hash is passed on only when composer.O is true or composer.P() differs
                // from the value saved in rowHash.
                if (composer.O || composer.P() != rowHash) {
                    a0.a_2.H(rowHash, composer, rowHash, setCompositeKeyHash)
                }
                val setModifier = j_2.d
                f1.d_2.X(composer, rowContentModifier, setModifier)
                composer.a0(1938007705)
                // The callback u1_2(player, att, 1) is rebuilt and stored with composer.k0 only
                // when composer.h returns true for player or att, or when the value read by
                // composer.P() is still the sentinel f1.l_2.a; otherwise the stored object is
                // reused.
                val toggleChanged = composer.h(player) or composer.h(att)
                var rememberedToggle = composer.P()
                if (toggleChanged || rememberedToggle === f1.l_2.a) {
                    rememberedToggle = u1_2(player, att, 1)
                    composer.k0(rememberedToggle)
                }
                @Suppress("UNCHECKED_CAST")
                val onToggle = rememberedToggle as ng.a_2
                composer.q(false)
                // (dirtyAll shr 3) and 0x70 moves this function's contentColor slot (bits 6..8)
                // down into PlayPauseButton's contentColor slot (bits 3..5): 256 becomes 32 and
                // 128 becomes 16. The isPlaying and onClick slots stay zero, so PlayPauseButton
                // computes them itself.
                PlayPauseButton((dirtyAll shr 3) and 0x70, contentColor, composer, onToggle, playing)
                if (!(1.0f > 0.0)) {
                    val message = mh.j_2.x("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // Weight 1.0f with fill true lets the column take the row width left over after
                // the button.
                val weightElement = LayoutWeightElement(
                    if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE,
                    true,
                )
                val columnMeasurePolicy = j0.q_2.a(j0.i_2.c, r1.b_2.y, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnContentModifier = r1.a_2.c(composer, weightElement)
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, columnMeasurePolicy, setMeasurePolicy)
                f1.d_2.X(composer, columnLocals, setLocals)
                if (composer.O || composer.P() != columnHash) {
                    a0.a_2.H(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, columnContentModifier, setModifier)
                val titleRowMeasurePolicy = j0.j1_2.b(j0.i_2.h(smallSpacing), centerVertically, composer, 54)
                val titleRowHash = composer.P
                val titleRowLocals = composer.m()
                val titleRowContentModifier = r1.a_2.c(composer, modifierCompanion)
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, titleRowMeasurePolicy, setMeasurePolicy)
                f1.d_2.X(composer, titleRowLocals, setLocals)
                if (composer.O || composer.P() != titleRowHash) {
                    a0.a_2.H(titleRowHash, composer, titleRowHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, titleRowContentModifier, setModifier)
                // The vector is built on the first call only and written to w4.a_2.f; later calls
                // read it back from that field without rebuilding the path.
                var musicNoteIcon = w4.a_2.f
                if (musicNoteIcon == null) {
                    val iconBuilder = e2.d_2("Filled.MusicNote", false)
                    val fill = t0_2(w.b)
                    val path = e2.f_2()
                    path.j(12.0f, 3.0f)
                    path.n(10.55f)
                    path.e(-0.59f, -0.34f, -1.27f, -0.55f, -2.0f, -0.55f)
                    path.e(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                    path.l(1.79f, 4.0f, 4.0f, 4.0f)
                    path.l(4.0f, -1.79f, 4.0f, -4.0f)
                    path.m(7.0f)
                    path.g(4.0f)
                    path.m(3.0f)
                    path.g(-6.0f)
                    path.c()
                    e2.d_2.a(iconBuilder, path.a, 0, fill)
                    musicNoteIcon = iconBuilder.b()
                    w4.a_2.f = musicNoteIcon
                }
                // (dirtyAll shl 3) and 0x1c00 moves the contentColor slot from bits 6..8 to bits
                // 9..11, matching contentColor as the fourth argument of i2_2.b: 256 becomes 2048.
                // The constant 0x1b0 sets bits in the slots of the null and modifier arguments.
                i2_2.b(
                    musicNoteIcon, null, androidx.compose.foundation.layout.d_2.m(modifierCompanion, 14f), contentColor,
                    composer, ((dirtyAll shl 3) and 0x1c00) or 0x1b0, 0,
                )
                // Only a null name gets the fixed fallback label resolved through StringResolver
                // for the current locale; an empty name is shown as is.
                var name = att.name
                if (name == null) {
                    name = StringResolver.resolve(StringResolver.currentLocale(), "\u0410\u0443\u0434\u0438\u043e")
                }
                val typography = t8_2.a
                // dirtyAll and 0x380 passes the contentColor slot unchanged because contentColor
                // is also the third argument of c8_2.b.
                c8_2.b(
                    name, null, contentColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    (composer.k(typography) as s8_2).l, composer, dirtyAll and 0x380, 3120, 55290,
                )
                // The function has four composer.e0() calls and four composer.q(true) calls; this
                // one matches the title row's, so the size text comes after the title row. Adding
                // or removing either call shifts every later match.
                composer.q(true)
                // A null, zero or negative size becomes null and the size line is skipped; a size
                // of 2048 is passed as 2048L to AttachmentUtils.formatFileSize.
                var size: Number? = att.size
                if (size == null || size.toLong() <= 0L) {
                    size = null
                }
                composer.a0(1978840532)
                if (size != null) {
                    val bytes = size.toLong()
                    val sizeText = AttachmentUtils.formatFileSize(bytes)
                    val sizeStyle = (composer.k(typography) as s8_2).o
                    c8_2.b(
                        sizeText, null, w.b(0.7f, contentColor), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, sizeStyle, composer, 0, 0, 65530,
                    )
                }
                composer.q(false)
                val trackModifier = androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f),
                        0.0f, smallSpacing, 0.0f, 0.0f, 13,
                    ),
                    3f,
                )
                val trackRadius = 2f
                val track = androidx.compose.foundation.a_2.b(
                    pg.a_2.l(trackModifier, q0.e_2.b(trackRadius)),
                    w.b(0.25f, contentColor),
                    rectangleShape,
                )
                val boxMeasurePolicy = j0.n_2.e(r1.b_2.m, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val boxContentModifier = r1.a_2.c(composer, track)
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, boxMeasurePolicy, setMeasurePolicy)
                f1.d_2.X(composer, boxLocals, setLocals)
                if (composer.O || composer.P() != boxHash) {
                    a0.a_2.H(boxHash, composer, boxHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, boxContentModifier, setModifier)
                // The inner bar receives progress in the call that receives 1.0f for the
                // full-width row, so its share follows the player's fraction; a non-current
                // attachment passes 0.0f.
                j0.n_2.a(
                    androidx.compose.foundation.a_2.b(
                        pg.a_2.l(
                            androidx.compose.foundation.layout.d_2.c(
                                androidx.compose.foundation.layout.d_2.e(modifierCompanion, progress),
                                1.0f,
                            ),
                            q0.e_2.b(trackRadius),
                        ),
                        contentColor,
                        rectangleShape,
                    ),
                    composer, 0,
                )
                // These three calls match the progress box, the column and the outer row, in
                // reverse order of their composer.e0() calls.
                composer.q(true)
                composer.q(true)
                composer.q(true)
            }
            // When composer.w() returns a scope, its d field gets a v1_2 holding att, player,
            // contentColor and the caller's original changed, not dirtyAll.
            val scope = composer.w()
            if (scope != null) {
                scope.d = v1_2(att, player, contentColor, changed, 1)
            }
        }

        @JvmStatic
        fun PlayPauseButton(changed: Int, contentColor: Long, composer: p_2, onClick: ng.a_2, isPlaying: Boolean) {
            composer.c0(-715956834)
            // Slots follow bit positions, not parameter order: isPlaying in bits 0..2
            // (composer.g), contentColor in 3..5 (composer.e), onClick in 6..8 (composer.h).
            var dirty = if ((changed and 6) == 0) (if (composer.g(isPlaying)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(contentColor)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.G()) {
                composer.U()
            } else {
                val buttonSize = 36f
                val modifierCompanion = r1.n_2.m
                val background = androidx.compose.foundation.a_2.b(
                    pg.a_2.l(androidx.compose.foundation.layout.d_2.m(modifierCompanion, buttonSize), q0.e_2.a),
                    w.b(0.15f, contentColor),
                    y1.m0_2.a,
                )
                composer.a0(-1831215121)
                // onClickChanged is true only when the onClick slot is exactly 256; otherwise the
                // stored c4_2 object is kept unless composer.P() still returns f1.l_2.a.
                val onClickChanged = (dirty and 0x380) == 256
                var rememberedTap = composer.P()
                if (onClickChanged || rememberedTap === f1.l_2.a) {
                    rememberedTap = c4_2(onClick, null, 1)
                    composer.k0(rememberedTap)
                }
                val tapHandler = rememberedTap as ng.n_2
                composer.q(false)
                val clickable = j2.y_2.a(background, Unit, tapHandler)
                val boxMeasurePolicy = j0.n_2.e(r1.b_2.q, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val boxContentModifier = r1.a_2.c(composer, clickable)
                val constructor = j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, boxMeasurePolicy, j_2.f)
                f1.d_2.X(composer, boxLocals, j_2.e)
                val setCompositeKeyHash = j_2.g
                if (composer.O || composer.P() != boxHash) {
                    a0.a_2.H(boxHash, composer, boxHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, boxContentModifier, j_2.d)
                val icon = if (isPlaying) w9.g_2.f() else w0.c_2.j()
                // Icon and description are both chosen by isPlaying, so they switch together.
                // ((dirty shl 6) and 0x1c00) lifts the contentColor slot from bits 3..5 to bits
                // 9..11, the fourth-argument slot of i2_2.b: 32 becomes 2048.
                i2_2.b(
                    icon,
                    StringResolver.resolve(
                        StringResolver.currentLocale(),
                        if (isPlaying) {
                            "\u041f\u0430\u0443\u0437\u0430"
                        } else {
                            "\u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438"
                        },
                    ),
                    androidx.compose.foundation.layout.d_2.m(modifierCompanion, 22f),
                    contentColor,
                    composer,
                    ((dirty shl 6) and 0x1c00) or 0x180,
                    0,
                )
                composer.q(true)
            }
            val scope = composer.w()
            if (scope != null) {
                // The stored w1_2 keeps this function's own parameter order: changed,
                // contentColor, onClick, isPlaying.
                scope.d = w1_2(changed, contentColor, onClick, isPlaying)
            }
        }

        // Poly1305 one-time authenticator: the key holds r (bytes 0..15) and s (bytes 16..31)
        @JvmStatic
        fun computePoly1305Tag(key: ByteArray, data: ByteArray): ByteArray {
            // Only a 32-byte key is accepted. Data may be empty, in which case the loop never
            // runs, h stays 0 and the tag equals key bytes 16..31.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // r is split into five 26-bit limbs starting at bits 0, 26, 52, 78 and 104: limb i
            // reads at byte 3·i and shifts right by 2·i (byte 3 is bit 24, shr 2 gives bit 26).
            // The masks also clear the bits Poly1305 requires to be zero in r.
            val rLimb0 = load32(0, key) and 0x3ffffffL
            val rLimb1 = (load32(3, key) shr 2) and 0x3ffff03L
            val rLimb2 = (load32(6, key) shr 4) and 0x3ffc0ffL
            val rLimb3 = (load32(9, key) shr 6) and 0x3f03fffL
            val rLimb4 = (load32(12, key) shr 8) and 0xfffffL
            // Because 2^130 is congruent to 5 modulo 2^130 − 5, a product term landing at limb k ≥
            // 5 folds back into limb k − 5 times 5; these r·5 values serve those terms, and rLimb0
            // never needs one.
            val sLimb1 = rLimb1 * 5L
            val sLimb2 = rLimb2 * 5L
            val sLimb3 = rLimb3 * 5L
            val sLimb4 = rLimb4 * 5L
            // 17 bytes let a full 16-byte chunk keep its appended 1 at index 16, which reaches bit
            // 128 through block[16] shl 24 on limb 4 (104 + 24).
            val block = ByteArray(17)
            var hLimb1 = 0L
            var hLimb2 = 0L
            var hLimb3 = 0L
            var hLimb4 = 0L
            var hLimb0 = 0L
            var offset = 0
            while (offset < data.size) {
                var length = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, length)
                // A short final chunk gets its 1 right after its data and the rest cleared,
                // because block is reused: with 5 bytes left, block[5] = 1, bytes 6..16 become 0,
                // adding 2^40. Only the last chunk can be short since offset advances by 16.
                block[length] = 1
                if (length != 16) {
                    length++
                    Arrays.fill(block, length, 17, 0.toByte())
                }
                val acc0 = hLimb0 + (load32(0, block) and 0x3ffffffL)
                val acc1 = hLimb1 + ((load32(3, block) shr 2) and 0x3ffffffL)
                val acc2 = hLimb2 + ((load32(6, block) shr 4) and 0x3ffffffL)
                val acc3 = hLimb3 + ((load32(9, block) shr 6) and 0x3ffffffL)
                val acc4 = hLimb4 + (((load32(12, block) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                // prodK sums every limb pair whose indices add to k or k + 5, using the ·5 values
                // for the latter. With sums near 2^27 and multipliers below 5·2^26, each term
                // stays under 2^56 and the total under 2^59, inside a signed Long.
                val prod0 = acc4 * sLimb1 + (acc3 * sLimb2 + (acc2 * sLimb3 + (acc1 * sLimb4 + acc0 * rLimb0)))
                val prod1 = acc4 * sLimb2 + (acc3 * sLimb3 + (acc2 * sLimb4 + (acc1 * rLimb0 + acc0 * rLimb1))) + (prod0 shr 26)
                val prod2 = acc4 * sLimb3 + (acc3 * sLimb4 + (acc2 * rLimb0 + (acc1 * rLimb1 + acc0 * rLimb2))) + (prod1 shr 26)
                val prod3 = acc4 * sLimb4 + (acc3 * rLimb0 + (acc2 * rLimb1 + (acc1 * rLimb2 + acc0 * rLimb3))) + (prod2 shr 26)
                val prod4 = acc4 * rLimb0 + (acc3 * rLimb1 + (acc2 * rLimb2 + (acc1 * rLimb3 + acc0 * rLimb4))) + (prod3 shr 26)
                hLimb4 = prod4 and 0x3ffffffL
                // Bits of prod4 above 26 stand for multiples of 2^130, so they fold back into limb
                // 0 times 5; that carry then goes into limb 1, which may briefly exceed 26 bits.
                val carry = (prod4 shr 26) * 5L + (prod0 and 0x3ffffffL)
                offset += 16
                hLimb2 = prod2 and 0x3ffffffL
                hLimb3 = prod3 and 0x3ffffffL
                hLimb0 = carry and 0x3ffffffL
                hLimb1 = (prod1 and 0x3ffffffL) + (carry shr 26)
            }
            // A full carry pass from limb 1 through limb 4, wrapping through limb 0 with the same
            // ·5 fold, normalizes the limbs before the comparison below.
            val carry2 = hLimb2 + (hLimb1 shr 26)
            val limb2 = carry2 and 0x3ffffffL
            val carry3 = hLimb3 + (carry2 shr 26)
            val limb3 = carry3 and 0x3ffffffL
            val carry4 = hLimb4 + (carry3 shr 26)
            val limb4 = carry4 and 0x3ffffffL
            val carry0 = (carry4 shr 26) * 5L + hLimb0
            val limb0 = carry0 and 0x3ffffffL
            val limb1 = (hLimb1 and 0x3ffffffL) + (carry0 shr 26)
            // Compute h + 5 - 2^130 and select it if it is non-negative
            val reduced0 = limb0 + 5L
            val reduced1 = limb1 + (reduced0 shr 26)
            val reduced2 = limb2 + (reduced1 shr 26)
            val reduced3 = limb3 + (reduced2 shr 26)
            // 67108864 is 2^26, which at limb 4's bit 104 stands for 2^130, so the reduced limbs
            // hold h − (2^130 − 5).
            val reduced4 = limb4 + (reduced3 shr 26) - 67108864L
            // The arithmetic shift copies reduced4's sign bit into every bit: keepMask is all ones
            // when the difference is negative, keeping h, and zero otherwise, taking the reduced
            // limbs; each limb is chosen with and/or instead of a branch.
            val keepMask = reduced4 shr 63
            val reducedMask = keepMask.inv()
            val final1 = (limb1 and keepMask) or (reduced1 and 0x3ffffffL and reducedMask)
            val final2 = (limb2 and keepMask) or (reduced2 and 0x3ffffffL and reducedMask)
            val final3 = (limb3 and keepMask) or (reduced3 and 0x3ffffffL and reducedMask)
            // The limbs are repacked into four 32-bit words (limb1 split at 6 bits, limb2 at 12,
            // limb3 at 18, limb4 shifted by 8) and s from key bytes 16..31 is added word by word,
            // each word passing its bits above 32 on through shr 32.
            val word0 = load32(16, key) +
                (((limb0 and keepMask) or (reduced0 and 0x3ffffffL and reducedMask) or (final1 shl 26)) and 0xffffffffL)
            val word1 = load32(20, key) + (((final1 shr 6) or (final2 shl 20)) and 0xffffffffL) + (word0 shr 32)
            val word2 = load32(24, key) + (((final2 shr 12) or (final3 shl 14)) and 0xffffffffL) + (word1 shr 32)
            // The carry out of the top word is dropped by this mask, so the tag is (h + s) mod
            // 2^128, stored little-endian in 16 bytes.
            val word3 = (
                load32(28, key) +
                    (((final3 shr 18) or (((limb4 and keepMask) or (reduced4 and reducedMask)) shl 8)) and 0xffffffffL) +
                    (word2 shr 32)
                ) and 0xffffffffL
            val tag = ByteArray(16)
            store32(word0 and 0xffffffffL, 0, tag)
            store32(word1 and 0xffffffffL, 4, tag)
            store32(word2 and 0xffffffffL, 8, tag)
            store32(word3, 12, tag)
            return tag
        }

        @JvmStatic
        fun formatDuration(seconds: Int): String {
            // Negative input is clamped to 0, giving 0:00. Minutes are not wrapped into hours, so
            // 3725 gives 62:05, and seconds are always padded to two digits.
            var total = seconds
            if (total < 0) {
                total = 0
            }
            return String.format("%d:%02d", total / 60, total % 60)
        }
    }
}
