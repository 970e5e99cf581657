/*
 * Click handler that either stops or starts work on a media item, depending on isLoading. When
 * isLoading is true, it calls cancel2 on the MediaCache with the item id and sets isOpen to false.
 * Otherwise, if the item's address begins with http, it sets isOpen to true, resets progress to 0
 * and calls pin with the id. It then launches an n0_2 job in the CallScope; that job receives the
 * cache, the address, the item, onOpen, progress and isOpen.
 */
package app.chat.ui3;

import androidx.lifecycle.n0_2;

import app.chat3.CoroutineLauncher;
import app.emoji.sync.MediaCache;

import calls.CallScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import runtime.PagerState;

import strings.MetadataParser;

public final class OpenUrlAction implements Function0 {
    public final boolean isLoading;
    public final MediaCache scope;
    public final MediaItem message;
    public final CallScope history;
    public final MutableState isOpen;
    public final PagerState progress;
    public final Function1 onOpen;

    public OpenUrlAction(boolean isLoading, MediaCache scope, MediaItem message, CallScope history, MutableState isOpen, PagerState progress, Function1 onOpen) {
        this.isLoading = isLoading;
        this.scope = scope;
        this.message = message;
        this.history = history;
        this.isOpen = isOpen;
        this.progress = progress;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke() {
        MediaItem item = message;
        String id = item.id;
        boolean z = isLoading;
        MediaCache scope = this.scope;
        MutableState mutableState = isOpen;
        if (z) {
            scope.cancel2(id);
            mutableState.setValue(Boolean.FALSE);
        } else {
            // remoteUrl is used whenever it is non-null; url is the fallback, so an item with both
            // set uses remoteUrl.
            String fullUrl = item.remoteUrl;
            if (fullUrl == null) {
                fullUrl = item.url;
            }
            // An address that does not start with http does nothing, leaving isOpen, progress and
            // the cache untouched.
            if (MetadataParser.startsWith(fullUrl, "http", false)) {
                mutableState.setValue(Boolean.TRUE);
                PagerState state = this.progress;
                // Progress is reset to 0 before the launch, so a new attempt starts counting from
                // zero rather than from the previous attempt's value.
                state.setIntValue(0);
                scope.pin(id);
                n0_2 searchJob = new n0_2(scope, fullUrl, item, onOpen, state, mutableState, null, 6);
                CoroutineLauncher.launch(history, null, null, searchJob, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
