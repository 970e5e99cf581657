/*
 * Draws text about one group member in a composition. Kind 0 shows the member's name, and any
 * other kind shows a question about making that member the group owner. Both paths apply the usual
 * skip test on the low two bits of p2.
 */
package app.chat4;

import animation.LogFormat;
import app.locale.StringResources;
import widgets.TextWidget;
import com.mirafen.data.remote.dto.MemberDto;

import functions.Callback2;
import kotlin.Unit;
import runtime.Composer;

public final class MemberOwnerLambda implements Callback2 {
    public final int kind;
    public final MemberDto member;

    /**
     * The constructor takes member before kind.
     */
    public MemberOwnerLambda(MemberDto member, int kind) {
        this.kind = kind;
        this.member = member;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only kind 0 is handled on its own; every non-zero kind falls through to the ownership
        // question.
        if (kind == 0) {
            Composer composer = (Composer) p1;
            if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                TextWidget.text(member.getName(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        Composer composer2 = (Composer) p1;
        if ((((Number) p2).intValue() & 3) != 2 || !composer2.getSkipping()) {
            MemberDto memberDto = member;
            // A Russian and an English sentence are both built eagerly, each embedding getName().
            // They are passed with the composer to StringResources.byLocale, and the returned
            // string is drawn.
            TextWidget.text(StringResources.byLocale(LogFormat.concat("Сделать ", memberDto.getName(), " владельцем группы?"), "Make " + memberDto.getName() + " the group owner?", composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
