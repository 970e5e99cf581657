package app.settings;

import collections.ByteArrayUtilsKt;
import java.util.Set;

/**
 * Abstract, so it cannot be instantiated directly; it only holds constants.
 */
public abstract class AccountConstants {
    // Words accepted as confirmation for deleting the account
    public static final Set<String> deleteKeywords = ByteArrayUtilsKt.setOf(new String[]{"DELETE", "УДАЛИТЬ"});
}
