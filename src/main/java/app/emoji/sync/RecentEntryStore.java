/*
 * Keeps a map from long id to text in a MutableStateFlow and exposes it read-only through updates.
 * addEntry publishes a new map for each accepted pair and never mutates the old one, so every
 * value the flow emits is a separate snapshot.
 */
package app.emoji.sync;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Map;

public final class RecentEntryStore {
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
    public final StateFlow updates = FlowKt.asStateFlow(state);

    public final void addEntry(final long id, final String value) {
        // Ids of zero or less, null values and whitespace-only values are ignored, and no update
        // is emitted for them.
        if (id > 0L && value != null && !StringsKt.isBlank(value)) {
            MutableStateFlow state = this.state;
            while (true) {
                final Object value2 = state.getValue();
                final Map map = (Map)value2;
                final Long boxLong = id;
                // Compare-and-set loop: it builds a new map from the value just read and retries
                // if another thread replaced the state in between, so concurrent adds are not
                // lost. An existing id gets its text replaced.
                if (state.compareAndSet(value2, MapsKt.plus(map, new Pair(boxLong, value)))) {
                    break;
                }
            }
        }
    }
}
