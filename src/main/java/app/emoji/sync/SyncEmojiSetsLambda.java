/*
 * Preferences edit step that stores both the emoji set list and the recent card list as JSON in
 * one pass, under EmojiCatalogStore.setsKey and recentKey. Like the cards step, invoke creates a
 * fresh instance with the MutablePreferences in L$0 and runs invokeSuspend immediately, which
 * returns Unit without suspending.
 */
package app.emoji.sync;

import androidx.datastore.preferences.core.MutablePreferences;
import com.mirafen.data.remote.dto.EmojiCardDto;
import com.mirafen.data.remote.dto.EmojiSetDto;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class SyncEmojiSetsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ List<EmojiSetDto> $sets;
    public final /* synthetic */ List<EmojiCardDto> $recent;
    public final /* synthetic */ EmojiCatalogStore this$0;

    public SyncEmojiSetsLambda(EmojiCatalogStore emojiCatalogStore, List list, List list2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = emojiCatalogStore;
        this.$sets = list;
        this.$recent = list2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same $sets and $recent lists; only the preferences binding is new.
        SyncEmojiSetsLambda lambda = new SyncEmojiSetsLambda(this$0, $sets, $recent, continuation);
        lambda.L$0 = obj;
        return lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncEmojiSetsLambda) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so neither key is written.
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences2 = (MutablePreferences) L$0;
        // Both keys are set on the same MutablePreferences, so they change together in one edit;
        // an empty list is stored as the JSON text [] rather than removing the key.
        preferences2.set(EmojiCatalogStore.setsKey, this$0.json.encodeToString(BuiltinSerializersKt.ListSerializer(EmojiSetDto.Companion.serializer()), $sets));
        preferences2.set(EmojiCatalogStore.recentKey, this$0.json.encodeToString(BuiltinSerializersKt.ListSerializer(EmojiCardDto.Companion.serializer()), $recent));
        return Unit.INSTANCE;
    }
}
