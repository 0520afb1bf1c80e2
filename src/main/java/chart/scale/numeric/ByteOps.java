/*
 * NumericOps for Byte: subtraction wraps around, and doubles outside the byte range convert to
 * null.
 */
package chart.scale.numeric;

import app.chart.util.NumberRanges;

final class ByteOps implements NumericOps<Byte> {

    @Override
    public Byte minValue() { return Byte.MIN_VALUE; }

    @Override
    public Byte maxValue() { return Byte.MAX_VALUE; }

    @Override
    public Byte zero() { return 0; }

    /**
     * The int difference is cast back to byte, so 100 minus -100 wraps to -56.
     */
    @Override
    public Byte subtract(Byte a, Byte b) { return (byte)(a - b); }

    @Override
    public int compare(Byte a, Byte b) { return a.compareTo(b); }

    /**
     * On a tie, both min and max return b.
     */
    @Override
    public Byte min(Byte a, Byte b) { return a >= b ? b : a; }

    @Override
    public Byte max(Byte a, Byte b) { return a <= b ? b : a; }

    @Override
    public Byte fromDouble(double value) {
        // Input rejected by NumberRanges yields null rather than a wrapped byte; in range, the
        // cast truncates toward zero, so 3.9 becomes 3.
        return NumberRanges.isByteRange(value) ? (byte)value : null;
    }
}
