/*
 * Two-argument callback, taking a Composer and an int, that calls
 * DeviceSessionScreens.showPrivacyExceptions with the captured title, subtitle, hint and store.
 * Both kind branches make the same call, so kind does not change what is drawn.
 */
package app.settings;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ItemContent implements Function2 {
    public final int kind;
    public final String $title;
    public final String $subtitle;
    public final String $hint;
    public final PrivacySettingsViewModel $store;
    public final int $$changed;

    public ItemContent(String str, String str2, String str3, PrivacySettingsViewModel privacySettingsViewModel, int i, int i2) {
        // kind comes from the last constructor argument, and $$changed comes from the one before
        // it.
        this.kind = i2;
        this.$title = str;
        this.$subtitle = str2;
        this.$hint = str3;
        this.$store = privacySettingsViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Bit 0 is forced on before updateChangedFlags, so a stored 6 becomes 7 while 7
                // stays 7.
                DeviceSessionScreens.showPrivacyExceptions(this.$title, this.$subtitle, this.$hint, this.$store, composer, ComposerUtils.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                DeviceSessionScreens.showPrivacyExceptions(this.$title, this.$subtitle, this.$hint, this.$store, composer2, ComposerUtils.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
