/*
 * Suspend block that checks one screen state once and calls onReady when that state reports it is
 * done. variant picks the state type and flag that are read: 0 reads
 * ConversationInfoUiState.finished, 1 reads GoogleAuthUiState.success, 2 reads
 * LoginUiState.completed, and any other value reads SettingsUiState.loggedOut. invoke builds a
 * fresh copy through create and runs invokeSuspend on it straight away. The block never suspends
 * and always returns Unit, so checking again needs another invoke.
 */
package app.chat.ui4;

import app.settings.actions.GoogleAuthUiState;
import app.settings.actions.LoginUiState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import results.ResultChecks;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import app.settings.SettingsUiState;

import text.TextPattern;

public final class StateWatchLambda extends SuspendLambda implements Function2 {
    public final int variant;
    public final Function0 onReady;
    public final MutableState stateHolder;

    public StateWatchLambda(Function0 onReady, MutableState stateHolder, Continuation continuation, int variant) {
        // Arity 2 matches the (scope, continuation) shape of invoke.
        super(2, continuation);
        this.variant = variant;
        this.onReady = onReady;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps both captured values and the variant, except that any variant outside 0
        // to 2 becomes 3. For example, variant 7 gives a copy with 3, which still takes the
        // default branch.
        switch (this.variant) {
            case 0:
                return new StateWatchLambda(this.onReady, this.stateHolder, continuation, 0);
            case 1:
                return new StateWatchLambda(this.onReady, this.stateHolder, continuation, 1);
            case 2:
                return new StateWatchLambda(this.onReady, this.stateHolder, continuation, 2);
            default:
                return new StateWatchLambda(this.onReady, this.stateHolder, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope cast only checks its type; create does not keep the scope.
        return ((StateWatchLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        switch (this.variant) {
            case 0: {
                // Reading the field makes sure ConversationScreens is initialized.
                TextPattern textPattern = ConversationScreens.textPattern;
                // The cast must match the variant: a holder with another state type throws
                // ClassCastException here.
                if (((ConversationInfoUiState) this.stateHolder.getValue()).finished) {
                    this.onReady.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // onReady runs at most once per invoke, and only if the flag is already true when
                // this line runs.
                if (((GoogleAuthUiState) this.stateHolder.getValue()).success) {
                    this.onReady.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (((LoginUiState) this.stateHolder.getValue()).completed) {
                    this.onReady.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                if (((SettingsUiState) this.stateHolder.getValue()).loggedOut) {
                    this.onReady.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
