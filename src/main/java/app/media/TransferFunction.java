/*
 * Picks its behavior from the mode fixed at construction. apply runs the sRGB encoding curve for
 * mode 1, the decoding curve for mode 2 and the identity for any other mode. getConstructor uses
 * reflection to find an extractor constructor: FLAC for mode 4, MIDI for any other mode.
 */
package app.media;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import colorspace.TransferCurve;
import extractor.Extractor;

public final class TransferFunction implements TransferCurve {
    public final int mode;

    public TransferFunction(int i) {
        this.mode = i;
    }

    @Override
    public double apply(double d) {
        switch (this.mode) {
            case 1: {
                // sRGB encoding curve
                double d3 = d < 0.0d ? -d : d;
                double divisor;
                // Example: 0.001 is below the 0.0031308 threshold, so it takes the linear branch
                // and becomes 0.001 / 0.0774, about 0.0129.
                if (d3 >= 0.0031308049535603718d) {
                    d3 = Math.pow(d3, 0.4166666666666667d) - 0.05213270142180095d;
                    divisor = 0.9478672985781991d;
                } else {
                    divisor = 0.07739938080495357d;
                }
                // The curve is computed on |d| and copySign restores d's sign, so -0.5 maps to the
                // negative of what 0.5 maps to.
                return Math.copySign(d3 / divisor, d);
            }
            case 2: {
                // sRGB decoding curve
                double d4 = d < 0.0d ? -d : d;
                // Example: 0.5 is above 0.04045 and gives (0.9479 × 0.5 + 0.0521)^2.4, about
                // 0.214; 0.02 is below it and gives 0.02 × 0.0774, about 0.0015.
                return Math.copySign(d4 >= 0.04045d ? Math.pow((0.9478672985781991d * d4) + 0.05213270142180095d, 2.4d)
                        : d4 * 0.07739938080495357d, d);
            }
            default:
                return d;
        }
    }

    // Looks up the optional FLAC or MIDI extractor extension by reflection
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int i = this.mode;
        Constructor constructor = null;
        switch (i) {
            case 4:
                // Returns null instead of a constructor unless FlacLibrary.isAvailable(), invoked
                // reflectively, returns TRUE.
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class)
                        .getConstructor(int.class) : constructor;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class)
                        .getConstructor(new Class[0]);
        }
    }
}
