/*
 * Rounding choices, each carrying a fixed integer code from 1 to 4 returned by getValue.
 */
package chart.scale;

public enum RoundingRule {
    Exact(1),
    Nearest(2),
    RoundDown(3),
    RoundUp(4);

    private final int value;
    RoundingRule(int value) {
        this.value = value;
    }
    public final int getValue() {
        return value;
    }
}
