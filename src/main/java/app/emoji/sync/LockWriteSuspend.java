/*
 * Writes one boolean flag into a MutablePreferences, and the variant picks which key from
 * AppSettings is written. Variant 0 writes callDeliveryHintDismissedKey and variant 1 writes
 * photoQualityOriginalKey. Any other variant writes soundsEnabledKey. The value always comes from
 * the instance's value field. invoke binds a copy to the preferences through create and runs its
 * body at once, and nothing suspends, so the call returns Unit after the write.
 */
package app.emoji.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.MutablePreferences;

public final class LockWriteSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The preferences being edited. create sets it on each copy, and invokeSuspend casts it to
     * MutablePreferences, so the object passed in must be mutable.
     */
    public Object prefs;
    /**
     * Chooses the key. create keeps 0 and 1 and maps every other value to 2, which invokeSuspend
     * handles in its default branch (soundsEnabledKey).
     */
    public final int variant;
    /**
     * The flag written to the chosen key. Writing false stores false; it does not remove the key.
     */
    public final boolean value;

    public LockWriteSuspend(boolean value, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.value = value;
    }

    /**
     * Each copy carries the same value and variant plus the preferences to edit, so one instance
     * can act as a template for several edits without sharing the prefs field.
     */
    @Override
    public final Continuation create(Object pref, Continuation continuation) {
        switch (variant) {
            case 0: {
                LockWriteSuspend copy = new LockWriteSuspend(this.value, continuation, 0);
                copy.prefs = pref;
                return copy;
            }
            case 1: {
                LockWriteSuspend copy = new LockWriteSuspend(this.value, continuation, 1);
                copy.prefs = pref;
                return copy;
            }
            default: {
                LockWriteSuspend copy = new LockWriteSuspend(this.value, continuation, 2);
                copy.prefs = pref;
                return copy;
            }
        }
    }

    /**
     * All three branches are the same: bind a copy and run it. An exception from the body, such as
     * a failed cast of the preferences, reaches the caller.
     */
    @Override
    public final Object invoke(Object pref, Object continuation) {
        int variant = this.variant;
        Preferences preferences = (Preferences) pref;
        Continuation completion = (Continuation) continuation;
        switch (variant) {
            case 0: {
                LockWriteSuspend copy = (LockWriteSuspend) create(preferences, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                LockWriteSuspend copy = (LockWriteSuspend) create(preferences, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
            default: {
                LockWriteSuspend copy = (LockWriteSuspend) create(preferences, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean flag = this.value;
        switch (variant) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failure the coroutine was resumed with before anything is written.
                ResultKt.throwOnFailure(obj);
                MutablePreferences mutable = (MutablePreferences) this.prefs;
                Preferences.Key key = AppSettings.callDeliveryHintDismissedKey;
                // Sets or overwrites the dismissed-hint flag, whatever value it held before.
                mutable.set(key, flag);
                return unit;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                MutablePreferences mutable = (MutablePreferences) this.prefs;
                Preferences.Key key = AppSettings.photoQualityOriginalKey;
                // Same write as variant 0, but to the photo quality key.
                mutable.set(key, flag);
                return unit;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                MutablePreferences mutable = (MutablePreferences) this.prefs;
                // Reached by variant 2 and, through create's mapping, by any variant other than 0
                // or 1.
                Preferences.Key key = AppSettings.soundsEnabledKey;
                mutable.set(key, flag);
                return unit;
            }
        }
    }
}
