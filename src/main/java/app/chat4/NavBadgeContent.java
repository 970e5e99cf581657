/*
 * Draws a navigation button with an optional count badge through b_2.l. Variant 0 uses the
 * mentions icon and the test tag nav-mentions; any other variant uses the down icon and nav-down.
 * Both branches look up a localized description through StringResources and pass onClick along
 * unchanged.
 */
package app.chat4;

import app.locale.StringResources;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;

// Класс-маршрутизатор для обеих версий (Variant 0 и 1)
public final class NavBadgeContent implements Function2 {
    public final int variant;
    public final int count;
    public final Function0 onClick;

    public NavBadgeContent(int count, int variant, Function0 onClick) {
        this.variant = variant;
        this.count = count;
        this.onClick = onClick;
    }

    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                Composer c = (Composer) composer;
                int flags = ((Number) changed).intValue();
                // Skips the body when the low two bits of changed are 2 and the composer is
                // skipping, as with changed = 2 or 6.
                if ((flags & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // Badge text: a count of 0 or below gives null, 1 to 99 gives the number
                    // itself, and above 99 gives the fixed "99+". For example, 7 gives "7" and 150
                    // gives "99+".
                    String badgeText = this.count <= 0 ? null : this.count > 99 ? "99+" : String.valueOf(this.count);

                    String testTag = "nav-mentions";
                    // "К упоминаниям"
                    String contentDescription = StringResources.getString("К упоминаниям", c);

                    // The flags are passed as the raw constant 24960 here, not through
                    // updateChangedFlags.
                    android.support.v4.media.session.b_2.l(badgeText, contentDescription, testTag, this.onClick,
                            NavLambdas.mentionsIconLambda, c, 24960);
                }
                return Unit.INSTANCE;

            // Reached by every variant except 0, and it mirrors case 0 apart from the tag, text
            // key and icon.
            default: // case 1
                Composer c2 = (Composer) composer;
                int flags2 = ((Number) changed).intValue();
                if ((flags2 & 3) == 2 && c2.getSkipping()) {
                    c2.skipToGroupEnd();
                } else {
                    String badgeText2 = this.count <= 0 ? null : this.count > 99 ? "99+" : String.valueOf(this.count);

                    String testTag = "nav-down";
                    // "К новым сообщениям"
                    String contentDescription = StringResources.getString("К новым сообщениям", c2);

                    android.support.v4.media.session.b_2.l(badgeText2, contentDescription, testTag, this.onClick,
                            NavLambdas.downIconLambda, c2, 24960);
                }
                return Unit.INSTANCE;
        }
    }
}
