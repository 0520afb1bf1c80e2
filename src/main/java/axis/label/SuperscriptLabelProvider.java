/*
 * Reformats decimal labels that contain an exponent letter. The text after the first 'e' or 'E' is
 * marked as superscript, and the letter is kept or replaced by "x10" depending on the constructor
 * flag. Labels without an exponent letter pass through unchanged.
 */
package axis.label;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.IAxisCore;

public class SuperscriptLabelProvider<T extends IAxisCore> extends NumericLabelProvider<T> {
    private final boolean superscript;

    public SuperscriptLabelProvider(boolean superscript) {
        this.superscript = superscript;
    }

    /**
     * Returns the position of the first 'e' or 'E', or -1 when the label has none.
     */
    private static int indexOfExponent(CharSequence label) {
        int lim = label.length();
        for (int i = 0; i < lim; i++) {
            char c = label.charAt(i);
            if (c == 'e' || c == 'E') {
                return i;
            }
        }
        return -1;
    }

    private static CharSequence applySuperscript(CharSequence label, boolean scientific) {
        int expIndex = indexOfExponent(label);
        if (expIndex == -1) {
            return label;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        CharSequence number = label.subSequence(0, expIndex);
        CharSequence exponent = label.subSequence(expIndex + 1, label.length());
        CharSequence prefix = scientific ? "x10" : String.valueOf(label.charAt(expIndex));
        builder.append(number).append(prefix).append(exponent);
        // For example, "1.5E3" with the flag set becomes "1.5x103" with a span from 6 to 7;
        // without the flag it stays "1.5E3" with a span from 4 to 5. A sign after the letter falls
        // inside the span.
        int supStart = number.length() + prefix.length();
        int supEnd = supStart + exponent.length();
        builder.setSpan(new SuperscriptSpan(), supStart, supEnd, 33);
        return builder;
    }

    @Override
    public CharSequence format(double value) {
        return applySuperscript(super.format(value), this.superscript);
    }
}
