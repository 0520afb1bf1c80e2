/*
 * Chooses a numeric label formatter for each scientific-notation mode. Normalized shows the
 * exponent as superscript after "x10", E keeps the exponent letter before the superscript, and
 * every other mode uses plain decimal formatting.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.INumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class AutoLabelProvider extends ModeLabelProvider<INumericAxis> {
    @Override
    protected AxisLabelProvider<INumericAxis> createProvider(ScientificNotation mode) {
        switch (mode) {
            case Normalized:
                return new SuperscriptLabelProvider<>(true);
            case E:
                return new SuperscriptLabelProvider<>(false);
            default:
                return new NumericLabelProvider<>();
        }
    }
}
