/*
 * Wraps one of three composable calls in a single Function2. invoke picks the call by caseIndex
 * and passes it the stored id, the three untyped slots cast to the types that call expects, and
 * the composer cast to f1.p_2. The second constructor fixes caseIndex at 1 for the search-row
 * call.
 */
package app.chat4;

import com.mirafen.data.remote.dto.GlobalSearchRow;

import content.ContentViewModel;
import controls.CameraLauncher;
import kotlin.Unit;
import app.video.MediaUtils;
import app.chat5.ChatScreens;

public final class ActionDispatcher implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    public final long id;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Accepts any caseIndex. With 0 the owner must be a ConversationViewModel, and with any value
     * other than 0 or 1 it must be a ContentViewModel, or the cast in invoke throws
     * ClassCastException.
     */
    public ActionDispatcher(long id, Object primary, Object secondary, androidx.lifecycle.y0 owner, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.id = id;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = owner;
    }

    public ActionDispatcher(GlobalSearchRow row, String query, long id, kotlin.jvm.functions.Function0 onClick, int i) {
        this.caseIndex = 1;
        this.secondary = row;
        this.tertiary = query;
        this.id = id;
        this.primary = onClick;
    }
    @Override
    public Object invoke(Object composer, Object state) {
        switch (caseIndex) {
            case 0: {
                int changed = f1.d_2.b0(1);
                // Case 0 casts both primary and secondary to Function0, so the first constructor's
                // two Object arguments must be callbacks when caseIndex is 0.
                CameraLauncher.ConversationToolbar(id, (kotlin.jvm.functions.Function0) primary, (kotlin.jvm.functions.Function0) secondary, (ConversationViewModel) tertiary, (f1.p_2) composer, changed);
                break;
            }
            case 1: {
                int changed = f1.d_2.b0(1);
                ChatScreens.SearchResultRow((GlobalSearchRow) secondary, (String) tertiary, id, (kotlin.jvm.functions.Function0) primary, (f1.p_2) composer, changed);
                break;
            }
            default: {
                int changed = f1.d_2.b0(1);
                MediaUtils.MediaHeader(id, (String) primary, (String) secondary, (ContentViewModel) tertiary, (f1.p_2) composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
