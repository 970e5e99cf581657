/*
 * Holds three captured values and a numeric kind, and routes every two-argument call through one
 * `invoke` that switches on that kind. Kinds 1, 2 and 4 are callbacks that update players, state
 * holders or scheduled messages. The other kinds, with any value above 11 falling to the last
 * branch, forward the captured values plus `o1` to one screen function. The secondary constructors
 * exist only to put each caller's arguments into the slots that the matching branch later casts
 * them back from.
 */
package app.call.ui

import androidx.lifecycle.y0
import app.bots.BotScreens
import app.call.CallState
import app.chat.message.AttachmentHelper
import app.chat.ui3.AudioPlayerController
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationScreens
import app.chat4.ScrollOffsetHolder
import app.chat5.MessageGroupDecoration
import app.invites.InviteScreens
import app.profile.ProfileScreens
import app.settings.BotsViewModel
import app.settings.actions.ProfileEditViewModel
import app.support.UiHelpers
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.InviteDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import f1.d_2
import f1.p_2
import f1.w0_2
import f1.z0

// Two-argument callbacks and composable restart lambdas, selected by [kind].
class ChatActionLambda(
    @JvmField
    val arg1: Any?,
    @JvmField
    val arg2: Any?,
    @JvmField
    val arg3: Any?,
    @JvmField
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Drops `changed` and keeps the argument order, so `arg2` and `arg3` must already be the
     * function values the selected branch expects.
     */
    constructor(arg1: Any?, arg2: Function<*>, arg3: Function<*>, changed: Int, kind: Int) : this(arg1, arg2, arg3, kind)

    /**
     * Fixes the kind at 9 and moves the view model into `arg1`. Branch 9 then passes it last to
     * `CallerControlsBar`, after the two `Function0` values.
     */
    constructor(arg2: Function0<Unit>, arg3: Function0<Unit>, arg1: ChatSearchViewModel, changed: Int) : this(arg1, arg2, arg3, 9)

    /**
     * Stores the `Function1` in `arg1` and the `Function0` in `arg2`. Branch 11 and the fallback
     * branch read them back in that swapped order.
     */
    constructor(arg2: Function0<Unit>, arg1: Function1<Any?, Unit>, arg3: y0, changed: Int, kind: Int) : this(arg1, arg2, arg3, kind)

    override fun invoke(o1: Any?, o2: Any?) {
        when (kind) {
            0 -> IncomingCallScreen(arg1 as CallState, arg2 as Function0<Unit>, arg3 as Function0<Unit>, o1 as p_2, d_2.b0(1))
            // The seek position is `x1.c_2.e` of `o1`'s `c` field divided by the `m` field of
            // `arg3`.
            1 -> (arg1 as AudioPlayerController).seekTo((arg2 as AttachmentDto).url, x1.c_2.e((o1 as j2.q_2).c) / (arg3 as kotlin.jvm.internal.z_2).m)
            2 -> {
                // Writes the raw value to `arg2` first, then reports it as a fraction of
                // `arg3.k()` clamped to [0, 1]. For example, 30 with `k()` of 120 gives 0.25, and
                // 150 gives 1. A positive value with `k()` of 0 becomes Infinity and clamps to 1.
                val value = o1 as Float
                (arg2 as z0).l(value)
                (arg1 as Function1<Float, Unit>).invoke((value / (arg3 as z0).k()).coerceIn(0f, 1f))
            }
            3 -> AttachmentHelper.TwoSlotRow(arg1 as ScrollOffsetHolder, arg2 as n1.a_2, arg3 as n1.a_2, o1 as p_2, d_2.b0(433))
            // The callback receives the scheduled message id plus the two strings from `o1` and
            // `o2`. Only after that call returns is `arg3`'s value reset to null.
            4 -> {
                (arg1 as Function3<Any?, String, String?, Unit>).invoke((arg2 as ScheduledMessageDto).id, o1 as String, o2 as String?)
                (arg3 as w0_2<Any?>).value = null
            }
            5 -> UiHelpers.ScheduledMessageItem(arg1 as ScheduledMessageDto, arg2 as Function0<Unit>, arg3 as Function2<Any?, Any?, Unit>, o1 as p_2, d_2.b0(49))
            6 -> UiHelpers.SchedulePickerDialog(arg1 as String, arg2 as Function0<Unit>, arg3 as Function1<Any?, Unit>, o1 as p_2, d_2.b0(1))
            7 -> MessageGroupDecoration.ChipRow(arg1 as List<*>, arg2 as Function0<Unit>, arg3 as Function1<Any?, Unit>, o1 as p_2, d_2.b0(1))
            8 -> ConversationScreens.MediaGrid(arg1 as List<*>, arg2 as Function1<Any?, Unit>, arg3 as Function1<Any?, Unit>, o1 as p_2, d_2.b0(1))
            9 -> ConversationScreens.CallerControlsBar(arg2 as Function0<Unit>, arg3 as Function0<Unit>, arg1 as ChatSearchViewModel, o1 as p_2, d_2.b0(1))
            10 -> InviteScreens.InviteCard(arg1 as InviteDto, arg2 as Function0<Unit>, arg3 as Function0<Unit>, o1 as p_2, d_2.b0(1))
            11 -> ProfileScreens.LoginScreen(arg2 as Function0<Unit>, arg1 as Function1<Any?, Unit>, arg3 as ProfileEditViewModel, o1 as p_2, d_2.b0(1))
            else -> BotScreens.BotsList(arg2 as Function0<Unit>, arg1 as Function1<Any?, Unit>, arg3 as BotsViewModel, o1 as p_2, d_2.b0(1))
        }
    }
}
