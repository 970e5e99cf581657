/*
 * A coroutine body that reads the current ChannelEditorState from a MutableState and, when its id
 * is non-null, passes that id to the navigation graph's invoke. invoke builds a fresh instance
 * with create and runs invokeSuspend on it straight away. The body never suspends, so it finishes
 * in that single pass. The four modes do the same work and differ only in the number carried into
 * the copy.
 */
package app.chat6;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.navigation.ChatNavGraph;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SelectionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final ChatNavGraph $onChannelSelected;
    public final MutableState $stateFlow;

    public SelectionEffect(ChatNavGraph chatNavGraph, MutableState mutableState, Continuation continuation, int i) {
        // Arity 2 matches invoke's scope and continuation pair; the continuation is handed up to
        // SuspendLambda.
        super(2, continuation);
        this.mode = i;
        this.$onChannelSelected = chatNavGraph;
        this.$stateFlow = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch copies the captured graph and state into a new instance of the same mode,
        // bound to the given continuation; the first argument is ignored.
        switch (this.mode) {
            case 0:
                return new SelectionEffect(this.$onChannelSelected, this.$stateFlow, continuation, 0);
            case 1:
                return new SelectionEffect(this.$onChannelSelected, this.$stateFlow, continuation, 1);
            case 2:
                return new SelectionEffect(this.$onChannelSelected, this.$stateFlow, continuation, 2);
            default:
                return new SelectionEffect(this.$onChannelSelected, this.$stateFlow, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The scope cast only enforces the argument type; create never reads it.
                return ((SelectionEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                // Mode 1 discards invokeSuspend's result and returns Unit itself. Since
                // invokeSuspend returns Unit or throws, all modes return the same value.
                SelectionEffect effect = (SelectionEffect) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                effect.invokeSuspend(unit);
                return unit;
            case 2:
                return ((SelectionEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SelectionEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value is a failed Result; invoke always passes Unit, so
                // on that path it never throws.
                ResultKt.throwOnFailure(obj);
                // The state is read when the body runs, not when the effect is built, so the id
                // current at that moment is used; a null id skips navigation.
                Long channelId = ((ChannelEditorState) this.$stateFlow.getValue()).id;
                if (channelId != null) {
                    this.$onChannelSelected.invoke(channelId);
                }
                break;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Long channelId2 = ((ChannelEditorState) this.$stateFlow.getValue()).id;
                if (channelId2 != null) {
                    this.$onChannelSelected.invoke(channelId2);
                }
                break;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Long channelId3 = ((ChannelEditorState) this.$stateFlow.getValue()).id;
                if (channelId3 != null) {
                    this.$onChannelSelected.invoke(channelId3);
                }
                break;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Long channelId4 = ((ChannelEditorState) this.$stateFlow.getValue()).id;
                if (channelId4 != null) {
                    this.$onChannelSelected.invoke(channelId4);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
