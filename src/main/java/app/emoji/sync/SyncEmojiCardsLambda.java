/*
 * Preferences edit step that replaces the stored quick emoji card list with the JSON encoding of
 * $cards under EmojiCatalogStore.quickKey. invoke builds a fresh copy through create, binding the
 * MutablePreferences to L$0, then runs invokeSuspend at once; the body never suspends and finishes
 * in a single pass.
 */
package app.emoji.sync;

import androidx.datastore.preferences.core.MutablePreferences;
import com.mirafen.data.remote.dto.EmojiCardDto;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class SyncEmojiCardsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ List<EmojiCardDto> $cards;
    public final /* synthetic */ EmojiCatalogStore this$0;

    public SyncEmojiCardsLambda(EmojiCatalogStore emojiCatalogStore, List list, Continuation continuation) {
        super(2, continuation);
        this.this$0 = emojiCatalogStore;
        this.$cards = list;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps L$0 from being shared between edits that reuse this
        // lambda.
        SyncEmojiCardsLambda lambda = new SyncEmojiCardsLambda(this$0, $cards, continuation);
        lambda.L$0 = obj;
        return lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException if the first argument is not a MutablePreferences.
        return ((SyncEmojiCardsLambda) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure, before anything is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) L$0).set(EmojiCatalogStore.quickKey, this$0.json.encodeToString(BuiltinSerializersKt.ListSerializer(EmojiCardDto.Companion.serializer()), $cards));
        return Unit.INSTANCE;
    }
}
