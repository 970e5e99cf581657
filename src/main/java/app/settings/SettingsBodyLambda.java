package app.settings;

import f1.d_2;
import f1.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the stored ContactLinkViewModel to the contact-link card (ContactLinkCardKt.ContactLinkCard) with flags from d_2.b0(1), computed anew on
 * each call. Mode 0 and other values make the same call.
 */
public final class SettingsBodyLambda implements Function2 {
    public final int mode;
    public final ContactLinkViewModel content;

    public SettingsBodyLambda(ContactLinkViewModel viewModel, int i, int i1) {
        this.mode = i1;
        this.content = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object arg) {
        p_2 composer = (p_2) obj;
        switch(this.mode) {
            case 0:
                int updatedFlags = d_2.b0(1);
                ContactLinkCardKt.ContactLinkCard(this.content, composer, updatedFlags);
                break;
            default:
                int updatedFlags2 = d_2.b0(1);
                ContactLinkCardKt.ContactLinkCard(this.content, composer, updatedFlags2);
        }
        return Unit.INSTANCE;
    }
}
