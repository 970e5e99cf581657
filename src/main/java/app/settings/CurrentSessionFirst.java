/*
 * Passes the second session's getCurrent value to AttachmentHelper.compareNullable before the
 * first's, so sorting runs in the reverse of that helper's order.
 */
package app.settings;

import app.chat.message.AttachmentHelper;
import com.mirafen.data.remote.dto.DeviceSessionDto;
import java.util.Comparator;

// Orders the current device session before the others
public final class CurrentSessionFirst implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return AttachmentHelper.compareNullable(((DeviceSessionDto) obj2).getCurrent(), ((DeviceSessionDto) obj).getCurrent());
    }
}
