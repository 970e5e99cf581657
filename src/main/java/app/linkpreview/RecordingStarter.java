/*
 * Deferred action that ends a video note recording by calling UiHelpers.onRecordingStopped with a
 * recorder, a coroutine scope, five MutableState holders, a Context and a String captured at
 * construction. The kinds differ only in the final boolean argument.
 */
package app.linkpreview;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.support.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordingStarter implements Function0 {
    /**
     * The scope is handed to onRecordingStopped as its second argument; this class launches
     * nothing itself.
     */
    public final kotlinx.coroutines.CoroutineScope lifecycle;
    public final int kind;
    public final Context onResult;
    public final VideoNoteRecorder playerView;
    public final MutableState player;
    public final MutableState latestSezam;
    public final MutableState stateD;
    public final MutableState callback;
    public final MutableState element;
    public final String title;

    public RecordingStarter(VideoNoteRecorder videoNoteRecorder, kotlinx.coroutines.CoroutineScope scope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Context context, String str, MutableState mutableState5, int kind) {
        this.kind = kind;
        this.lifecycle = scope;
        this.playerView = videoNoteRecorder;
        this.player = mutableState;
        this.latestSezam = mutableState2;
        this.stateD = mutableState3;
        this.callback = mutableState4;
        this.onResult = context;
        this.title = str;
        this.element = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 pass false, and any other kind, such as 2, passes true; every other
        // argument is the same.
        switch (this.kind) {
            case 0:
                // Arguments are passed in the order the constructor received them, so a change to
                // onRecordingStopped's parameters must be mirrored in the constructor.
                UiHelpers.onRecordingStopped(this.playerView, this.lifecycle, this.player, this.latestSezam, this.stateD, this.callback, this.onResult, this.title, this.element, false);
                break;
            case 1:
                UiHelpers.onRecordingStopped(this.playerView, this.lifecycle, this.player, this.latestSezam, this.stateD, this.callback, this.onResult, this.title, this.element, false);
                break;
            default:
                UiHelpers.onRecordingStopped(this.playerView, this.lifecycle, this.player, this.latestSezam, this.stateD, this.callback, this.onResult, this.title, this.element, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
