/*
 * Turns one-argument calls into kind-specific work, with a single `invoke` switching over kinds 0
 * through 14 and a fallback for all others. Most kinds return Unit, but kind 1 returns a new
 * `WebView` and kind 12 returns an HTML string for one message. Kinds 3, 5, 9, 10, 11 and the
 * fallback fill the `p1` receiver through `j0` or `k0`. Each such call passes an item count, a key
 * factory, a `ListContentType` and a content lambda built from the same item list. State holders
 * captured in the slots are read when the lambda is invoked, not when it is built, so each call
 * sees their current values.
 */
package app.call.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.camera.CameraLauncher
import app.chat.list.ListItemRenderer
import app.chat.ui3.AudioPlayerController
import app.chat.ui3.MediaItem
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.HtmlExport
import app.chat.ui4.MessageLabels
import app.chat.ui4.MessageRow
import app.chat5.ChatHeaderContent
import app.chat5.ChatLambdas
import app.chat5.ChatListSingletons
import app.chat5.ConversationListViewModel
import app.chat5.ConversationsUiState
import app.chat6.ChannelEditorActions
import app.chat6.ChannelEditorState
import app.common.CommonLambdas
import app.common.ItemActions
import app.grid.GridKeys
import app.linkpreview.CardGroup
import app.linkpreview.EmojiCardItemContent
import app.linkpreview.HostFilterWebViewClient
import app.linkpreview.ListItemContent
import app.upload.UploadProgress
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.EmojiCardDto
import f1.i2_2
import f1.w0_2
import f1.z0
import java.time.ZoneId
import kotlin.jvm.internal.Ref

// One-argument callbacks, lazy list/grid builders and view factories, selected by [kind].
class ChatContentLambda(
    @JvmField
    val arg1: Any?,
    @JvmField
    val arg2: Any?,
    @JvmField
    val arg3: Any?,
    @JvmField
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The single value from `arg1.k()` is applied through both `g` and `h`, while `arg2`
            // and `arg3` each feed one setter.
            val scale = arg1 as z0
            val layer = p1 as y1.o0_2
            layer.g(scale.k())
            layer.h(scale.k())
            layer.o((arg2 as z0).k())
            layer.q((arg3 as z0).k())
            Unit
        }
        1 -> {
            val list = arg1 as List<*>
            val s = arg2 as String
            val handler = arg3 as q2.v0_2
            // The view fills its parent (-1 is MATCH_PARENT on both axes) and has a fully
            // transparent background. JavaScript and DOM storage are on, and media playback waits
            // for a user gesture. Page loads go through `HostFilterWebViewClient`, built from the
            // captured list, string and handler.
            WebView(p1 as Context).also { view ->
                view.apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    setBackgroundColor(0)
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.mediaPlaybackRequiresUserGesture = true
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    webChromeClient = WebChromeClient()
                    webViewClient = HostFilterWebViewClient(list, s, handler)
                }
            }
        }
        // The URL takes precedence over inline HTML. A null or blank URL falls through to the HTML
        // check. When both are null or blank, the view is left untouched.
        2 -> {
            val str = arg1 as String?
            val html = arg2 as String?
            val baseUrl = arg3 as String?
            val view = p1 as WebView
            if (str != null && !str.isBlank()) {
                // Comparing against the view's current URL keeps repeated updates with the same
                // address from reloading the page.
                if (view.url != str) {
                    view.loadUrl(str)
                }
            } else if (html != null && !html.isBlank()) {
                // The tag remembers which content is loaded so it is not reloaded on every update.
                val hashCode = html.hashCode()
                // The tag holds a boxed Int, and `!=` compares it by value, so an unchanged
                // document is skipped.
                if (view.tag != hashCode) {
                    view.tag = hashCode
                    view.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
                }
            }
            Unit
        }
        3 -> (p1 as l0.g_2).let {
            val linkPreviewInfo = arg1 as CardGroup?
            val list2 = linkPreviewInfo?.cards ?: emptyList()
            val keys = GridKeys(11)
            it.j0(
                list2.size,
                j2.u_2(keys, 7, list2),
                ListContentType(list2, 4),
                n1.a_2(699646206, ListItemContent(list2, arg2 as Function1<Any?, Unit>, arg3 as Function1<Any?, Unit>, 2), true),
            )
            Unit
        }
        4 -> {
            (arg1 as AudioPlayerController).seekTo(
                (arg2 as AttachmentDto).url,
                x1.c_2.e((p1 as x1.c_2).a) / (arg3 as kotlin.jvm.internal.z_2).m,
            )
            Unit
        }
        // The list is read from the state when the builder runs, so each rebuild uses the state's
        // current contents.
        5 -> {
            val state = arg1 as w0_2<*>
            val a2 = arg2 as Function1<Any?, Unit>
            val function2_ = arg3 as Function0<Unit>
            (p1 as l0.g_2).let {
                val value = state.value as List<*>
                val keys = CommonLambdas(19)
                it.j0(
                    value.size,
                    r0.n1_2(keys, value, 1),
                    ListContentType(value, 6),
                    n1.a_2(699646206, ListItemRenderer(value, a2, function2_, 1), true),
                )
            }
            Unit
        }
        6 -> {
            // Launches the camera only when `p1` is true; false does nothing.
            if (p1 as Boolean) {
                CameraLauncher.launch(arg1 as Context, arg2 as i.i_2, arg3 as w0_2<*>)
            }
            Unit
        }
        7 -> {
            // Both refs persist across calls, so the callback receives running totals rather than
            // per-event amounts. For example, `e` values of 3 then 2 give `ref0` 3 then 5, and `f`
            // values of 1 then -4 give `ref1` 1 then -3.
            val ref0 = arg1 as Ref.FloatRef
            val ref1 = arg2 as Ref.FloatRef
            val mutableState = arg3 as w0_2<*>
            val change = p1 as j2.q_2
            ref0.element = x1.c_2.e(j2.o.g(change, false)) + ref0.element
            ref1.element = x1.c_2.f(j2.o.g(change, false)) + ref1.element
            (mutableState.value as Function2<Float, Float, Unit>).invoke(ref0.element, ref1.element)
            // `change.a()` runs only after the callback has received the new totals.
            change.a()
            Unit
        }
        8 -> {
            val a2 = arg1 as Function0<Unit>
            val b = arg2 as f2.b_2
            val unit = arg3 as Function1<Any?, Unit>
            val card = p1 as EmojiCardDto
            // Order is fixed: `a2` first, then `b.a(9)`, then the card's emoji id goes to `unit`.
            a2.invoke()
            b.a(9)
            unit.invoke(card.emojiId)
            Unit
        }
        9 -> (p1 as k0.g_2).let { jj ->
            val list = arg1 as List<*>
            val function1_ = arg2 as Function1<Any?, Unit>
            // The selection may be null and is passed as-is to the item renderer.
            val selected = arg3 as Long?
            val keys = CommonLambdas(29)
            jj.k0(
                list.size,
                r0.n1_2(keys, list, 10),
                ListContentType(list, 11),
                n1.a_2(-632812321, ListItemRenderer(list, function1_, selected, 3), true),
            )
            Unit
        }
        10 -> (p1 as k0.g_2).let {
            val list = arg1 as List<*>
            val jjk = arg2 as Function0<Unit>
            // Two header entries are added before the per-item entries, so the list items always
            // follow them.
            h5.b_2.m(it, ChatListSingletons.headerItem, 3)
            h5.b_2.m(it, n1.a_2(-1212789925, ChatHeaderContent(0, jjk), true), 3)
            val keys = ChatLambdas(0)
            it.k0(
                list.size,
                r0.n1_2(keys, list, 9),
                ListContentType(list, 10),
                n1.a_2(-632812321, EmojiCardItemContent(list, arg3 as Function1<Any?, Unit>, 1), true),
            )
            Unit
        }
        11 -> (p1 as k0.g_2).let {
            val state = arg1 as w0_2<*>
            val actions = arg2 as ItemActions
            val editorActions = arg3 as ChannelEditorActions
            // Items come from the editor state's current value, and the item count and key factory
            // are derived from that same list.
            val items = (state.value as ChannelEditorState).items
            val keys = ChatLambdas(5)
            it.k0(
                items.size,
                r0.n1_2(keys, items, 13),
                ListContentType(items, 12),
                n1.a_2(-632812321, ListItemRenderer(items, actions, editorActions, 4), true),
            )
            Unit
        }
        // Builds one HTML fragment per message. Rows with system text become a compact `sys` block
        // holding only the text and time. All other rows become a `msg` block whose element id is
        // "m" followed by the row id.
        12 -> {
            val string = arg1 as String
            val zoneid = arg2 as ZoneId
            val messageLabels = arg3 as MessageLabels
            val row = p1 as MessageRow
            val systemText = row.systemText
            val localTime = HtmlExport.formatTime(row.createdAt, string, zoneid)
            if (systemText != null)
                "<div class=\"sys\"><span>${HtmlExport.escapeHtml(systemText)}</span><time>${HtmlExport.escapeHtml(localTime)}</time></div>"
            else
                buildString {
                    append("<div class=\"msg\" id=\"m${row.id}\"><div class=\"head\"><b>")
                    append(HtmlExport.escapeHtml(row.author))
                    append("</b><time>")
                    append(HtmlExport.escapeHtml(localTime))
                    // An edit mark goes inside the time element, separated by a middle dot.
                    if (row.editedAt != null) {
                        append(" \u00b7 ")
                        append(HtmlExport.escapeHtml(messageLabels.edited))
                    }
                    append("</time></div>")
                    // Only a null `forwardedFrom` is skipped; an empty one still produces the
                    // block.
                    row.forwardedFrom?.let {
                        append("<div class=\"fwd\">")
                        append(HtmlExport.escapeHtml(messageLabels.forwardedFrom))
                        append(" ")
                        append(HtmlExport.escapeHtml(it))
                        append("</div>")
                    }
                    // A reply block appears only for a non-empty `replyTo`.
                    row.replyTo?.takeIf { it.length > 0 }?.let {
                        append("<div class=\"reply\">")
                        append(HtmlExport.escapeHtml(it))
                        append("</div>")
                    }
                    if (row.text.length > 0) {
                        append("<div class=\"text\">")
                        // Escaping runs before link replacement and newline conversion. The
                        // inserted anchors and <br> tags therefore stay as markup, while user text
                        // stays escaped.
                        append(HtmlExport.linkRegex.replace(HtmlExport.escapeHtml(row.text), ChatLambdas(10)).replace("\n", "<br>"))
                        append("</div>")
                    }
                    // Poll options are listed only when a poll question exists.
                    row.pollQuestion?.let {
                        append("<div class=\"poll\"><b>")
                        append(HtmlExport.escapeHtml(messageLabels.poll))
                        append(": ")
                        append(HtmlExport.escapeHtml(it))
                        append("</b><ul>")
                        row.pollOptions.forEach { str ->
                            append("<li>")
                            append(HtmlExport.escapeHtml(str))
                            append("</li>")
                        }
                        append("</ul></div>")
                    }
                    row.attachments.forEach { attachment ->
                        val name = messageLabels.attachmentLabel(attachment.type)
                        val url = attachment.url
                        // The label adds ": name" only for a non-empty name. For example, an
                        // attachment label "File" with name "a.pdf" gives "File: a.pdf", and an
                        // empty name gives just "File".
                        val label = HtmlExport.escapeHtml(name + attachment.name.takeIf { it.length > 0 }?.let { ": $it" }.orEmpty())
                        // A link is written only when the URL is non-empty; otherwise the label
                        // appears as plain text.
                        if (url.length > 0) append("<div class=\"att\"><a href=\"${HtmlExport.escapeHtml(url)}\" rel=\"noopener noreferrer\" target=\"_blank\">\uD83D\uDCCE $label</a></div>")
                        else append("<div class=\"att\">\uD83D\uDCCE $label</div>")
                    }
                    append("</div>")
                }
        }
        // Handles a tap on a media item by position. An item that is neither image nor video is
        // opened through an external ACTION_VIEW intent. A null item falls through to the viewer
        // path, which reads the view model's state instead.
        13 -> {
            val viewModel = arg1 as ChatSearchViewModel
            val infoState = arg2 as w0_2<*>
            val context = arg3 as Context
            val position = p1 as Int
            val cdto = (infoState.value as ConversationInfoUiState).mediaItems.getOrNull(position)
            if (cdto != null && cdto.type != "image" && cdto.type != "video") {
                runCatching {
                    // NEW_TASK lets the start work from a non-activity context. Any exception from
                    // `startActivity` is caught by `runCatching` and ignored.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cdto.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                val uiState = viewModel.uiState
                val selected = (uiState.value as ConversationInfoUiState).mediaItems.getOrNull(position)
                // Voice videos are excluded from the viewer. Because `&&` binds tighter than `||`,
                // the voice check applies only to the video case.
                if (selected != null && (selected.type == "image" || selected.type == "video" && !selected.isVoice)) {
                    val list = (uiState.value as ConversationInfoUiState).mediaItems
                        .filter { it.type == "image" || it.type == "video" && !it.isVoice }
                    val itemList = list.map { MediaItem(it.url, it.type == "video", it.name, it.size, it.url, it.id) }
                    if (itemList.isNotEmpty()) {
                        // The tapped item is matched by id when it has one, otherwise by URL. For
                        // example, items [image, file, voice video, image] tapped at position 3
                        // filter to two images, giving index 1.
                        val index = itemList.indexOfFirst { item ->
                            if (selected.id != null) item.id == selected.id else item.url == selected.url
                        }
                        if (index >= 0) {
                            // Opens the media viewer at the tapped item.
                            while (true) {
                                // Each pass rereads the state and retries `compareAndSet`, so a
                                // change made between the read and the write is not overwritten.
                                val value = uiState.value
                                if (uiState.compareAndSet(value, (value as ConversationInfoUiState).copy(mediaViewer = Pair(itemList, index)))) {
                                    break
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
        14 -> {
            val reflongModerateControls = arg1 as Ref.LongRef
            val function2_ = arg2 as UploadProgress
            val l = arg3 as Long?
            reflongModerateControls.element += (p1 as Int).toLong()
            function2_.invoke(reflongModerateControls.element, l ?: 0L)
            Unit
        }
        else -> {
            val conversationListViewModel = arg1 as ConversationListViewModel
            val listUiState2 = arg2 as i2_2<*>
            val function2_ = arg3 as Function1<Any?, Unit>
            (p1 as k0.g_2).let {
                // The header content is built from the view model and the list state with selector
                // 9.
                val filteredItems = app.chat2.ChatContentLambda(conversationListViewModel, 9, listUiState2)
                h5.b_2.m(it, n1.a_2(-2117346515, filteredItems, true), 3)
                val items = (listUiState2.value as ConversationsUiState).conversations()
                val keys = ChatLambdas(19)
                it.k0(
                    (items as ArrayList<*>).size,
                    r0.n1_2(keys, items, 21),
                    ListContentType(items, 16),
                    n1.a_2(-632812321, ListItemRenderer(items, function2_, listUiState2, 7), true),
                )
            }
            Unit
        }
    }
}
