/*
 * Composes one participant tile for a grid index. It completes the change flags from the item
 * scope and index, and picks the tile's aspect ratio from the participant at that index. A kind 0
 * ClickAction over isMuted and isVideoOn becomes the click modifier, and ParticipantTile draws the
 * tile with callState.
 */
package app.call.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.call.CallParticipant
import app.call.CallViewModel
import l0.i_2

class CallItemContent(
    val items: List<Any?>,
    val callState: CallViewModel,
    val isMuted: MutableState<Any?>,
    val isVideoOn: MutableState<Any?>,
) :
    Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemScope = p1 as i_2
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var actualChanged = changed
        // When the caller leaves bits 0x6 unset, they get 4 if composer.f returns true, else 2;
        // bits 0x30 follow the same rule with 32 or 16 for the index.
        if ((changed and 6) == 0) {
            actualChanged =
                actualChanged or (if (composer.f(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            actualChanged =
                actualChanged or (if (composer.d(index)) 32 else 16)
        }
        // The 0x93 mask keeps bits 0x80, 0x10, 0x02 and 0x01, so only 146 passes: with changed 128
        // and both checks false, 128|2|16 is 146.
        if ((actualChanged and 0x93) == 146 && composer.G()) {
                    composer.U()
                } else {
                    val p = items[index] as CallParticipant
                    composer.a0(-210670028)
                    val isScreenShare = p.isScreenShare
                    // Screen shares use 16:9 (about 1.78), other tiles 4:5 (0.8).
                    val ar = if (isScreenShare) 16f / 9f else 4f / 5f
                    val callTile = Modifier.aspectRatio(ar)
                    composer.a0(-1669355388)
                    val it = composer.h(p)
                    var rememberedValue = composer.P()
                    // A new ClickAction is built only when composer.h reports p or the slot still
                    // holds Composer.Empty; otherwise the stored one is reused.
                    if (it || rememberedValue == Composer.Empty) {
                        rememberedValue =
                            ClickAction(
                                p,
                                isMuted,
                                isVideoOn,
                                0,
                            )
                        composer.k0(rememberedValue)
                    }
                    val onTileClick = rememberedValue as Function0<Any?>
                    composer.q(false)
                    val tileClick = clickableSurface(
                        callTile,
                        onTileClick,
                    )
                    ParticipantTile(p, callState, tileClick, composer, 0)
                    composer.q(false)
                }
        return Unit
    }
}
