/*
 * Renders either call screens or a contact-link card from one Composer-taking function object. The
 * constructor that built it fixes mode, and mode picks a branch in invoke. Both constructors store
 * their arguments in the same six untyped fields, and invoke casts each field back to the type its
 * branch expects, so a field's runtime type must match what that constructor put there. In mode 0
 * the current CallStatus picks a call screen and wires its callbacks to the CallViewModel. Every
 * other mode draws a card with a QR image, the link text and three buttons.
 */
package app.call.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.ReactionUserRow
import app.call.CallState
import app.call.CallStatus
import app.call.CallViewModel
import app.settings.ContactLinkLabels
import app.settings.ContactLinkUiState
import app.settings.ContactTextAction

/**
 * One Function2 served three screens: call controls, the reaction list and the contact link card
 * (mode 1, which nothing builds, is in UnlaunchedProfileContentKinds.kt). The constructor
 * sets mode, and mode decides how invoke casts the shared untyped fields.
 */
class ProfileContent : Function2<Composer, Int, Unit> {
    /**
     * Set once per constructor, to 0 for call screens or 2 for the link card; invoke treats every
     * value other than 0 the same way.
     */
    val mode: Int
    /**
     * Holds MutableState<CallState> in mode 0 and MutableState<ContactLinkUiState> otherwise;
     * invoke casts it again on each composition.
     */
    val state: MutableState<*>
    /**
     * Both constructors put a Context here, while callback and payload change type between modes.
     */
    val context: Any?
    val callback: Any?
    val payload: Any?
    val sharedState: MutableState<*>

    /**
     * The launcher and the Boolean state are not read here; they are handed unchanged to
     * acceptIncomingCall when the user accepts an incoming call.
     */
    constructor(
        context: android.content.Context,
        state: MutableState<CallState>,
        sharedState: MutableState<Boolean>,
        payload: ActivityResultLauncher<Array<String>>,
        callback: CallViewModel
    ) {
        mode = 0
        this.state = state
        this.sharedState = sharedState
        this.context = context
        this.payload = payload
        this.callback = callback
    }

    /**
     * Parameter names differ from the fields they fill: the bitmap goes to callback, the link
     * string to payload, the Context to context and the link UI state to state. This is the layout
     * the non-zero branch of invoke casts back.
     */
    constructor(
        context: ImageBitmap?,
        state: String?,
        callback: android.content.Context,
        payload: MutableState<ContactLinkUiState>,
        sharedState: MutableState<Boolean>
    ) {
        mode = 2
        this.callback = context
        this.payload = state
        this.context = callback
        this.state = payload
        this.sharedState = sharedState
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The casts inside run on every recomposition, so a field holding the wrong type fails
        // with ClassCastException there rather than at construction.
        val content: @Composable () -> Unit = {
            when (mode) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val state = state as MutableState<CallState>
                    val context = context as Context
                    @Suppress("UNCHECKED_CAST")
                    val payload = payload as ActivityResultLauncher<Array<String>>
                    val viewModel = callback as CallViewModel
                    @Suppress("UNCHECKED_CAST")
                    val sharedState = sharedState as MutableState<Boolean>

                    // The when is exhaustive over CallStatus. Idle deliberately draws nothing; an
                    // unreachable callee shows on the outgoing screen (CallState.unavailable).
                    when (state.value.status) {
                        CallStatus.IDLE -> Unit
                        CallStatus.ACTIVE, CallStatus.RECONNECTING -> CallContent(state.value, viewModel, true)
                        // The hang-up callback reads state.value when tapped, so it ends the call
                        // state current at that moment rather than the one that was drawn.
                        CallStatus.OUTGOING, CallStatus.CONNECTING -> ControlSlot(
                            state = state.value,
                            onHangUp = { viewModel.endCall(state.value) }
                        )

                        // onAccept passes the MutableState itself rather than its value, together
                        // with the Boolean state and launcher from the constructor.
                        CallStatus.INCOMING -> IncomingCallScreen(
                            state = state.value,
                            onAccept = { acceptIncomingCall(context, state, sharedState, payload, viewModel) },
                            onDecline = { viewModel.declineIncomingCall() }
                        )

                        // rememberCallScreenState is called only inside this branch, so its
                        // remembered value is dropped when the status leaves ERROR and starts
                        // fresh on the next error.
                        CallStatus.ERROR -> UnavailableScreen(
                            state.value,
                            viewModel,
                            rememberCallScreenState()
                        )
                    }
                }

                else -> {
                    // Reached for every mode except 0; these casts follow the field layout of the
                    // second constructor.
                    @Suppress("UNCHECKED_CAST")
                    val state = state as MutableState<ContactLinkUiState>
                    @Suppress("UNCHECKED_CAST")
                    val confirmReset = sharedState as MutableState<Boolean>
                    val qrBitmap = callback as ImageBitmap?
                    val link = payload as String?
                    val context = context as Context
                    Column(
                        modifier = Modifier.padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The tile is a fixed 124dp white rounded square, and the 108dp QR
                            // image inside leaves 8dp of white on each side. A null qrBitmap
                            // leaves the tile empty at the same size, so the row keeps its layout.
                            Box(
                                modifier = Modifier
                                    .size(124.dp)
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(Color.White),
                                contentAlignment = Alignment.Center
                            ) {
                                if (qrBitmap != null) {
                                    Image(
                                        bitmap = qrBitmap,
                                        contentDescription = app.locale.StringResources.translate("QR-код ссылки на ваш профиль"),
                                        modifier = Modifier.size(108.dp)
                                    )
                                }
                            }
                            // weight(1f) gives this column all the row width left after the 124dp
                            // tile and the 14dp gap.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                Text(
                                    app.locale.StringResources.translate("Моя ссылка и QR-код"),
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                    app.locale.StringResources.pick(
                                        "Отсканировав код или открыв ссылку, человек сразу попадёт в чат с вами.",
                                        "Anyone who scans the code or opens the link lands straight in a chat with you."
                                    ),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                Text(
                                    link.orEmpty().removePrefix("https://"),
                                    color = MaterialTheme.colorScheme.primary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                        // Each button has weight 1f, so the three split the row width equally
                        // whether or not they are enabled.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // Copy and share build ContactTextAction from the same two values in
                            // opposite order. The argument order alone selects the constructor, so
                            // swapping the order swaps the behaviour.
                            TextButton(
                                onClick = ContactTextAction(context, link),
                                modifier = Modifier.weight(1f),
                                enabled = !link.isNullOrBlank(),
                                content = ContactLinkLabels.copy
                            )
                            TextButton(
                                onClick = ContactTextAction(link, context),
                                modifier = Modifier.weight(1f),
                                enabled = !link.isNullOrBlank(),
                                content = ContactLinkLabels.share
                            )
                            // Reset only raises the confirmReset flag shared with the caller. It
                            // is disabled while the link is null or blank, and also while
                            // state.value.rotating is true.
                            TextButton(
                                onClick = { confirmReset.value = true },
                                modifier = Modifier.weight(1f),
                                enabled = link != null && !link.isBlank() && !state.value.rotating,
                                content = ContactLinkLabels.reset
                            )
                        }
                    }
                }
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
