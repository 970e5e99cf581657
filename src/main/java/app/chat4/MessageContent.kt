/*
 * Builds the content of one chat message bubble when invoked with a composer and a change-flag
 * integer. All parts are emitted top to bottom inside one column: a forwarded-from label, an
 * author header, a reply preview, media attachments (singly or in rows of weighted cells), other
 * attachments, an add-set link, a poll or the message text, link previews or a placeholder, an
 * upload progress bar, and a footer. Each callback and derived value is stored in the composer and
 * rebuilt only when its inputs report a change, so repeated invocations reuse earlier objects. The
 * flags showPlaceholder, showProgress and footerInline are computed before the text is emitted,
 * because they decide whether the footer sits next to the text or comes last in its own
 * end-aligned box.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat4

import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalContext
import actions.LinkAction
import actions.ReplyAction
import app.ui.c8_2
import app.ui.s8_2
import app.ui.t8_2
import clicks.ClickAction
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.ReplyToDto
import com.mirafen.data.remote.dto.UserDto
import components.MessageParts
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import downloads.AttachmentLoader
import effects.LinkPreviewEffect
import i18n.Strings
import java.time.Instant
import layoutcallbacks.PositionCallback
import linkify.UrlPatterns
import linkpreview.LinkPreviews
import media.AttachmentOpener
import media.BoundAction
import polls.PollViews
import shimmer.Placeholders
import uploads.ProgressProvider

/**
 * Holds every input the message body needs as constructor properties and is itself a two-argument
 * function, so an instance can be passed wherever such a content lambda is expected. invoke reads
 * these properties on each call and never reassigns them. Nullable callbacks such as
 * onForwardClick, onAddSet, onPollVote and onReplyTap are forwarded as they are to the parts that
 * use them.
 */
class MessageContent(
    val modifier: q0.d_2,
    val highlighted: Boolean,
    val backgroundColor: Long,
    val border: c0.o?,
    val onSelect: f2.a_2,
    val isSelected: Boolean,
    val onReply: () -> Unit,
    val menuOpen: f1.w0_2?,
    val message: ChatMessage,
    val onMessageClick: () -> Unit,
    val pointerKeys: Array<n2.r_2>,
    val showAuthor: Boolean,
    val showHeader: Boolean,
    val hasSender: Boolean,
    val onTextClick: () -> Unit,
    val addSetId: Long?,
    val onAddSet: ((Long?) -> Unit)?,
    val editedAt: Long?,
    val textColor: Long,
    val onPollVote: ((String) -> Unit)?,
    val onPollAction: (() -> Unit)?,
    val onPollOption: (Any?, Any?, Any?) -> Unit,
    val onForwardClick: (() -> Unit)?,
    val hideAvatar: Boolean,
    val onReplyTap: ((String) -> Unit)?,
    val isCompact: Boolean,
    val onAttachmentClick: AttachmentOpener,
    val onAttachmentAction: ((Any?, Any?) -> Unit)?,
    val messageId: String,
    val links: List<String>?,
    val onReactionClick: () -> Unit,
    val messageKey: String?,
    val onEditClick: (() -> Unit)?,
) : (Any?, Any?) -> Any? {
    /**
     * Casts its arguments to the composer type and an Int of change flags, then either takes the
     * skip path or emits the whole message. The result is always Unit; all output happens through
     * calls that receive composer.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val boxAlignment = r1.b_2.m
        val composer = composerArg as f1.p_2
        val changed = (changedArg as Number).toInt()
        val columnAlignment = r1.b_2.y
        val base = r1.n_2.m
        val empty = f1.l_2.a
        // Skip path: when the low two bits of changed equal 2 and composer.G() returns true,
        // nothing below is built and only composer.U() runs. For example, changed = 6 gives 6 and
        // 3 = 2, while changed = 7 gives 3 and always builds.
        if ((changed and 3) == 2 && composer.G()) {
            composer.U()
        } else {
            val clipped = pg.a_2.l(base, modifier)
            // A highlighted message ignores backgroundColor and uses y1.w.g instead; the padding
            // applied further down also drops to zero in that case.
            val background = if (highlighted) y1.w.g else backgroundColor
            val withBackground = androidx.compose.foundation.a_2.b(clipped, background, y1.m0_2.a)
            // Without a border object, the plain base modifier is chained in, so then() adds no
            // border.
            val borderModifier: r1.q_2 = if (border != null) {
                BorderModifierNodeElement(border.a, border.b, modifier)
            } else {
                base
            }
            val bordered = withBackground.then(borderModifier)

            // Every block of this shape follows one rule. The value read from composer.P() is
            // reused unless a listed input reports a change or the read value is the empty
            // sentinel. In those cases a new object is built and written back with k0. Leaving out
            // an input that the object captures would keep an old callback holding old values.
            composer.a0(-1677074896)
            val longPressChanged = composer.h(onSelect) or composer.g(isSelected) or composer.f(onReply) or
                composer.f(menuOpen)
            var longPressValue = composer.P()
            if (longPressChanged || longPressValue === empty) {
                longPressValue = HapticAction(onSelect, isSelected, onReply, menuOpen, 0)
                composer.k0(longPressValue)
            }
            // The long-press handler captures onSelect, isSelected, onReply and menuOpen. Its
            // trailing 0 separates it from the long-press handler built later for non-media
            // attachments, which passes 1 with the same four inputs.
            val onLongPress = longPressValue as () -> Unit
            composer.q(false)

            composer.a0(-1677086321)
            val clickChanged = composer.g(isSelected) or composer.h(message) or composer.h(onSelect) or
                composer.f(onMessageClick)
            var clickValue = composer.P()
            if (clickChanged || clickValue === empty) {
                // The plain click handler also depends on message, so a new message object yields
                // a new handler even when selection is unchanged.
                clickValue = MessageClickAction(isSelected, message, onSelect, onMessageClick)
                composer.k0(clickValue)
            }
            val onClick = clickValue as () -> Unit
            composer.q(false)

            composer.a0(-1677097223)
            val doubleClickChanged = composer.g(isSelected) or composer.f(onReply) or composer.h(onSelect) or
                composer.f(menuOpen)
            var doubleClickValue = composer.P()
            if (doubleClickChanged || doubleClickValue === empty) {
                // The double-click handler uses the same four inputs as the long-press one, but in
                // a different order and with no trailing number, so a different HapticAction
                // constructor builds it.
                doubleClickValue = HapticAction(isSelected, onReply, onSelect, menuOpen)
                composer.k0(doubleClickValue)
            }
            val onDoubleClick = doubleClickValue as () -> Unit
            composer.q(false)

            // All three handlers are attached in one call on top of the background and border
            // chain; the false and 15 arguments are passed as they are.
            val clickable = androidx.compose.foundation.a_2.g(bordered, false, onLongPress, onClick, onDoubleClick, 15)

            composer.a0(-1677065785)
            val keysChanged = composer.h(pointerKeys)
            var positionValue = composer.P()
            if (keysChanged || positionValue === empty) {
                // The positioning callback receives 9 together with pointerKeys. It is rebuilt
                // only when the check on pointerKeys reports a change.
                positionValue = PositionCallback(9, pointerKeys)
                composer.k0(positionValue)
            }
            val onPositioned = positionValue as (Any?) -> Unit
            composer.q(false)
            val positioned = androidx.compose.ui.layout.a_2.d(clickable, onPositioned)

            composer.a0(-1677063169)
            // Only when showAuthor is true is an extra decoration built from the value 2 and a
            // color read through b1.k1_2.a; otherwise base leaves the chain unchanged.
            val authorBorder: r1.q_2 = if (showAuthor) {
                cl.e_2.o(base, 2, (composer.k(b1.k1_2.a) as b1.i1_2).a, modifier)
            } else {
                base
            }
            composer.q(false)
            // Non-highlighted messages get 11 and 7 as the two padding values, while highlighted
            // ones get 0 for both.
            val padded = androidx.compose.foundation.layout.a_2.l(
                positioned.then(authorBorder),
                if (highlighted) 0f else 11f,
                if (highlighted) 0f else 7f,
            )

            // Outer column holding all message parts
            val columnPolicy = j0.q_2.a(j0.i_2.c, columnAlignment, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = r1.a_2.c(composer, padded)
            val factory = p2.j_2.b
            // This node setup is repeated for the header row, the grid rows, the cells, the
            // progress column and the footer box. When composer.O is true, the node is created
            // from factory; otherwise n0() runs. After that, the policy, the locals and the
            // modifier are set, in that order.
            composer.e0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.n0()
            }
            val setPolicy = p2.j_2.f
            f1.d_2.X(composer, columnPolicy, setPolicy)
            val setLocals = p2.j_2.e
            f1.d_2.X(composer, columnLocals, setLocals)
            val setHash = p2.j_2.g
            // The hash setter runs only when composer.O is true or the value read back differs
            // from columnHash, so an unchanged node skips that write.
            if (composer.O || composer.P() != columnHash) {
                a0.a_2.H(columnHash, composer, columnHash, setHash)
            }
            val setModifier = p2.j_2.d
            f1.d_2.X(composer, columnModifier, setModifier)

            val forwarded: ForwardedFromDto? = message.forwardedFrom
            composer.a0(-414835541)
            // The label is chosen in order. A channel whose name is non-null and for which
            // dj.k_2.I0 returns false gets a label quoting the channel name. Otherwise, a visible
            // sender (hiddenSender false and user present) gets a label with the user's name.
            // Anything else, including a hidden sender whose user is set, gets the bare label. The
            // first two branches pass a Russian and an English string to Strings.localized.
            if (forwarded != null) {
                val conversationName = forwarded.conversationName
                val forwardLabel: String
                if (forwarded.isChannel && conversationName != null && !dj.k_2.I0(conversationName)) {
                    composer.a0(-2091010123)
                    forwardLabel = Strings.localized(
                        a0.a_2.N("Переслано из канала «", forwarded.conversationName, "»"),
                        "Forwarded from channel \u201c" + forwarded.conversationName + "\u201d",
                        composer,
                    )
                    composer.q(false)
                } else if (!forwarded.hiddenSender && forwarded.user != null) {
                    composer.a0(-2091003724)
                    forwardLabel = Strings.localized(
                        a0.a_2.u("Переслано от ", forwarded.user!!.name),
                        "Forwarded from " + forwarded.user!!.name,
                        composer,
                    )
                    composer.q(false)
                } else {
                    forwardLabel = h5.b_2.r(composer, -2091004452, "Переслано", composer, false)
                }
                val forwardStyle = (composer.k(t8_2.a) as s8_2).o
                // The label color is derived from textColor and 0.8 rather than taken from
                // textColor directly.
                val forwardColor = y1.w.b(0.8f, textColor)
                composer.a0(-2090995004)
                val forwardChanged = composer.f(onForwardClick)
                var forwardValue = composer.P()
                if (forwardChanged || forwardValue === empty) {
                    // Tapping the label goes through ClickAction holding onForwardClick, which may
                    // be null; the handler is rebuilt only when onForwardClick changes.
                    forwardValue = ClickAction(5, onForwardClick)
                    composer.k0(forwardValue)
                }
                val forwardClick = forwardValue as () -> Unit
                composer.q(false)
                c8_2.b(
                    forwardLabel, MessageParts.tappable(base, forwardClick), forwardColor, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, forwardStyle, composer, 0, 0, 65528,
                )
            }
            composer.q(false)

            composer.a0(-414813255)
            // The header row appears only when showHeader is true and hasSender is false; both
            // flags come from the caller.
            if (showHeader && !hasSender) {
                val centerVertically = r1.b_2.w
                val spacing = j0.i_2.h(6)
                val headerModifier = MessageParts.tappable(base, onTextClick)
                val headerPolicy = j0.j1_2.b(spacing, centerVertically, composer, 54)
                val headerHash = composer.P
                val headerLocals = composer.m()
                val headerMaterialized = r1.a_2.c(composer, headerModifier)
                composer.e0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, headerPolicy, setPolicy)
                f1.d_2.X(composer, headerLocals, setLocals)
                if (composer.O || composer.P() != headerHash) {
                    a0.a_2.H(headerHash, composer, headerHash, setHash)
                }
                f1.d_2.X(composer, headerMaterialized, setModifier)
                composer.a0(-2090981318)
                // With hideAvatar set, the row holds only the name. Otherwise the avatar comes
                // first, built from the user's avatar and name with the value 20.
                if (!hideAvatar) {
                    val author: UserDto? = message.user
                    val avatarUrl = author?.avatar
                    val authorAgain: UserDto? = message.user
                    MessageParts.Avatar(avatarUrl, authorAgain?.name, null, 20, false, composer, 3072, 20)
                }
                composer.q(false)
                val sender: UserDto? = message.user
                // A message without a user still gets a name text, just an empty one, so the
                // header always contains the name element.
                val name = sender?.name ?: ""
                val nameStyle = (composer.k(t8_2.a) as s8_2).n
                c8_2.b(
                    name, null, (composer.k(b1.k1_2.a) as b1.i1_2).a, 0L, null, d3.u_2.s, null, 0L, null, null, 0L,
                    0, false, 0, 0, nameStyle, composer, 196608, 0, 65498,
                )
                composer.q(true)
            }
            composer.q(false)

            val replyTo: ReplyToDto? = message.replyTo
            composer.a0(-414780751)
            // A reply preview is drawn only when replyTo is present. Its tap handler wraps
            // replyTo, 17 and the nullable onReplyTap, and is rebuilt when either of those inputs
            // changes.
            if (replyTo != null) {
                composer.a0(-2090953843)
                val replyChanged = composer.h(replyTo) or composer.f(onReplyTap)
                var replyValue = composer.P()
                if (replyChanged || replyValue === empty) {
                    replyValue = ReplyAction(replyTo, 17, onReplyTap)
                    composer.k0(replyValue)
                }
                val replyClick = replyValue as () -> Unit
                composer.q(false)
                MessageParts.ReplyPreview(replyTo, textColor, replyClick, isCompact, composer, 0)
            }
            composer.q(false)

            val applicationContext = (composer.k(LocalContext) as Context).applicationContext
            composer.a0(-414768357)
            // The stored loader is reconsidered only when the application context changes. Even
            // then, MessageParts.attachmentLoader is checked first, so once that shared field is
            // set, later resolutions return the same object without querying the entry point
            // again.
            val contextChanged = composer.f(applicationContext)
            var loaderValue = composer.P()
            if (contextChanged || loaderValue === empty) {
                // The loader is resolved once from the Hilt graph and cached
                val cached = MessageParts.attachmentLoader
                loaderValue = if (cached == null) {
                    val resolved = (EntryPointAccessors.fromApplication(
                        applicationContext,
                        AppEntryPoint::class.java,
                    ) as AppComponent).provider.get() as AttachmentLoader
                    MessageParts.attachmentLoader = resolved
                    resolved
                } else {
                    cached
                }
                composer.k0(loaderValue)
            }
            // From here on, loader is passed to every attachment and captured in each attachment
            // click handler, so a different loader rebuilds those handlers.
            val loader = loaderValue as AttachmentLoader
            composer.q(false)

            // The attachments are split by MessageParts.isMediaAttachment into two complementary
            // lists, so each attachment is drawn in exactly one of the two sections below. Media
            // attachments come first, then all others.
            val visual = message.attachments.filter { MessageParts.isMediaAttachment(it as AttachmentDto) }
            val others = message.attachments.filter { !MessageParts.isMediaAttachment(it as AttachmentDto) }

            // Two or more media attachments are laid out in rows. With zero or one, the else
            // branch emits them one after another, and an empty list emits nothing there.
            if (visual.size > 1) {
                composer.a0(27357948)
                // Odd and even counts build the row list through different calls. In both cases H0
                // receives 2, and each resulting row is cast to a list of attachments before its
                // cells are emitted.
                val rows: Iterable<*> = if (visual.size % 2 == 1) {
                    val lastRow = a8.b0_2.W(ag.r_2.o1(visual, 1))
                    ag.r_2.f1(ag.r_2.H0(2, ag.r_2.K0(visual)), lastRow)
                } else {
                    ag.r_2.H0(2, visual)
                }
                for (row in rows) {
                    val rowItems = row as List<AttachmentDto>
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    val rowPolicy = j0.j1_2.b(j0.i_2.h(4), r1.b_2.v, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = r1.a_2.c(composer, rowModifier)
                    val rowFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, rowPolicy, p2.j_2.f)
                    f1.d_2.X(composer, rowLocals, p2.j_2.e)
                    val rowSetHash = p2.j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        a0.a_2.H(rowHash, composer, rowHash, rowSetHash)
                    }
                    f1.d_2.X(composer, rowMaterialized, p2.j_2.d)
                    composer.a0(-251128217)
                    for (attachment in rowItems) {
                        if (!(1.0f > 0.0)) {
                            val error = mh.j_2.x("invalid weight ", 1.0f, "; must be greater than zero")
                            throw IllegalArgumentException(error.toString())
                        }
                        // Every cell gets weight 1.0 with fill true, so cells sharing a row take
                        // equal shares of it. The clamp against Float.MAX_VALUE leaves 1.0
                        // unchanged.
                        val weight = LayoutWeightElement(
                            if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE,
                            true,
                        )
                        val cellPolicy = j0.n_2.e(boxAlignment, false)
                        val cellHash = composer.P
                        val cellLocals = composer.m()
                        val cellMaterialized = r1.a_2.c(composer, weight)
                        val cellFactory = p2.j_2.b
                        composer.e0()
                        if (composer.O) {
                            composer.l(cellFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, cellPolicy, p2.j_2.f)
                        f1.d_2.X(composer, cellLocals, p2.j_2.e)
                        val cellSetHash = p2.j_2.g
                        if (composer.O || composer.P() != cellHash) {
                            a0.a_2.H(cellHash, composer, cellHash, cellSetHash)
                        }
                        f1.d_2.X(composer, cellMaterialized, p2.j_2.d)
                        composer.a0(-2033857929)
                        val actionChanged = composer.h(message) or composer.h(attachment) or composer.h(loader) or
                            composer.f(onAttachmentAction)
                        var actionValue = composer.P()
                        if (actionChanged || actionValue === empty) {
                            // The trailing number passed to AttachmentAction differs by site: 2
                            // for grid cells, 0 for the single-media path and 1 for other
                            // attachments. The captured inputs are the same at all three sites.
                            actionValue = AttachmentAction(message, attachment, loader, onAttachmentAction, 2)
                            composer.k0(actionValue)
                        }
                        val attachmentClick = actionValue as () -> Unit
                        composer.q(false)
                        // Grid cells pass false and true for the two flags regardless of message
                        // type, unlike the single-media path, which derives both flags from the
                        // message.
                        MessageParts.Attachment(
                            attachment, textColor, onAttachmentClick, loader, attachmentClick, false, true, null,
                            composer, 0 or 0x181200, 160,
                        )
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.t()
                }
                composer.u()
            } else {
                composer.a0(28636760)
                for (attachment in visual) {
                    attachment as AttachmentDto
                    // On the single-media path, the attachment is marked as a sticker when
                    // message.type is "sticker" and is told whether non-media attachments follow
                    // it.
                    val isSticker = message.type == "sticker"
                    val hasOthers = !others.isEmpty()
                    composer.a0(-2090882462)
                    val actionChanged = composer.h(message) or composer.h(attachment) or composer.h(loader) or
                        composer.f(onAttachmentAction)
                    var actionValue = composer.P()
                    if (actionChanged || actionValue === empty) {
                        actionValue = AttachmentAction(message, attachment, loader, onAttachmentAction, 0)
                        composer.k0(actionValue)
                    }
                    val attachmentClick = actionValue as () -> Unit
                    composer.u()
                    MessageParts.Attachment(
                        attachment, textColor, onAttachmentClick, loader, attachmentClick, isSticker, hasOthers, null,
                        composer, 0 or 0x1200, 128,
                    )
                }
                composer.u()
            }

            composer.a0(-414697084)
            for (attachment in others) {
                attachment as AttachmentDto
                val isSticker = message.type == "sticker"
                composer.a0(-2090857446)
                val actionChanged = composer.h(message) or composer.h(attachment) or composer.h(loader) or
                    composer.f(onAttachmentAction)
                var actionValue = composer.P()
                if (actionChanged || actionValue === empty) {
                    actionValue = AttachmentAction(message, attachment, loader, onAttachmentAction, 1)
                    composer.k0(actionValue)
                }
                val attachmentClick = actionValue as () -> Unit
                composer.u()
                // Each non-media attachment gets its own long-press handler built from the same
                // four inputs as the bubble's, with 1 where the bubble's passes 0. The sticker
                // flag is taken from message.type, and the following flag is always false.
                composer.a0(-2090864942)
                val longPressKeysChanged = composer.h(onSelect) or composer.g(isSelected) or composer.f(onReply) or
                    composer.f(menuOpen)
                var attachmentLongPressValue = composer.P()
                if (longPressKeysChanged || attachmentLongPressValue === empty) {
                    attachmentLongPressValue = HapticAction(onSelect, isSelected, onReply, menuOpen, 1)
                    composer.k0(attachmentLongPressValue)
                }
                val attachmentLongPress = attachmentLongPressValue as () -> Unit
                composer.u()
                MessageParts.Attachment(
                    attachment, textColor, onAttachmentClick, loader, attachmentClick, isSticker, false,
                    attachmentLongPress, composer, 0 or 0x1200, 64,
                )
            }
            composer.u()

            composer.a0(-414673559)
            // The add-set link is shown only when addSetId is non-null. Its click binds onAddSet
            // and addSetId through BoundAction and is rebuilt when either of them changes.
            if (addSetId != null) {
                val addLabel = Strings.translated("Добавить набор", composer)
                val accent = (composer.k(b1.k1_2.a) as b1.i1_2).b()
                val addStyle = (composer.k(t8_2.a) as s8_2).n
                val addModifier = androidx.compose.foundation.layout.a_2.o(base, 0.0f, 4f, 0.0f, 0.0f, 13)
                composer.a0(-414661944)
                val addChanged = composer.f(onAddSet) or composer.f(addSetId)
                var addValue = composer.P()
                if (addChanged || addValue === empty) {
                    addValue = BoundAction(onAddSet, addSetId, 1)
                    composer.k0(addValue)
                }
                val addClick = addValue as () -> Unit
                composer.u()
                c8_2.b(
                    addLabel, androidx.compose.foundation.a_2.e(addModifier, false, null, addClick, 7), accent, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, addStyle, composer, 0, 0, 65528,
                )
            }
            composer.u()

            // Local uploads suppress link previews
            val previews: List<*>? = if (!message.localFiles.isEmpty()) ag.z_2.m else message.linkPreviews
            val previewKey = message.id
            composer.a0(-414644474)
            // The loaded flag is replaced by a fresh holder started at false whenever the message
            // id or the previews list changes, so a new message or a new preview list starts as
            // not loaded.
            val loadedChanged = composer.e(previewKey) or composer.f(previews)
            var loadedValue = composer.P()
            if (loadedChanged || loadedValue === empty) {
                loadedValue = f1.d_2.Q(false)
                composer.k0(loadedValue)
            }
            val previewsLoaded = loadedValue as f1.w0_2
            composer.u()
            val effectKey: Long = message.id
            composer.a0(-414640788)
            // The effect object captures previews and the loaded holder. It is handed to f1.d_2.h
            // with the message id and previews as keys.
            val effectChanged = composer.f(previewsLoaded) or composer.h(previews)
            var effectValue = composer.P()
            if (effectChanged || effectValue === empty) {
                effectValue = LinkPreviewEffect(previews, previewsLoaded, null, 15)
                composer.k0(effectValue)
            }
            val previewEffect = effectValue as (Any?, Any?) -> Any?
            composer.u()
            f1.d_2.h(effectKey, previews, previewEffect, composer)

            // The older-than-a-minute flag is computed once per createdAt change and is not
            // re-evaluated as time passes. A message sent 30 seconds ago keeps false on later
            // invocations until createdAt changes or the stored value is rebuilt. A null
            // timestamp, one for which I0 returns true, or one that fails both parses also gives
            // false.
            val createdAt = message.createdAt
            composer.a0(-414632685)
            val createdChanged = composer.f(createdAt)
            var olderValue = composer.P()
            if (createdChanged || olderValue === empty) {
                val created = message.toDto().createdAt
                var olderThanMinute = false
                if (created != null && !dj.k_2.I0(created)) {
                    // Falls back to the first 19 characters as UTC when the full timestamp does not parse
                    val millis = runCatching { Instant.parse(created).toEpochMilli() }.getOrNull()
                        ?: runCatching { Instant.parse(dj.k_2.e1(19, created) + "Z").toEpochMilli() }.getOrNull()
                    // A timestamp 90 seconds old gives a difference of 90000, which is greater
                    // than 60000, so the flag is true. A timestamp exactly 60 seconds old gives
                    // false.
                    olderThanMinute = millis != null && System.currentTimeMillis() - millis > 60000L
                }
                olderValue = olderThanMinute
                composer.k0(olderValue)
            }
            val isOlderThanMinute = olderValue as Boolean
            composer.u()

            // The placeholder appears only when previews is null, the loaded flag is still false,
            // the message is under a minute old, and its content matches the URL regex. A
            // just-sent text containing a link, with previews still null, shows it. The same text
            // read back two minutes later does not.
            val showPlaceholder = if (previews == null && !(previewsLoaded.value as Boolean) && !isOlderThanMinute) {
                val content = message.content
                if (!content.isNullOrEmpty()) {
                    val urlRegex = UrlPatterns.regex
                    urlRegex.m.matcher(content).find()
                } else {
                    false
                }
            } else {
                false
            }
            val progress: Float? = message.uploadProgress
            // Progress is shown only while status is SENDING, progress is non-null and localFiles
            // is non-empty; a sent message, or one without local files, never shows it.
            val showProgress = message.status == MessageStatus.SENDING && progress != null &&
                !message.localFiles.isEmpty()
            val isPoll = message.type == "poll" || message.type == "todo"
            val messageText = message.content
            // footerInline is true only for a non-poll message whose text is non-null and fails
            // the I0 check, with no non-empty previews, no placeholder and no progress. A plain
            // text message keeps its footer beside the text. A poll, or a message with link
            // previews, gets the separate footer at the end.
            val footerInline = !isPoll && messageText != null && !dj.k_2.I0(messageText) &&
                (previews == null || previews.isEmpty()) && !showPlaceholder && !showProgress

            if (isPoll) {
                composer.a0(32083092)
                PollViews.Poll(message, editedAt, textColor, onPollVote, onPollAction, onPollOption, composer, 8)
                composer.u()
            } else {
                val content = message.content
                // A non-poll message whose content is null, or for which I0 returns true, emits no
                // text; the surrounding parts are unaffected.
                if (content != null && !dj.k_2.I0(content)) {
                    composer.a0(32517061)
                    val textKey = message.id
                    composer.a0(-414593513)
                    val textKeyChanged = composer.e(textKey)
                    var measureValue = composer.P()
                    if (textKeyChanged || measureValue === empty) {
                        // The measure state starts at Float.NaN and is recreated whenever the
                        // message id changes. TextContent and TextWithFooter receive the same
                        // instance, which ties the text's measurement to the inline footer.
                        val state = MeasureState()
                        measureValue = state
                        state.value = Float.NaN
                        composer.k0(measureValue)
                    }
                    val measureState = measureValue as MeasureState
                    composer.u()
                    val textContent = n1.f_2.c(
                        1095969098,
                        TextContent(message, messageId, isCompact, textColor, footerInline, measureState, onSelect,
                            links, 1),
                        composer,
                    )
                    // When footerInline is true, the text and footer go to TextWithFooter
                    // together. Otherwise the text is invoked directly with 6, and the footer is
                    // emitted later in the separate box.
                    if (footerInline) {
                        composer.a0(33765865)
                        val footer = FooterContent(message, textColor, onReactionClick, messageKey, onEditClick)
                        MessageParts.TextWithFooter(
                            measureState, textContent, n1.f_2.c(-1399261025, footer, composer), composer, 432,
                        )
                        composer.u()
                    } else {
                        composer.a0(34060830)
                        textContent.invoke(composer, 6)
                        composer.u()
                    }
                    composer.u()
                } else {
                    composer.a0(34130580)
                    composer.u()
                }
            }

            // A non-null previews list draws one card per preview, and an empty list draws
            // nothing. The placeholder branch can only run when previews is null, because
            // showPlaceholder requires that.
            if (previews != null) {
                composer.a0(34188519)
                for (preview in previews) {
                    composer.a0(-2090708736)
                    val linkChanged = composer.f(onAttachmentAction)
                    var linkValue = composer.P()
                    if (linkChanged || linkValue === empty) {
                        // The preview click handler is built from onAttachmentAction and 6, and is
                        // rebuilt only when onAttachmentAction changes.
                        linkValue = LinkAction(6, onAttachmentAction)
                        composer.k0(linkValue)
                    }
                    val linkClick = linkValue as (Any?, Any?) -> Any?
                    composer.u()
                    LinkPreviews.LinkPreview(
                        preview as LinkPreviewDto, textColor, isCompact, linkClick, composer, 0,
                    )
                }
                composer.u()
            } else if (showPlaceholder) {
                composer.a0(34790632)
                Placeholders.Placeholder(
                    androidx.compose.foundation.layout.d_2.g(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.d_2.f(base), 0.0f, 6f, 0.0f, 0.0f, 13,
                        ),
                        64f,
                    ),
                    q0.e_2.b(12),
                    composer,
                    6,
                    0,
                )
                composer.u()
            } else {
                composer.a0(35171188)
                composer.u()
            }

            composer.a0(-414505939)
            // progress is checked again for null so it can be used as a Float below; showProgress
            // already requires it to be non-null.
            if (showProgress && progress != null) {
                val progressModifier = androidx.compose.foundation.layout.a_2.o(base, 0.0f, 6f, 0.0f, 0.0f, 13)
                val progressPolicy = j0.q_2.a(j0.i_2.c, columnAlignment, composer, 0)
                val progressHash = f1.d_2.H(composer)
                val progressLocals = composer.C()
                val progressMaterialized = r1.a_2.c(composer, progressModifier)
                val progressFactory = p2.j_2.a()
                if (!h5.b_2.C(composer.B())) {
                    f1.d_2.J()
                }
                composer.e0()
                if (composer.F()) {
                    composer.l(progressFactory)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, progressPolicy, p2.j_2.c())
                f1.d_2.X(composer, progressLocals, p2.j_2.e())
                val progressSetHash = p2.j_2.b()
                if (composer.F() || composer.P() != progressHash) {
                    a0.a_2.H(progressHash, composer, progressHash, progressSetHash)
                }
                f1.d_2.X(composer, progressMaterialized, p2.j_2.d())
                composer.a0(-2090678695)
                val progressChanged = composer.f(progress)
                var progressValue = composer.P()
                if (progressChanged || progressValue === empty) {
                    progressValue = ProgressProvider(9, progress)
                    composer.k0(progressValue)
                }
                val progressProvider = progressValue as () -> Any?
                composer.u()
                // The bar reads progress through a provider that is rebuilt when progress changes.
                // It uses textColor plus a second color derived from textColor and 0.25.
                b1.e5_2.c(
                    progressProvider,
                    androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.f(base), 3f),
                    textColor,
                    y1.w.b(0.25f, textColor),
                    0,
                    0.0f,
                    null,
                    composer,
                    48,
                    112,
                )
                // The caption converts the fraction to a percent by truncation. Progress 0.5 gives
                // 50 and "Uploading 50%", while 0.999 gives 99, so the caption never rounds up to
                // 100.
                val percentScale = 100f
                val uploadLabel = Strings.localized(
                    h5.b_2.q((progress * percentScale).toInt(), "Загрузка ", "%"),
                    "Uploading " + (progress * percentScale).toInt() + "%",
                    composer,
                )
                val captionStyle = (composer.k(t8_2.a) as s8_2).d()
                val captionColor = y1.w.b(0.75f, textColor)
                c8_2.b(
                    uploadLabel, androidx.compose.foundation.layout.a_2.o(base, 0.0f, 2f, 0.0f, 0.0f, 13),
                    captionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, captionStyle, composer,
                    48, 0, 65528,
                )
                composer.t()
            }
            composer.u()

            composer.a0(-414475834)
            // The separate footer is emitted only when it was not placed inline with the text. It
            // comes after every other part and is wrapped in a box positioned by
            // HorizontalAlignElement.
            if (!footerInline) {
                val endAlignment = r1.b_2.A
                val alignElement: p2.r0_2 = HorizontalAlignElement(endAlignment)
                // Highlighted messages get an extra background behind the footer, derived from
                // y1.m0_2.o() and 0.45, plus padding using 7. Other messages use base only.
                val footerBase: r1.q_2 = if (highlighted) {
                    val clippedFooter = pg.a_2.l(base, q0.e_2.a())
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.c(clippedFooter, y1.w.b(0.45f, y1.m0_2.o())),
                        7f,
                        0.0f,
                        2,
                    )
                } else {
                    base
                }
                val footerModifier = alignElement.then(footerBase)
                val footerPolicy = j0.n_2.e(boxAlignment, false)
                val footerHash = f1.d_2.H(composer)
                val footerLocals = composer.C()
                val footerMaterialized = r1.a_2.c(composer, footerModifier)
                val footerFactory = p2.j_2.a()
                if (!h5.b_2.C(composer.B())) {
                    f1.d_2.J()
                }
                composer.e0()
                if (composer.F()) {
                    composer.l(footerFactory)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, footerPolicy, p2.j_2.c())
                f1.d_2.X(composer, footerLocals, p2.j_2.e())
                val footerSetHash = p2.j_2.b()
                if (composer.F() || composer.P() != footerHash) {
                    a0.a_2.H(footerHash, composer, footerHash, footerSetHash)
                }
                f1.d_2.X(composer, footerMaterialized, p2.j_2.d())
                MessageParts.MessageFooter(message, textColor, onReactionClick, messageKey, onEditClick, composer, 8)
                composer.t()
            }
            composer.u()
            composer.t()
        }
        return Unit
    }
}
