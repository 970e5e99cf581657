/*
 * Holds two edit passes over a MutablePreferences, chosen by variant, and both look only at
 * entries whose key name parses as a long. Variant 0 deletes every string entry that the owner's
 * crypto can no longer decrypt. Any other variant encrypts plain string entries in place and skips
 * those already carrying the "enc1:" prefix. invoke binds a fresh copy to the preferences through
 * create and runs its body at once. No step suspends, so the result is Unit unless the body
 * throws.
 */
package app.emoji.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

public final class EncryptionMigrator extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The preferences being edited; create sets it on each copy and invokeSuspend casts it to
     * MutablePreferences.
     */
    public Object account;
    /**
     * 0 selects the purge pass. create keeps 0 as 0 and turns every other value into 1, so only
     * two behaviours exist.
     */
    public final int variant;
    public final DraftRepository owner;

    public EncryptionMigrator(DraftRepository owner, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * Returns a new instance bound to the given preferences instead of reusing this one, so the
     * account field of the template is never shared between runs.
     */
    @Override
    public final Continuation create(Object accountValue, Continuation continuation) {
        switch (variant) {
            case 0: {
                EncryptionMigrator migrator = new EncryptionMigrator(owner, continuation, 0);
                migrator.account = accountValue;
                return migrator;
            }
            default: {
                EncryptionMigrator migrator = new EncryptionMigrator(owner, continuation, 1);
                migrator.account = accountValue;
                return migrator;
            }
        }
    }

    @Override
    public final Object invoke(Object accountValue, Object continuation) {
        int variant = this.variant;
        Preferences preferences = (Preferences) accountValue;
        Continuation completion = (Continuation) continuation;
        switch (variant) {
            case 0: {
                EncryptionMigrator copy = (EncryptionMigrator) create(preferences, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
            default: {
                EncryptionMigrator copy = (EncryptionMigrator) create(preferences, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        DraftRepository repository = owner;
        switch (variant) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any entry is
                // touched.
                ResultKt.throwOnFailure(object);
                MutablePreferences prefs = (MutablePreferences) account;
                // The loop walks a list copy of the entries, so removing keys inside the loop does
                // not change the collection being iterated.
                for (Map.Entry entry : (List<Map.Entry>) CollectionsKt.toList((Iterable) prefs.asMap().entrySet())) {
                    String key = ((Preferences.Key) entry.getKey()).getName();
                    Object raw = entry.getValue();
                    // A name such as "42" parses and is processed, while a name such as "meta_42"
                    // gives null and the entry is kept untouched.
                    if (StringsKt.toLongOrNull(key) != null) {
                        String text = raw instanceof String ? (String) raw : null;
                        // Non-string values are kept, and so is any string that decryptOrNull can
                        // turn into text. Only a string for which it returns null falls through to
                        // the removal.
                        if (text == null || repository.getCrypto().decryptOrNull(text) != null) {
                            continue;
                        }
                        // the stored value can no longer be decrypted
                        prefs.remove(PreferencesKeys.stringKey(key));
                    }
                }
                return unit;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutablePreferences prefs = (MutablePreferences) account;
                // Same list copy as in the purge pass; here entries are overwritten rather than
                // removed, but the copy keeps the loop independent of the edits.
                for (Map.Entry entry : (List<Map.Entry>) CollectionsKt.toList((Iterable) prefs.asMap().entrySet())) {
                    String key = ((Preferences.Key) entry.getKey()).getName();
                    Object existing = entry.getValue();
                    if (StringsKt.toLongOrNull(key) != null) {
                        String text = existing instanceof String ? (String) existing : null;
                        // Blank text is left as it is. Text starting with "enc1:" (ignoreCase is
                        // false, so "ENC1:" does not match) is taken as already encrypted and
                        // skipped.
                        if (text == null || StringsKt.isBlank(text) || StringsKt.startsWith(text, "enc1:", false)) {
                            continue;
                        }
                        Preferences.Key dstKey = PreferencesKeys.stringKey(key);
                        // A null from encrypt stops the pass with IllegalStateException("locked").
                        // Entries rewritten earlier in this loop have already been set in prefs,
                        // and the rest stay plain.
                        String encrypted = repository.getCrypto().encrypt(text);
                        if (encrypted == null) {
                            throw new IllegalStateException("locked");
                        }
                        // Writes the encrypted string under the same key, replacing the plain
                        // text.
                        prefs.set(dstKey, encrypted);
                    }
                }
                return unit;
            }
        }
    }
}
