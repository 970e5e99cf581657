/*
 * Writes or deletes one entry in a MutablePreferences. The entry's key is the decimal text of id.
 * The plain text only decides between the two actions: blank plain text removes the key, and any
 * other text stores the cipher string the caller already computed. invoke binds a fresh copy to
 * the preferences and runs it at once, returning Unit.
 */
package app.emoji.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.text.StringsKt;

public final class KeyWriteSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object account;
    public final long id;
    public final String plain;
    public final String cipher;

    public KeyWriteSuspend(long id, String plain, String cipher, Continuation continuation) {
        super(2, continuation);
        this.id = id;
        this.plain = plain;
        this.cipher = cipher;
    }

    /**
     * Copies id, plain and cipher into a new instance bound to the preferences being edited, so
     * each edit runs on its own object.
     */
    @Override
    public final Continuation create(Object accountValue, Continuation continuation) {
        String plain = this.plain;
        String cipher = this.cipher;
        KeyWriteSuspend sub = new KeyWriteSuspend(id, plain, cipher, continuation);
        sub.account = accountValue;
        return sub;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        KeyWriteSuspend s = (KeyWriteSuspend) create((Preferences) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        s.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MutablePreferences prefs = (MutablePreferences) this.account;
        // The key name is the id as text, so id 42 gives "42". A numeric name like this is what
        // the long-parsing scans in EncryptionMigrator and EntryCollector pick up.
        Preferences.Key key = PreferencesKeys.stringKey(String.valueOf(this.id));
        String plain = this.plain;
        // Whitespace-only text such as "  " counts as blank and deletes the entry. In that case
        // cipher is not written at all, even if it is not null.
        if (StringsKt.isBlank(plain)) {
            prefs.remove(key);
        } else {
            prefs.set(key, cipher);
        }
        return Unit.INSTANCE;
    }
}
