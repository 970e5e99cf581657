/*
 * Stores or removes the metadata of one message under the key "meta_" + id. A null meta removes
 * the key. Otherwise the timestamp, reply id and synced flag are packed into one pipe-separated
 * string. invoke binds a copy to the preferences and runs it at once, returning Unit.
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

public final class MetadataSaveSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object account;
    public final long id;
    public final MessageMeta meta;

    public MetadataSaveSuspend(long id, MessageMeta meta, Continuation continuation) {
        super(2, continuation);
        this.id = id;
        this.meta = meta;
    }

    @Override
    public final Continuation create(Object accountValue, Continuation continuation) {
        MetadataSaveSuspend sub = new MetadataSaveSuspend(id, meta, continuation);
        sub.account = accountValue;
        return sub;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        MetadataSaveSuspend s = (MetadataSaveSuspend) create((Preferences) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        s.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MutablePreferences prefs = (MutablePreferences) this.account;
        // Id 42 gives the key "meta_42". That name does not parse as a long, so the numeric-key
        // scans in EncryptionMigrator and EntryCollector would pass over it.
        Preferences.Key key = PreferencesKeys.stringKey("meta_" + id);
        MessageMeta m = this.meta;
        if (m == null) {
            prefs.remove(key);
        } else {
            long ts = m.getTimestamp();
            Object reply = m.getReplyToId();
            // A missing reply id is written as an empty field. Without this, string concatenation
            // would write the text "null".
            if (reply == null) {
                reply = "";
            }
            // stored as "timestamp|replyToId|synced"
            String encoded = ts + "|" + reply + "|" + (m.getSynced() ? 1 : 0);
            // Example: timestamp 1000, no reply and synced gives "1000||1". Reply 7 and not synced
            // gives "1000|7|0". A reader must split on "|" and expect exactly three fields.
            prefs.set(key, encoded);
        }
        return Unit.INSTANCE;
    }
}
