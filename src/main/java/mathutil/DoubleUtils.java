/*
 * Tests whether a double has no fractional part by comparing its binary exponent with the position
 * of the lowest set bit of its significand.
 */
package mathutil;

public abstract class DoubleUtils {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // result is discarded
        Math.log(2.0);
    }

    // true for finite values without a fractional part
    public static boolean isWholeNumber(double value) {
        // Infinity and NaN have exponent 1024, so they return false; zero skips the check and
        // returns true.
        if (Math.getExponent(value) <= 1023) {
            if (value != 0.0) {
                if (Math.getExponent(value) > 1023) {
                    throw new IllegalArgumentException("not a normal value");
                }
                int exponent = Math.getExponent(value);
                long bits = Double.doubleToRawLongBits(value) & 0xfffffffffffffL;
                long significand = exponent == -1023 ? bits << 1 : bits | 0x10000000000000L;
                // Fraction bits remain when 52 minus the trailing zeros exceeds the exponent, e.g.
                // 2.5 has 50 trailing zeros and exponent 1, and 2 > 1 gives false.
                if (52 - Long.numberOfTrailingZeros(significand) > Math.getExponent(value)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
