/*
 * Turns one axis value into display text, which may carry styling spans.
 */
package axis.label;

public interface LabelProvider {
    CharSequence format(double value);
}
