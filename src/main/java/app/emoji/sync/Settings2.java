/*
 * Immutable value holding four settings: enabled, autoLockMin, biometric and secureScreen.
 * Equality, hashing and the text form all cover exactly these fields.
 */
package app.emoji.sync;

public final class Settings2 {
    public final boolean enabled;
    public final int autoLockMin;
    public final boolean biometric;
    public final boolean secureScreen;

    /**
     * The constructor takes autoLockMin first, which differs from the field order. The three flags
     * follow in the order enabled, biometric, secureScreen.
     */
    public Settings2(int autoLockMin, boolean enabled, boolean biometric, boolean secureScreen) {
        this.enabled = enabled;
        this.autoLockMin = autoLockMin;
        this.biometric = biometric;
        this.secureScreen = secureScreen;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Settings2 == false) {
            return false;
        }
        final Settings2 settings2 = (Settings2)o;
        return this.enabled == settings2.enabled && this.autoLockMin == settings2.autoLockMin && this.biometric == settings2.biometric && this.secureScreen == settings2.secureScreen;
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 or 1237, as Boolean.hashCode does. Example: enabled true,
        // autoLockMin 5, biometric and secureScreen false gives ((1231*31+5)*31+1237)*31+1237 =
        // 36717110.
        int i;
        if (this.enabled) {
            i = 1231;
        } else {
            i = 1237;
        }
        int j;
        if (this.biometric) {
            j = 1231;
        } else {
            j = 1237;
        }
        int k;
        if (this.secureScreen) {
            k = 1231;
        } else {
            k = 1237;
        }
        return ((i * 31 + this.autoLockMin) * 31 + j) * 31 + k;
    }

    @Override
    public final String toString() {
        // The text form prints the name Settings, not Settings2, so logs show that name.
        return "Settings(enabled=" + this.enabled + ", autoLockMin=" + this.autoLockMin + ", biometric=" + this.biometric + ", secureScreen=" + this.secureScreen + ')';
    }
}
