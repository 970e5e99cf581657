package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.work.impl.model.WorkSpec
import app.chat4.ConversationViewModel
import com.mirafen.MainActivity
import com.mirafen.data.remote.dto.DraftDto
import expiry.ChatViewModel2
import java.time.Instant
import java.time.OffsetDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import prefs.LinkPreviewContent
import app.emoji.sync.RecentStore

/*
 * The parts of [StateEmitter] that nothing in this app builds, moved out of StateEmitter.kt: kinds 0 to 7
 * and the predicate constructor are the shrinker's copies of the libraries' own collectors (material
 * ripple's press handling, WorkManager's constraint tracking, the takeWhile/first flow operators and
 * SharingStarted.WhileSubscribed), built on their internal classes. The libraries run their own, so this
 * file stays out of the build (build/excluded-sources.txt).
 */
internal class UnlaunchedStateEmitterKinds : FlowCollector<Any?> {

    val owner: Any?
    val kind: Int
    val delegate: Any?

    constructor(owner: Any?, kind: Int, delegate: Any?) {
        this.kind = kind
        this.owner = owner
        this.delegate = delegate
    }

    // Forwards values while the predicate holds and aborts the flow on the first one that fails.
    constructor(block: suspend (Any?) -> Boolean, collector: FlowCollector<Any?>) {
        kind = 4
        owner = block
        delegate = collector
    }

    // Emits SharingCommand.START once, on the first positive count.
    suspend fun emitIfPositive(count: Int) {
        // The flag is set before emitting, so START goes out at most once per flag. Zero or
        // negative counts are ignored and never reset it.
        if (count <= 0 || (owner as Ref.BooleanRef).element) return
        (owner as Ref.BooleanRef).element = true
        (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // A press starts a projection, a release or cancel finishes the current one,
            // anything else goes to the update state.
            0 -> {
                val ui = owner as ScheduledMessage
                val event = value as i0.j_2
                if (event is i0.m_2) {
                    // The projector is created on the first press and cached on the owner for
                    // later presses.
                    val projector = ui.projector
                        ?: ProjectorFactory.create(ui.sessionsSource).also { ui.projector = it }
                    val state = projector.projectionFor(ui)
                    state.start(event, ui.bounded, ui.size, ui.radius, (ui.colorValues.value as y1.w).a, (ui.callEnded.value as CallEndedEvent).alpha, ui.onInvalidate)
                    // Kept so a later release or cancel can finish this projection. A release with
                    // no stored projection does nothing.
                    ui.eventFlow.value = state
                } else if (event is i0.n_2) {
                    (ui.eventFlow.value as Projection?)?.finish()
                } else if (event is i0.l_2) {
                    (ui.eventFlow.value as Projection?)?.finish()
                } else {
                    ui.updateState.handle(event, delegate as CoroutineScope)
                }
            }

            // Presses are handled directly once ready and queued before that; other events
            // go to a lazily created update state.
            1 -> {
                val ui2 = owner as RippleHost
                val event = value as i0.j_2
                if (event is i0.o) {
                    // Presses arriving before the host is ready are queued rather than dropped.
                    if (ui2.ready) ui2.handlePress(event) else ui2.pending.a(event)
                } else {
                    val scope = delegate as CoroutineScope
                    (ui2.updateState ?: UpdateState(ui2.bounded, ui2.alphaSource).also {
                        p2.f_2.n(ui2)
                        ui2.updateState = it
                    }).handle(event, scope)
                }
            }

            // Counts active interactions and updates the flag only when it changes.
            2 -> {
                val count = owner as Ref.IntRef
                when (value as i0.j_2) {
                    is i0.m_2 -> count.element++
                    is i0.n_2 -> count.element--
                    is i0.l_2 -> count.element--
                }
                // Two presses and one release leave a count of 1, so the flag stays lit. Extra
                // releases push the count below zero, which also reads as unlit.
                val lit = count.element > 0
                (delegate as b1.f8_2).apply {
                    if (B != lit) {
                        B = lit
                        p2.f_2.o(this)
                    }
                }
            }

            // Passes each constraints state on together with its work spec.
            3 -> {
                val ui2 = owner as f8.e_2
                val batchJob = delegate as WorkSpec
                ui2.d(batchJob, value as f8.c_2)
            }

            // A `false` from the predicate stops the collection.
            4 -> {
                // This is the branch built by the predicate constructor.
                if ((owner as suspend (Any?) -> Boolean).invoke(value)) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else throw AbortFlowException(this)
            }

            // Stores the first value that matches the predicate in `delegate`, then stops the collection.
            5 -> {
                if ((owner as suspend (Any?) -> Boolean).invoke(value)) {
                    (delegate as Ref.ObjectRef<Any?>).element = value
                    // The matched value stays in `delegate` after the abort. If nothing matches,
                    // `element` keeps whatever it held before.
                    throw AbortFlowException(this)
                }
            }

            6 -> emitIfPositive((value as Number).toInt())

            7 -> {
                val event = value as h.b_2
                (owner as MutableState<Boolean>).value = true
                (delegate as f1.z0).l(event.c)
            }

        }
    }
}
