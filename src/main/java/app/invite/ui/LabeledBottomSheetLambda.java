/*
 * Supplies text or icon content for invite screen slots from one Function2 class whose behavior is
 * fixed by the kind passed at construction. Six shared singletons cover kinds 0 to 5, and
 * DialogLambdas wraps each of them. invoke expects an f1.p_2 composer as its first argument and a
 * Number as its second. Every branch applies the same guard before emitting anything and then
 * returns Unit.
 */
package app.invite.ui;

import app.locale.StringResources;

import app.ui.c8_2;
import app.ui.i2_2;

import f1.p_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Label and icon content of the invite screen, chosen by kind:
 * 0 = invitations, 1 = infinity sign, 2 = note, 3 = back icon,
 * 4 = usage count, 5 = expiry in days. Skips when the composer allows it.
 */
public final class LabeledBottomSheetLambda implements Function2 {
    public static final LabeledBottomSheetLambda invitationsLambda = new LabeledBottomSheetLambda(0);

    public static final LabeledBottomSheetLambda infinityLambda = new LabeledBottomSheetLambda(1);

    public static final LabeledBottomSheetLambda noteLambda = new LabeledBottomSheetLambda(2);

    public static final LabeledBottomSheetLambda backLambda = new LabeledBottomSheetLambda(3);

    public static final LabeledBottomSheetLambda usageLambda = new LabeledBottomSheetLambda(4);

    public static final LabeledBottomSheetLambda expiryLambda = new LabeledBottomSheetLambda(5);
    /**
     * Selects the branch in invoke. Any value outside 0 to 4 falls to the default branch, which
     * draws the expiry label.
     */
    public final int kind;

    public LabeledBottomSheetLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 invitations_com_minchat_invite = (p_2) obj;
                // Content is emitted unless the low two bits of the number equal 2 and G() returns
                // true; in that case U() is called instead. For example, 6 & 3 = 2 can take the
                // U() path, while 7 & 3 = 3 always emits.
                if (((((Number) obj2).intValue() & 3) != 2) || !invitations_com_minchat_invite.G()) {
                    // The Russian source text goes through StringResources.getString with the
                    // composer. c8_2.b then receives the result and the composer, with defaults in
                    // the other slots.
                    c8_2.b(StringResources.getString("Приглашения", invitations_com_minchat_invite), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, invitations_com_minchat_invite, 0, 0, 131070);
                    break;
                } else {
                    invitations_com_minchat_invite.U();
                    break;
                }
            case 1:
                p_2 infinity_com_minchat_invite = (p_2) obj;
                if (((((Number) obj2).intValue() & 3) != 2) || !infinity_com_minchat_invite.G()) {
                    // The infinity sign is passed literally, with no StringResources lookup. This
                    // branch passes 6 where the other text branches pass 0.
                    c8_2.b("∞", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, infinity_com_minchat_invite, 6, 0, 131070);
                    break;
                } else {
                    infinity_com_minchat_invite.U();
                    break;
                }
            case 2:
                p_2 note_com_minchat_invite = (p_2) obj;
                if (((((Number) obj2).intValue() & 3) != 2) || !note_com_minchat_invite.G()) {
                    c8_2.b(StringResources.getString("Заметка (необязательно)", note_com_minchat_invite), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, note_com_minchat_invite, 0, 0, 131070);
                    break;
                } else {
                    note_com_minchat_invite.U();
                    break;
                }
            case 3:
                p_2 back_com_minchat_invite = (p_2) obj;
                if (((((Number) obj2).intValue() & 3) != 2) || !back_com_minchat_invite.G()) {
                    // Unlike the text branches, the back slot calls i2_2.b with the result of
                    // j8.d_2.v0() and the looked-up back text.
                    i2_2.b(j8.d_2.v0(), StringResources.getString("Назад", back_com_minchat_invite), null, 0L, back_com_minchat_invite, 0, 12);
                    break;
                } else {
                    back_com_minchat_invite.U();
                    break;
                }
            case 4:
                p_2 usage_com_minchat_invite = (p_2) obj;
                if (((((Number) obj2).intValue() & 3) != 2) || !usage_com_minchat_invite.G()) {
                    c8_2.b(StringResources.getString("Использований", usage_com_minchat_invite), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, usage_com_minchat_invite, 0, 0, 131070);
                    break;
                } else {
                    usage_com_minchat_invite.U();
                    break;
                }
            default:
                p_2 expiry_com_minchat_invite = (p_2) obj;
                if (((((Number) obj2).intValue() & 3) != 2) || !expiry_com_minchat_invite.G()) {
                    c8_2.b(StringResources.getString("Срок (дней)", expiry_com_minchat_invite), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, expiry_com_minchat_invite, 0, 0, 131070);
                    break;
                } else {
                    expiry_com_minchat_invite.U();
                    break;
                }
        }
        // Reached on every path, whether content was emitted or U() was called.
        return Unit.INSTANCE;
    }
}
