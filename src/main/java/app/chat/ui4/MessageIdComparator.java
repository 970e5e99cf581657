package app.chat.ui4;

import kotlin.comparisons.ComparisonsKt;
import com.mirafen.data.remote.dto.MessageDto;

import java.util.Comparator;

/**
 * Orders messages by id through compareValues, whatever sortMode holds. Both arguments must be
 * MessageDto, or the cast throws ClassCastException.
 */
public final class MessageIdComparator implements Comparator {
    public final int sortMode;

    public MessageIdComparator(int i) {
        this.sortMode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.sortMode) {
            case 0:
                return ComparisonsKt.compareValues(((MessageDto) obj).getId(), ((MessageDto) obj2).getId());
            case 1:
                return ComparisonsKt.compareValues(((MessageDto) obj).getId(), ((MessageDto) obj2).getId());
            default:
                return ComparisonsKt.compareValues(((MessageDto) obj).getId(), ((MessageDto) obj2).getId());
        }
    }
}
