/*
 * Intercepts clipboard content pasted into the chat editor. First filterEntry classifies each clip
 * item, and the items it claims are removed from the returned ClipboardFilterResult. Any collected
 * attachment URIs then go to the view model. After that, text is re-read from the system
 * clipboard, compared with the collected strings, normalized and written into the input over the
 * current selection. The four lifecycle callbacks do nothing, and only filterClipboard carries
 * behaviour.
 */
package app.chat4;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import calls.CallbackLambda;
import app.chat.ui.ChatUiHelpers;
import clipboard.ClipDescriptionHolder;
import app.codec2.ComponentDispatcher;
import collections.CollectionUtils2;
import kotlin.collections.EmptyList;
import collections.ListFunctions;
import editor.EditorLifecycle;
import app.linkpreview.ChatExportParser;
import support.ClipboardFilterResult;
import text.MetadataParser;
import text.StringReplacer;
import text.TextPattern;

public final class PasteInterceptor implements EditorLifecycle {
    public final ConversationViewModel editor;
    public final Context context;

    public PasteInterceptor(ConversationViewModel editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override // editor.EditorLifecycle
    public final void onStart() {
    }

    @Override // editor.EditorLifecycle
    public final void onStop() {
    }

    @Override // editor.EditorLifecycle
    public final void onDetach() {
    }

    @Override // editor.EditorLifecycle
    public final void onDestroy() {
    }

    @Override // editor.EditorLifecycle
    public final ClipboardFilterResult filterClipboard(ClipboardFilterResult input) {
        List filtered;
        List attachmentUris = new ArrayList();
        List pastedStrings = new ArrayList();
        // Items for which this returns true are left out of the returned content
        CallbackLambda filterEntry = new CallbackLambda(attachmentUris, 10, (Collection) pastedStrings);
        ClipboardFilterResult result;
        ComponentDispatcher payload = (ComponentDispatcher) input.payload;
        ClipData clip = (ClipData) payload.target;
        ArrayList remaining = null;
        int index = 0;
        // With a single item, the result is either null (claimed) or the untouched input, and no
        // new ClipData is built.
        if (clip.getItemCount() == 1) {
            result = ((Boolean) filterEntry.invoke(clip.getItemAt(0))).booleanValue() ? null : input;
        } else {
            int itemCount = clip.getItemCount();
            // Unclaimed items are kept in order; remaining is created only on the first kept item
            // and stays null when every item is claimed.
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clip.getItemAt(i);
                if (!((Boolean) filterEntry.invoke(item)).booleanValue()) {
                    if (remaining == null) {
                        remaining = new ArrayList();
                    }
                    remaining.add(item);
                }
            }
            // A null result means nothing from this paste passes through to the default handling.
            if (remaining == null || remaining.isEmpty()) {
                result = null;
            } else {
                // When no item was claimed, the original input is returned rather than a rebuilt
                // copy.
                if (remaining.size() == clip.getItemCount()) {
                    result = input;
                } else {
                    // Partial case: a new ClipData copies the description, starts with the first
                    // kept item and appends the rest in order. For example, three items with the
                    // middle one claimed give a clip holding items 0 and 2.
                    ClipDescriptionHolder descriptor = (ClipDescriptionHolder) input.descriptor;
                    ClipDescription clipDescription = new ClipDescription((ClipDescription) descriptor.value);
                    ClipData clipData = new ClipData(clipDescription, (ClipData.Item) ListFunctions.first(remaining));
                    int count = remaining.size();
                    for (int j = 1; j < count; j++) {
                        clipData.addItem((ClipData.Item) remaining.get(j));
                    }
                    result = new ClipboardFilterResult(new ComponentDispatcher(9, clipData), 3, new ClipDescriptionHolder(clipDescription));
                }
            }
        }
        // URIs are attached only after classification has finished, and only when at least one was
        // collected.
        if (!attachmentUris.isEmpty()) {
            this.editor.attachUris(attachmentUris);
        }
        Context context = this.context;
        Object systemService = context.getSystemService("clipboard");
        ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
        // clip is reused here for the system clipboard's primary clip. A missing ClipboardManager
        // or an empty primary clip gives an empty text list.
        if (clipboardManager == null || (clip = clipboardManager.getPrimaryClip()) == null) {
            filtered = EmptyList.INSTANCE;
        } else {
            filtered = new ArrayList(clip.getItemCount());
            int itemCount2 = clip.getItemCount();
            while (index < itemCount2) {
                ClipData.Item item2 = clip.getItemAt(index);
                TextPattern pattern = ChatExportParser.pickBestText;
                CharSequence coerced = item2.coerceToText(context);
                // Each item's plain text and HTML are both passed to extractText, and blank
                // results are dropped.
                String extracted = ChatExportParser.extractText(coerced != null ? coerced.toString() : null, item2.getHtmlText());
                if (!MetadataParser.isBlank(extracted)) {
                    filtered.add(extracted);
                }
                index++;
            }
        }
        // Use the collected texts unless the system clipboard holds more items
        if (filtered.size() <= pastedStrings.size() && pastedStrings.size() > 1) {
            filtered = pastedStrings;
        } else if (filtered.size() <= pastedStrings.size() && pastedStrings.size() == 1) {
            TextPattern pattern2 = ChatExportParser.pickBestText;
            String rawText = (String) pastedStrings.get(0);
            Object systemService2 = context.getSystemService("clipboard");
            ClipboardManager clipboardManager2 = systemService2 instanceof ClipboardManager ? (ClipboardManager) systemService2 : null;
            String htmlText = null;
            if (clipboardManager2 != null && (clip = clipboardManager2.getPrimaryClip()) != null && clip.getItemCount() >= 1) {
                htmlText = clip.getItemAt(0).getHtmlText();
            }
            filtered = ChatUiHelpers.singletonListOf(ChatExportParser.extractText(rawText, htmlText));
        }
        if (!filtered.isEmpty()) {
            // Each text has CRLF turned into LF and is trimmed, and texts left empty are
            // discarded. If none remain, the input is left unchanged.
            ArrayList normalized = new ArrayList(CollectionUtils2.sizeOrDefault(filtered, 10));
            Iterator it = filtered.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                normalized.add(MetadataParser.trim(StringReplacer.replace((String) next, "\r\n", "\n")).toString());
            }
            ArrayList nonEmpty = new ArrayList();
            for (Object entry : normalized) {
                String str = (String) entry;
                if (str.length() > 0) {
                    nonEmpty.add(entry);
                }
            }
            if (!nonEmpty.isEmpty()) {
                // Several parts are joined with a blank line between them. For example, "a" and
                // "b" become "a\n\nb".
                String pastedText = nonEmpty.size() > 1
                        ? ListFunctions.joinToString(nonEmpty, "\n\n", null, null, null, 62)
                        : (String) nonEmpty.get(0);
                // draftSnapshot is set on every insertion. It holds the parts when there are
                // several, the parsed messages when one text parses into more than one, and null
                // otherwise.
                List strings = null;
                if (nonEmpty.size() > 1) {
                    strings = nonEmpty;
                } else {
                    TextPattern pattern3 = ChatExportParser.pickBestText;
                    List parsed = ChatExportParser.parseMessages((String) nonEmpty.get(0));
                    if (parsed.size() > 1) {
                        strings = parsed;
                    }
                }
                this.editor.draftSnapshot = strings;
                ChatUiState state = (ChatUiState) this.editor.uiState.getValue();
                // Selection ends are ordered and then clamped to 0 through the input length. For
                // example, start 7, end 3 and input "hello" give the range 3 to 5, and pasting
                // "hi" yields "helhi" with the cursor at 5.
                int minSelection = Math.min(state.inputSelectionStart, state.inputSelectionEnd);
                int selectionStart = ChatUiHelpers.coerceInInt(minSelection, 0, state.input.length());
                int maxSelection = Math.max(state.inputSelectionStart, state.inputSelectionEnd);
                String text = state.input;
                int selectionEnd = ChatUiHelpers.coerceInInt(maxSelection, 0, text.length());
                // The cursor collapses to just after the inserted text, since the start and end
                // both become selectionStart plus the pasted length.
                this.editor.onTextChanged(selectionStart + pastedText.length(), selectionStart + pastedText.length(), MetadataParser.replaceRange(text, selectionStart, selectionEnd, pastedText).toString());
                // The filtered clip result is returned whether or not text was also written into
                // the editor.
                return result;
            }
        }
        return result;
    }
}
