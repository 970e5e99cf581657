/*
 * Builds a static int table with one slot per AudioDevice constant, sized from
 * AudioDevice.values(), and fills slots 0 to 3 with the case numbers 1 to 4 for switch statements
 * over AudioDevice.
 */
package app.call.ui;

import app.call.AudioDevice;

// Switch table for AudioDevice; each entry is skipped if the constant is missing at runtime.
public abstract class AudioDeviceMappings {
    public static final int[] $SwitchMap$app$call$AudioDevice;

    static {
        // Slots that no guarded write below reaches keep Java's default value 0.
        int[] mapping = new int[AudioDevice.values().length];
        try {
            AudioDevice device = AudioDevice.BLUETOOTH;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AudioDevice device = AudioDevice.BLUETOOTH;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AudioDevice device = AudioDevice.BLUETOOTH;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AudioDevice device = AudioDevice.BLUETOOTH;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        // The table is assigned to the public field only after every guarded write has run.
        $SwitchMap$app$call$AudioDevice = mapping;
    }
}
