/*
 * Supplies several sort orders through one Comparator, chosen by kind. Most kinds compare
 * ChatMessage ids, kind 5 compares scheduled messages by send time, and any kind above 6 or below
 * 0 compares pinned messages by pin time in reverse. Elements must have the type their kind
 * expects, or the cast throws ClassCastException.
 */
package app.chat4;

import com.mirafen.data.remote.dto.PinnedMessageDto;
import com.mirafen.data.remote.dto.ScheduledMessageDto;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class ScheduledOrderComparator implements Comparator {
    public final int kind;

    public ScheduledOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 2, 3 and 4 break out to the id comparison after the switch, so they
                // sort exactly like kinds 1 and 6.
                break;
            case 1:
                return ComparisonsKt.compareValues(((ChatMessage) first).id, ((ChatMessage) second).id);
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                ScheduledMessageDto firstScheduled = (ScheduledMessageDto) first;
                ScheduledMessageDto secondScheduled = (ScheduledMessageDto) second;
                String firstSendAt = firstScheduled.getSendAt();
                // A missing send time becomes the empty string, which sorts before any non-empty
                // string. For example, null against "x" gives a negative result, so unscheduled
                // entries come first.
                if (firstSendAt == null) {
                    firstSendAt = "";
                }

                String secondSendAt = secondScheduled.getSendAt();
                if (secondSendAt == null) {
                    secondSendAt = "";
                }

                return ComparisonsKt.compareValues(firstSendAt, secondSendAt);
            case 6:
                return ComparisonsKt.compareValues(((ChatMessage) first).id, ((ChatMessage) second).id);
            default:
                // Pinned messages are ordered newest first.
                PinnedMessageDto secondPinned = (PinnedMessageDto) second;
                PinnedMessageDto firstPinned = (PinnedMessageDto) first;
                String secondPinnedAt = secondPinned.getPinnedAt();
                if (secondPinnedAt == null) {
                    secondPinnedAt = "";
                }

                String firstPinnedAt = firstPinned.getPinnedAt();
                if (firstPinnedAt == null) {
                    firstPinnedAt = "";
                }

                // The arguments are swapped here, so an empty string from a missing pin time sorts
                // last.
                return ComparisonsKt.compareValues(secondPinnedAt, firstPinnedAt);
        }

        return ComparisonsKt.compareValues(((ChatMessage) first).id, ((ChatMessage) second).id);
    }
}
