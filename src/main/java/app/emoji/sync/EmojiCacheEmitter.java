/*
 * Rebuilds the emoji catalog each time a Preferences snapshot arrives. The sets, recent cards and
 * quick cards are each stored as one string and decoded with the owner's decodeList and the
 * matching serializer. The resulting EmojiCatalog replaces the owner's _state value.
 */
package app.emoji.sync;

import com.mirafen.data.remote.dto.EmojiCardDto;
import com.mirafen.data.remote.dto.EmojiSetDto;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import androidx.datastore.preferences.core.Preferences;

public final class EmojiCacheEmitter implements FlowCollector {
    public final EmojiCatalogStore owner;

    public EmojiCacheEmitter(EmojiCatalogStore owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object emitValue, Continuation continuation) {
        Preferences prefs = (Preferences) emitValue;
        EmojiCatalogStore store = this.owner;
        // When a key is absent, prefs.get gives null and decodeList receives that null, so
        // decodeList decides what an empty or missing list becomes.
        EmojiCatalog catalog = new EmojiCatalog(
                store.decodeList((String) prefs.get(EmojiCatalogStore.setsKey), EmojiSetDto.Companion.serializer()),
                store.decodeList((String) prefs.get(EmojiCatalogStore.recentKey), EmojiCardDto.Companion.serializer()),
                store.decodeList((String) prefs.get(EmojiCatalogStore.quickKey), EmojiCardDto.Companion.serializer())
        );
        MutableStateFlow state = store._state;
        // The whole catalog is swapped in at once, so observers of _state never see a mix of lists
        // from two snapshots.
        state.setValue(catalog);
        return Unit.INSTANCE;
    }
}
