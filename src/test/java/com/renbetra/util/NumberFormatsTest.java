/*
 * Pins the text of three formatters: the same-package NumberFormatter instance, the Companion of
 * the NumberFormatter in the di package, and CurrencyFormatter's Companion. The cases cover K, M
 * and B suffixes, rounding to a scale or to the fewest exact places, signs, and the placeholder
 * for null.
 */
package com.renbetra.util;

import static org.junit.Assert.assertEquals;

import com.renbetra.di.NumberFormatter.Companion;

import org.junit.Test;

public class NumberFormatsTest {
    private final NumberFormatter numbers = NumberFormatter.instance;
    /**
     * This Companion belongs to com.renbetra.di.NumberFormatter, not to the same-package
     * NumberFormatter behind numbers.
     */
    private final Companion compact = com.renbetra.di.NumberFormatter.Companion;
    private final CurrencyFormatter.Companion money = CurrencyFormatter.Companion;

    @Test
    public void volumesAreCompactedByMagnitude() {
        assertEquals("999", numbers.formatVolume(999L, true));
        assertEquals("1.5K", numbers.formatVolume(1_500L, true));
        assertEquals("1.23M", numbers.formatVolume(1_234_567L, true));
        // With false the fraction is dropped, so 2.5 billion gives 2B. With true up to two
        // decimals stay, with trailing zeros trimmed, as in 1.5K.
        assertEquals("2B", numbers.formatVolume(2_500_000_000L, false));
        assertEquals("-", numbers.formatVolume(null, true));
    }

    @Test
    public void decimalsRoundToTheScaleOrTheFewestExactPlaces() {
        assertEquals("1.23", numbers.formatDecimal(1.23456, 2, -1, false));
        assertEquals("12.35M", numbers.formatDecimal(12_345_678.9, 2, -1, true));
        assertEquals("0.50", numbers.formatDecimal(0.5, 2, 4, false));
        // With 2 and 4, 0.5 is padded to two places and one third stops at four.
        assertEquals("0.3333", numbers.formatDecimal(1.0 / 3, 2, 4, false));
        assertEquals("-", numbers.formatDecimal(null, 2, -1, false));
        assertEquals("2.35", numbers.formatAny(2.34567, 2));
        assertEquals("1.5K", numbers.formatAny(1_500L, 2));
        assertEquals("7", numbers.formatAny(7, 2));
    }

    @Test
    public void compactFormatSignsAndSuffixes() {
        assertEquals("1.30M", compact.formatCompact(1_250_000, false, 2));
        assertEquals("+2M", compact.formatCompact(2_000_000, true, 2));
        assertEquals("+1.5K", compact.formatCompact(1_500, true, 1));
        // -5,000 comes back uncompacted while +1.5K is compacted, and zero gets no sign.
        assertEquals("-5000", compact.formatCompact(-5_000, true, 2));
        assertEquals("0", compact.formatCompact(0, true, 2));
    }

    @Test
    public void pricesShowTwoToFourDecimals() {
        assertEquals("1.50", compact.formatDecimals(1.5));
        assertEquals("0.125", compact.formatDecimals(0.125));
        assertEquals("0.1234", compact.formatDecimals(0.12341));
        // The double nearest 2.675 lies just below it, which is why 2.67 is the expected result.
        assertEquals(2.67, compact.roundTo(2.675, 2), 0.0);
        assertEquals(1, compact.findMinimalScale(0.5, 0, 4).scale());
    }

    @Test
    public void currencyAmountsHaveSymbolGroupingAndSign() {
        assertEquals("$1,234.50", money.formatCurrency(null, 1234.5, "n/a"));
        assertEquals("-$0.25", money.formatCurrency("USD", -0.25, "n/a"));
        assertEquals("€3.00", money.formatCurrency("EUR", 3.0, "n/a"));
        assertEquals("n/a", money.formatCurrency(null, null, "n/a"));
        assertEquals("1,234,567.89", money.formatAmount(1_234_567.891));
        assertEquals("+1.50", money.formatWithSign(1.5, ""));
        assertEquals("-0.25", money.formatWithSign(-0.25, ""));
        assertEquals("0.00", money.formatWithSign(0.0, ""));
    }
}
