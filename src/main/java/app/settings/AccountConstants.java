package app.settings;

import kotlin.collections.SetsKt;
import java.util.Set;

/**
 * Abstract, so it cannot be instantiated directly; it only holds constants.
 */
public abstract class AccountConstants {
    // Words accepted as confirmation for deleting the account
    public static final Set<String> deleteKeywords = SetsKt.setOf(new String[]{"DELETE", "УДАЛИТЬ"});
}
