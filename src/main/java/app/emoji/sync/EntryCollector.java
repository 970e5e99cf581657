/*
 * Turns a Preferences snapshot into a map from a long id to decrypted text. The snapshot is
 * combined with a boolean, which is unboxed but does not affect the result. An entry becomes a
 * pair only if its key name parses as a long, its value is a string, the owner's crypto can
 * decrypt it and the decrypted text is not blank. Every other entry is dropped without error.
 */
package app.emoji.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import androidx.datastore.preferences.core.Preferences;
import kotlin.text.StringsKt;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Map;

public final class EntryCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Preferences account;
    public final DraftRepository owner;

    public EntryCollector(DraftRepository owner, Continuation continuation) {
        super(3, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object prefsValue, Object flagValue, Object continuation) {
        Preferences prefs = (Preferences) prefsValue;
        ((Boolean) flagValue).booleanValue();
        EntryCollector collector = new EntryCollector(owner, (Continuation) continuation);
        collector.account = prefs;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        String text;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        Map map = this.account.asMap();
        ArrayList pairs = new ArrayList();
        for (Object element : map.entrySet()) {
            String a = ((Preferences.Key) ((Map.Entry) element).getKey()).getName();
            Object aObj = ((Map.Entry) element).getValue();
            // Example: key "17" with a string that decrypts to "hi" yields 17 -> "hi". A key
            // "draft", a non-string value, a failed decrypt or whitespace-only text yields no
            // pair.
            Long lID8 = StringsKt.toLongOrNull(a);
            Pair clientMsgId = null;
            if (lID8 != null && (text = (aObj instanceof String ? (String) aObj : null)) != null) {
                long chatId = lID8.longValue();
                text = owner.getCrypto().decryptOrNull(text);
                if (text != null) {
                    if (!StringsKt.isBlank(text)) {
                        clientMsgId = new Pair(Long.valueOf(chatId), text);
                    }
                }
            }
            if (clientMsgId != null) {
                pairs.add(clientMsgId);
            }
        }
        // Keys "7" and "07" both parse to 7, and toMap keeps the later of the two pairs in
        // iteration order. An empty snapshot gives an empty map.
        return MapsKt.toMap(pairs);
    }
}
